/*
 * Runs the article tab: a horizontal row of tag chips sits above a two-page pager. Page 0 holds
 * the latest-article list (type "1") and page 1 a brand-article list (type "3") filtered by the
 * chosen tag. On view creation the fragment shows tags cached in preferences, builds the pager,
 * then asks TabArticlePresenter for fresh tags. The presenter calls updateBrandListInUI, which
 * rebuilds the chips and feeds the same groups to the brand popup. A tap on a chip or a pick in
 * the popup both go through onTopItemClick, which moves the checked flag and switches the page.
 */
package com.garnolin.union.modules.mainpage.tabarticle;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.newarticle.ArticleTagsItem;
import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.event.UpdateNotificationCountEvent;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.BrandsChoosePopWindow;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabArticleFragment extends BaseFragment {


    public View fragmentView;

    public TabArticlePresenter mPresenter;

    @BindView(R.id.brand_tab_recycleview)
    public RecyclerView brand_tab_recycleview;

    @BindView(R.id.sort_choose)
    public TextView sort_choose;

    @BindView(R.id.brandChoosePopwindow)
    public BrandsChoosePopWindow brandChoosePopwindow;


    /**
     * Rebuilt in place by updateTagListInUI: the "全部" entry sits at index 0, followed by the tags
     * of every group in order.
     */
    public List<ForumBrandItem> forumBrandItemList = new ArrayList<>();

    public SampleAdapter sampleAdapter;


    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    /**
     * Order matters: index 0 must be the latest list and index 1 the brand list.
     * onRefreshArticlesEvent reads index 0, and onTopItemClick switches to pages 0 and 1 by
     * number.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    public MyFragmentAdapter myFragmentAdapter;

    public NewArticleListFragment newArticleListFragment;
    public NewArticleListFragment brandArticleListFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_tabarticle_layout, null);
        // The subscription lasts until onDestroyView, so the @Subscribe handlers below only run
        // while this view exists.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first and keeps this fragment for its callback. initViews then
        // creates the chip adapter and pager before the request starts, so updateBrandListInUI
        // finds them ready when the response arrives.
        mPresenter = new TabArticlePresenter(this);
              //初始化View
        initViews();
        //请求更多标签列表数据
        mPresenter.getMoreForumList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any failure while unregistering is swallowed, so view teardown always goes on.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    //收到刷新文章事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesEvent(RefreshArticlesEvent refreshArticlesEvent) {
        // Switches the main activity to this tab and reloads only the page-0 list. The inner pager
        // page and the checked chip are left unchanged.
        LogUtils.d(TAG, "onRefreshArticlesEvent");
        //选中文章页
        ((MainActivity) myActivity).setCurrentPageTabArticle();
        //刷新最新文章列表
        NewArticleListFragment newArticleListFragment = (NewArticleListFragment) mFragmentList.get(0);
        newArticleListFragment.readAndRefreshAllNewList();
    }


    //收到刷新消息数事件,
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotificationCountEvent(UpdateNotificationCountEvent updateNotificationCountEvent) {

        if(updateNotificationCountEvent!=null&&updateNotificationCountEvent.notificationCountData!=null){

            int mynoticountInt = updateNotificationCountEvent.notificationCountData.info.count;
        }

    }








    /**
     * --------------------初始化代码-----------------------------
     */
    private void initTitleView() {
        CustomTitleBar titleBar = fragmentView.findViewById(R.id.title_bar);
        titleBar.setTitle("文章");
        TitlebarUtils.initTitleBarWithNoBack(myActivity, titleBar);
    }

    private void initViews() {

        // The chips scroll sideways in one row.
        brand_tab_recycleview.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.HORIZONTAL, false));

        // The popup starts hidden; clickChooseSort later toggles it based on this visibility.
        brandChoosePopwindow.setVisibility(View.GONE);

        // These are the tag groups the presenter saved after its last successful request. The
        // value is null when nothing has been saved, and then the chip row stays empty until the
        // network answers.
        ArticleTagsItem articleTagsItem = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getArticleTagsItem();
        if (articleTagsItem != null) {
            List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> tagList = articleTagsItem.tagList;
            updateTagListInUI(tagList);
        }


        FragmentManager tagFragmentManager = getChildFragmentManager();

        newArticleListFragment = new NewArticleListFragment();
        newArticleListFragment.setArticleListType("1");


        brandArticleListFragment = new NewArticleListFragment();
        brandArticleListFragment.setArticleListType("3");//品牌文章
        // Starts with an empty tag; onTopItemClick sets the real tag before page 1 is shown.
        brandArticleListFragment.setArticleTag("");


        //加入Fragment
        mFragmentList.add(newArticleListFragment);
        mFragmentList.add(brandArticleListFragment);
        myFragmentAdapter = new MyFragmentAdapter(tagFragmentManager, mFragmentList);
        // The limit equals the page count (2), so both list fragments stay alive and the hidden
        // brand list can be refreshed before it is shown.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        // Pages are changed from code, in onTopItemClick and at the start just below.
        mViewPage.setNoScroll(true);
        mViewPage.setCurrentItem(0, false);//切换到首页



    }


        /*
     * 收到更多品牌数据
     */

    public void updateBrandListInUI(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> moreForumLists) {

        //更新下首页显示
        updateTagListInUI(moreForumLists);

        // The popup passes position 2 for every pick. Any nonzero value leads onTopItemClick into
        // the brand branch, and the real chip index is looked up there.
        brandChoosePopwindow.updateBrandListInUI(moreForumLists, new BrandsChoosePopWindow.OnBrandChooseResult() {
            @Override
            public void onSelected(ForumBrandItem latestClickTabBrand) {
                onTopItemClick(latestClickTabBrand, 2);

            }
        });

    }



    /*
     * 收到更新列表更新首页顶部数据
     */
    public void updateTagListInUI(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> articleTags) {

        // The adapter is created once and reused. The click listener is set again on each call and
        // replaces the previous one.
        if (sampleAdapter == null) {
            sampleAdapter = new SampleAdapter(brand_tab_recycleview);
        }
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ForumBrandItem latestClickTabBrand = (ForumBrandItem) adapter.getItem(position);
                // A tap on the chip that is already checked does nothing, so the same list is not
                // loaded twice.
                if (latestClickTabBrand.isChecked) {
                    return;
                }
                // Syncs the popup's default pick with the chip before the selection changes.
                brandChoosePopwindow.setDefaultChooseItem(latestClickTabBrand);
                onTopItemClick(latestClickTabBrand, position);

            }
        });


        // Each rebuild resets the selection to a new "全部" item. The previously checked item object
        // is dropped from the list.
        forumBrandItemList.clear();

        //添加全部标签
        ForumBrandItem forumBrandItem0 = new ForumBrandItem();
        forumBrandItem0.title = "全部";
        forumBrandItem0.isChecked = true;
        //默认显示第一个
        latestClickTabBrand = forumBrandItem0;
        forumBrandItemList.add(forumBrandItem0);
        //获取新的全部品牌列表
        for (ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList moreForumList : articleTags) {
            // Flattens the groups: for example, groups [[A, B], [C]] give the chips 全部, A, B, C at
            // indexes 0 to 3.
            for (ForumBrandItem forumBrandItem : moreForumList.list) {
                forumBrandItemList.add(forumBrandItem);
            }

        }


        // The list is handed to the adapter, and the adapter is reattached, on every call.
        sampleAdapter.setNewData(forumBrandItemList);
        brand_tab_recycleview.setAdapter(sampleAdapter);


    }

    /**
     * The chip that is currently checked. onTopItemClick clears its flag before it sets the new
     * one, so the flag moves instead of piling up.
     */
    public ForumBrandItem latestClickTabBrand;
    public ForumBrandItem choosedBrand;


    /**
     * Example: with chips 全部, A, B, tapping B at position 2 unchecks 全部 and checks B. It then
     * scrolls the row to index 2, sets the brand list's tag to "B", reloads that list and shows
     * page 1. Position 0 instead shows page 0 and reloads the latest list.
     */
    private void onTopItemClick(ForumBrandItem latestClickTabBrand, int position) {
        if (this.latestClickTabBrand != null) {
            this.latestClickTabBrand.isChecked = false;
        }
        //设置当前点击标签为true,上一个为false
        latestClickTabBrand.isChecked = true;
        this.latestClickTabBrand = latestClickTabBrand;
        // Both the chip row and the popup are redrawn so they show the moved flag.
        sampleAdapter.notifyDataChangedToRefresh();
        //更新选择列表
        brandChoosePopwindow.notifyToUpdateUI();
        if (position == 0) {
            //切换fragment
            mViewPage.setCurrentItem(0, false);
            //并刷新数据
            newArticleListFragment.readAndRefreshAllNewList();

        } else {
            // The position passed in is not always the chip index, because the popup passes 2, so
            // the index is looked up in the backing list.
            int indext = forumBrandItemList.indexOf(latestClickTabBrand);
            brand_tab_recycleview.smoothScrollToPosition(indext);
            // The type is set again on each pick, together with the new tag, before the reload.
            brandArticleListFragment.setArticleListType("3");//品牌文章
            brandArticleListFragment.setArticleTag(latestClickTabBrand.title);

            brandArticleListFragment.readAndRefreshAllNewList();
            mViewPage.setCurrentItem(1, false);//切换到品牌文章
        }

    }



    @OnClick(R.id.sort_choose)
    public void clickChooseSort() {


        // Whether the popup is visible decides whether this tap hides it or shows it.
        if (brandChoosePopwindow.getVisibility() == View.VISIBLE) {
            showOrHideSortChooseLayout(false);
        } else {
            showOrHideSortChooseLayout(true);
        }

    }


    private void showOrHideSortChooseLayout(boolean isShow) {
        if (!isShow) {
            brandChoosePopwindow.dismiss();
        } else {
            brandChoosePopwindow.show();
        }
    }


    /**
     * Adapter for the chip row. It keeps the RecyclerView so that notifyDataChangedToRefresh can
     * delay redraws while a layout pass is running.
     */
    public class SampleAdapter extends BaseQuickAdapter<ForumBrandItem, BaseViewHolder> {
        public RecyclerView recyclerView;

        public SampleAdapter(RecyclerView recyclerView) {
            super(R.layout.layout_item_topgroup_brand);
            this.recyclerView = recyclerView;
        }

        /**
         * 刷新适配器数据
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null) {
                // RecyclerView throws IllegalStateException if notifyDataSetChanged is called
                // while it is computing a layout. The call is therefore retried every 10 ms until
                // the layout pass is over.
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }

                    }, 10);

                } else {
                    notifyDataSetChanged();
                }

            }
        }

        @Override
        public void convert(BaseViewHolder helper, ForumBrandItem item) {
            helper.setText(R.id.tab_brand_item, item.title);
            TextView text = helper.getView(R.id.tab_brand_item);
            // A checked chip gets black text, a bold typeface and a visible indicator. Other chips
            // get the normal colour, the light typeface and no indicator. The text size is the
            // same for both.
            if (item.isChecked) {
                //选中字体显示
                text.setTextColor(getResources().getColor(R.color.color_black));
                text.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                helper.setGone(R.id.tab_brand_indicator, true);
            } else {
                //正常字体显示
                text.setTextColor(getResources().getColor(R.color.color_text_normal));
                text.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                helper.setGone(R.id.tab_brand_indicator, false);
            }

        }

    }

}

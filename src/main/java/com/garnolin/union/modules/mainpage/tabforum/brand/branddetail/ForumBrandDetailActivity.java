/*
 * Shows one forum brand: a header with its logo, name, moderators and post counts, plus three post
 * lists switched by a radio group. The brand arrives as a serializable extra, and without it the
 * screen closes at once. The header is first filled from that extra and later overwritten by
 * updateForumBrandInUI with the values in a BrandTieZiListInfo. Each tab is a TieziListFrangment
 * for this brand with its own forum type, so the radio ids, page indexes and mFragmentList order
 * must stay in step. Writing a post requires login and, once it succeeds, reloads the header and
 * every list.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand.branddetail;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.BanZhuItem;
import com.garnolin.union.modules.data.remote.beans.forum.BrandTieZiListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabforum.search.ForumSearchActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.TieziListFrangment;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.ReleaseArticleActivity;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ForumBrandDetailActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.tab_forum_replay)
    public RadioButton tab_forum_replay;
    @BindView(R.id.tab_forum_best)
    public RadioButton tab_forum_best;
    @BindView(R.id.tab_forum_theme)
    public RadioButton tab_forum_theme;
    @BindView(R.id.forum_brand_icon)
    public ImageView forum_brand_icon;
    @BindView(R.id.forum_brand_name)
    public TextView forum_brand_name;
    @BindView(R.id.forum_brand_owner)
    public TextView forum_brand_owner;
    @BindView(R.id.forum_brand_count)
    public TextView forum_brand_count;

    public ForumBrandItem forumBrandItem;
    /**
     * Page fragments in ViewPager order: theme at 0, replay at 1, best at 2.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    public MyFragmentAdapter myFragmentAdapter;
    public ForumBrandDetailPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_brand_layout);

        forumBrandItem = (ForumBrandItem) getIntent().getSerializableExtra("KEY_BRAND_BANKUAI_INFO");
        // Returning right after finish keeps the presenter and views from being set up, since
        // everything below reads forumBrandItem.
        if (forumBrandItem == null) {
            showToast("板块为空");
            finish();
            return;
        }

        mPresenter = new ForumBrandDetailPresenter(this);
        // The header is filled from the extra by initViews right after this request is issued.
        mPresenter.getBrandTieziList(forumBrandItem.id);

        initTitleView();
        initViews();
    }

    private void initTitleView() {
        // The search icon on the title bar opens ForumSearchActivity.
        customTitleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.search_icon_normal) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(myActivity, ForumSearchActivity.class);
                startActivity(intent);
            }
        });
        customTitleBar.setTitle("");

        TitlebarUtils.initTitleBar(myActivity, customTitleBar);
    }

    private void initViews() {
        DrawableTypeRequest builder = Glide.with(myActivity).load(forumBrandItem.logo);
        builder.priority(Priority.IMMEDIATE);
        builder.placeholder(R.drawable.imagepreview_default);
        builder.into(forum_brand_icon);

        forum_brand_name.setText(forumBrandItem.title);

        // Registered before initViewPage so that the check call there can trigger it. Each case
        // shows the matching page without animation, makes the chosen tab bold at textsize_normal,
        // and gives the other two normal weight at textsize_small.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_forum_best:
                        mViewPage.setCurrentItem(2, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        tab_forum_theme.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_replay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_best.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        break;
                    case R.id.tab_forum_replay:
                        mViewPage.setCurrentItem(1, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_forum_theme.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_replay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        tab_forum_best.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        break;
                    case R.id.tab_forum_theme:
                        mViewPage.setCurrentItem(0, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        tab_forum_theme.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        tab_forum_replay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_best.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        break;
                }
            }
        });

        initViewPage();
    }

    private void initViewPage() {
        // Cleared first so a repeated call does not leave old pages in the list handed to the
        // adapter.
        mFragmentList.clear();

        TieziListFrangment brandThemeFragment = new TieziListFrangment();
        brandThemeFragment.setBrandType(forumBrandItem.id);
        // Each page gets this brand's id and a forum type: theme 2, replay 1, best 4.
        brandThemeFragment.setForumType("2");

        TieziListFrangment brandReplayFragment = new TieziListFrangment();
        brandReplayFragment.setBrandType(forumBrandItem.id);
        brandReplayFragment.setForumType("1");

        TieziListFrangment brandBestFragment = new TieziListFrangment();
        brandBestFragment.setBrandType(forumBrandItem.id);
        brandBestFragment.setForumType("4");

        mFragmentList.add(brandThemeFragment);
        mFragmentList.add(brandReplayFragment);
        mFragmentList.add(brandBestFragment);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter(fragmentManager, mFragmentList);
        mViewPage.setAdapter(myFragmentAdapter);

        mViewPage.setNoScroll(true);
        // check fires the listener only when the checked button changes. If the theme tab is
        // already checked, the explicit page selection and styling below still set the initial
        // state.
        mRadioGroup.check(R.id.tab_forum_theme);
        mViewPage.setCurrentItem(0, false);

        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_forum_theme.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
        tab_forum_replay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
        tab_forum_best.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
    }

    /**
     * 发帖
     */
    @OnClick(R.id.release_forumtiezi)
    public void clickWriteTiezi(){
        // Without a login the user is sent to LoginActivity, and no post screen opens.
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent loginIntent = new Intent();
            myActivity.startActivityByExtra(loginIntent, LoginActivity.class);
            return;
        }

        Intent i = new Intent(myActivity, ReleaseArticleActivity.class);
        i.putExtra("forumId", forumBrandItem.id);
        i.putExtra("releaseType", 1);
        // Request code 18 must match the check in onActivityResult, which then reloads the header
        // and all three lists.
        startActivityForResult(i, 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 7
                 || requestCode == 18) {
            // mPresenter is still null when onCreate returned early, hence the check.
            ForumBrandDetailPresenter presenter = mPresenter;
            if (presenter != null) {
                presenter.getBrandTieziList(forumBrandItem.id);
            }

            if (mFragmentList != null && mFragmentList.size() > 0) {
                // The raw List cast works only because initViewPage adds nothing but
                // TieziListFrangment instances. Putting another Fragment type into mFragmentList
                // would throw ClassCastException in this loop.
                for (TieziListFrangment brandTieziFrangment : (List<TieziListFrangment>) (List) mFragmentList) {
                    brandTieziFrangment.readAndRefreshAllNewList();
                }
            }
        }
    }

    /**
     * 更新板块头部信息
     *
     * @param tiezilistInfo
     */
    public void updateForumBrandInUI(BrandTieZiListResponseBean.BrandTieZiListInfo tiezilistInfo) {
        // Replaces the logo and name taken from the intent extra with the server's values; unlike
        // the grid cells, no center crop is applied.
        DrawableTypeRequest builder = Glide.with(myActivity).load(tiezilistInfo.image);
        builder.priority(Priority.IMMEDIATE);
        builder.placeholder(R.drawable.imagepreview_default);
        builder.into(forum_brand_icon);
        forum_brand_name.setText(tiezilistInfo.title);

        String banzhuName = "版主： ";
        // Each moderator name is followed by a space: names A and B give "版主： A B ", and an empty
        // list leaves only the prefix.
        for (BanZhuItem banzhuItem : tiezilistInfo.banzhu) {
            banzhuName += banzhuItem.name + " ";
        }
        forum_brand_owner.setText(banzhuName);

        // With tnum 5 and num 120 the text reads "今日：5 帖 | 主题数：120".
        String topicCountName = "今日："+ tiezilistInfo.tnum + " 帖 | 主题数：" + tiezilistInfo.num;
        forum_brand_count.setText(topicCountName);
    }
}

/*
 * Shows one forum thread as a stack of web pages in two vertical pagers: one holds every page of
 * the thread and the other holds only the original poster's floors, and only one is visible at a
 * time. The presenter is created first and loads the thread detail; updateTieziDetailInUI then
 * rebuilds both fragment lists and sets the page counts. The like, collect, share, comment and
 * moderation controls act on that loaded detail and report back through the presenter. Shared
 * state ties this together: isFloorOwner picks the active pager, and currentPage and totalPage
 * (both 1-based) drive the title text and the page chooser.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiDetailItem;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.event.TieziReplayCommentEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.ArticleCommentDialog;
import com.garnolin.union.modules.mainpage.tabforum.options.manager.ForumTieziManagerDialog;
import com.garnolin.union.modules.mainpage.tabforum.options.share.TieziOrNewsShareDialog;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.VerticalViewPager;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:帖子详情页面
 */

public class TieziDetailActivity extends BaseActivity {
    /**
     * Pager for the full thread; its adapter and fragment list are created on the first detail
     * load.
     */
    @BindView(R.id.verticalPager)
    public VerticalViewPager verticalViewPager;
    public MyFragmentAdapter myFragmentAdapter;
    /**
     * Pager for the original poster's floors only; it is filled in the same pass as the
     * full-thread pager but uses its own count, unum.
     */
    @BindView(R.id.verticalPagerLouZhu)
    public VerticalViewPager verticalViewPagerLouZhu;
    public MyFragmentAdapter myFragmentAdapterLouZhu;
    public List<Fragment> mFragmentList = new ArrayList<>();
    public List<Fragment> mFragmentListLouZhu = new ArrayList<>();

    @BindView(R.id.tiezi_custom_titlebar)
    public View tiezi_custom_titlebar;
    @BindView(R.id.title_back)
    public ImageView title_back;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.title_manager)
    public ImageView title_manager;
    @BindView(R.id.title_filter)
    public ImageView title_filter;

    @BindView(R.id.comment_edittext)
    public EditText comment_edittext;
    @BindView(R.id.like_layout)
    public View like_layout;
    @BindView(R.id.like_imageView)
    public ImageView like_imageView;
    @BindView(R.id.like_tv)
    public TextView like_tv;
    @BindView(R.id.btn_collection)
    public ImageView btn_collection;
    @BindView(R.id.btn_share)
    public ImageView btn_share;

    /**
     * Created in onCreate before initTitleBar, because initTitleBar ends by asking this presenter
     * to load the detail.
     */
    public TieziDetailPresenter mTieziPresenter;
    /**
     * Page count of whichever pager is visible: pnum for the full thread, unum for the owner-only
     * view.
     */
    public int totalPage = 1;
    /**
     * 1-based page number; the pagers are 0-based, so page 3 is pager item 2.
     */
    public int currentPage = 1;
    public String isFloorOwner = "0"; /*是否只看楼主（0表示不是，1表示是）*/
    /**
     * Stays null until the presenter delivers the detail; the like, collect, share and filter
     * handlers return early while it is null.
     */
    public TieZiDetailItem tieZiDetailItem;
    /**
     * Thread summary passed in the launching intent; its id is the pid for every page URL and the
     * parent id for new comments.
     */
    public TieZiItem tieZiItem;
    /**
     * Set by refreshAfterCommentLouZhu so that the next detail load jumps to the last page, where
     * a new comment appears; the load clears it again.
     */
    public boolean isAfterCommentTiezi = false;
    /**
     * Returned by getType and not changed anywhere in this class.
     */
    public String type = "1";

    public String getType() {
        return type;
    }

    /**
     * Reads the thread from the intent before any view setup. A missing extra shows a toast and
     * finishes before initTitleBar, so the presenter is never asked to load a null thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiezi_detail_webview_layout);
        mTieziPresenter = new TieziDetailPresenter(TieziDetailActivity.this);
        tieZiItem = (TieZiItem) getIntent().getSerializableExtra("KEY_TIEZI_DETAIL");

        if (null == tieZiItem) {
            showToast("帖子为空");
            finish();
            return;
        }
        initTitleBar();
        initViews();
    }

    /**
     * Wires the like and collect buttons. Each handler drops taps within 500 ms of the previous
     * one and requires a login and a loaded detail. A boolean view tag (tag_2) blocks further taps
     * once a request has started. The icon and count change at once, before the presenter call
     * returns.
     */
    private void initViews() {
        showCommentEdit(false, "", null);
        like_layout.setTag(R.id.tag_2, false);
        // Opens the login screen and stops when logged out, then ignores taps before the detail
        // has loaded or while the tag shows a request in flight.
        com.jakewharton.rxbinding.view.RxView.clicks(like_layout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (checkLogin()) return;
                if (tieZiDetailItem == null) return;
                boolean isApprovaled = (Boolean) like_layout.getTag(R.id.tag_2);
                if (isApprovaled) return;
                like_layout.setTag(R.id.tag_2, true);
                // Likes when approval is anything other than "1" and unlikes otherwise. For
                // example, approval "0" with anum "12" shows the liked icon and the count 13.
                boolean isToDoApproval = !"1".equals(tieZiDetailItem.approval);
                like_imageView.setImageResource(isToDoApproval ? R.drawable.article_like_icon_hased : R.drawable.article_like_icon_normal);

                // A missing or non-numeric anum falls back to 0, so the optimistic count shows 1
                // on a like or -1 on an unlike.
                int num = 0;
                try {
                    num = Integer.parseInt(tieZiDetailItem.anum);
                } catch (Exception e) {
                }
                like_tv.setText(isToDoApproval ? "" + (num + 1) : "" + (num - 1));
                // The view is handed to the presenter together with the detail, and its tag is the
                // flag that blocks repeat taps.
                mTieziPresenter.approvalTiezi(like_layout, tieZiDetailItem, isToDoApproval);
            }
        });

        // Same pattern as the like button: the tag blocks repeat taps. The collection field
        // decides whether the presenter collects or uncollects, and the icon flips before the
        // request.
        btn_collection.setTag(R.id.tag_2, false);
        com.jakewharton.rxbinding.view.RxView.clicks(btn_collection).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (checkLogin()) return;
                if (tieZiDetailItem == null) return;
                boolean isCollected = (Boolean) btn_collection.getTag(R.id.tag_2);
                if (isCollected) return;
                btn_collection.setTag(R.id.tag_2, true);

                boolean isToDoCollect = !"1".equals(tieZiDetailItem.collection);

                btn_collection.setImageResource(isToDoCollect ? R.drawable.article_collect_icon_hased : R.drawable.article_collect_icon_normal);
                if (isToDoCollect) {
                    mTieziPresenter.collectArticle(btn_collection, tieZiDetailItem, "1");
                } else {
                    mTieziPresenter.unCollectArticle(btn_collection, tieZiDetailItem, "1");
                }
            }
        });
    }

    /**
     * Returns true when the stored login status is false, after starting LoginActivity. Every
     * caller returns at once on true, so no action runs while logged out.
     */
    private boolean checkLogin() {
        boolean isLoginOut = !DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (isLoginOut) {
            Intent loginIntent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(loginIntent);
        }
        return isLoginOut;
    }


    /**
     * Sets up both pagers the same way: page-change listeners keep the title at "current/total",
     * transformers shrink and fade pages as they slide, and margins use the primary color. It then
     * shows the pager that matches isFloorOwner and starts the detail load. On this first call
     * both adapters are still null, so switchNormalOrLouZhu only changes visibility.
     */
    public void initTitleBar() {
        TitlebarUtils.initTitleBarWithNoBack(this, "");
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based pager position to the 1-based page; with totalPage 5,
                // selecting position 2 shows "3/5".
                currentPage = position + 1;
                title_center.setText(currentPage + "/" + totalPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The transformer gives full size and opacity at position 0 and falls off linearly to a
        // floor of 0.75. Pages beyond one page away are hidden with alpha 0.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                LogUtils.d(TAG, "position=" + position);
                if (position < -1) {
                    // [-Infinity,-1)
                    // 页面在屏幕外(左边)，也就是不可见.
                    //未滑到该页面
                    page.setAlpha(0);
                } else if (position <= 1) {
                    // [-1,1]
                    // [-1,1]表示正在滑动页面(a,b)
                    float scaleFactor = Math.max(0.75f, 1 - Math.abs(position));
                    // Margins are the space freed by scaling. At position 0.1, scaleFactor is 0.9,
                    // so vertMargin is 5% of the page height and horzMargin is 5% of the width.
                    // The page is shifted vertically toward the center by vertMargin minus half of
                    // horzMargin.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        //推动左侧（上侧）第一个
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        //推动右侧（下侧）第二个
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                    float MIN_SCALE = 0.75f;
                    float MIN_ALPHA = MIN_SCALE;
                    // Because MIN_ALPHA equals MIN_SCALE, this reduces to alpha = scaleFactor. At
                    // position 0.1 alpha is 0.9, and from position 0.25 onward alpha stays at
                    // 0.75.
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                } else {
                    // (1,+Infinity]
                    // This page is way off-screen to the right.
                    //完全滑过了该页面（右边）
                    page.setAlpha(0);
                }
            }
        });

        // A 10 dp gap filled with the primary color separates adjacent pages.
        int pageMargin = CommonUtils.dip2px(10);
        int colorID = getResources().getColor(R.color.colorPrimary);
        verticalViewPager.setPageMargin(pageMargin);
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(colorID));

        //只看楼主的viewpager
        verticalViewPagerLouZhu.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position + 1;
                title_center.setText(currentPage + "/" + totalPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Same listener and transformer as the full-thread pager, so both views slide the same way
        // and keep currentPage in step.
        verticalViewPagerLouZhu.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                LogUtils.d(TAG, "transformPage, position=" + position);
                if (position < -1) {
                    // [-Infinity,-1)
                    // 页面在屏幕外(左边)，也就是不可见.
                    //未滑到该页面
                    page.setAlpha(0);
                } else if (position <= 1) {
                    // [-1,1]
                    // [-1,1]表示正在滑动页面(a,b)
                    float scaleFactor = Math.max(0.75f, 1 - Math.abs(position));
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        //推动左侧（上侧）第一个
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        //推动右侧（下侧）第二个
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                    float MIN_SCALE = 0.75f;
                    float MIN_ALPHA = MIN_SCALE;
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                } else {
                    // (1,+Infinity]
                    // This page is way off-screen to the right.
                    //完全滑过了该页面（右边）
                    page.setAlpha(0);
                }
            }
        });
        verticalViewPagerLouZhu.setPageMargin(pageMargin);
        verticalViewPagerLouZhu.setPageMarginDrawable(new ColorDrawable(colorID));

        //选择普通Layout或者只看楼主layout
        switchNormalOrLouZhu();

        // Starts the asynchronous detail load; the result comes back through
        // updateTieziDetailInUI.
        mTieziPresenter.getTieZiDetail(tieZiItem);
    }

    /**
     * Only RESULT_OK results act. Code 12 reloads the whole detail and jumps to the last page.
     * Codes 13 and 19 only reload the web page currently shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 12:
                refreshAfterCommentLouZhu();
                break;
            case 13:
                refreshTieZiFragment();
                break;
            case 19:
                refreshTieZiFragment();
                break;
        }
    }

    /**
     * Reloads only the fragment at the current item of the visible pager. The bounds check skips
     * the reload when that index is past the end of the list, for example before any fragments
     * exist.
     */
    public void refreshTieZiFragment() {
        if (isFloorOwner.equals("0")) {
            //刷新当前的fragment
            if (mFragmentList != null && verticalViewPager.getCurrentItem() < mFragmentList.size()) {
                BaseWebFragment baseWebFragment = (BaseWebFragment) mFragmentList.get(verticalViewPager.getCurrentItem());
                baseWebFragment.refreshWeb();
            }
        } else {
            //刷新当前的fragment
            if (mFragmentListLouZhu != null && verticalViewPagerLouZhu.getCurrentItem() < mFragmentListLouZhu.size()) {
                // The owner-only list holds BaseWebFragment instances only, as built in
                // updateTieziDetailInUI, so the cast holds.
                BaseWebFragment baseWebFragment = (BaseWebFragment) mFragmentListLouZhu.get(verticalViewPagerLouZhu.getCurrentItem());
                baseWebFragment.refreshWeb();
            }
        }
    }


    /**
     * Waits 500 ms, posted through the title bar view, then reloads the detail in full-thread mode
     * with the jump-to-last-page flag set. The reload's fresh page count becomes totalPage, and
     * currentPage is set to it.
     */
    public void refreshAfterCommentLouZhu() {
        tiezi_custom_titlebar.postDelayed(new Runnable() {
            @Override
            public void run() {
                //标记添加了评论
                isAfterCommentTiezi = true;
                //先刷新普通布局,刷新后会得到最新的楼层数量
                isFloorOwner = "0";
                // The reload rebuilds both page lists, resets the filter icon, and moves the
                // visible pager to currentPage.
                mTieziPresenter.getTieZiDetail(tieZiItem);
            }
        }, 500);
    }

    /**
     * A comment typed here has a null cid, so it is sent as a direct reply to the thread rather
     * than to a floor.
     */
    @OnClick(R.id.btn_comment)
    public void clickCommentTieZiBtn() {
        if (checkLogin()) return;
        showCommentEdit(true, "楼主", null);
    }

    /**
     * Works only once the detail has loaded. It prepares a local image on the io scheduler, then
     * shows the share dialog on the main thread. The subscription is bound to DESTROY, so a result
     * that arrives after the screen is destroyed is dropped.
     */
    @OnClick(R.id.btn_share)
    public void clickShareTieZiBtn() {
        if (tieZiDetailItem == null) return;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // On the io thread, the launcher icon is decoded and written under
                // FileConfig.IMAGE_LOCATION, and that path is emitted as the local image for
                // sharing.
                subscriber.onStart();
                String filePath = "";
                if (StringUtils.isNull(filePath)) {
                    filePath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap bitmap = BitmapFactory.decodeResource(myActivity.getResources(), R.mipmap.ic_launcher);
                    BitmapUtils.savePhotoToSDCard(bitmap, FileConfig.IMAGE_LOCATION + "ic_launcher.png");
                }
                subscriber.onNext(filePath);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).compose(myActivity.<String>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final String imageLocalPath) {
                TieziOrNewsShareDialog.Builder builder = new TieziOrNewsShareDialog.Builder(myActivity);

                // The dialog reports a choice as "1" to "5". That choice is mapped first to a
                // position and then to a platform name. Any other string leaves position at -1 and
                // falls through to an empty platform name.
                builder.setCallBack(new TieziOrNewsShareDialog.OptionsMoreCallbackInterface() {
                    @Override
                    public void onItemChooseCallback(String text) {
                        int position = -1;
                        switch (text) {
                            case "1":
                                position = 0;
                                break;
                            case "2":
                                position = 1;
                                break;
                            case "3":
                                position = 2;
                                break;
                            case "4":
                                position = 3;
                                break;
                            case "5":
                                position = 4;
                                break;
                        }
                        final String platform2Share;
                        switch (position) {
                            case 0:
                                platform2Share = Wechat.NAME;
                                break;
                            case 1:
                                platform2Share = WechatMoments.NAME;
                                break;
                            case 2:
                                platform2Share = QQ.NAME;
                                break;
                            case 3:
                                platform2Share = SinaWeibo.NAME;
                                break;
                            case 4:
                                platform2Share = "copy";
                                break;
                            default:
                                platform2Share = "";
                                break;
                        }
                        // The copy option only puts the thread URL on the clipboard and skips the
                        // share call.
                        if (platform2Share.equals("copy")) {
                            CommonUtils.copyToSystemClipBoard(myActivity, tieZiDetailItem.url);
                            return;
                        }
                        // The share call receives the thread's title, URL, text and remote image,
                        // plus the icon path prepared in the background.
                        GarnoLinUtils.startToShare(myActivity, platform2Share, tieZiDetailItem.title, tieZiDetailItem.url, tieZiDetailItem.text, tieZiDetailItem.image, imageLocalPath, tieZiDetailItem.url);
                    }
                }).buildAndShow();
            }
        });
    }

    @OnClick(R.id.title_back)
    public void clickTitleBack() {
        myActivity.onBackPressed();
    }

    /**
     * Opens a drop-down list of pages 1 to totalPage under the title bar, with currentPage
     * highlighted. Picking a page updates currentPage, moves the visible pager and closes the
     * popup. With totalPage 0 the list is empty.
     */
    @OnClick(R.id.title_center)
    @SuppressLint("WrongConstant")
    public void clickTitleCenter() {
        View pageChoseView = LayoutInflater.from(myActivity).inflate(R.layout.dialog_tiezi_page_choose_layout, null);
        final PopupWindow popupWindow = GarnoLinUtils.makeForumTieziPageChoosePop(myActivity, pageChoseView);
        RecyclerView pageChooseList = (RecyclerView) pageChoseView.findViewById(android.R.id.list);
        pageChooseList.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        final TieziPageAdapter tieziPageAdapter = new TieziPageAdapter();
        final List<TieziPageItem> tieziPageItemList = new ArrayList<>();
        // Builds one item per page with 1-based numbers; for totalPage 4 and currentPage 2 the
        // items are 1 to 4, and only 2 is selected.
        for (int i = 0; i < totalPage; i++) {
            TieziPageItem tieziPageItem = new TieziPageItem();
            tieziPageItem.name = i + 1;

            if (tieziPageItem.name == currentPage) {
                tieziPageItem.isSelected = true;
            } else {
                tieziPageItem.isSelected = false;
            }
            tieziPageItemList.add(tieziPageItem);
        }

        tieziPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TieziPageItem clickItem = (TieziPageItem) adapter.getItem(position);
                // Selection uses reference equality, so exactly one item ends up selected even if
                // two items carry the same number.
                for (TieziPageItem item : tieziPageItemList) {
                    if (item == clickItem) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }
                // refreshTieziWeb subtracts 1 from currentPage to get the pager item, so the
                // 1-based page is stored here.
                currentPage = clickItem.name;
                refreshTieziWeb();
                popupWindow.dismiss();
            }
        });
        tieziPageAdapter.setNewData(tieziPageItemList);
        pageChooseList.setAdapter(tieziPageAdapter);

        int moveToXaxis = popupWindow.getContentView().getMeasuredWidth();
        popupWindow.showAsDropDown(tiezi_custom_titlebar, 0, 0);
    }

    /**
     * Renders each page row as a label with its number and colors the selected row with the
     * primary color, the others with the normal text color.
     */
    private class TieziPageAdapter extends BaseQuickAdapter<TieziPageItem, BaseViewHolder> {

        public TieziPageAdapter() {
            super(R.layout.layout_tiezi_page_choose_list_item);
        }

        @Override
        public void convert(BaseViewHolder holder, TieziPageItem tieziPageItem) {
            holder.setText(R.id.tiezi_page_item, "第 " + tieziPageItem.name + " 页");
            TextView tv_pageItem = holder.getView(R.id.tiezi_page_item);
            if (tieziPageItem.isSelected) {
                tv_pageItem.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                tv_pageItem.setTextColor(mContext.getResources().getColor(R.color.color_text_normal));
            }
        }
    }

    /**
     * One row in the page chooser: name is the 1-based page number, and isSelected marks the page
     * being shown.
     */
    class TieziPageItem {
        public int name;
        public boolean isSelected;

        public TieziPageItem() {
        }
    }


    /**
     * Updates the title to "current/total" and moves the visible pager to currentPage - 1; for
     * example, page 1 is item 0.
     */
    private void refreshTieziWeb() {
        title_center.setText(currentPage + "/" + totalPage);
        if (isFloorOwner.equals("0")) {
            verticalViewPager.setCurrentItem(currentPage - 1);
        } else {
            verticalViewPagerLouZhu.setCurrentItem(currentPage - 1);
        }
    }


    /**
     * Toggles between the full thread and the owner-only view. totalPage becomes pnum or unum, the
     * filter icon is swapped, and then both are shown from page 1.
     */
    @OnClick(R.id.title_filter)
    public void clickTitleOnlyLouzhuFilter() {
        if (tieZiDetailItem == null) return;
        if (isFloorOwner.equals("1")) {
            title_filter.setImageResource(R.drawable.forum_only_louzhu);
            // This switch reads pnum and unum, so a tap before the detail has loaded is
            // ignored.
            totalPage = tieZiDetailItem.pnum;
            isFloorOwner = "0";
        } else {
            title_filter.setImageResource(R.drawable.forum_only_louzhu_select);
            totalPage = tieZiDetailItem.unum;
            isFloorOwner = "1";
        }
        switchNormalOrLouZhu();
        // Page numbers differ between the two views, so the reader always starts at page 1 after a
        // switch.
        currentPage = 1;
        refreshTieziWeb();
    }

    /**
     * Builds the moderation dialog from the loaded detail. The label chosen in the dialog maps to
     * a position, and each position sends the presenter a pair of codes or a delete request for
     * this thread and forum.
     */
    @OnClick(R.id.title_manager)
    public void clickTitleTieziManager() {
        ForumTieziManagerDialog.Builder builder = new ForumTieziManagerDialog.Builder(myActivity);
        builder.setTieZiDetailItem(tieZiDetailItem);
        builder.setCallBack(new ForumTieziManagerDialog.OptionsMoreCallbackInterface() {
            @Override
            public void onItemChooseCallback(String text) {
                // A label that matches none of the cases leaves position at -1, and no request is
                // sent.
                int position = -1;
                switch (text) {
                    case "加精":
                        position = 0;
                        break;
                    case "取消加精":
                        position = 1;
                        break;
                    case "置顶":
                        position = 2;
                        break;
                    case "取消置顶":
                        position = 3;
                        break;
                    case "删除":
                        position = 4;
                        break;
                }
                switch (position) {
                    case 0:
                        //加精, 1, 1
                        mTieziPresenter.managerTiezi(tieZiItem.id, "1", "1", tieZiItem.forumid, "", "");
                        break;
                    case 1:
                        //取消加精, 1, 2
                        mTieziPresenter.managerTiezi(tieZiItem.id, "1", "2", tieZiItem.forumid, "", "");
                        break;
                    case 2:
                        //置顶, 3, 1
                        mTieziPresenter.managerTiezi(tieZiItem.id, "3", "1", tieZiItem.forumid, "", "");
                        break;
                    case 3:
                        //取消置顶, 3, 2
                        mTieziPresenter.managerTiezi(tieZiItem.id, "3", "2", tieZiItem.forumid, "", "");
                        break;
                    case 4:
                        //删除帖子
                        mTieziPresenter.deleteTiezi(tieZiItem.id, tieZiItem.forumid, "", "");
                        break;
                }
            }
        }).buildAndShow();
    }

    /**
     * Shows the pager for the current mode and hides the other, resetting the hidden pager to its
     * first item. When the shown adapter has fragments, it scrolls the first page's WebView to the
     * top and reloads every fragment in that adapter.
     */
    public void switchNormalOrLouZhu() {
        if (isFloorOwner.equals("0")) {
            //全部帖子的viewpager
            verticalViewPager.setVisibility(View.VISIBLE);
            verticalViewPagerLouZhu.setVisibility(View.GONE);
            verticalViewPagerLouZhu.setCurrentItem(0);
            if (myFragmentAdapter != null && myFragmentAdapter.getCount() > 0) {
                BaseWebFragment fragment = (BaseWebFragment) myFragmentAdapter.getItem(0);

                if (null != fragment) {
                    WebView webView = fragment.mWebView;
                    if (null != webView) {
                        webView.scrollTo(0, 0);
                    }
                }
                // The adapter's list holds only BaseWebFragment instances, so it is cast through a
                // raw List to iterate them as that type.
                for (BaseWebFragment fragment2 : (List<BaseWebFragment>) (List) myFragmentAdapter.fragmentList) {
                    fragment2.refreshWeb();
                }
            }
        } else {
            //只看楼主的viewpager
            verticalViewPager.setVisibility(View.GONE);
            verticalViewPager.setCurrentItem(0);
            verticalViewPagerLouZhu.setVisibility(View.VISIBLE);
            if (myFragmentAdapterLouZhu != null && myFragmentAdapterLouZhu.getCount() > 0) {
                BaseWebFragment fragment = (BaseWebFragment) myFragmentAdapterLouZhu.getItem(0);

                if (null != fragment) {
                    WebView webView = fragment.mWebView;
                    if (null != webView) {
                        webView.scrollTo(0, 0);
                    }
                }
                for (BaseWebFragment fragment2 : (List<BaseWebFragment>) (List) myFragmentAdapterLouZhu.fragmentList) {
                    fragment2.refreshWeb();
                }
            }
        }
    }

    /**
     * Receives the loaded detail and rebuilds both page lists. The full-thread list gets pnum
     * pages with only=0, and the owner list gets unum pages with only=1, all carrying the thread
     * id, page number and stored uid. Each load forces full-thread mode and the unselected filter
     * icon. The manager icon is shown only when authority is 1. Finally, the pager is moved to
     * currentPage and the bottom bar is refreshed.
     */
    public void updateTieziDetailInUI(TieZiDetailItem tieZiDetailItem) {
        this.tieZiDetailItem = tieZiDetailItem;
        // When the detail has no pid, the thread id from the intent is used, so later presenter
        // calls get a pid.
        if (TextUtils.isEmpty(this.tieZiDetailItem.pid)) {
            this.tieZiDetailItem.pid = tieZiItem.id;
        }
        totalPage = tieZiDetailItem.pnum;
        // Set before the URLs are built, because the full-thread URLs embed this value.
        isFloorOwner = "0";
        title_filter.setImageResource(R.drawable.forum_only_louzhu);
        verticalViewPager.setVisibility(View.VISIBLE);
        verticalViewPagerLouZhu.setVisibility(View.GONE);

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        mFragmentList.clear();
        // Page numbers in the URLs start at 1; with pnum 3 the pages are 1, 2 and 3.
        for (int i = 1; i <= tieZiDetailItem.pnum; i++) {
            BaseWebFragment mPostInfoWebFragment = new BaseWebFragment();
            mPostInfoWebFragment.setCurrentPid(tieZiItem.id);
            mPostInfoWebFragment.setWebUrl("https://app.example/home_web/postinfoh5?pid=" + tieZiItem.id + "&only=" + isFloorOwner + "&page=" + i + "&uid=" + uid);
            mFragmentList.add(mPostInfoWebFragment);
        }
        // The first load creates the adapter with an offscreen limit of 2; later loads pass the
        // rebuilt list to the existing adapter.
        if (myFragmentAdapter == null) {
            myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
            verticalViewPager.setAdapter(myFragmentAdapter);
            verticalViewPager.setOffscreenPageLimit(2);

            // After a comment, the view jumps to the last page; for example, with a new pnum of 6,
            // currentPage becomes 6, and refreshTieziWeb shows pager item 5.
            if (isAfterCommentTiezi) {
                currentPage = totalPage;
                isAfterCommentTiezi = false;
            }
        } else {
            myFragmentAdapter.setNewFragmentsAndNotifyDateSetChanged(mFragmentList);

            if (isAfterCommentTiezi) {
                currentPage = totalPage;
                isAfterCommentTiezi = false;
            }
        }


        // The owner-only list always uses only=1 regardless of the current mode, so it is ready
        // whenever the filter is switched on.
        mFragmentListLouZhu.clear();
        for (int i = 1; i <= tieZiDetailItem.unum; i++) {
            BaseWebFragment mPostInfoWebFragmentLouZhu = new BaseWebFragment();
            mPostInfoWebFragmentLouZhu.setCurrentPid(tieZiItem.id);
            //填入isFloorOwner = 1, 只看楼主
            mPostInfoWebFragmentLouZhu.setWebUrl("https://app.example/home_web/postinfoh5?pid=" + tieZiItem.id + "&only=" + "1" + "&page=" + i + "&uid=" + uid);
            mFragmentListLouZhu.add(mPostInfoWebFragmentLouZhu);
        }
        // The owner-only adapter is created only on the first load. Later loads refill
        // mFragmentListLouZhu in place and tell the pager.
        if (myFragmentAdapterLouZhu == null) {
            myFragmentAdapterLouZhu = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentListLouZhu);
            verticalViewPagerLouZhu.setAdapter(myFragmentAdapterLouZhu);
            verticalViewPagerLouZhu.setOffscreenPageLimit(2);
        } else {
            myFragmentAdapterLouZhu.notifyDataSetChanged();
        }

        //显示可管理
        title_manager.setVisibility(this.tieZiDetailItem.authority == 1 ? View.VISIBLE : View.GONE);
        // Moves the full-thread pager to currentPage and resets the title text. currentPage is
        // kept from before the reload unless the after-comment flag moved it.
        refreshTieziWeb();
        updateBottomLayoutInUI();
    }

    /**
     * Shows the like state, the count text taken directly from anum, and the collection state.
     * Each state counts as set only when its field equals "1", and nothing is shown before the
     * detail has loaded.
     */
    public void updateBottomLayoutInUI() {
        if (tieZiDetailItem == null) return;
        //赞
        boolean isLike = ("1".equals(tieZiDetailItem.approval));
        like_imageView.setImageResource(isLike ? R.drawable.article_like_icon_hased : R.drawable.article_like_icon_normal);
        like_tv.setText(tieZiDetailItem.anum);

        boolean isCollection = ("1".equals(tieZiDetailItem.collection));
        btn_collection.setImageResource(isCollection ? R.drawable.article_collect_icon_hased : R.drawable.article_collect_icon_normal);
    }

    /**
     * Only show true opens the comment dialog. The hint names the floor being replied to, or the
     * original poster when floorName is empty. The cid is passed through to the send call
     * unchanged.
     */
    public void showCommentEdit(boolean show, String floorName, final String cid) {
        if (show) {
            ArticleCommentDialog.Builder builder = new ArticleCommentDialog.Builder(myActivity);
            String hint = "回复 " + (TextUtils.isEmpty(floorName) ? "楼主" : floorName);
            builder.setHint(hint).setCallBack(new ArticleCommentDialog.CommentCallBackInterface() {
                @Override
                public void commentCallBack(String commentContent) {
                    onClickComment(commentContent, cid);
                }

                @Override
                public void commentCancel() {
                }
            }).build().show();
        }
    }

    /**
     * Sends the comment with the thread id as the parent. The cid names the floor being replied to
     * and is null for a direct thread reply. Empty text shows a toast and sends nothing.
     */
    public void onClickComment(String comment, String cid) {
        String parentId = tieZiItem.id;
        if (TextUtils.isEmpty(comment)) {
            showToast("评论内容不能为空");
            return;
        }
        mTieziPresenter.commentTieZi(parentId, "", comment, cid);
    }


    /**
     * Runs on the main thread when a TieziReplayCommentEvent is posted. It requires a login, then
     * opens the comment dialog aimed at the event's floor name and comment id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickReplayCommentFromH5(TieziReplayCommentEvent replayCommentEvent) {
        String floorName = replayCommentEvent.cname;
        if (checkLogin()) return;
        showCommentEdit(true, floorName, replayCommentEvent.cid);
    }
}

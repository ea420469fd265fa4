/*
 * Runs the home tab. A radio group of four buttons selects pages in a ViewPager that cannot be
 * swiped, and page 1 is only allowed when the user is logged in. It draws its own pull-to-refresh
 * header, moved by gesture callbacks that MainActivity forwards, and a shared set of flags tracks
 * the drag, release and refresh phases. It queues a login dialog and notice reminder dialogs one
 * after another using Rx timers bound to the fragment's destroy event. Presenter results reach the
 * UI through the update methods, which also post EventBus events that this fragment subscribes to
 * itself. onViewCreated fixes the setup order: title, tabs and pager, header, touch callbacks,
 * then the first presenter requests.
 */
package com.garnolin.union.modules.mainpage.tabhome;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountItem;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationReminderItem;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.ReminderMessageResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageCountItem;
import com.garnolin.union.modules.data.remote.beans.home.HotUserItem;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.event.NewNoticeReminderEvent;
import com.garnolin.union.modules.event.NewQuanReminderEvent;
import com.garnolin.union.modules.event.RefreshTopicsEvent;
import com.garnolin.union.modules.event.UpdateNotificationCountEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.MessageCenterActivity;
import com.garnolin.union.modules.mainpage.tabhome.search.TabSearchActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.dialog.ImageContentDialog;
import com.garnolin.union.views.dialog.NewNoticeReminderDialog;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.trello.rxlifecycle.FragmentEvent;

import com.bumptech.glide.Glide;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:Tab层
 */
public class TabHomeFragment extends BaseFragment {

    /**
     * Created in onCreateView, so every presenter call here assumes onCreateView has already run.
     */
    public TabHomePresenter mPresenter;
    public View fragmentView;

    /**
     * Holds rows of the SampleAdapter type declared at the end of the class.
     */
    public SampleAdapter mHotUsersAdapter;

    /**
     * Refresh header container; its topMargin is the only thing moved while dragging, and a
     * topMargin of 0 is the resting, hidden-header position.
     */
    @BindView(R.id.ll_header_refresh)
    public LinearLayout ll_header_refresh;
    /**
     * Spinner shown only while a refresh request is in flight; hidden again by hideLoadingView.
     */
    @BindView(R.id.img_rotate_loading)
    public ProgressBar mProgressView;
    /**
     * Pull arrow; endRefreshListener flips it with mFlipAnimation once the release point is
     * reached.
     */
    @BindView(R.id.arrow_view)
    public View mArrowView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Both rotations are built in buildAnimation, which initHeader calls before the touch
     * callbacks are installed.
     */
    public RotateAnimation mFlipAnimation;
    public RotateAnimation mReverseFlipAnimation;

    /**
     * 中央viewpage
     */
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;
    /**
     * Built with the child fragment manager in initViewPage; page count comes from mFragmentList.
     */
    public MyFragmentAdapter myFragmentAdapter;
    /**
     * Filled by initFragmentList; indices 0 and 1 are TopicListFragment, which refreshData,
     * onLoginEvent and onRefreshTopicsEvent cast to.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    // 切换的中央viewpage tab
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.tab_all)
    public RadioButton tab_all;
    @BindView(R.id.tab_follow)
    public RadioButton tab_follow;
    @BindView(R.id.tab_video)
    public RadioButton tab_video;
    @BindView(R.id.tab_news)
    public RadioButton tab_news;
    @BindView(R.id.tab_all_indicator)
    public View tab_all_indicator;
    @BindView(R.id.tab_follow_indicator)
    public View tab_follow_indicator;
    @BindView(R.id.tab_video_indicator)
    public View tab_video_indicator;
    @BindView(R.id.tab_news_indicator)
    public View tab_news_indicator;

    // 标题栏通知数字
    @BindView(R.id.title_notification_count)
    public TextView title_notification_count;
    @BindView(R.id.unread_message_layout)
    public View unread_message_layout;
    @BindView(R.id.people_count)
    public TextView people_count;
    @BindView(R.id.shortmessage_count)
    public TextView shortmessage_count;

    /**
     * Last info object from a notification count update; null until the first count arrives.
     */
    public NotificationCountItem releaseCountItem;

    //新提醒Dialog
    public NewNoticeReminderDialog noticaDialog;
    /**
     * Latest reminder list from NewNoticeReminderEvent; showNoticeReminderDialogInHome removes
     * each item as it shows it, so shown reminders are consumed from this list.
     */
    public List<NotificationReminderItem> myNoticeList;

    //登陆Dialog
    public ImageContentDialog loginReminderDialog;

    /**
     * Header height captured on the first drag or first reset; 0 means not captured yet, and the
     * reset paths read it from the layout then.
     */
    public int defaultHeaderHeight = 0;
    /**
     * isStart is set when a pull begins and blocks startRefreshListener from running twice in one
     * gesture.
     */
    public boolean isStart=false;
    /**
     * isEnd is set once the arrow has flipped to "release"; stopRefreshListener reads it to choose
     * between starting a refresh and springing back.
     */
    public boolean isEnd=false;
    /**
     * isRefreshing stays true from refresh start until stopRefresh's delayed reset clears it, and
     * it blocks new drags and refresh starts meanwhile.
     */
    public boolean isRefreshing=false;
    /**
     * Makes the header setup in refreshLayout run once per gesture; cleared with the other three
     * flags.
     */
    public boolean firstInRefresh=false;
    /**
     * Arrow flip duration in milliseconds.
     */
    public int mRotateAniTime = 500;
    /**
     * Top margin in pixels that pins the header open while refreshing, 55 dp converted by the
     * device density.
     */
    public int topHeight= CommonUtils.dip2px(55.0F);
    /**
     * Index 0 to 3 of the last accepted tab; used to restore the check when the follow tab is
     * refused and to limit pull-to-refresh to pages 0 and 1.
     */
    public int lastCheckItemPosition = 0;
    /**
     * True only while the app bar is fully expanded; starts false, so pulls are ignored until the
     * first offset callback arrives.
     */
    public boolean checkContentCanBePulledDown;

    /**
     * Clearing the animation first drops the filled-after rotation, so the arrow is unrotated the
     * next time it is shown.
     */
    private void hideRotateView() {
        mArrowView.clearAnimation();
        mArrowView.setVisibility(View.GONE);
    }
    private void hideLoadingView(){
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Rotates 180 degrees about the view's centre; fillAfter keeps the arrow turned when the flip
     * ends instead of snapping back.
     */
    private void buildAnimation() {
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        // Opposite rotation with the same pivot, interpolator and duration.
        mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    // 初始化标题
    private void initTitleView() {
        // Sets the title text and sets up the bar without a back button through TitlebarUtils.
        CustomTitleBar custom = (CustomTitleBar) fragmentView.findViewById(R.id.title_bar);
        custom.setTitle("示例应用");
        TitlebarUtils.initTitleBarWithNoBack(myActivity,custom);
    }

    private void initViews() {

        AppBarLayout appBarLayout = (AppBarLayout) fragmentView.findViewById(R.id.appBarLayout);
        // The app bar reports an offset of 0 when fully expanded and a negative value as it
        // collapses, so only offset >= 0 allows a pull to start.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    checkContentCanBePulledDown = true;
                } else {
                    checkContentCanBePulledDown = false;
                }
                LogUtils.d("quan", "checkContentCanBePulledDown="+(verticalOffset)+">>>" + checkContentCanBePulledDown);
                LogUtils.d(TAG, "checkContentCanBePulledDown=" + checkContentCanBePulledDown);
            }
        });

        // tab事件
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch gives all four tabs the same size and typeface, so the visible
                // indicator is what marks the selected tab.
                switch (checkedId) {
                    // Records position 0 first so a later refused follow tap can return here.
                    case R.id.tab_all:
                        lastCheckItemPosition = 0;
                        mViewPage.setCurrentItem(0,false);
                        tab_all.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_follow.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_video.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_news.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));

                        tab_all.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_follow.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_video.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_news.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());

                        tab_all_indicator.setVisibility(View.VISIBLE);
                        tab_follow_indicator.setVisibility(View.INVISIBLE);
                        tab_video_indicator.setVisibility(View.INVISIBLE);
                        tab_news_indicator.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.tab_follow:
                        // Not logged in: the check goes back to the tab recorded in
                        // lastCheckItemPosition, and login opens. The page and
                        // lastCheckItemPosition stay as they were.
                        if (DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus() == false) {
                            switch (lastCheckItemPosition) {
                                case 0:
                                    mRadioGroup.check(R.id.tab_all);
                                    break;
                                case 1:
                                    mRadioGroup.check(R.id.tab_follow);
                                    break;
                                case 2:
                                    mRadioGroup.check(R.id.tab_video);
                                    break;
                                case 3:
                                    mRadioGroup.check(R.id.tab_news);
                                    break;
                            }
                            // The restoring check() above re-enters this listener with the earlier
                            // tab's id and runs that branch, then the login screen opens.
                            Intent intent = new Intent();
                            myActivity.startActivityByExtra(intent, LoginActivity.class);
                            break;
                        } else {
                            // Logged in: page 1 becomes the remembered position, which also turns
                            // on pull-to-refresh for it.
                            lastCheckItemPosition = 1;
                            mViewPage.setCurrentItem(1,false);
                            tab_all.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                            tab_follow.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                            tab_video.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                            tab_news.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));

                            tab_all.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                            tab_follow.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                            tab_video.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                            tab_news.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());

                            tab_video_indicator.setVisibility(View.INVISIBLE);
                            tab_news_indicator.setVisibility(View.INVISIBLE);
                            tab_all_indicator.setVisibility(View.INVISIBLE);
                            tab_follow_indicator.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.tab_video:
                        // Page 2 is outside the pull-to-refresh range checked in the touch
                        // callbacks.
                        lastCheckItemPosition = 2;
                        mViewPage.setCurrentItem(2,false);
                        tab_all.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_follow.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_video.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_news.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));

                        tab_all.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_follow.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_video.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_news.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());

                        tab_all_indicator.setVisibility(View.INVISIBLE);
                        tab_follow_indicator.setVisibility(View.INVISIBLE);
                        tab_video_indicator.setVisibility(View.VISIBLE);
                        tab_news_indicator.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.tab_news:
                        // Page 3 behaves the same way as page 2 for refresh.
                        lastCheckItemPosition = 3;
                        mViewPage.setCurrentItem(3,false);
                        tab_all.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_follow.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_video.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
                        tab_news.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));

                        tab_all.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_follow.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_video.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
                        tab_news.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());

                        tab_all_indicator.setVisibility(View.INVISIBLE);
                        tab_follow_indicator.setVisibility(View.INVISIBLE);
                        tab_video_indicator.setVisibility(View.INVISIBLE);
                        tab_news_indicator.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // 基本项设置
        initViewPage();
    }

    /**
     * 初始化viewpage
     */
    private void initViewPage() {

        // Child manager, so the pages belong to this fragment and are found again by
        // initFragmentList after a restore.
        FragmentManager fm = this.getChildFragmentManager();
        // 创建Framgent
        initFragmentList(fm);
        myFragmentAdapter = new MyFragmentAdapter(fm, mFragmentList);
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not recreate them and the cached instances in mFragmentList stay attached.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);

        mViewPage.setNoScroll(true);  // 禁止页面左右滑动切换
        // Sets the starting state to page 0 with its indicator shown; the lines after it apply the
        // same styling as the tab_all branch.
        mRadioGroup.check(R.id.tab_all);
        mViewPage.setCurrentItem(0,false);
        tab_all.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
        tab_follow.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
        tab_video.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());
        tab_news.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceMiddleBold());

        tab_all.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
        tab_follow.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
        tab_video.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));
        tab_news.setTextSize(0,getResources().getDimension(R.dimen.textsize_tabhome_tab_selected));

        tab_all_indicator.setVisibility(View.VISIBLE);
        tab_follow_indicator.setVisibility(View.INVISIBLE);
        tab_video_indicator.setVisibility(View.INVISIBLE);
        tab_news_indicator.setVisibility(View.INVISIBLE);

        // viewpag滑动监听
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Maps a page index back to its button; any index above 2 checks the news tab.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioGroup.check(R.id.tab_all);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.tab_follow);
                } else if (position == 2) {
                    mRadioGroup.check(R.id.tab_video);
                } else {
                    mRadioGroup.check(R.id.tab_news);
                }
            }
        });
    }

    /**
     * 根据TabhomeFragmentTab循环创建fragment：
     * 先在FragmentManager中查找同类的Fragment,
     * 不存在则新建，
     * 前两个tab固定使用新的TopicListFragment。
     *
     * @param fm FragmentManager
     */
    public void initFragmentList(FragmentManager fm) {
        // Cleared first so calling this again rebuilds the list instead of appending a second set.
        mFragmentList.clear();
        // One entry per TabhomeFragmentTab value, in declaration order, and that order gives the
        // page positions.
        for (TabhomeFragmentTab fragmentTab : TabhomeFragmentTab.values()) {
            BaseFragment baseFragment = null;
            try {
                // 第一步：当前hostfragment里面的所有的Fragment
                List<Fragment> fragments = fm.getFragments();
                if (null != fragments) {
                    // 第二步：循环遍历Fragment
                    for (Fragment fragment : fragments) {
                        // Exact class comparison, so a subclass of the tab's class does not count
                        // as a match.
                        if (fragment.getClass() == fragmentTab.clazz) {
                            baseFragment = (BaseFragment) fragment;
                            break;
                        }
                    }
                }
                // No match in the manager: a new instance is made reflectively, which needs an
                // accessible no-argument constructor.
                if (null == baseFragment) {
                    baseFragment = fragmentTab.clazz.newInstance();
                }
                // Tab indices 0 and 1 get a new TopicListFragment with list type "2" and "1"; the
                // fragment found or created above is not added for them.
                if (fragmentTab.tabIndex == 0) {
                    TopicListFragment topicListFragment = new TopicListFragment();
                    topicListFragment.setTopicListType("2");
                    mFragmentList.add(topicListFragment);
                } else if (fragmentTab.tabIndex == 1) {
                    TopicListFragment topicListFragment = new TopicListFragment();
                    topicListFragment.setTopicListType("1");
                    mFragmentList.add(topicListFragment);
                } else {
                    mFragmentList.add(baseFragment);
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void getRecomendAndHostUsers(){
        // Two separate presenter requests, made together on each refresh.
        mPresenter.getRecommendNewList();
        mPresenter.getHotUsers();

    }

    public NotificationCountItem getReleaseCount()
    {
        // May be null when no count has been received.
        return releaseCountItem;
    }

    /**
     * 初始Header
     */
    public void initHeader() {
        // Animations must exist before the touch callbacks can flip the arrow.
        buildAnimation();
        resetView();
        // Moves the header back to its resting margin of 0 with the arrow and spinner hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_header_refresh.getLayoutParams();
        layoutParams.topMargin = 0;
        ll_header_refresh.setLayoutParams(layoutParams);
    }

    private void resetView() {
        hideRotateView();
        hideLoadingView();
    }

    /**
     * 显示登录成功提醒
     */
    private void showLoginReminderDialog(final LoginEvent loginEvent){

        // The name is wrapped in a font tag with a colour, then joined with the success text.
        final String showStr = "<font color='#24A2BF'>" + loginEvent.name + "</font>";
        final String content = showStr + " 登录成功";

        // Only one login dialog at a time; a second event while it shows is dropped.
        if (loginReminderDialog != null && loginReminderDialog.isShowing())
        {
            // 登录提醒已在显示
            return;
        }

        // While a notice dialog is up, retries every 3000 ms until it is gone;
        // bindUntilEvent(DESTROY) cancels pending retries when the fragment is destroyed.
        if (noticaDialog != null && noticaDialog.isShowing())
        {
            LogUtils.d(TAG, "showLoginReminderDialog, delay 3000ms");
            Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showLoginReminderDialog(loginEvent);
                        }
                    });

            return;
        }

        LogUtils.d(TAG, "showLoginReminder, show");
        // The dialog shows for 2500 ms; the timer below then closes it and asks for fresh counts
        // and reminders.
        loginReminderDialog = new ImageContentDialog.Builder(getActivity())
                .setIconRes(loginEvent.icon).setContentString(content).build();
        loginReminderDialog.show();
        Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // If the dialog was already closed, the presenter requests are skipped as
                        // well.
                        if (loginReminderDialog != null && loginReminderDialog.isShowing()) {
                            loginReminderDialog.dismiss();
                            loginReminderDialog = null;
                            LogUtils.d(TAG, "showLoginReminder, dismiss");

                            // 启动后台请求更新通知提醒信息
                            mPresenter.getNotificationCount();

                            // 启动后台请求更新提醒信息
                            mPresenter.getReminderMessageList();
                        }
                    }
                });
    }

    /**
     * Shows a list of reminders one at a time, 2500 ms each, by recursing from the timer. Example:
     * a list of three items shows item 0 and removes it, then after 2500 ms shows the next, for
     * about 7.5 seconds in total.
     */
    private synchronized void showNoticeReminderDialogInHome(final List<NotificationReminderItem> message) {

        // Null or empty input only closes a showing notice dialog.
        if(message == null || message.size() <= 0)
        {
            if (noticaDialog != null && noticaDialog.isShowing()) {
                noticaDialog.dismiss();
                noticaDialog = null;
                LogUtils.d(TAG, "showNoticeReminderDialogInHome, dismiss");
            }

            return;
        }

        // Hidden fragment: the list is kept, and onVisibilityChangedToUser passes myNoticeList
        // again when the tab becomes visible.
        if (isVisibleToUser == false)
            return;

        // A chain is already running; items left in its list are shown by that chain's own timer
        // recursion.
        if (noticaDialog != null && noticaDialog.isShowing())
        {
            // 已经在显示提醒
            return;
        }

        // Waits 3200 ms, longer than the 2500 ms the login dialog stays up, so the retry usually
        // finds it gone.
        if (loginReminderDialog != null && loginReminderDialog.isShowing())
        {
            // 登录提醒显示中，延迟后再显示
            LogUtils.d(TAG, "showNoticeReminderDialogInHome, delay 3000ms");
            Observable.timer(3200L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showNoticeReminderDialogInHome(message);
                        }
                    });

            return;
        }

        LogUtils.d(TAG, "showNoticeReminderDialogInHome, this.messageCount111=" + message.size());
        final NotificationReminderItem currentMsg;
        List<NotificationReminderItem> arrayList = new ArrayList<>();
        // Takes the head item and removes it from the caller's list, which changes myNoticeList
        // when that list was passed in.
        currentMsg = message.get(0);
        arrayList.add(currentMsg);
        message.remove(currentMsg);
        LogUtils.d(TAG, "showNoticeReminderDialogInHome, show, currentMsg=" + currentMsg.time + "," + currentMsg.text);
        LogUtils.d(TAG, "showNoticeReminderDialogInHome, this.messageCount222=" + message.size());
        noticaDialog = new NewNoticeReminderDialog.Builder(myActivity).setReminderItemList(arrayList).build();
        // Not cancelable, so back presses do not close it early; the timer below dismisses it.
        noticaDialog.setCancelable(false);
        noticaDialog.show();
        noticaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (noticaDialog != null && noticaDialog.isShowing()) {
                            noticaDialog.dismiss();
                            noticaDialog = null;
                            LogUtils.d(TAG, "showNoticeReminderDialogInHome, dismiss");
                        }

                        // 递归处理
                        if(message != null && message.size() > 0)
                            showNoticeReminderDialogInHome(message);
                    }
                });
    }

    /**
     * Installs the gesture callbacks that MainActivity calls. Each acts only on pages 0 and 1 with
     * the app bar fully expanded, and the four flags make each phase run once per gesture.
     */
    public void initTouchListener()
    {

        ((MainActivity)getActivity()).setFragmentTouchListener(new MainActivity.FragmentTouchListener() {
            @Override
            public void startRefreshListener() {
                // Pages 2 and 3 have no pull-to-refresh.
                if(lastCheckItemPosition != 1 && lastCheckItemPosition != 0)
                    return;

                // Ignored while the content is scrolled or when this gesture already started.
                if (checkContentCanBePulledDown == false || isStart)
                {
                    return;
                }

                LogUtils.d("quan3","startRefreshListener");
                isStart = true;
                hideLoadingView();
                mArrowView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
            }

            @Override
            public void refreshListener(MotionEvent event) {

                // Starts a refresh right away, pinning the header at topHeight; when that is not
                // allowed, it hands over to stopRefreshListener, which either starts a refresh or
                // springs back based on the flags.
                if(lastCheckItemPosition == 1 || lastCheckItemPosition == 0) {
                    if (checkContentCanBePulledDown == false || isRefreshing) {
                        stopRefreshListener();
                        return;
                    }
                    LogUtils.d("quan3", "refreshListener");
                    // Set before refreshData so drags and repeat triggers are blocked until
                    // stopRefresh resets it.
                    isRefreshing = true;
                    hideRotateView();
                    mProgressView.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(getResources().getString(R.string.refershlayout_is_loading));
                    int topMargin = topHeight;

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = topMargin;
                    ll_header_refresh.setLayoutParams(layoutParams);

                    if(lastCheckItemPosition == 1 || lastCheckItemPosition == 0) {
                        refreshData();
                    } else {
                        hideLoadingView();
                    }
                } else {
                    stopRefreshListener();
                }
            }

            @Override
            public void refreshLayout(int distanceY) {

                // Drags on pages 2 and 3 leave the header alone.
                if(lastCheckItemPosition == 2 || lastCheckItemPosition == 3)
                {
                    return;
                }

                // A refresh in progress freezes the header; a collapsed app bar calls stopRefresh,
                // which only resets when isRefreshing is set.
                if (checkContentCanBePulledDown == false || isRefreshing) {
                    if (checkContentCanBePulledDown == false) {
                        stopRefresh();
                    }
                    return;
                }

                //拖动时设置ui，高度
                if(!firstInRefresh)
                {
                    // First drag event of the gesture: shows the pull text and arrow and records
                    // the header's current height.
                    firstInRefresh = true;

                    tvTitle.setText("下拉刷新");
                    tvTitle.setVisibility(View.VISIBLE);
                    mArrowView.setBackground(getResources().getDrawable(R.drawable.icon_pull_down));
                    mArrowView.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ll_header_refresh.getLayoutParams());

                    int default_margin = layoutParams.topMargin;
                    defaultHeaderHeight = layoutParams.height;
                    LogUtils.d("quan3","refreshLayout-default_margin-"+default_margin+",default_height-"+defaultHeaderHeight);
                }

                // Damping: the margin is one third of the drag. Example: a 300 px drag gives a 100
                // px top margin, and a negative distance gives a negative margin.
                int margin = distanceY / 3;              //添加粘度参数
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ll_header_refresh.getLayoutParams());
                // Fallback params when the header has none yet.
                if (layoutParams == null)
                {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                LogUtils.d("quan3","refreshLayout-distanceY = " + distanceY + ",margintop-" + margin + ",isEnd = " + isEnd);
                layoutParams.topMargin = margin;
                ll_header_refresh.setLayoutParams(layoutParams);
                ll_header_refresh.invalidate();
            }

            @Override
            public void endRefreshListener() {
                if(lastCheckItemPosition == 1 || lastCheckItemPosition == 0) {

                    // Flips the arrow only once per gesture; fillAfter holds it turned until
                    // hideRotateView clears it.
                    if (checkContentCanBePulledDown == false || isEnd) {
                        return;
                    }
                    LogUtils.d("quan3", "endRefreshListener");
                    isEnd = true;
                    mArrowView.clearAnimation();
                    mArrowView.startAnimation(mFlipAnimation);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.cube_ptr_release_to_refresh);

                }
            }

            @Override
            public void stopRefreshListener() {

                // Released past the release point: starts the refresh and pins the header at
                // topHeight, the same as refreshListener.
                if (isEnd && !isRefreshing) {

                    isRefreshing = true;
                    hideRotateView();
                    mProgressView.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(getResources().getString(R.string.refershlayout_is_loading));
                    int topMargin = topHeight;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = topMargin;
                    ll_header_refresh.setLayoutParams(layoutParams);
                    LogUtils.d("quan3", "stopRefreshListener, 111");
                    if(lastCheckItemPosition == 1 || lastCheckItemPosition == 0) {
                        refreshData();
                    } else {
                        hideLoadingView();
                    }
                } else if (isStart && !isRefreshing) {

                    LogUtils.d("quan3", "stopRefreshListener, 222");
                    isStart = false;
                    isEnd = false;
                    isRefreshing = false;
                    firstInRefresh = false;

                    final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ll_header_refresh.getLayoutParams());
                    // When the first-drag setup never ran, the height is read here so the
                    // snap-back has a value to restore.
                    if(defaultHeaderHeight == 0) {

                        //第一次过渡状态没有拉出刷新，直接下拉的时候没有获取到高度值
                        defaultHeaderHeight = layoutParams.height;
                        LogUtils.d("quan3", "defaultHeaderHeight==0-get_default_height-" + defaultHeaderHeight);
                    }


                    int margintop = layoutParams.topMargin;
                    LogUtils.d("quan3","topMargin1-"+margintop);
                    // Animates the margin from its current value to 0 over 200 ms. Example: from
                    // 100 the margin follows the values down to 41; at 40 or below it snaps to 0
                    // and the saved height is restored.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(margintop,0);
                    valueAnimator.setDuration(200);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // 不大于40时直接复位到初始状态
                            if((int)animation.getAnimatedValue()>40){

                                layoutParams.topMargin = (int) animation.getAnimatedValue();
                                LogUtils.d("quan3","topMargin-"+((int)animation.getAnimatedValue()-5));
                                ll_header_refresh.setLayoutParams(layoutParams);
                            }else {
                                layoutParams.topMargin = 0;
                                layoutParams.height = defaultHeaderHeight;
                                ll_header_refresh.setLayoutParams(layoutParams);
                            }
                        }
                    });
                    valueAnimator.start();
                    // The arrow and spinner hide at once while the margin animation is still
                    // running.
                    hideRotateView();
                    hideLoadingView();
                }
            }
        });
    }

    /**
     * Reloads the presenter lists and then the visible page's topic list; the cast holds only for
     * pages 0 and 1, the only pages that reach this call.
     */
    public void refreshData(){
        LogUtils.d("quan3", "refreshData isRefreshing = " + isRefreshing);

        // 刷新推荐，热点用户
        getRecomendAndHostUsers();

        // 刷新当前动态列表
        int currentItem = mViewPage.getCurrentItem();
        ((TopicListFragment)mFragmentList.get(currentItem)).readAndRefreshAllNewList();
    }

    public void stopRefresh(){
        // Does nothing unless a refresh is running, so a stop with no refresh leaves the header
        // where it is.
        if (isRefreshing) {
            // 延迟400ms后复位刷新头部
            ll_header_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run may land after the activity is gone, and then it skips
                    // touching the views.
                    if (myActivity == null || myActivity.isDestroyed()) {
                        return;
                    }
                    hideRotateView();
                    hideLoadingView();

                    // Clears all four flags together, so the next pull starts from a clean state.
                    isStart = false;
                    isEnd = false;
                    isRefreshing = false;
                    firstInRefresh = false;

                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ll_header_refresh.getLayoutParams());
                    if(defaultHeaderHeight == 0) {
                        //第一次过渡状态没有拉出刷新，直接下拉的时候没有获取到高度值
                        defaultHeaderHeight = layoutParams.height;
                        LogUtils.d("quan3","defaultHeaderHeight==0-get_default_height-"+defaultHeaderHeight);
                    }
                    // Returns the header to margin 0 and its saved height, the same end state as
                    // the snap-back animation.
                    layoutParams.topMargin = 0;
                    layoutParams.height = defaultHeaderHeight;
                    ll_header_refresh.setLayoutParams(layoutParams);
                    LogUtils.d("quan3", "stopRefresh-" + layoutParams.topMargin + "-" + layoutParams.height);
                }
            }, 400L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent; views are bound later, before onViewCreated sets them up.
        fragmentView = inflater.inflate(R.layout.fragment_tabhome_layout, null);
        mPresenter = new TabHomePresenter(this);
        // Registered here and unregistered in onDestroyView, so events arrive only while this view
        // exists.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            // Pairs with the registration in onCreateView.
            EventBus.getDefault().unregister(this);
        } catch (Exception e)
        {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initViews builds the pager and tab listener, initHeader builds the
        // animations that the touch callbacks use, and the presenter requests come last.
        super.onViewCreated(view, savedInstanceState);
        // 设置标题
        initTitleView();
        initViews();
        initHeader();
        initTouchListener();
        title_notification_count.setVisibility(View.GONE);
        // Passing null hides the unread short message bar.
        updateUnreadShortMessageNotificationInUI(null);
        mPresenter.getNotificationCount();
        mPresenter.getReminderMessageList();
        // Push registration at startup only for a logged-in user; onLoginEvent registers after a
        // later login.
        if (DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()){
            mPresenter.startRegisterPush();
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);

        // On becoming visible, refreshes the count and shows any stored reminders; a null stored
        // list only closes a showing notice dialog.
        if (isVisibleToUser)
        {
            // 启动后台请求更新通知数
            mPresenter.getNotificationCount();

            // 显示新提醒
            showNoticeReminderDialogInHome(myNoticeList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky, so a LoginEvent posted before registration is still delivered; it is removed right
     * away so it is handled once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent loginEvent)
    {
        EventBus.getDefault().removeStickyEvent(loginEvent);
        // Reloads the two topic list pages when they exist.
        if(mFragmentList != null && mFragmentList.size() >= 2)
        {
            ((TopicListFragment)mFragmentList.get(0)).readAndRefreshAllNewList();
            ((TopicListFragment)mFragmentList.get(1)).readAndRefreshAllNewList();
        }
        // 弹出登录提醒
        showLoginReminderDialog(loginEvent);

        // 登录之后，重新注册Push
        mPresenter.startRegisterPush();
    }

    //提醒更新Title
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotificationCountEvent(UpdateNotificationCountEvent updateNotificationCountEvent
    )
    {
        // This fragment also receives the event it posts from updateNotificationCountInUI, so that
        // path applies the same values a second time, and other subscribers receive them too.
        if (updateNotificationCountEvent != null && updateNotificationCountEvent.notificationCountData != null)
        {
            final NotificationCountResponseBean.NotificationCountData notificationCountData = updateNotificationCountEvent.notificationCountData;

            releaseCountItem = notificationCountData.info;
            int count = notificationCountData.info.count;

            // A count above 0 shows the number; 0 or less hides the badge.
            if (count > 0) {
                title_notification_count.setVisibility(View.VISIBLE);
                title_notification_count.setText(count + "");
            } else {
                title_notification_count.setVisibility(View.GONE);
            }

            ((MainActivity) getActivity()).setHasShoppingQuanInUI(notificationCountData.info.quan > 0);
        }
    }

    //刷新新提醒界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticeReminderEvent(NewNoticeReminderEvent newNoticeReminderEvent)
    {
        // 保存新提醒，当前可见时直接显示
        myNoticeList = newNoticeReminderEvent.message;
        // The stored list replaces any earlier one; when hidden, it waits for
        // onVisibilityChangedToUser.
        if (isVisibleToUser)
        {
            showNoticeReminderDialogInHome(myNoticeList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTopicsEvent(RefreshTopicsEvent refreshTopicsEvent)
    {
        // Switches the main screen to home, moves to the follow tab, then reloads page 1.
        LogUtils.d(TAG, "RefreshTopicsEvent");
        // 首先显示首页
        ((MainActivity)myActivity).setCurrentPageTabHome();

        // 然后滑动到关注界面
        if (mViewPage.getCurrentItem() != 1)
        {
            LogUtils.d(TAG, "RefreshTopicsEvent, switch to tab follow");
            // Goes through the tab listener, so without a login the check is reverted and the
            // login screen opens, while page 1 is still reloaded below.
            mRadioGroup.check(R.id.tab_follow);
        }

        ((TopicListFragment)mFragmentList.get(1)).readAndRefreshAllNewList();
    }

    /**
     * 更新标题栏的通知数
     */
    public void updateNotificationCountInUI(NotificationCountResponseBean.NotificationCountData notificationCountData)
    {
        // Same badge logic as the event handler; info is read without a null check.
        releaseCountItem = notificationCountData.info;
        int count = notificationCountData.info.count;

        if (count > 0) {
            title_notification_count.setVisibility(View.VISIBLE);
            title_notification_count.setText(count + "");
        } else {
            title_notification_count.setVisibility(View.GONE);
        }

        ((MainActivity) getActivity()).setHasShoppingQuanInUI(notificationCountData.info.quan > 0);

        // Shares the count with other subscribers, this fragment included.
        EventBus.getDefault().post(new UpdateNotificationCountEvent(notificationCountData));
    }

    public void updateReminderMessageListInUI(ReminderMessageResponseBean.ReminderMessageData reminderMessageData)
    {
        // 显示新提醒
        List<NotificationReminderItem> message = reminderMessageData.info.message;
        // Non-empty reminder lists come back to onNewNoticeReminderEvent in this fragment.
        if(message != null && message.size() > 0){
            EventBus.getDefault().post(new NewNoticeReminderEvent(reminderMessageData.info.message));
        }

        // 显示新福利
        if (reminderMessageData.info.quan > 0)
        {
            // A positive quan count is only posted; this fragment has no subscriber for it.
            EventBus.getDefault().post(new NewQuanReminderEvent(reminderMessageData.info.quan));
        }
    }

    public void updateHotUsersInUI(List<HotUserItem> reminderMessageData)
    {
    }

    @OnClick(R.id.title_bar_search)
    public void onTitleSearchClick()
    {
        Intent intent=new Intent();
        // Opens search with type "0".
        intent.putExtra("KEY_SEARCH_TYPE", "0");
        myActivity.startActivityByExtra(intent,TabSearchActivity.class);
    }
    @OnClick(R.id.title_right_msg_layout)
    public void onTitleMessageClick()
    {
        // Not logged in: opens login instead of the message center.
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus())
        {
            Intent intent = new Intent();
            myActivity.startActivityByExtra(intent, LoginActivity.class);
            return;
        }

        myActivity.startActivityByExtra(null,MessageCenterActivity.class);
    }

    @OnClick(R.id.unread_message_layout)
    public void clickUnreadShortMessage()
    {
        // Opens the message center without a login check.
        startActivity(new Intent(myActivity,MessageCenterActivity.class));
    }

    public void updateUnreadShortMessageNotificationInUI(final ShortMessageCountItem shortMessageCountItem)
    {
        try{
            // The bar shows only for a positive unread count, with the people count and message
            // count; null input or any exception hides it.
            if(shortMessageCountItem != null && (shortMessageCountItem.count > 0 || shortMessageCountItem.count > 0))
            {
                unread_message_layout.setVisibility(View.VISIBLE);
                people_count.setText(shortMessageCountItem.ucount+"人@");
                shortmessage_count.setText(shortMessageCountItem.count+"未读");
            }else {
                unread_message_layout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            unread_message_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Binds HotUserItem rows into the hot user item layout.
     */
    public class SampleAdapter extends BaseQuickAdapter<HotUserItem, BaseViewHolder> {


        public SampleAdapter() {
            super(R.layout.layout_hot_user_item);
        }

        @Override
        public void convert(BaseViewHolder helper, HotUserItem item) {
            ImageView avatar_view = (ImageView)helper.getView(R.id.hot_user_icon);
            // Loads the avatar through Glide with a placeholder, immediate priority and centre
            // crop.
            com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(myActivity).load(item.image);
            requestBuilder.placeholder(R.drawable.default_portrait_icon);
            requestBuilder.priority(Priority.IMMEDIATE);
            requestBuilder.centerCrop();
            requestBuilder.into(avatar_view);
            // setGone shows the badge when the flag is true and removes it from layout otherwise;
            // it shows when hot is 1 or level equals "1".
            helper.setText(R.id.hot_user_name,item.name).
                    setGone(R.id.iv_user_authed_or_hot,item.hot==1||item.level.equals("1"));
            // A hot user gets the hot icon; any other badge shown gets the authed icon.
            helper.setImageResource(R.id.iv_user_authed_or_hot,item.hot==1?R.drawable.icon_user_hot:R.drawable.icon_user_authed);
        }
    }
}

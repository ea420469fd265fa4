/*
 * Hosts the main screen: a view pager holding one fragment per MainFragmentTab, driven by a radio
 * group of bottom tabs. Checking a radio button runs the group listener, which bolds that tab's
 * label, records its pager index in lastCheckItemPosition and moves the pager; the account tab
 * first requires a login and otherwise re-checks the previous tab. setCurrentPageTab*, onNewIntent
 * and the logout event select tabs by calling mRadioGroup.check, so those switches also go through
 * that listener. The forum button opens a dialog for publishing content instead. On the home page,
 * dispatchTouchEvent turns pull-down gestures into refresh callbacks on a FragmentTouchListener
 * that a fragment registers.
 */
package com.garnolin.union.modules.mainpage;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.event.LogoutEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.SettingPresenter;
import com.garnolin.union.modules.mainpage.tabrelease.cameravideo.CameraVideoActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.ReleaseArticleActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.ReleaseWatchShowActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;

    @BindView(R.id.tab_home)
    public RadioButton tab_home;

    @BindView(R.id.tab_form)
    public RadioButton tab_forum;

    @BindView(R.id.tab_shop)
    public RadioButton tab_shop;

    @BindView(R.id.tab_watchstore)
    public RadioButton tab_watchstore;

    @BindView(R.id.tab_account)
    public RadioButton tab_account;

    @BindView(R.id.iv_has_shopping_quan)
    public ImageView iv_has_shopping_quan;

    @BindView(R.id.content_view)
    public ViewGroup content_view;

    public MyFragmentAdapter myFragmentAdapter;
    /**
     * Filled by initFragmentList in MainFragmentTab order and handed to MyFragmentAdapter as the
     * same list object, so a list index equals a pager position.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * the hint.
     */
    public long exitTime = 0;
    /**
     * Pager index of the last tab the listener accepted; used to revert a refused account tab and
     * to limit refresh gestures to the home page (0).
     */
    public int lastCheckItemPosition = 0;
    public int lastAnimItem = 0;

    public LottieAnimationView lastLottieAnimView = null;
    /**
     * Static, so every MainActivity instance shares it; each onCreate replaces it with a fresh
     * inflation.
     */
    public static View customToastView;

    public AnimatorSet animatorSetShow;
    public AnimatorSet animatorSetHide;

    public boolean isShow = true;
    /**
     * distanceLimit and distanceYLimit are compared directly with touch coordinates, so they are
     * raw pixels, unlike distanceRefreshLimit, which is converted from dp.
     */
    public int distanceLimit = 20;
    public int distanceYLimit = 40;
    public int distanceRefreshLimit = CommonUtils.dip2px(450);
    public int downInterceptY;
    public int downIntercetpX;

    public SettingPresenter mPresenter;


    /**
     * Runs only while the pager shows page 0; on other pages the call does nothing.
     */
    private void hideIconAnim() {
        if (mViewPage.getCurrentItem() != 0) {
            return;
        }
        animatorSetHide.start();
    }

    private void showIconAnim() {
        if (mViewPage.getCurrentItem() != 0) {
            return;
        }
        animatorSetShow.start();
    }

    /**
     * 检查用户是否已经登陆
     */
    private boolean checkLoginStatus() {
        // Reads the saved login flag; when it is false this also starts LoginActivity, so a caller
        // receiving false should just stop.
        boolean isLoginStatus = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository()
                .getCloutLoginStatus();
        if (!isLoginStatus) {//跳转登录页面
            Intent intent = new Intent();
            myActivity.startActivityByExtra(intent, LoginActivity.class);
        }
        return isLoginStatus;
    }

    private void logScreenMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LogUtils.d("widthwidth", dm.widthPixels + " , " + dm.heightPixels);
    }


    private void initCustomToastView() {
        // Inflated with the application context and no parent, so the shared static view does not
        // depend on this activity's window.
        customToastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_custom_layout, null);
    }

    private void initViews() {
        setHasShoppingQuanInUI(false);

        // Central tab switch: each case sets the status bar, stores the pager index and bolds only
        // the chosen label, then the code after the switch moves the pager. An id with no case
        // leaves lastCheckItemPosition unchanged, so the pager is set to the page it already
        // shows.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_home:
                        TitlebarUtils.setStatusBarTransparent(myActivity);
                        TitlebarUtils.setStatusBarLightMode(myActivity, true);
                        lastCheckItemPosition = 0;
                        tab_home.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_shop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_watchstore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_account.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_shop:
                        TitlebarUtils.setStatusBarTransparent(myActivity);
                        TitlebarUtils.setStatusBarLightMode(myActivity, true);
                        lastCheckItemPosition = 2;
                        tab_home.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_shop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_watchstore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_account.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_watchstore:
                        TitlebarUtils.setStatusBarTransparent(myActivity);
                        TitlebarUtils.setStatusBarLightMode(myActivity, true);
                        lastCheckItemPosition = 3;
                        tab_home.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_shop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_watchstore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_account.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.tab_account:
                        TitlebarUtils.setStatusBarTransparent(myActivity);
                        TitlebarUtils.setStatusBarLightMode(myActivity, false);
                        // Not logged in: LoginActivity has been started, and the previous tab is
                        // re-checked so the radio group does not stay on the account tab. That
                        // check re-enters this listener with the old id.
                        if (!checkLoginStatus()) {
                            // 未登录时回到之前选中的tab
                            switch (lastCheckItemPosition) {
                                case 0:
                                    mRadioGroup.check(R.id.tab_home);
                                    break;

                                case 1:
                                    break;

                                case 2:
                                    mRadioGroup.check(R.id.tab_shop);
                                    break;

                                case 3:
                                    mRadioGroup.check(R.id.tab_watchstore);
                                    break;
                            }
                            // Returning here skips the pager move, so the account page is not
                            // shown without a login.
                            return;
                        }
                        lastCheckItemPosition = 4;
                        tab_home.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_shop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_watchstore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_account.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
                        break;
                }

                setCurrentSelectItem(lastCheckItemPosition);

                LogUtils.d(TAG, "onCheckedChanged, lastCheckItemPosition=" + lastCheckItemPosition);
                // false disables the page-change animation.
                mViewPage.setCurrentItem(lastCheckItemPosition, false);
            }

        });
        initViewPage();
    }

    private void initViewPage() {
        // Must run after the radio listener is set, because checking tab_home below goes through
        // it.
        FragmentManager fragmentManager = getSupportFragmentManager();

        initFragmentList(fragmentManager);
        myFragmentAdapter = new MyFragmentAdapter(fragmentManager, mFragmentList);
        // An offscreen limit equal to the page count keeps every tab's fragment alive once
        // created, so switching tabs does not rebuild pages.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);

        //设置默认显示页面
        mRadioGroup.check(R.id.tab_home);
        // Forces page 0 and the home label style directly as well, since check does not fire the
        // listener when tab_home is already the checked button.
        mViewPage.setCurrentItem(0, false);
        tab_home.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_shop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab_watchstore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab_account.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public void initFragmentList(FragmentManager mFragmentManager) {
        // Cleared first so repeated calls do not append a second set of fragments.
        mFragmentList.clear();
        for (MainFragmentTab tab : MainFragmentTab.values()) {
            BaseFragment fragment = null;
            try {
                //先从FragmentManager中寻找有没有
                List<Fragment> fragmentList = mFragmentManager.getFragments();
                // Fragments the manager already holds, such as ones restored after the activity is
                // recreated, are reused instead of creating duplicates; the match is on the exact
                // class, not subclasses.
                if (fragmentList != null) {
                    for (Fragment obj : fragmentList) {
                        if (obj.getClass() == tab.clazz) {
                            fragment = (BaseFragment) obj;
                            break;
                        }
                    }
                }
                //如果有搜索到，直接加入进集合
                if (fragment != null) {
                    mFragmentList.add(fragment);
                } else {

                    //如果没有搜索到，那么重新生成fragment
                    fragment = tab.clazz.newInstance();

                    // The fragment class is created reflectively, so it needs an accessible
                    // no-argument constructor.
                    mFragmentList.add(fragment);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms: with exitTime 0, a press at 10000 ms shows the
        // hint and stores 10000; a second at 11500 ms gives 1500, so the app exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            showToast(R.string.str_press_again_to_exit);
        } else {
            BaseApplication.getApplication().finishAllActivityAndExitApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // An "adv_url" extra opens that page in BaseWebActivity on top of this screen; any
            // exception while reading the extra is ignored, so startup continues.
            if (getIntent() != null) {
                String adv_url = getIntent().getStringExtra("adv_url");
                if (StringUtils.isNull(adv_url)) {//没有广告不显示

                } else {//显示H5页面
                    Intent intent = new Intent(myActivity, BaseWebActivity.class);
                    intent.putExtra("web_key", "");
                    intent.putExtra("web_url", adv_url);
                    myActivity.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }

        initCustomToastView();

        setContentView(R.layout.activity_main);

        // initViews reads the bound view fields, which belong to this layout, so it must come
        // after setContentView.
        initViews();

        logScreenMetrics();

        // A version check is requested each time this activity is created.
        mPresenter = new SettingPresenter(this);
        mPresenter.versionCheck();

    }

    public void setCurrentPageTabHome() {
        // Compares the pager position with the enum ordinal, which works because the fragment list
        // follows enum declaration order.
        if (mViewPage.getCurrentItem() == MainFragmentTab.TABHOME.ordinal()) {
            return;
        }
        LogUtils.d(TAG, "setCurrentPageTabHome");
        mRadioGroup.check(R.id.tab_home);
    }

    public void setCurrentPageTabArticle() {
        if (mViewPage.getCurrentItem() == MainFragmentTab.TABARTICLE.ordinal()) {
            return;
        }
        LogUtils.d(TAG, "setCurrentPageTabArticle");
        mRadioGroup.check(R.id.tab_forum);
    }

    public void setCurrentPageTabShop() {
        if (mViewPage.getCurrentItem() == MainFragmentTab.TABARTICLE.ordinal()) {
            return;
        }
        LogUtils.d(TAG, "setCurrentPageTabShop");
        mRadioGroup.check(R.id.tab_shop);
    }

    public void setCurrentPageTab(int tabPosition) {
        // Maps a pager index to its radio button; checking it fires the group listener, so 4 still
        // goes through the login check. Indexes outside 0–4 do nothing.
        if (mViewPage.getCurrentItem() == tabPosition) {
            return;
        }
        LogUtils.d(TAG, "setCurrentPageTab, tabPosition=" + tabPosition);
        switch (tabPosition) {
            case 0:
                mRadioGroup.check(R.id.tab_home);
                break;
            case 1:
                break;
            case 2:
                mRadioGroup.check(R.id.tab_shop);
                break;
            case 3:
                mRadioGroup.check(R.id.tab_watchstore);
                break;
            case 4: {
                mRadioGroup.check(R.id.tab_account);
                break;
            }

        }
    }

    @OnClick(R.id.tab_form)
    public void clickTabCamera() {
        // Publishing needs a login; when the user is not logged in, LoginActivity has been started
        // and no dialog appears.
        if (!checkLoginStatus())
            return;

        // All four counts are passed to the dialog as 0.
        int discoverLovePageCount = 0;
        int recipeCount = 0;
        int watchShowCount = 0;
        int articleCount = 0;
        if (mFragmentList != null) {//绝大多数情况下都不为null
        }
        new ReleaseChooseDialog.Builder(myActivity)
                .setItemsCount(recipeCount, discoverLovePageCount, watchShowCount, articleCount)
                .setCallBack(new ReleaseChooseDialog.ReleaseChooseCallbackInterface() {
                    @Override
                    public void onItemChooseCallback(int position) {
                        Intent intentrelease;
                        // Dialog positions: 1 opens video capture with KEY_RELEASE_TYPE 0, 2 and 3
                        // open the article editor with releaseType 1 or 2, 4 opens the watch-show
                        // editor; anything else is ignored.
                        switch (position) {
                            case 1: //release Video
                                intentrelease = new Intent(getActivity(), CameraVideoActivity.class);
                                intentrelease.putExtra("KEY_RELEASE_TYPE", 0);
                                startActivity(intentrelease);
                                break;
                            case 2: //release Article
                                intentrelease = new Intent(myActivity, ReleaseArticleActivity.class);
                                intentrelease.putExtra("releaseType",1);
                                // The article editors start for a result; request codes 18 and 29
                                // tell the two article kinds apart when the result returns.
                                startActivityForResult(intentrelease, 18);

                                break;
                            case 3:
                                intentrelease = new Intent(myActivity, ReleaseArticleActivity.class);
                                intentrelease.putExtra("releaseType",2);

                                startActivityForResult(intentrelease, 29);
                                break;
                            case 4:
                                intentrelease = new Intent(getActivity(), ReleaseWatchShowActivity.class);
                                startActivity(intentrelease);
                                break;

                            default:
                                break;
                        }
                    }
                })
                .buildAndShow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        if (intent != null) {
            // -1 is the default when the extra is absent, and any negative value leaves the
            // current tab as it is.
            int tabIndex = intent.getIntExtra("KEY_SHOW_HOME_TAB", -1);
            if (tabIndex >= 0) {//停留在哪个tab
                setCurrentPageTab(tabIndex);
            }
        }

    }

    /**
     * Logout (settings, or a server status 4): ends the session and returns to the home tab,
     * closing the screens above this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().clearAllSP();
        // CLEAR_TOP together with SINGLE_TOP removes the activities above the existing
        // MainActivity and delivers this intent to its onNewIntent, where extra 0 selects the home
        // tab.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("KEY_SHOW_HOME_TAB", 0));
    }

    private void setCurrentSelectItem(int currentItem) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only observes touches and always passes the event on, so child views still receive every
        // gesture. The DOWN position is the origin for later distances.
        int actionY = (int) ev.getY();
        int actionX = (int) ev.getX();

        int action = ev.getAction();

        LogUtils.d("qml1", "dispatchTouchEvent action = " + action);


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downInterceptY = actionY;
                downIntercetpX = actionX;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, (actionY - downInterceptY) + "-" + (actionX - downIntercetpX));

                // Refresh gestures are handled only while the home tab (index 0) is the selected
                // tab.
                if (lastCheckItemPosition == 0) {
                    LogUtils.d("quan", "mainactivity = " + (actionY - downInterceptY) + "-" + (actionX - downIntercetpX));
                    // Pull distance is reported only while the finger has moved right by less than
                    // dip2px(55), and only for downward moves greater than distanceYLimit and up
                    // to distanceRefreshLimit.
                    if (actionX - downIntercetpX < CommonUtils.dip2px(55)) {
                        if ((actionY - downInterceptY) > distanceYLimit && (actionY - downInterceptY) <= distanceRefreshLimit
                                && fragmentTouchListener != null)
                            fragmentTouchListener.refreshLayout((actionY - downInterceptY));
                    }

                    // Integer math: if distanceRefreshLimit were 900 px, 900*4/15 = 240, so a pull
                    // of 100 px calls startRefreshListener and 300 px calls endRefreshListener.
                    if ((actionY - downInterceptY) > distanceRefreshLimit * 4 / 15) {
                        if (fragmentTouchListener != null)
                            fragmentTouchListener.endRefreshListener();
                    } else if ((actionY - downInterceptY) > distanceYLimit) {
                        if (fragmentTouchListener != null)
                            fragmentTouchListener.startRefreshListener();
                    }
                }

                if ((actionY - downInterceptY) > distanceLimit) {
                    if (!isShow) {

                    }
                } else if ((actionY - downInterceptY) < -distanceLimit) {
                    if (isShow) {

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastCheckItemPosition == 0) {
                    // On release a pull of at least distanceRefreshLimit triggers refreshListener;
                    // anything shorter, including an upward move, calls stopRefreshListener.
                    if ((actionY - downInterceptY) >= distanceRefreshLimit) {
                        LogUtils.d("quan", "ACTION_UP1");
                        if (fragmentTouchListener != null)
                            fragmentTouchListener.refreshListener(ev);
                    } else {
                        LogUtils.d("quan", "ACTION_UP2");
                        if (fragmentTouchListener != null)
                            fragmentTouchListener.stopRefreshListener();
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * At most one listener is held; each setFragmentTouchListener call replaces the previous one,
     * and null turns the callbacks off.
     */
    public FragmentTouchListener fragmentTouchListener;

    /**
     * Callbacks for the home page's pull-to-refresh, driven by dispatchTouchEvent; refreshLayout
     * receives the downward pull distance in pixels.
     */
    public interface FragmentTouchListener {
        void startRefreshListener();

        void stopRefreshListener();

        void endRefreshListener();

        void refreshListener(MotionEvent ev);

        void refreshLayout(int heightDistance);
    }

    public void setFragmentTouchListener(FragmentTouchListener fragmentTouchListener) {
        this.fragmentTouchListener = fragmentTouchListener;
    }

    public void setHasShoppingQuanInUI(boolean boo) {
        // INVISIBLE rather than GONE keeps the badge's layout space, so nearby views do not shift
        // when it toggles.
        iv_has_shopping_quan.setVisibility(boo ? View.VISIBLE : View.INVISIBLE);
    }
}

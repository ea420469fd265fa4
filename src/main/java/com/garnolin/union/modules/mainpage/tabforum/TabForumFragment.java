/*
 * The forum tab: a non-swipeable pager with four pages that are selected through four radio
 * buttons. The first three pages are post lists, configured with forum types "2", "1" and "4" and
 * the shared brandType. The fourth page is a brand list. Checking a radio button moves the pager
 * and restyles the buttons, and a page change checks the matching button, so the two stay in step.
 * brandType is copied into the post lists only when the pages are built in onViewCreated, so
 * setBrandType must be called before that. Tapping the search field opens ForumSearchActivity.
 */
package com.garnolin.union.modules.mainpage.tabforum;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabforum.brand.ForumBrandListFragment;
import com.garnolin.union.modules.mainpage.tabforum.search.ForumSearchActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.TieziListFrangment;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabForumFragment extends BaseFragment {
    @BindView(R.id.view_pager) public CustomViewPager mViewPage;
    @BindView(R.id.radio_group) public RadioGroup mRadioGroup;
    @BindView(R.id.tab_forum_theme) public RadioButton tab_forum_theme;
    @BindView(R.id.tab_forum_replay) public RadioButton tab_forum_replay;
    @BindView(R.id.tab_forum_best) public RadioButton tab_forum_best;
    @BindView(R.id.tab_forum_brand) public RadioButton tab_forum_brand;
    public MyFragmentAdapter myFragmentAdapter;
    public TabForumPresenter mPresenter;
    public View fragmentView;
    /**
     * Page order here is the pager index: 0 theme, 1 replay, 2 best, 3 brand, matching the
     * positions used in both listeners.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Default passed to all three post lists; changing it after initViewPage does not reach
     * fragments that already exist.
     */
    public String brandType = "-1";
    @OnClick(R.id.search_edittext)
    public void clickSearchEdittext() {
        // Invoked through the debouncing click listener set up in the view binding.
        startActivity(new Intent(myActivity, ForumSearchActivity.class));
    }
    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }
    public List<ForumBrandItem> forumBrandItemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not applied
        // from a container; the view is kept in fragmentView for initTitleView.
        fragmentView = inflater.inflate(R.layout.fragment_tabforum_layout, null);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTitleView needs fragmentView, which onCreateView set earlier; initViews needs the
        // bound radio buttons and pager.
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        CustomTitleBar customTitleBar = fragmentView.findViewById(R.id.title_bar);
        customTitleBar.setTitle("名表论坛");
        TitlebarUtils.initTitleBarWithNoBack(myActivity,customTitleBar);
    }

    private void initViews() {
        // Registered before initViewPage so that its mRadioGroup.check call runs this listener for
        // the first tab.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int buttonId) {
                // Each case moves the pager without animation and restyles the buttons: the chosen
                // one gets textsize_normal and the others textsize_small. Bold is set among the
                // first three buttons only; the brand button's typeface is never changed here.
                // Checking a button moves the pager, which calls onPageSelected, which checks the
                // same button again. RadioGroup ignores a check of the id that is already checked,
                // so this loop stops after one round.
                switch (buttonId) {
                    case R.id.tab_forum_theme:
                        mViewPage.setCurrentItem(0, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_theme.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        tab_forum_replay.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_best.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_brand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        break;
                    case R.id.tab_forum_replay:
                        mViewPage.setCurrentItem(1, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_theme.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_replay.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        tab_forum_best.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_brand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        break;
                    case R.id.tab_forum_best:
                        mViewPage.setCurrentItem(2, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab_forum_theme.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_replay.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_best.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        tab_forum_brand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        break;
                    case R.id.tab_forum_brand:
                        mViewPage.setCurrentItem(3, false);
                        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_replay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_best.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab_forum_theme.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_replay.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_best.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                        tab_forum_brand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
                        break;
                    default:
                        break;
                }
            }
        });
        // Must run after the listener is set; see the check call inside it.
        initViewPage();
    }
    private void initViewPage() {
        // onViewCreated runs again each time the view is recreated, so the list is emptied first
        // to avoid duplicate pages.
        mFragmentList.clear();
        // Pages 0, 1 and 2 get forum types "2", "1" and "4" respectively, each with the same
        // brandType.
        TieziListFrangment tieziListFrangment1 = new TieziListFrangment();
        tieziListFrangment1.setForumType("2");
        tieziListFrangment1.setBrandType(brandType);
        TieziListFrangment tieziListFrangment2 = new TieziListFrangment();
        tieziListFrangment2.setForumType("1");
        tieziListFrangment2.setBrandType(brandType);
        TieziListFrangment tieziListFrangment3 = new TieziListFrangment();
        tieziListFrangment3.setForumType("4");
        tieziListFrangment3.setBrandType(brandType);
        ForumBrandListFragment forumBrandListFragment=new ForumBrandListFragment();
        mFragmentList.add(tieziListFrangment1);
        mFragmentList.add(tieziListFrangment2);
        mFragmentList.add(tieziListFrangment3);
        mFragmentList.add(forumBrandListFragment);
        // The child manager is used because the pages are nested inside this fragment and should
        // follow its lifecycle, not the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter(fragmentManager, mFragmentList);
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);//禁止左右滑动
        // Runs the checked-change listener above for the first tab, which already selects page 0
        // and applies the same styling as the lines below.
        mRadioGroup.check(R.id.tab_forum_theme);
        mViewPage.setCurrentItem(0, false);
        tab_forum_theme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab_forum_theme.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_normal));
        tab_forum_replay.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
        tab_forum_best.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
        tab_forum_brand.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
        // Added after the initial selection, so it does not fire for page 0 at startup.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Has no default case, so any index beyond 3 leaves the radio group unchanged.
                switch (i) {
                    case 0:
                        mRadioGroup.check(R.id.tab_forum_theme);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.tab_forum_replay);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.tab_forum_best);
                        break;
                    case 3:
                        mRadioGroup.check(R.id.tab_forum_brand);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}

/*
 * Hosts two HonorListFragment pages in a CustomViewPager and lets a RadioGroup choose between
 * them. onCreate sets the layout and the title, then wires the radio listener before building the
 * pager, so the first tab's initial check can also move the pager. Page 0 lists with type "1" and
 * page 1 with type "0". When page 0's empty view asks to apply, the activity checks the second tab
 * and makes the second fragment reload its list.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述:勋章</p>
 */
public class HonorActivity extends BaseActivity {

    /**
     * Bound to the layout's radio_group view. initViews uses it straight after setContentView, so
     * binding must be complete by then.
     */
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    /**
     * Holds the pages in pager order: index 0 is the first tab and index 1 the second, matching
     * the setCurrentItem calls in the radio listener.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();
    public MyFragmentAdapter myFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_layout);
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(HonorActivity.this, "勋章");
    }

    private void initViews() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tabs leave the current page unchanged.
                switch (checkedId) {
                    case R.id.tag_honor_list:
                        mViewPage.setCurrentItem(0, true);
                        break;
                    case R.id.tab_honor_request:
                        mViewPage.setCurrentItem(1, true);
                        break;
                    default:
                        break;
                }
            }
        });
        initViewPage();
    }


    private void initViewPage() {
        // Cleared first so that a repeated call does not append a second pair of pages after the
        // first.
        mFragmentList.clear();
        HonorListFragment myhonorfragment = new HonorListFragment();
        myhonorfragment.type = "1";
        // Declared final because the anonymous callback below reads it.
        final HonorListFragment honorRequestFragment = new HonorListFragment();
        honorRequestFragment.type = "0";
        // Tapping the apply button in the first page's empty view checks the second tab, which the
        // radio listener turns into page 1. It then reloads the second page's list.
        myhonorfragment.setOnRequestHonorFromEmpty(new HonorListFragment.OnRequestHonorFromEmpty() {
            @Override
            public void onEnterInRequstHonor() {
                mRadioGroup.check(R.id.tab_honor_request);
                honorRequestFragment.startToGetList();
            }
        });

        mFragmentList.add(myhonorfragment);
        mFragmentList.add(honorRequestFragment);

        FragmentManager fm = getSupportFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter(fm, mFragmentList);
        // The limit equals the page count (2), so both fragments stay created beside the current
        // page instead of being rebuilt on each switch.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);

        // If this changes the checked id, the listener set in initViews fires and calls
        // setCurrentItem(0, true). The next line then shows page 0 without animation either way.
        mRadioGroup.check(R.id.tag_honor_list);
        mViewPage.setCurrentItem(0, false);
    }
}

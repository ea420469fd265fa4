/*
 * Shows another user's account page by hosting a single TabAccountFragment in a CustomViewPager.
 * onCreate sets the layout and status bar, reads the uid from the launching intent under
 * "KEY_ACCOUNT_USER_INFO", and shows a toast and finishes when the uid is missing; only then does
 * initView build the fragment for that uid.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class OtherAccountActivity extends BaseActivity {
    public String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otheraccount);
        TitlebarUtils.setStatusBarLightMode(myActivity,false);
        TitlebarUtils.setStatusBarTransparent(myActivity);
        // Any failure while reading extras, such as an intent without extras, is caught and leaves
        // uid null, which the check below turns into a toast and finish.
        try {
            uid = getIntent().getExtras().getString("KEY_ACCOUNT_USER_INFO");
        } catch (Exception e) {
        }
        LogUtils.d(TAG, "uid=" + uid);
        if (StringUtils.isNull(uid)) {
            showToast("uid为空");
            finish();
            // Returning after finish keeps initView from running without a uid.
            return;
        }
        initView();
    }


    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabAccountFragment accountFragment = new TabAccountFragment();
        accountFragment.setCurrentUid(uid);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(accountFragment);
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(fragmentManager, fragments);
        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // With a single page the offscreen limit is 1, and setCurrentItem(0, false) selects that
        // page without animation.
        viewPager.setOffscreenPageLimit(myFragmentAdapter.getCount());
        viewPager.setAdapter(myFragmentAdapter);
        viewPager.setNoScroll(true);
        viewPager.setCurrentItem(0, false);
    }
}

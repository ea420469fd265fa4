/*
 * Shows a TabWatchStoreFragment list filtered by the map passed in the intent under
 * "KEY_WATCH_CONDITION_MORE_FILTER". onCreate reads the map first, and if it is missing shows a
 * toast and finishes before any setup. Otherwise it sets up the title bar, then the fragment with
 * list type "2" and that filter.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.tabwatch.TabWatchStoreFragment;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.HashMap;

public class ConditionMoreResultActivity extends BaseActivity {
    public HashMap<String, String> watchFilters;

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "");
    }

    private void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TabWatchStoreFragment fragment = new TabWatchStoreFragment();
        // List type and filter are set on the fragment before the transaction commits.
        fragment.setListType("2");
        fragment.setFilter(watchFilters);
        // replace swaps out any fragment already in R.id.content, such as one restored after
        // recreation, for this new one.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_more_result_layout);

        Intent intent = getIntent();
        // A missing extra yields null here; the unchecked cast assumes the extra is a
        // HashMap<String, String>.
        watchFilters = (HashMap<String, String>) intent.getSerializableExtra("KEY_WATCH_CONDITION_MORE_FILTER");
        if (watchFilters == null) {
            showToast("条件错误");
            myActivity.finish();
            // Returning skips the title and fragment setup for a finishing activity.
            return;
        }

        initTitleView();
        initViews();
    }
}

/*
 * Shows a user's article list. It hosts a NewArticleListFragment with list type "2" and a tid from
 * the launching intent. If that extra is null or empty, the stored UID is used instead.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myarticle;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class MyArticleListActivity extends BaseActivity {
    public String tid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myarticlelist_layout);
        tid = getIntent().getStringExtra("tid");
		if (TextUtils.isEmpty(tid))
			tid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        initTitleView();
        initViews();
    }

    private void initTitleView() {
		TitlebarUtils.initTitleBar(myActivity, "我的文章");
	}

    private void initViews(){
        // After the activity is recreated, the FragmentManager has already put back the earlier
        // fragment in R.id.content. Adding another fragment here would stack a second list in the
        // same container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof NewArticleListFragment) {
            // the restored fragment keeps no tid or list type of its own
            ((NewArticleListFragment) restored).setTid(tid);
            ((NewArticleListFragment) restored).setArticleListType("2");
            return;
        }
        // This is the first creation, so a new fragment is set up with tid and type before it is
        // added and committed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        NewArticleListFragment fragment = new NewArticleListFragment();
        fragment.setTid(tid);
        fragment.setArticleListType("2");
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.commit();
    }
}

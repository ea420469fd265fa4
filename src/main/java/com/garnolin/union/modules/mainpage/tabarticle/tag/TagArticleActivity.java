/*
 * Shows articles filtered by one tag, which the launching intent passes under KEY_TAG. onCreate
 * reads the tag and closes the screen at once if it is missing. Otherwise it sets up the title bar
 * and places a NewArticleListFragment, configured with list type "3" and the tag, in the content
 * container. If the fragment manager already restored such a fragment into that container, that
 * fragment is reused and configured again instead of a second one being added.
 */
package com.garnolin.union.modules.mainpage.tabarticle.tag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class TagArticleActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    public String tagString = "";
    public NewArticleListFragment articleListFragment;
    public static final String KEY_TAG="KEY_TAG";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_layout);
        tagString = getIntent().getStringExtra(KEY_TAG);
        // The return is needed because finish() does not stop onCreate; without it, the views
        // would be set up for an activity that is closing.
        if (StringUtils.isNull(tagString)){
            showToast("标签为空");
            finish();
            return;
        }
        initTitleView();
        initViews();
        myActivity.showLoadingDialog();
    }

    private void initTitleView() {
        customTitleBar.setTitle("");
        TitlebarUtils.initTitleBar(this,customTitleBar);
    }

    private void initViews() {
        // After a configuration change or process restore, the fragment manager re-creates the
        // earlier fragment in R.id.content itself, so adding a new one here would stack two lists.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof NewArticleListFragment) {
            // the restored fragment keeps no list type or tag of its own
            articleListFragment = (NewArticleListFragment) restored;
            articleListFragment.setArticleListType("3");
            articleListFragment.setArticleTag(tagString);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        articleListFragment=new NewArticleListFragment();
        articleListFragment.setArticleListType("3");
        articleListFragment.setArticleTag(tagString);
        fragmentTransaction.add(R.id.content,articleListFragment);
        // commit() is asynchronous, so the fragment is attached after onCreate returns rather than
        // on this line.
        fragmentTransaction.commit();
    }
}

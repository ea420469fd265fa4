/*
 * Shows a titled screen whose content area holds one TopicListFragment with list type "5".
 * onCreate sets the layout, then the title bar, then the fragment. When the activity is recreated,
 * the fragment manager has already put the old fragment back. In that case initViews only gives it
 * the type again and does not add a second copy.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.myapprovals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 * Description 点赞回复
 */
public class MyApprovalsActivity  extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_layout);
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(this,"我赞过的内容");
    }


    private void initViews() {
        FragmentManager tagFragmentManager = getSupportFragmentManager();
        // A fragment found in R.id.content means this is a recreation, for example after a
        // rotation. Adding another one here would stack two lists in the same container.
        Fragment restored = tagFragmentManager.findFragmentById(R.id.content);
        if (restored instanceof TopicListFragment) {
            // the restored fragment keeps no list type of its own
            ((TopicListFragment) restored).setTopicListType("5");
            return;
        }
        FragmentTransaction trasaction = tagFragmentManager.beginTransaction();//开启一个事务
        TopicListFragment tagListFragment = new TopicListFragment();
        tagListFragment.setTopicListType("5");
        trasaction.add(R.id.content, tagListFragment);//向容器内加入Fragment
        trasaction.commit();//提交事务
    }






}

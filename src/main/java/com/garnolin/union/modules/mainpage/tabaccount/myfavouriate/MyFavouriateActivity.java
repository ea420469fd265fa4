/*
 * Shows favourites as two tabs, an article list (NewArticleListFragment with type "4") and a watch
 * list, inside a CustomViewPager. A RadioGroup switches between the tabs. The title bar's one text
 * action turns edit mode on or off for whichever fragment the pager is showing, and its label
 * stands for that state. The radio listener will not leave a tab whose fragment is in edit mode.
 * The page listener keeps the checked button in step with the pager. initViews must create both
 * fragments before anything calls check on the group.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriateActivity extends BaseActivity {
    /**
     * These fields are filled in by MyFavouriateActivity_ViewBinding.
     */
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.tab_article)
    public RadioButton tab_article;
    @BindView(R.id.tab_showwatch)
    public RadioButton tab_showwatch;

    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;
    /**
     * The order in this list sets the pager indexes: 0 is the article list and 1 is the watch
     * list. The title action and both listeners depend on that order.
     */
    public List<Fragment> mFragmentList = new ArrayList<Fragment>();
    public NewArticleListFragment myFavouriateArticleListFragment;
    public MyFavouriateWatchListFragment myFavouriateWatchListFragment;
    public MyFragmentAdapter myFragmentAdapter;
    /**
     * The label this TextView shows is the only record of edit state: "编辑" means not editing, and
     * "取消" means editing.
     */
    public TextView rightTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavoutiate_layout);
        initTitleView();
        initViews();
    }


    private void initTitleView() {
        rightTitleTv = (TextView) customTitleBar.addAction(new CustomTitleBar.TextAction("编辑") {
            @Override
            public void performAction(View view) {
                // Index 0 is the article fragment, so the toggle acts only on the page that is
                // visible.
                if(mViewPage.getCurrentItem()==0){
                    if (rightTitleTv.getText().equals("编辑")){
                        rightTitleTv.setText("取消");
                        myFavouriateArticleListFragment.setEditMode(true);
                    }else{
                        rightTitleTv.setText("编辑");
                        myFavouriateArticleListFragment.setEditMode(false);
                    }
                }else{
                    if (rightTitleTv.getText().equals("编辑")){
                        rightTitleTv.setText("取消");
                        myFavouriateWatchListFragment.setEditMode(true);

                    }else{
                        rightTitleTv.setText("编辑");
                        myFavouriateWatchListFragment.setEditMode(false);
                    }
                }
            }
        });
        customTitleBar.setTitle("我的收藏");
        TitlebarUtils.initTitleBar(this, customTitleBar);
    }

    private void initViews() {
        // This listener is set before initViewPage. That means the check(R.id.tab_article) call
        // there already runs through it, after both fragments exist.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs is blocked while the other tab is in edit mode
                switch (checkedId) {
                    // Example: the watch tab is in edit mode and articles is tapped. The listener
                    // checks tab_showwatch again, which fires it for tab_showwatch. The article
                    // list is not editing, so the pager stays on page 1.
                    case R.id.tab_article: {
                        if (myFavouriateWatchListFragment.isEditMode()){
                            mRadioGroup.check(R.id.tab_showwatch);
                            showToast("请先退出编辑模式");
                        }else{
                            mViewPage.setCurrentItem(0, true);
                            // The selected tab gets getTypefacexi and the other tab gets
                            // getTypefaceqianxi.
                            tab_article.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi());
                            tab_showwatch.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceqianxi());

                        }
                        break;
                    }
                    case R.id.tab_showwatch: {
                        if (myFavouriateArticleListFragment.isEditMode()){
                            mRadioGroup.check(R.id.tab_article);
                            showToast("请先退出编辑模式");
                        }else {
                            mViewPage.setCurrentItem(1, true);
                            tab_showwatch.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi());
                            tab_article.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceqianxi());
                        }

                        break;
                    }
                }
            }
        });

        initViewPage();
    }

    private void initViewPage() {
        mFragmentList.clear();
        myFavouriateArticleListFragment = new NewArticleListFragment();
        myFavouriateArticleListFragment.setArticleListType("4");
        myFavouriateWatchListFragment = new MyFavouriateWatchListFragment();
        mFragmentList.add(myFavouriateArticleListFragment);
        mFragmentList.add(myFavouriateWatchListFragment);
        FragmentManager mFragmentmanger = getSupportFragmentManager();
        myFragmentAdapter = new MyFragmentAdapter(mFragmentmanger, mFragmentList);
        // The limit equals the fragment count, which is 2, so both fragments stay alive. Their
        // edit state and the instance fields that point to them stay valid across tab switches.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);
        mRadioGroup.check(R.id.tab_article);
        mViewPage.setCurrentItem(0, false);
        tab_article.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefacexi());
        tab_showwatch.setTypeface(DataRepository.getInstance().getmMemoryDateRepository().getTypefaceqianxi());

        // This listener is registered after the first setCurrentItem, so it does not fire for that
        // first page.
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires the radio listener, which moves the pager to the
                // matching page.
                if (position == 0) {
                    mRadioGroup.check(R.id.tab_article);
                } else {
                    mRadioGroup.check(R.id.tab_showwatch);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}

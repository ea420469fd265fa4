/*
 * Lets the user build a list of keywords for a new post and hands it back to the calling screen.
 * onCreate reads the incoming list from the intent, then sets up the title bar's confirm action
 * and a three-page pager that stays in step with a radio group. Tapping a keyword on any page
 * appends it to keyWordList and rewrites the text field from that list. The confirm action parses
 * the field's text back into keyWordList and returns it under the same extra key as a RESULT_OK
 * result, so the field is both the display of the list and what is finally returned.
 */
package com.garnolin.union.modules.mainpage.tabrelease.keywords;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.garnolin.union.views.viewpage.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于新建帖子时候选择关键词
 */
public class ChooseKeywordsActivity extends BaseActivity {

    /**
     * Shows the selected keywords joined by spaces and also accepts typing; its text, not
     * keyWordList, is what the confirm action returns.
     */
    @BindView(R.id.keywords_edittext)
    public EditText keywords_edittext;

    public ChooseKeywordsPresenter mPresenter;

    /**
     * Keywords picked so far, in tap order; replaced by the intent's list in onCreate and by the
     * parsed field text on confirm.
     */
    public ArrayList<String> keyWordList = new ArrayList<>();

    @BindView(R.id.radio_group)
    public RadioGroup radio_group;

    @BindView(R.id.view_pager)
    public CustomViewPager myViewPager;
    /**
     * The three keyword pages in the order that page indices 0 to 2 and setCurrentMode use:
     * latest, hot, recommended.
     */
    public ArrayList<View>  controlListViews ;
    public MyViewPagerAdapter myViewPagerAdapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_keywords_layout);
        try {
            // The caller's earlier selection comes in under the same key the result goes out on,
            // so passing a result straight back restores it.
            keyWordList = getIntent().getStringArrayListExtra("KEY_SELECTED_KEYWORDS");
        } catch (Exception e) {
        }
        mPresenter = new ChooseKeywordsPresenter(this);
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        CustomTitleBar titleBar = myActivity.findViewById(R.id.title_bar);
        titleBar.setTitle("添加标签");
        titleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.icon_basic_check_right) {
            @Override
            public void performAction(View view) {
                KeybordUtils.hideSoftInput(myActivity, keywords_edittext);
                // Validation and parsing read the text field, so keywords typed by hand are
                // returned along with tapped ones.
                String text = keywords_edittext.getText().toString();
                // An empty field shows a toast and keeps the screen open without setting any
                // result.
                if (StringUtils.isNull(text)) {
                    showToast("请至少填写一个标签");
                    return;
                }
                // This splits on runs of ASCII commas, full-width commas and spaces. "a，b c"
                // gives [a, b, c]. "a, b" gives [a, b] with no empty middle entry, while
                // trailing separators add nothing.
                String[] splits = text.split("[,， ]+");
                // The result comes from the text field, which shows keyWordList with the tapped
                // keywords and whatever was typed.
                keyWordList = new ArrayList<>(Arrays.asList(splits));

                // RESULT_OK plus the parsed list, under the key onCreate reads.
                Intent intent = new Intent();
                intent.putExtra("KEY_SELECTED_KEYWORDS", keyWordList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        TitlebarUtils.initTitleBar(myActivity, titleBar);
    }

    private void initViews() {
        initViewPager();
    }

    private void initViewPager() {

        // The radio buttons and the pager drive each other through setCurrentMode: a checked
        // button moves the pager, and a selected page checks its button. The echo stops because
        // checking the already-checked button and selecting the current page trigger no further
        // callbacks.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.text_latest_used://最近使用
                        setCurrentMode(0);
                        break;
                    case R.id.text_hot_keys://热门搜索
                        setCurrentMode(1);
                        break;
                    case R.id.text_recomment_search://推荐搜索
                        setCurrentMode(2);
                        break;
                    default:
                        break;
                }
            }
        });

        myViewPager.setNoScroll(false);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setCurrentMode(0);
                        break;
                    case 1:
                        setCurrentMode(1);
                        break;
                    case 2:
                        setCurrentMode(2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each page is a KeyWordsLayout sized to fill the pager.
        KeyWordsLayout latestKeyWordsLayout = new KeyWordsLayout(myActivity);
        KeyWordsLayout hotKeyWordsLayout = new KeyWordsLayout(myActivity);
        KeyWordsLayout recommentKeyWordsLayout = new KeyWordsLayout(myActivity);

        latestKeyWordsLayout.TAG = "latestKeyWordsLayout";
        hotKeyWordsLayout.TAG = "hotKeyWordsLayout";
        recommentKeyWordsLayout.TAG = "recommentKeyWordsLayout";

        latestKeyWordsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hotKeyWordsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recommentKeyWordsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置list数据源
        controlListViews = new ArrayList<>();
        controlListViews.add(latestKeyWordsLayout);
        controlListViews.add(hotKeyWordsLayout);
        controlListViews.add(recommentKeyWordsLayout);

        //设置PagerAdatper
        myViewPagerAdapter = new MyViewPagerAdapter(controlListViews);
        myViewPager.setAdapter(myViewPagerAdapter);
        // With three pages a limit of 3 keeps every page alive, so the lists set below are not
        // dropped while swiping.
        myViewPager.setOffscreenPageLimit(controlListViews.size());//设置缓存页面，当前页面的相邻N个页面都会被缓存

        // Shows the keywords passed in through the intent before any page is filled.
        updateSelectedKeywords();

        List<String> latestList = new ArrayList<>();
        latestList.add("#aaa#");
        latestList.add("#BBB阿斯顿发发生#");
        latestList.add("#CCC#");
        // All three pages share keywordClickListener, so a tap on any page adds to the same
        // keyWordList.
        latestKeyWordsLayout.updateKeyWordsWithoutDelete(latestList, keywordClickListener);

        List<String> hostList = new ArrayList<>();
        hostList.add("#安抚#");
        hostList.add("#阿斯顿发我#");
        hostList.add("#是大法官#");
        hotKeyWordsLayout.updateKeyWordsWithoutDelete(hostList, keywordClickListener);

        List<String> recommentList = new ArrayList<>();
        recommentList.add("#库公积金#");
        recommentList.add("#B也有人BB撒打发斯蒂芬#");
        recommentList.add("#5的合法化#");
        recommentKeyWordsLayout.updateKeyWordsWithoutDelete(recommentList, keywordClickListener);

    }


    //设置当前模式  pos 0 1 2
    private void setCurrentMode(int pos) {
        // Any pos other than 0, 1 or 2 changes nothing.
        if (pos == 0) {
            radio_group.check(R.id.text_latest_used);
            myViewPager.setCurrentItem(0);
        } else if (pos == 1) {
            radio_group.check(R.id.text_hot_keys);
            myViewPager.setCurrentItem(1);
        } else if (pos == 2) {
            radio_group.check(R.id.text_recomment_search);
            myViewPager.setCurrentItem(2);
        }
    }

    /**
     * Removes the keyword whose index is stored as an Integer tag on the clicked view. The cast
     * unboxes to int, so remove(int) drops by position and later keywords shift down, e.g.
     * removing 1 from [a, b, c] leaves [a, c].
     */
    public View.OnClickListener keyworddeleteClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            keyWordList.remove(position);
            updateSelectedKeywords();
        }
    };

    /**
     * Appends the keyword stored on the tapped view under tag_2, unless an equal string is already
     * in keyWordList.
     */
    public View.OnClickListener keywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String keyword = (String) v.getTag(R.id.tag_2);
            //去重
            for (String tmpK : keyWordList) {
                if (tmpK.equals(keyword)) {
                    return;
                }
            }
            // Rewriting the field from keyWordList replaces hand-typed text that is not in the
            // list, e.g. list [a] with field text "a x", then tapping b leaves "a b".
            keyWordList.add(keyword);
            updateSelectedKeywords();
        }
    };

    /**
     * Called after each change to keyWordList so the field mirrors it.
     */
    public void updateSelectedKeywords() {
        // Separated by a space, one of the separators that the confirm action splits on.
        keywords_edittext.setText(TextUtils.join(" ", keyWordList));
    }
}

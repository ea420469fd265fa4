/*
 * Composes and submits a post or a question depending on the integer "releaseType" extra, where 1
 * shows a title field and brand picker and loads the brand list through the presenter. Keywords
 * come back from the tag chooser as an activity result and are shown as toggleable chips. Each
 * chip, and the chosen-brand chip, keeps its selected flag in view tag R.id.tag_3 and its text in
 * R.id.tag_2. The title-bar action checks the inputs, turns the selected keywords into JSON and
 * passes them, with the picked image files, to the presenter. The presenter reports back through
 * updateBrandListInUI and releaseArticleSuccess.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasearticle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.mainpage.tabrelease.choosetag.TagsChooseActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.ViewUtils;
import com.garnolin.union.views.horizontalpicview.AddPicHorizontalLayout;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Most fields are public, so the binding class can assign the views and the presenter can reach
 * the activity's state.
 */
public class ReleaseArticleActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(R.id.tiezi_title_layout)
    public View tiezi_title_layout;
    @BindView(R.id.release_title_edittext)
    public EditText release_title_edittext;
    @BindView(R.id.left_title_count)
    public TextView left_title_count;
    @BindView(R.id.replay_edittext)
    public EditText replay_edittext;
    @BindView(android.R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_brand_choose_layout)
    public View ll_brand_choose_layout;
    @BindView(R.id.tv_brand_choosed)
    public TextView tv_brand_choosed;
    @BindView(R.id.brandChoosePopwindow)
    public BrandsChoosePopWindow brandChoosePopwindow;
    @BindView(R.id.keywords_layout)
    public AutoSwitchLineLayout keywords_layout;
    @BindView(R.id.add_pic_horizontal_layout)
    public AddPicHorizontalLayout add_pic_horizontal_layout;

    public ArrayList<String> keyWordList = new ArrayList<>();
    public ReleaseArticlePresenter mPresenter;
    public ForumBrandItem choosedBrand;

    /**
     * -1 means the extra was absent, and onCreate closes the screen in that case; 1 enables the
     * title and brand sections, and any other value is treated as a question.
     */
    public int releaseType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_release_layout);
        // finish() plus return leaves mPresenter unset and skips view setup, so nothing below may
        // run for a missing type.
        releaseType = getIntent().getIntExtra("releaseType", -1);
        if (releaseType == -1) {
            showToast("releaseType为空");
            finish();
            return;
        }
        mPresenter = new ReleaseArticlePresenter(this);

        initTitleView();
        initViews();

        // Only type 1 needs brands; the fetched list arrives later through updateBrandListInUI.
        if (getReleaseType() == 1)
            mPresenter.getMoreForumList();
    }

    private void clickChooseBrands() {
        if (brandChoosePopwindow == null) return;
        brandChoosePopwindow.show();
    }

    private void initTitleView() {
        // The button label follows releaseType, and the returned view is styled after the call,
        // using the 57x30 dp size passed here.
        TextView leftTextView = (TextView) customTitleBar.addAction(new CustomTitleBar.TextAction(releaseType == 1 ? "发布" : "提问") {
            @Override
            public void performAction(View view) {
                LogUtils.d("devuser", "click");
                String title = "";
                String content;
                // Only type 1 requires a title; for other types title stays "" and is still sent.
                if (releaseType == 1) {//有title
                    title = release_title_edittext.getText().toString();
                    if (StringUtils.isNull(title)) {
                        showToast("请输入标题");
                        return;
                    }
                }

                content = replay_edittext.getText().toString();
                if (StringUtils.isNull(content)) {
                    showToast("请输入内容");
                    return;
                }
                // The unboxing relies on initViews having set tag_3 to false, so a brand counts
                // only after it is chosen and its chip is still toggled on.
                boolean isChoosed = (Boolean) tv_brand_choosed.getTag(R.id.tag_3);
                if (getReleaseType() == 1 && (choosedBrand == null || !isChoosed)) {
                    showToast("请选择品牌");
                    return;
                }

                List<String> choosedKeywords = getChoosedKeywords();

                Gson mGson = new Gson();
                // The list is null when no chips exist and empty when every chip was deselected,
                // and both cases block submission.
                if (choosedKeywords == null || choosedKeywords.size() <= 0) {
                    showToast("请添加标签");
                    return;
                }

                // Two selected keywords "a" and "b" become the string ["a","b"].
                String keywords = mGson.toJson(choosedKeywords);

                // Non-brand releases send an empty brand id.
                mPresenter.uploadPicOrVideoToServerForRelease(add_pic_horizontal_layout.getImageFileList(), title, content, keywords, choosedBrand == null ? "" : choosedBrand.id, "4");
            }
        }, CommonUtils.dip2px(57), CommonUtils.dip2px(30));
        leftTextView.setTextColor(Color.WHITE);
        leftTextView.setTextSize(15);
        leftTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        leftTextView.setBackgroundResource(R.drawable.btn_black_bg_rounder_selector);
        TitlebarUtils.initTitleBar(myActivity, customTitleBar);
        customTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myActivity.finish();
            }
        });

    }

    private void initViews() {
        tiezi_title_layout.setVisibility(releaseType == 1 ? View.VISIBLE : View.GONE);
        replay_edittext.setHint(releaseType == 1 ? "输入内容" : "您的问题（描述得越详尽，答案越准确）");
        ll_brand_choose_layout.setVisibility(getReleaseType() == 1 ? View.VISIBLE : View.GONE);
        tv_brand_choosed.setVisibility(View.GONE);
        // Starting at false makes the brand check in the title action fail until updateBrandInUI
        // sets it to true.
        tv_brand_choosed.setTag(R.id.tag_3, false);/*这个字段是说明是否选中该tag*/

        brandChoosePopwindow.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the picture strip is in edit mode, a touch outside it only leaves edit mode and is
        // consumed, so the tap does not reach other views.
        if (add_pic_horizontal_layout != null && !ViewUtils.touchEventInView
                (add_pic_horizontal_layout, ev.getX(), ev.getY()) && add_pic_horizontal_layout.isCurrentEditMode()) {
            add_pic_horizontal_layout.setCurrentEditMode(false);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.add_pinpai_layout)
    public void clickAddPinPai() {
        clickChooseBrands();
    }

    @OnClick(R.id.add_tags_layout)
    public void clickAddTags() {
        // Request code 33 is the one onActivityResult reads as the keyword result.
        startActivityByExtra(null, TagsChooseActivity.class, 33);
    }


    /**
     * 获取选中的标签,如果没有标签视图返回null
     */
    public List<String> getChoosedKeywords() {
        // Reads tag_3 (selected) and tag_2 (text) that updatekeywords stores on every chip,
        // keeping the text of selected chips in layout order.
        if (keywords_layout == null || keywords_layout.getChildCount() <= 0) return null;
        List<String> returnList = new ArrayList<>();
        for (int i = 0; i < keywords_layout.getChildCount(); i++) {
            View childView = keywords_layout.getChildAt(i);
            boolean isChoosed = (Boolean) childView.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
            String keyword = (String) childView.getTag(R.id.tag_2);
            if (isChoosed)
                returnList.add(keyword);
        }
        return returnList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        // Codes 3 and 4 are handed to the picture strip unchanged.
        if (requestCode == 3) {
            add_pic_horizontal_layout.onActivityResult(requestCode, data);
        } else if (requestCode == 4) {
            add_pic_horizontal_layout.onActivityResult(requestCode, data);
        } else if (requestCode == 33) {
            if (data != null) {
                ArrayList<String> arrayList = data.getStringArrayListExtra("KEY_SELECTED_KEYWORDS");
                // New keywords are appended and duplicates are kept; every chip is then rebuilt
                // from the full list.
                this.keyWordList.addAll(arrayList);
                updateKeyWordsInUI();
            }
        } else if (requestCode == 34) {
            if (data != null) {
                ForumBrandItem brandItem = (ForumBrandItem) data.getSerializableExtra("KEY_SELECTED_BRANDS");
                choosedBrand = brandItem;
                updateBrandInUI();
            }
        }
    }


    @OnTextChanged(R.id.release_title_edittext)
    public void onReleaseTitleChanged() {
        int length = release_title_edittext.getText().toString().length();
        // Shows 50 minus the current length, e.g. 12 characters display "38".
        left_title_count.setText("" + (50 - length));
    }

    public void updateKeyWordsInUI() {
        if (keyWordList != null && keyWordList.size() > 0) {
            keywords_layout.setVisibility(View.VISIBLE);
            updatekeywords(keyWordList);
            return;
        }
        keywords_layout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds all chips while keeping selection by position: old chip i's flag carries over to
     * new chip i, and extra chips start selected. Example: two old chips (false, true) plus one
     * added keyword give three chips flagged false, true, true.
     */
    public void updatekeywords(List<String> keywords) {

        /*保存初始状态*/
        List<Boolean> stateList = new ArrayList<>();
        // States must be read before removeAllViews, which discards the old chips.
        if (keywords_layout.getChildCount() > 0) {
            for (int i = 0; i < keywords_layout.getChildCount(); i++) {
                Boolean keywordState = (Boolean) (keywords_layout.getChildAt(i).getTag(R.id.tag_3));/*这个字段是说明是否选中该tag*/
                stateList.add(keywordState.booleanValue());
            }
        }


        keywords_layout.removeAllViews();

        if (keywords == null || keywords.size() <= 0) {
            keywords_layout.setVisibility(View.GONE);
            return;
        }
        keywords_layout.setVisibility(View.VISIBLE);

        for (int i = 0; i < keywords.size(); i++) {
            // Inflating with a null parent usually leaves the layout params null, hence the
            // WRAP_CONTENT fallback.
            View itemView = LayoutInflater.from(myActivity).inflate(R.layout.layout_keyword_tag_choose_item, null);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (lParams == null) {
                lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lParams.rightMargin = CommonUtils.dip2px(6);
            itemView.setLayoutParams(lParams);

            TextView tvKeyword = (TextView) itemView.findViewById(R.id.keyword_name_textview);
            // tag_1 holds the position, and tag_2 holds the text that getChoosedKeywords returns.
            itemView.setTag(R.id.tag_1, i);/*这个字段是说明是哪个*/
            itemView.setTag(R.id.tag_2, keywords.get(i));
            itemView.setTag(R.id.tag_3, stateList.size() > i ? stateList.get(i) : true);/*这个字段是说明是否选中该tag*/

            Boolean isChoosed = (Boolean) itemView.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
            tvKeyword.setCompoundDrawablesWithIntrinsicBounds(isChoosed ? R.drawable.tag_choose_icon_indicator_white : R.drawable.tag_choose_icon_indicator_grey, 0, 0, 0);
            tvKeyword.setTextColor(getResources().getColor(isChoosed ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
            tvKeyword.setBackgroundResource(isChoosed ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);

            // A tap flips tag_3 and restyles the icon, text colour and background to match.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isLastChoosed = (Boolean) itemView.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
                    itemView.setTag(R.id.tag_3, !isLastChoosed);

                    Boolean isChoosed = (Boolean) itemView.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
                    tvKeyword.setCompoundDrawablesWithIntrinsicBounds(isChoosed ? R.drawable.tag_choose_icon_indicator_white : R.drawable.tag_choose_icon_indicator_grey, 0, 0, 0);
                    tvKeyword.setTextColor(getResources().getColor(isChoosed ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
                    tvKeyword.setBackgroundResource(isChoosed ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);
                }
            });
            tvKeyword.setText(keywords.get(i));
            keywords_layout.addView(itemView);
        }

        keywords_layout.requestLayout();
    }

    /**
     * A newly set brand always starts selected, and its click listener is replaced on each call.
     */
    public void updateBrandInUI() {
        tv_brand_choosed.setVisibility(choosedBrand == null ? View.GONE : View.VISIBLE);
        String tagContent = choosedBrand.title;
        tv_brand_choosed.setTag(R.id.tag_1, 0);
        tv_brand_choosed.setTag(R.id.tag_2, tagContent);
        tv_brand_choosed.setTag(R.id.tag_3, true);/*这个字段是说明是否选中该tag*/

        Boolean isChoosed = (Boolean) tv_brand_choosed.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
        tv_brand_choosed.setTextColor(getResources().getColor(isChoosed ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
        tv_brand_choosed.setBackgroundResource(isChoosed ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);

        tv_brand_choosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isLastChoosed = (Boolean) tv_brand_choosed.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
                tv_brand_choosed.setTag(R.id.tag_3, !isLastChoosed);

                Boolean isChoosed = (Boolean) tv_brand_choosed.getTag(R.id.tag_3);/*这个字段是说明是否选中该tag*/
                tv_brand_choosed.setTextColor(getResources().getColor(isChoosed ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
                tv_brand_choosed.setBackgroundResource(isChoosed ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);
            }
        });


        tv_brand_choosed.setText(tagContent);

    }

    /**
     * The pop-up's callback replaces choosedBrand and refreshes the brand chip.
     */
    public void updateBrandListInUI(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> list) {
        brandChoosePopwindow.updateBrandListInUI(list, new BrandsChoosePopWindow.OnBrandChooseResult() {
            @Override
            public void onSelected(ForumBrandItem brand) {
                choosedBrand = brand;
                updateBrandInUI();
            }
        });
    }

    public int getReleaseType() {
        return releaseType;
    }

    /**
     * Posts RefreshArticlesEvent so subscribers reload their list, then returns RESULT_OK to the
     * caller.
     */
    public void releaseArticleSuccess() {
        EventBus.getDefault().post(new RefreshArticlesEvent());
        setResult(Activity.RESULT_OK);
        finish();
    }
}

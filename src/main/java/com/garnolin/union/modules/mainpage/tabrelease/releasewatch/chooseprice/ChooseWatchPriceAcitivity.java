/*
 * Lets the user type a purchase price and pick one of ten price units, then returns both to the
 * caller. onCreate reads the earlier price and unit index from the intent, inflates the layout,
 * then builds the title bar and views. initViews prefills the text field and passes ten unit
 * labels to updatekeywords. updatekeywords inflates one tag view per label and stores its 1-based
 * index, label and checked flag as view tags. choosedKeyWordIndex is shared by the tag click
 * handlers and the "完成" action, which returns the price under "buyprice" and the index under
 * "danwei".
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.chooseprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格选择页
 *
 */
public class ChooseWatchPriceAcitivity extends BaseActivity {


    private void initTitleView() {
        //初始化标题栏
        CustomTitleBar bar = (CustomTitleBar) myActivity.findViewById(R.id.title_bar);
        bar.setTitle("购表价格");
        bar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                String price = et_price.getText().toString();
                // Only emptiness is checked; the price text is returned as typed, and the unit
                // index is sent along with it.
                if (TextUtils.isEmpty(price)) {
                    ChooseWatchPriceAcitivity.this.showToast("价格不能为空");
                } else {
                    Intent newIntent = new Intent();
                    newIntent.putExtra("buyprice", price);
                    newIntent.putExtra("danwei",choosedKeyWordIndex);
                    myActivity.setResult(Activity.RESULT_OK, newIntent);
                    myActivity.finish();
                }
            }
        });
        TitlebarUtils.initTitleBar(myActivity, bar);
    }
    @BindView(R.id.et_price)
    public EditText et_price;

    private void initViews() {
        if (!TextUtils.isEmpty(hasChoosedItem)) {
            // Restores the earlier price and puts the cursor after its last character.
            et_price.setText(hasChoosedItem);
            et_price.setSelection(et_price.getText().toString().length());
        }
        //添加价格单位
        List<String> hotkeywords = new ArrayList<String>();
        // Each i from 1 to 10 yields one unit label; its list position i-1 later becomes the tag
        // with index i.
        for (int i=1;i<=10;i++){
            hotkeywords.add(GarnoLinUtils.getWatchPriceCNStringByType(i,true));
        }
        updatekeywords(hotkeywords);
    }

    public String hasChoosedItem;
    /**
     * 1-based index of the selected unit; defaults to 1, the first tag, when the caller passes
     * none.
     */
    public int choosedKeyWordIndex=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasChoosedItem = getIntent().getStringExtra("hasChoosedItem");
        // Read before initViews, because updatekeywords uses it to mark the selected tag.
        choosedKeyWordIndex=getIntent().getIntExtra("hasChoosedItemDanwei",1);
        setContentView(R.layout.activity_choose_watch_price);
        initTitleView();
        initViews();
    }

    @BindView(R.id.keywords_layout)
    public AutoSwitchLineLayout keywords_layout;

    /**
     * Rebuilds all tags from the given labels, carrying each old tag's checked flag over by
     * position; on the first call from initViews the layout is empty, so no flags carry over.
     */
    public void updatekeywords(List<String> keywords) {
        //之前的选中状态
        List<Boolean> keywordStates = new ArrayList<Boolean>();
        if (keywords_layout.getChildCount() > 0) {
            for (int i = 0; i < keywords_layout.getChildCount(); i++) {
                View child = keywords_layout.getChildAt(i);
                // Every child must carry a Boolean under tag_3, which each tag built below does.
                boolean state = (Boolean) child.getTag(R.id.tag_3);
                keywordStates.add(state);
            }
        }

        keywords_layout.removeAllViews();
        // A null or empty list hides the layout and leaves it with no children.
        if (keywords != null && keywords.size() > 0) {
            keywords_layout.setVisibility(View.VISIBLE);
        } else {
            keywords_layout.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < keywords.size(); i++) {
            final View keywordView = LayoutInflater.from(ChooseWatchPriceAcitivity.this.myActivity)
                    .inflate(R.layout.layout_keyword_tag_choose_item, null);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keywordView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.rightMargin = CommonUtils.dip2px(6.0f);
            keywordView.setLayoutParams(layoutParams);

            final TextView keyWordTextView = (TextView) keywordView.findViewById(R.id.keyword_name_textview);
            // tag_1 holds the 1-based index, tag_2 the label and tag_3 the checked flag.
            keywordView.setTag(R.id.tag_1, i + 1);
            keywordView.setTag(R.id.tag_2, keywords.get(i));
            keywordView.setTag(R.id.tag_3, keywordStates.size() > i ? keywordStates.get(i) : false);
            // A tag is checked if its old counterpart was, or if its index equals
            // choosedKeyWordIndex; with index 3, the tag at i=2 is drawn pressed.
            if (choosedKeyWordIndex == (i+1)){
                keywordView.setTag(R.id.tag_3, true);
            }
            boolean isChecked = (Boolean) keywordView.getTag(R.id.tag_3);
            keyWordTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            keyWordTextView.setTextColor(getResources().getColor(isChecked ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
            keyWordTextView.setBackgroundResource(isChecked ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);
            //切换选中的价格单位
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected tag does nothing, so a unit can't be deselected.
                    // Example: selected index 2, tap index 5: child 1 is reset to normal, the
                    // index becomes 5, then tag 5's flag flips to true.
                    final int myIndex = (Integer) keywordView.getTag(R.id.tag_1);
                    if (choosedKeyWordIndex == myIndex){
                        return;
                    }else{
                        // Uses child position index-1, which matches because tags are added in
                        // index order.
                        View unchagechild=keywords_layout.getChildAt(choosedKeyWordIndex-1);
                        unchagechild.setTag(R.id.tag_3, false);
                        TextView keyWordTextView=(TextView)unchagechild.findViewById(R.id.keyword_name_textview);
                        keyWordTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        keyWordTextView.setTextColor(getResources().getColor(R.color.color_tag_color_normal));
                        keyWordTextView.setBackgroundResource(R.drawable.keyword_tag_bg_shapre_normal);
                        choosedKeyWordIndex = myIndex;
                    }
                    boolean isChecked = (Boolean) keywordView.getTag(R.id.tag_3);
                    // The flag is flipped, not set; the tapped tag differs from the old selection,
                    // so its flag is normally false and becomes true.
                    keywordView.setTag(R.id.tag_3, !isChecked);
                    isChecked = (Boolean) keywordView.getTag(R.id.tag_3);
                    keyWordTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    keyWordTextView.setTextColor(getResources().getColor(isChecked ? R.color.color_tag_color_pressed : R.color.color_tag_color_normal));
                    keyWordTextView.setBackgroundResource(isChecked ? R.drawable.keyword_tag_bg_shapre_pressed : R.drawable.keyword_tag_bg_shapre_normal);

                }
            });
            keyWordTextView.setText(keywords.get(i));
            keywords_layout.addView(keywordView);
        }
        keywords_layout.requestLayout();
    }
}

/*
 * Lets the user pick interest keywords in one of three modes read from the "interestType" extra: 1
 * is the registration step, 3 only shows a space-separated list passed in, and any other value
 * edits the stored account's interests. The activity owns keyWordList, the current selection,
 * which the tag click listeners and keyworddeleteClickListenter change and updateSelectedKeywords
 * counts. InterestChoosePresenter loads the tag groups into updateAllInterestInUI and sends the
 * register or save request. A selection leaves the page as one string joined with single spaces,
 * the same form that is split when a saved list comes in.
 */
package com.garnolin.union.modules.loginregister.interest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.loginregister.register.RegisterRequestItem;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣选择页面
 */
public class InterestChooseActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.tv_choose_count)
    public TextView tv_choose_count;
    @BindView(R.id.selected_keywords_layout)
    public KeyWordsLayout selected_keywords_layout;
    @BindView(R.id.all_tags_layout)
    public View all_tags_layout;
    @BindView(R.id.all_interest_Layout)
    public LinearLayout all_interest_Layout;
    @BindView(R.id.next)
    public Button btnNext;

    /**
     * Registration data carried in from the previous step in mode 1; null in other modes or when
     * the extra can't be cast, and then the next button does nothing.
     */
    public RegisterRequestItem registerRequestItem;

    /**
     * Stays null in mode 3, where no request is made.
     */
    public InterestChoosePresenter mPresenter;

    /**
     * Current selection in tap order; loading a saved string replaces it with a new list object
     * instead of clearing it.
     */
    public List<String> keyWordList = new ArrayList<>();
    public List<View> viewsListIn = new ArrayList<>();

    /**
     * Overwritten in onCreate from the intent with 2 as the fallback, so an intent without the
     * extra opens the edit mode.
     */
    public int type = 1;
    public String tid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interestchoose_layout);
        type = getIntent().getIntExtra("interestType",2);
        tid = getIntent().getStringExtra("tid");
        // Falls back to the stored UID when the extra is missing or empty.
        if (StringUtils.isNull(tid)){
            tid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        }
        if (type == 1){
            try {
                // The cast sits inside the try so a wrong extra type leaves registerRequestItem
                // null instead of crashing onCreate.
                registerRequestItem = (RegisterRequestItem) getIntent().getSerializableExtra("registerRequestItem");
            } catch (Exception e) {
                registerRequestItem = null;
            }
        }else if (type == 3){
            String interestListString = getIntent().getStringExtra("interest_list");
            if (!StringUtils.isNull(interestListString)){
                // Splitting on a single space means "a  b" yields "a", "", "b", so repeated spaces
                // add empty entries to the count.
                List<String> spaceSeparatedWords = Arrays.asList(interestListString.split(" "));
                keyWordList = new ArrayList<>(spaceSeparatedWords);
            }
            updateSelectedKeywords();
            // Mode 3 hides the full tag list, leaving only the count of the passed-in words.
            all_tags_layout.setVisibility(View.GONE);
        }

        // Modes 1 and 2 need the presenter: it asks for all tag groups with type "1", and the
        // response fills all_interest_Layout through updateAllInterestInUI.
        if (type != 3){
            mPresenter = new InterestChoosePresenter(this);
            mPresenter.getInterestFromServer();
            mPresenter.getAllInterestList("1");
        }

        initTitleView();
        initView();
    }

    private void initTitleView() {
        // Only the edit mode gets a "完成" action; mode 1 uses the next button and mode 3 has
        // nothing to save.
        if (type != 1 && type != 3){
            customTitleBar.addAction(new CustomTitleBar.TextAction("完成") {
                @Override
                public void performAction(View view) {
                    String interstString = "";
                    // Joins with a trailing space and then trims, e.g. ["a","b"] gives "a b " and
                    // then "a b"; an empty selection sends "".
                    for (String keyword : keyWordList){
                        interstString = interstString + keyword + " ";
                    }
                    mPresenter.setUserInterest(interstString.trim());
                }
            });
        }
        customTitleBar.setTitle("兴趣");
        TitlebarUtils.initTitleBar(this, customTitleBar);
    }

    private void initView(){
        if (type != 3){
            // Outside mode 3, the selection starts from the interests saved with the cached
            // account details, if there are any.
            MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
            if (accountInfo != null){
                String userInterestString = accountInfo.interest;
                if (!StringUtils.isNull(userInterestString)){
                    List<String> spaceSeparatedWords = Arrays.asList(userInterestString.split(" "));
                    keyWordList = new ArrayList<>(spaceSeparatedWords);
                    updateSelectedKeywords();
                }
            }
        }
        // The next button is shown only in the registration flow.
        if(type == 1){
            btnNext.setVisibility(View.VISIBLE);
        }else {
            btnNext.setVisibility(View.GONE);
        }

    }

    //更新已选择关键字的数量
    public void updateSelectedKeywords(){
        // With three keywords this shows "已选择（3）"; only the text changes and no tag views are
        // rebuilt.
        tv_choose_count.setText(String.format("已选择（%d）",keyWordList.size()));
    }

    //被选中关键字的删除按钮的点击事件
    public View.OnClickListener keyworddeleteClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The clicked view must carry an Integer index, the keyword String and a Boolean
            // checked flag under tag_1 to tag_3; unboxing a missing tag throws.
            final int position = (int) v.getTag(R.id.tag_1);
            final String interestInfo = (String) v.getTag(R.id.tag_2);
            final boolean isAllreadyAdd = (boolean) v.getTag(R.id.tag_3);

            // remove(int) drops by index, so tag_1 must equal the keyword's current index in
            // keyWordList.
            keyWordList.remove(position);
            updateSelectedKeywords();
            // Every matching checked tag in every group is reset to the unchecked look, so a
            // keyword shown in two groups stays consistent; the dividers between groups are
            // skipped by the instanceof test.
            for (int index = 0; index < all_interest_Layout.getChildCount(); index++){
                if (!(all_interest_Layout.getChildAt(index) instanceof KeyWordsLayout)){
                    continue;
                }
                KeyWordsLayout keyWordsLayout = (KeyWordsLayout) all_interest_Layout.getChildAt(index);
                for (int keywordIndex = 0; keywordIndex < keyWordsLayout.getChildCount(); keywordIndex++){
                    View keywordSubView = keyWordsLayout.getChildAt(keywordIndex);
                    int keywordPosition = (int) keywordSubView.getTag(R.id.tag_1);
                    String keywordInfo = (String) keywordSubView.getTag(R.id.tag_2);
                    boolean isKeywordAlreadyAdded = (boolean) keywordSubView.getTag(R.id.tag_3);
                    if (keywordInfo.equals(interestInfo) && isKeywordAlreadyAdded){
                        keywordSubView.setTag(R.id.tag_3,false);
                        TextView keywordText = keywordSubView.findViewById(R.id.keyword_name_textview);
                        keywordSubView.setBackgroundResource(R.drawable.keyword_bg_shape);
                        keywordText.setTextColor(getResources().getColor(R.color.color_text_hint));

                    }
                }
            }


        }
    };

    /**
     * Builds one KeyWordsLayout per inner list from the server and adds a divider after each, so
     * the children of all_interest_Layout alternate group, divider, group, divider.
     */
    public void updateAllInterestInUI(final List<List<String>> interestList){
        for (List<String> item : interestList){
            KeyWordsLayout currentLaytout = new KeyWordsLayout(myActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currentLaytout.setLayoutParams(lp);
            currentLaytout.setVIEW_MARGIN(8);
            currentLaytout.setSelectedList(keyWordList);
            currentLaytout.updateInterestsWithoutDelete(item, new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    int position = (int) clickView.getTag(R.id.tag_1);
                    String item = (String) clickView.getTag(R.id.tag_2);
                    boolean isCheckted = (boolean) clickView.getTag(R.id.tag_3);
                    TextView focusText = clickView.findViewById(R.id.keyword_name_textview);
                    // Tapping a checked tag removes the keyword by value; tapping an unchecked one
                    // adds it unless it is already selected, in which case the handler returns
                    // early and leaves the look unchanged. E.g. with ["a","b"], tapping an
                    // unchecked "c" gives ["a","b","c"] and a count of 3.
                    if (isCheckted){
                        keyWordList.remove(item);
                        updateSelectedKeywords();
                        clickView.setTag(R.id.tag_3,false);
                    }else {
                        if (keyWordList.contains(item)){
                            return;
                        }
                        keyWordList.add(item);
                        updateSelectedKeywords();
                        clickView.setTag(R.id.tag_3,true);
                    }
                    // The style follows the flag just written: the checked background with white
                    // text, or the plain background with normal text.
                    if ((boolean) clickView.getTag(R.id.tag_3)){
                        clickView.setBackgroundResource(R.drawable.interest_keyword_bg_checked_shape);
                        focusText.setTextColor(getResources().getColor(R.color.color_white));
                    }else {
                        clickView.setBackgroundResource(R.drawable.interest_keyword_bg_shape);
                        focusText.setTextColor(getResources().getColor(R.color.color_text_normal));
                    }
                }
            });
            View dividerView = LayoutInflater.from(myActivity).inflate(R.layout.layout_setting_divider_layout,null);
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
            if (dividerParams == null) {
                dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Margins are given in dp and converted to pixels, 20 above and 10 below each divider.
            dividerParams.topMargin = CommonUtils.dip2px(20);
            dividerParams.bottomMargin = CommonUtils.dip2px(10);
            dividerView.setLayoutParams(dividerParams);

            all_interest_Layout.addView(currentLaytout);
            all_interest_Layout.addView(dividerView);
        }
    }

    @OnClick(R.id.next)
    public void clickNextBtn(){
        // Needs the mode 1 registration data; with at least one keyword the joined string is
        // stored in registerRequestItem.interest before doRegister sends it, otherwise a toast
        // asks for a choice.
        if (registerRequestItem != null){
            if (keyWordList != null && keyWordList.size() > 0){
                String interstString = "";
                for (String keyword : keyWordList){
                    interstString = interstString + keyword + " ";
                }
                registerRequestItem.interest = interstString.trim();
                mPresenter.doRegister(registerRequestItem);
            }else {
                showToast("请选择你的兴趣");
            }
        }
    }

    /**
     * On success, confirming the dialog logs in with the same account, password and type that were
     * registered.
     */
    public void onRegisterResult(boolean result){
        if (result){
            RegisterSuccessDialog customDialog = new RegisterSuccessDialog.Builder(myActivity).setCallBack(new RegisterSuccessDialog.SubmitCallBackInterface() {
                @Override
                public void submitCallBack() {
                    mPresenter.doPhoneLogin(registerRequestItem.account,registerRequestItem.password,registerRequestItem.type);
                }
            }).build();
            customDialog.show();
        }
    }
}

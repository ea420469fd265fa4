/*
 * Lets the user type a question about one item and submit it through AskInstantPresenter. onCreate
 * first reads the "sid" extra; if it is missing it shows a toast and closes the screen before the
 * presenter exists, so both click handlers depend on that check having passed. The delete icon
 * empties the text field. The send button refuses empty text and otherwise passes sid and the text
 * to shopAsk, which closes the screen once the server accepts the question.
 */
package com.garnolin.union.modules.mainpage.tabshop.askinstant;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

/**
 *商品详情 --  即时提问
 */
public class AskInstantActivity extends BaseActivity {
    public AskInstantPresenter mPresenter;

    public String sid;
    @BindView(R.id.et_ask)
    public EditText et_ask;
    @BindView(R.id.iv_ask_delete)
    public ImageView iv_ask_delete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_instant_layout);
        // getStringExtra returns null when the extra is absent, and the isNull check below is
        // meant to catch that.
        sid = getIntent().getStringExtra("sid");
        if(StringUtils.isNull(sid)){
            showToast("商品id为空");
            finish();
            // finish() does not stop this method, so the return is needed to skip creating the
            // presenter and building the title and views.
            return;
        }
        mPresenter = new AskInstantPresenter(this);

        //设置标题
        initTitleView();
        //设置数据和视图
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *设置标题
     */
    private void initTitleView() {
        TitlebarUtils.initTitleBar(this, "");
    }

    /**
     *设置界面
     */
    private void initViews() {


    }



    // 界面的点击事件
    @OnClick(R.id.iv_ask_delete)
    public void clickDelete() {
        et_ask.setText("");
    }


    @OnClick(R.id.btn_send_ask)
    public void clickSendAsk() {
        String question = et_ask.getText().toString();
        if(StringUtils.isNull(question)) {
            showToast("问题内容不能为空");
            return;
        }
        // The screen is not closed here; the presenter finishes it only when the server answers
        // with code "0".
        mPresenter.shopAsk(sid, question);
    }
}

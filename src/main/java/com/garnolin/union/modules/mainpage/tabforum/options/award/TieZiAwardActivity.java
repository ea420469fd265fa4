/*
 * Lets the user reward a post, and a specific comment when a comment id is passed, with a chosen
 * amount. onCreate reads the ids from the intent and closes at once if there is no post id;
 * otherwise it creates a TieZiAwardPresenter and sets up two input paths. The title bar's check
 * action validates a typed amount, while a three-column grid offers preset amounts that each open
 * a confirmation dialog. Both paths end in mPresenter.awardTieZi, which finishes this screen on
 * success.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.award;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.util.ArrayList;
import java.util.List;

public class TieZiAwardActivity extends BaseActivity {

    public SampleAdapter adapter;
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(android.R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(value = R.id.input_award_edittext)
    public EditText input_award_edittext;

    /**
     * Post id read from the intent; the screen cannot work without it.
     */
    public String pid = "";
    /**
     * Comment id read from the intent; it may be null, and the presenter then leaves it out of the
     * request.
     */
    public String cid = "";

    public TieZiAwardPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_award_tiezi_layout);
        pid = getIntent().getStringExtra("KEY_TIEZI_DETAIL");
        cid = getIntent().getStringExtra("KEY_COMMENT_ID");
        // Returning right after finish keeps the presenter and views from being set up with no
        // post id.
        if (StringUtils.isNull(pid)) {
            showToast("帖子id为空");
            myActivity.finish();
            return;
        }

        mPresenter = new TieZiAwardPresenter(this);
        initTitleView();
        initViews();
    }

    private void initTitleView() {
        customTitleBar.addAction(new CustomTitleBar.ImageAction(
                R.drawable.icon_basic_check_right) {
            @Override
            public void performAction(View view) {
                String inputMoney = input_award_edittext.getText().toString();
                if (StringUtils.isNull(inputMoney)) {
                    showToast("打赏金额不能为空");
                } else {
                    try {
                        // Parsing is only a check. Text such as "abc", or a value beyond the long
                        // range, throws and shows the format toast. Zero or a negative number
                        // shows the zero toast. Otherwise the original text, not the parsed value,
                        // is sent, so "007" goes out as "007".
                        Long aLong = Long.valueOf(Long.parseLong(inputMoney));
                        if (aLong <= 0) {
                            showToast("打赏金额不能为0");
                        } else {
                            // The poster and commenter user ids are passed as null, so the
                            // presenter omits them from the request.
                            mPresenter.awardTieZi(pid, null, cid, null, inputMoney);
                        }
                    } catch (Exception e) {
                        showToast("打赏金额格式不对");
                    }
                }
            }
        });
        TitlebarUtils.initTitleBar(this, customTitleBar);
    }

    private void initViews() {
        mRecyclerView.setHasFixedSize(true);
        // With three columns, the five presets fill one full row and two cells of the next.
        GridLayoutManager layoutManager = new GridLayoutManager(myActivity, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(myActivity));

        adapter = new SampleAdapter();
        mRecyclerView.setAdapter(adapter);

        // Preset amounts are stored as strings and passed to the presenter unchanged, so they skip
        // the parse check applied to typed input.
        List<String> data = new ArrayList<>();
        data.add("5");
        data.add("10");
        data.add("20");
        data.add("50");
        data.add("100");
        adapter.setNewData(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final String awardString = (String) adapter.getData().get(position);
                // The dialog message embeds the selected amount; only the positive button sends
                // the award, and the neutral callback does nothing here.
                OKCancelAlertDialog oKCancelAlertDialog =new OKCancelAlertDialog(myActivity, "打赏", "感谢您的慷慨，本次打赏" + awardString + "腕豆", "再想一想", "赏",new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                    @Override
                    public void doPositiveButtonClick() {
                        mPresenter.awardTieZi(pid, null, cid, null, awardString);
                    }
                    @Override
                    public void doNeutralButtonClick() {
                    }
                });
                oKCancelAlertDialog.show();
            }
        });
    }


    /**
     * Binds each amount string to the item's text view; the click listener reads the same string
     * back through getData by position.
     */
    private class SampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_tiezi_award_item);
        }

        @Override
        public void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.award_textview, item);
        }
    }
}

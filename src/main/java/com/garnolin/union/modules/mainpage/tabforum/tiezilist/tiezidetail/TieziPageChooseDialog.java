/*
 * Builds a page picker dialog anchored to the top of the screen. Builder collects a context, a
 * page count, the current page, an optional title TextView and a callback; build() inflates the
 * layout, fills a RecyclerView with one row per page numbered from 1, and sizes the window.
 * Tapping a row moves the highlight to it, reports its page number through
 * OptionsMoreCallbackInterface and dismisses the dialog. build() switches the title's right
 * drawable to forum_page_up, and dismissal switches it to forum_page_down.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TieziPageChooseDialog extends Dialog {

    public TieziPageChooseDialog(Context context) {
        super(context);
    }

    public TieziPageChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public TieziPageChooseDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }


///////////////////////////////////////////////////////////////////////////
// TieziPageChooseDialog的建造者类
///////////////////////////////////////////////////////////////////////////

    public static class Builder {


        public Context mContext;
        /**
         * Number of rows to create; a value of 0 or less produces an empty list.
         */
        public int totalNum;
        /**
         * The 1-based page highlighted when the dialog is built. A value outside 1..totalNum
         * leaves no row highlighted.
         */
        public int currentPage;

        /**
         * Optional. When it is null, the drawable switches in build() and in onDismiss are both
         * skipped.
         */
        public TextView titleCenter;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The callback is invoked from the row click handler without a null check, so setCallBack
         * has to be called before the user can tap a row.
         */
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;

        /**
         * 设置页码选择回调
         */
        public Builder setCallBack(OptionsMoreCallbackInterface opc) {
            optionsMoreCallbackInterface = opc;
            return this;
        }

        public Builder setTitleCenter(TextView titleCenter) {
            this.titleCenter = titleCenter;
            return this;
        }

        public Builder setTotalNumber(int totalNum, int currentPage) {
            this.totalNum = totalNum;
            this.currentPage = currentPage;
            return this;
        }

        /**
         * 创建自定义对话框，对话框的大小、样式都是在这里设置的
         */
        public TieziPageChooseDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义对话框
            final TieziPageChooseDialog mCustomDialog = new TieziPageChooseDialog(mContext, R.style.pop_top_anim_style);
            mCustomDialog.setCanceledOnTouchOutside(true);
            // 得到自定义对话框
            View layout = inflater.inflate(R.layout.dialog_tiezi_page_choose_layout, null);

            mCustomDialog.addContentView(layout, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (titleCenter != null)
                titleCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_page_up, 0);

            RecyclerView mRecyclerView = (RecyclerView) layout.findViewById(android.R.id.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL);
            ((DividerItemDecoration) itemDecoration).setDrawable(mContext.getResources().
                    getDrawable(R.drawable.recyclerview_vertal_divider));
            mRecyclerView.addItemDecoration(itemDecoration);

            final TieziPageAdapter mAdapter = new TieziPageAdapter();
            final List<TieziPageItem> tieziPageItemList = new ArrayList<>();

            // Page numbers are i + 1, so they run from 1 to totalNum. Example: totalNum 3 and
            // currentPage 2 give rows 1, 2 and 3, with only row 2 selected.
            for (int i = 0; i < totalNum; i++) {
                TieziPageItem tieziPageItem = new TieziPageItem();
                tieziPageItem.name = (i + 1);
                if ((i + 1) == currentPage)
                    tieziPageItem.isSelected = true;
                else
                    tieziPageItem.isSelected = false;
                tieziPageItemList.add(tieziPageItem);
            }

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TieziPageItem clickItem = (TieziPageItem) adapter.getItem(position);

                    // The loop compares by reference against the list built above. After a tap,
                    // exactly the tapped item is selected and every other row is cleared,
                    // regardless of the page numbers.
                    for (TieziPageItem tieziPage : tieziPageItemList) {
                        if (tieziPage == clickItem)
                            tieziPage.isSelected = true;
                        else
                            tieziPage.isSelected = false;
                    }

                    // The adapter redraws every row so the colors follow the new flags, although
                    // the dialog is dismissed right after.
                    mAdapter.notifyDataSetChanged();

                    // The callback receives the 1-based page number shown on the row before the
                    // dialog closes.
                    optionsMoreCallbackInterface.onItemChooseCallback(clickItem.name);
                    mCustomDialog.dismiss();
                }
            });
            mAdapter.setNewData(tieziPageItemList);
            mRecyclerView.setAdapter(mAdapter);

            int w_screen = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);

            WindowManager.LayoutParams layoutParams = mCustomDialog.getWindow().getAttributes();

            // The window is as wide as the screen and wraps its content height. It sits at the top
            // with no offset, and the content behind it is dimmed at half strength.
            layoutParams.width = w_screen * 1;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1;      //透明度

            layoutParams.dimAmount = 0.5f;

            final Window mWindow = mCustomDialog.getWindow();
            mWindow.setWindowAnimations(R.style.pop_top_anim_style);
            mWindow.setGravity(Gravity.TOP);

            layoutParams.x = 0;
            layoutParams.y = 0;

            mWindow.setAttributes(layoutParams);
            // Runs on every dismissal, whether from a row tap or a touch outside, since
            // setCanceledOnTouchOutside is on. It puts the title drawable back to forum_page_down.
            mCustomDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (titleCenter != null)
                        titleCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_page_down, 0);
                }
            });
            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }

        /**
         * 适配器
         */
        private class TieziPageAdapter extends BaseQuickAdapter<TieziPageItem, BaseViewHolder> {

            public TieziPageAdapter() {
                super(R.layout.layout_tiezi_page_choose_list_item);
            }

            @Override
            public void convert(BaseViewHolder helper, TieziPageItem item) {
                // Each row is labelled with its page number, for example "第 2 页" for name 2. The
                // selected row uses colorPrimary and all others use color_text_normal.
                helper.setText(R.id.tiezi_page_item, "第 " + item.name + " 页");
                TextView mTextView = helper.getView(R.id.tiezi_page_item);

                if(item.isSelected)
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                else
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.color_text_normal));

            }
        }

        /**
         * 页码数据项
         */
        class TieziPageItem {
            /**
             * The 1-based page number, used both as the row label and as the value passed to the
             * callback.
             */
            public int name;
            public boolean isSelected;
        }

    }

    /**
     * 页码选择回调
     */
    public interface OptionsMoreCallbackInterface {

        /**
         * pageNum is 1-based and matches the row labels, so page 1 is the first row.
         */
        void onItemChooseCallback(int pageNum);
    }
}

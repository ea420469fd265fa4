/*
 * Shows a bottom-anchored dialog listing QuanTypeItem rows with checkboxes and reports the first
 * checked row to a callback when the confirm button is pressed. The caller fills a Builder with
 * items and a callback, then calls buildAndShow, which sets up the window, inflates the layout,
 * wires the adapter and shows the dialog. Row taps, checkbox changes and the confirm handler all
 * read and write the isChecked flags on the same item objects. Every change of a flag ends in
 * refreshRecycleviewAdapter, so the rows redraw from those flags.
 */
package com.garnolin.union.modules.mainpage.tabshop.quan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.views.textview.TextViewWithBuyQuan;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are made by Builder.buildAndShow with the one-argument constructor; the other
 * constructors only forward to Dialog.
 */
public class QuanChooseDialog extends Dialog {
    public QuanChooseDialog(Context context) {
        super(context);
    }

    public QuanChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuanChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives the first checked row whose quanItem is non-null, at the moment confirm is pressed
     * and before the dialog is dismissed.
     */
    public interface ReleaseChooseCallbackInterface {
        void onItemChooseCallback(QuanListActivity.QuanTypeItem typeItem);
    }

    /**
     * Calls setShopQuanItems and setCallBack before buildAndShow, because initView hands
     * quanTypeItemList to the adapter and reads callbackInterface from the confirm handler.
     */
    public static class Builder {
        public QuanListActivity.SampleAdapter sampleAdapter;
        public Context mContext;
        public RecyclerView recyclerView;
        public Button btn_confirm;
        public ReleaseChooseCallbackInterface callbackInterface;
        /**
         * Defaults to true, so rows show checkboxes and a tap on a row toggles it.
         */
        public boolean isChooseFareFreeQuan = true;
        public List<QuanListActivity.QuanTypeItem> quanTypeItemList = new ArrayList<>();

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        private void initWindow(QuanChooseDialog mCustomDialog) {
            Window window = mCustomDialog.getWindow();
            // requestFeature must run before content is added, which is why buildAndShow calls
            // initWindow before setContentView; the reverse order throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            // Zero decor padding plus MATCH_PARENT width lets the content span the full screen
            // width at the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp.windowAnimations = R.style.pop_bottom_anim_style;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        @SuppressLint("WrongConstant")
        private void initView(final QuanChooseDialog mCustomDialog) {
            // Needs the content set by setContentView in buildAndShow; before that this lookup
            // finds nothing.
            View decorView = mCustomDialog.findViewById(R.id.activity_main);
            recyclerView = decorView.findViewById(android.R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            sampleAdapter = new QuanListActivity.SampleAdapter(isChooseFareFreeQuan);
            if (isChooseFareFreeQuan) {
                sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        QuanListActivity.QuanTypeItem item = (QuanListActivity.QuanTypeItem) adapter.getItem(position);
                        // Placeholder rows of type "11" and "22" carry no coupon, so a tap on them
                        // changes nothing.
                        if (!item.type.equals("11") && !item.type.equals("22")) {
                            // Nothing clears other rows, so several rows can be checked at once;
                            // confirm takes only the first in list order.
                            item.isChecked = !item.isChecked;
                            refreshRecycleviewAdapter();
                        }
                    }
                });
            }
            sampleAdapter.setQuanClickListener(new QuanListActivity.SampleAdapter.QuanClickListener() {
                @Override
                public void onCheckedStateChanged(QuanListActivity.QuanTypeItem item, int pos, boolean isCheck) {
                    // Skips the redraw when the checkbox already matches the item, for example
                    // when the same value is reported twice.
                    if (item.isChecked != isCheck) {
                        item.isChecked = isCheck;
                        refreshRecycleviewAdapter();
                    }
                }
            });
            recyclerView.setAdapter(sampleAdapter);

            View emptyview = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_quan_empty, null);
            TextViewWithBuyQuan tv_quan_empty_tips = emptyview.findViewById(R.id.tv_quan_empty_tips);
            tv_quan_empty_tips.setText("您还没有任何免运优惠券");
            tv_quan_empty_tips.enableTagSpannable();
            sampleAdapter.setEmptyView(emptyview);

            btn_confirm = decorView.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检查是否有免运费券选中
                    boolean isChoose = true;
                    QuanListActivity.QuanTypeItem quanItem = null;
                    // Scans in adapter order and stops at the first checked row, whatever else is
                    // checked after it.
                    for (QuanListActivity.QuanTypeItem item : sampleAdapter.getData()) {
                        if (item.isChecked) {
                            quanItem = item;
                            break;
                        }
                    }

                    // 判断费劲券是否存在
                    if ((quanItem == null) || (quanItem.quanItem == null)) {
                        isChoose = false;
                    }

                    if (isChoose) {
                        if (callbackInterface != null) {
                            callbackInterface.onItemChooseCallback(quanItem);
                        }

                        mCustomDialog.dismiss();
                    } else {
                        // 提示需要选中一个免运费券
                        ((BaseActivity) mContext).showToast("未选择免运费劵");
                    }
                }
            });

            // Data is set last, after the listeners and the empty view are in place.
            sampleAdapter.setNewData(quanTypeItemList);
        }

        public QuanChooseDialog buildAndShow() {
            QuanChooseDialog dialog = new QuanChooseDialog(mContext);
            // A tap outside dismisses the dialog without calling the callback.
            dialog.setCanceledOnTouchOutside(true);
            initWindow(dialog);

            dialog.setContentView(R.layout.dialog_quan_choose_layout);
            initView(dialog);
            dialog.show();

            return dialog;
        }

        public Builder setCallBack(ReleaseChooseCallbackInterface callback) {
            this.callbackInterface = callback;
            return this;
        }

        /**
         * Clears isChecked on every passed item and leaves out items with hasChoosed set; for
         * example, three items with one marked hasChoosed give a list of two unchecked rows. The
         * passed objects themselves are changed.
         */
        public Builder setShopQuanItems(List<QuanListActivity.QuanTypeItem> l_shopQuanItems) {
            quanTypeItemList.clear();
            for (QuanListActivity.QuanTypeItem item : l_shopQuanItems) {
                item.isChecked = false;
                if (!item.hasChoosed) {
                    quanTypeItemList.add(item);
                }
            }

            return this;
        }

        private void refreshRecycleviewAdapter() {
            if ((recyclerView != null) && (sampleAdapter != null)) {
                // notifyDataSetChanged during a layout pass throws IllegalStateException, so the
                // call is retried every 100 ms until the layout pass has finished.
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshRecycleviewAdapter();
                        }
                    }, 100);
                } else {
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

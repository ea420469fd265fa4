package com.garnolin.union.modules.mainpage.tabhome;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.robolectric.shadows.ShadowDialog;

/** View look-ups shared by the home tab's tests. */
public final class HomeTestViews {
    private HomeTestViews() {
    }

    /** All texts shown in a view tree, each followed by a space. */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    sb.append(text(group.getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /** The newest dialog while it shows, else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    /** The row for data item index, created and bound by the adapter as the list would. */
    public static View row(BaseQuickAdapter<?, BaseViewHolder> adapter, RecyclerView list, int index) {
        int position = index + adapter.getHeaderLayoutCount();
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

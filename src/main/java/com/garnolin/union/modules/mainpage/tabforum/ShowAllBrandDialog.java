/*
 * A dialog that slides in from the right and shows forum brands in a three-column grid; tapping
 * one hands it to a callback. The Builder collects the callback and the brand list, and build()
 * reads both once. Both setters must therefore be called before build(). build() inflates the
 * layout, wires the close button and item clicks, and sizes the window to 80% of the screen width
 * and the full screen height. Choosing an item or tapping close dismisses the dialog.
 */
package com.garnolin.union.modules.mainpage.tabforum;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.utils.CommonUtils;

import java.util.List;

public class ShowAllBrandDialog extends Dialog {

    public ShowAllBrandDialog(Context context) {
        super(context);
    }

    public ShowAllBrandDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShowAllBrandDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Fluent builder; setCallBack and setForumBrandItemList return the same Builder so calls can
     * be chained before build().
     */
    public static class Builder {
        public Context mContext;
        public BrandChooseInterface brandChooseInterface;
        public List<ForumBrandItem> forumBrandItemList;
        public Builder(Context context) {
            this.mContext = context;
        }


        public ShowAllBrandDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each build() call makes a new dialog, so one Builder can produce several independent
            // dialogs sharing the same list and callback.
            final ShowAllBrandDialog mCustomDialog = new ShowAllBrandDialog(mContext,
                    R.style.pop_bottom_anim_style);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_show_all_brands_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView close_imageview=layout.findViewById(R.id.finish_imageview);
            close_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });
            RecyclerView forumBrandRecyclerview = layout.findViewById(android.R.id.list);
            // Three items per row; for example, ten brands give four rows with a single item in
            // the last one.
            forumBrandRecyclerview.setLayoutManager(new GridLayoutManager(mContext,3));
            MyForumBrandListGridAdapter myForumBrandListGridAdapter = new MyForumBrandListGridAdapter(mContext);
            myForumBrandListGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The callback is optional; with none set, a tap only dismisses the dialog.
                    if (brandChooseInterface!=null){
                        brandChooseInterface.imageChooseCallback((ForumBrandItem)adapter.getItem(position));
                    }
                    mCustomDialog.dismiss();
                }
            });
            // The list field is read only here, so calling setForumBrandItemList after build()
            // does not change the grid already shown.
            myForumBrandListGridAdapter.setNewData(forumBrandItemList);
            forumBrandRecyclerview.setAdapter(myForumBrandListGridAdapter);
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            int screenHight = CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // For a 1080 px wide screen this gives (int)(1080*0.8) = 864 px; the height is the
            // full screen height.
            lp.width = (int) (screenWidth*0.8);
            lp.height = screenHight*1;
            lp.alpha = 1.0f; // 透明度
            lp.dimAmount = 0.5f; // 黑暗度
            Window dialogWindow = mCustomDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.pop_right_anim_style);  //修改动画
            dialogWindow.setGravity(Gravity.RIGHT);
            // With Gravity.RIGHT, x is an offset from the right edge, so -20 shifts the window 20
            // px outward past that edge.
            lp.x = -20; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }
        public Builder setCallBack(BrandChooseInterface brandChooseInterface) {
            this.brandChooseInterface = brandChooseInterface;
            return this;
        }

        public Builder setForumBrandItemList(List<ForumBrandItem> forumBrandItemList) {
            this.forumBrandItemList = forumBrandItemList;
            return this;
        }
    }
    /**
     * Binds each brand's title into the forum_brand_name view of layout_forum_brand_item; the row
     * layout is passed to the base adapter in the constructor.
     */
    public static class MyForumBrandListGridAdapter extends BaseQuickAdapter<ForumBrandItem, BaseViewHolder> {
        public Context mContext;

        public MyForumBrandListGridAdapter(Context context) {
            super(R.layout.layout_forum_brand_item);
            mContext = context;
        }

        @Override
        public void convert(BaseViewHolder helper, ForumBrandItem item) {
            helper.setText(R.id.forum_brand_name, item.title);
        }
    }
    /**
     * Receives the ForumBrandItem at the tapped grid position.
     */
    public interface BrandChooseInterface {
        void imageChooseCallback(ForumBrandItem forumBrandItem);
    }

}

/*
 * Renders each HonorItem into layout_honor_item. Glide loads an image from the item's id into the
 * icon, title and sign fill two text views, and the flag string decides the button's state. A
 * button click passes the item to the callback set with setOnRequestHonorCallBack, which
 * HonorListFragment uses to open the request dialog.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.honor.HonorItem;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class HonorListAdapter extends CustomHeadAndFooterAdapter<HonorItem, BaseViewHolder> {

    public Context context;

    public HonorListAdapter(Context context) {
        super(R.layout.layout_honor_item);
        this.context = context;
    }


    /**
     * Must be set before any button is clicked, since the click handler calls it without a null
     * check.
     */
    public OnRequestHonorCallBack onRequestHonorCallBack;

    public void setOnRequestHonorCallBack(OnRequestHonorCallBack onRequestHonorCallBack){
        this.onRequestHonorCallBack = onRequestHonorCallBack;
    }

    @Override
    public void convert(BaseViewHolder helper, HonorItem item) {
        ImageView imageView = helper.getView(R.id.icon);
        DrawableTypeRequest request = Glide.with(mContext).load(item.id);
        // IMMEDIATE priority, a placeholder shown until the image arrives, and centerCrop scaling
        // are all set on the request before into() starts the load.
        request.priority(Priority.IMMEDIATE);
        request.placeholder(R.drawable.imagepreview_default);
        request.centerCrop();
        request.into(imageView);
        helper.setText(R.id.title, item.title)
                .setText(R.id.content, item.sign);

        // Row views are reused, so each bind sets the button from the current item's flag below
        // instead of keeping earlier state.
        final Button btn = helper.getView(R.id.btn_submit);
        if(item.flag.equals("0")){
            btn.setText("申请");
            btn.setEnabled(true);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestHonorCallBack.onRequestHonor(item);
            }
        });
        // Flag "0" shows an enabled 申请 button, "1" shows a disabled 已申请 button, and "2" hides the
        // button. Any other value leaves the button as the reused row last had it.
        switch (item.flag) {
            case "0":
            {
                btn.setText("申请");
                btn.setEnabled(true);
                btn.setVisibility(View.VISIBLE);
                break;
            }
            case "1":{
                btn.setText("已申请");
                btn.setEnabled(false);
                btn.setVisibility(View.VISIBLE);
                break;
            }
            case "2":{
                btn.setVisibility(View.GONE);
                break;
            }
        }
    }

    interface OnRequestHonorCallBack{
        void onRequestHonor(HonorItem honorItem);
    }
}

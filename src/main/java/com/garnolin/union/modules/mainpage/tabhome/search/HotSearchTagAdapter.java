/*
 * Binds each hot-search keyword to a list item, setting its text and choosing a left drawable on
 * the divider view by position parity.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import java.util.List;

public class HotSearchTagAdapter extends CustomHeadAndFooterAdapter<String, BaseViewHolder> {


    public HotSearchTagAdapter(Context context, List<String> mlist){
        super(R.layout.layout_hot_search_item);
        // mContext is the inherited field that convert reads to load the divider drawable.
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final String item) {

        helper.setText(R.id.hotsearch_textview, item);
        TextView divider = helper.getView(R.id.hotsearch_divider);

        //设置文本的左侧图标，第一个参数为左侧图标drawable，第二个参数为上方图标，第三个参数为右侧图标，第四个参数为底部图标
        if(helper.getAdapterPosition()%2==0) {
            divider.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            divider.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.hotsearch_item_right_drawable), null, null, null);
        }

    }


}

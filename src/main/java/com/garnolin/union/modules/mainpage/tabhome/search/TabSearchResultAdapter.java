/*
 * Binds search results to rows of a RecyclerView, choosing one of six layouts from each item's
 * numeric type string. Type 0 rows are grouped sections. For each one, convert picks the first
 * non-empty child list, copies the group's type and search text onto its children, and shows them
 * in a nested instance of this same adapter, so the children render through the type 2 to 5
 * branches. Each leaf branch fills its text and images, then calls highlightSearchTextInTextView
 * to color the search text inside the title. Clicks on nested rows and on a section's footer go to
 * the SearchResultClickInterface set through setSearchResultClickInterface.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultItem;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TabSearchResultAdapter extends CustomHeadAndFooterAdapter<SearchResultItem,BaseViewHolder> {
    public static final String TAG = "TabSearchResultAdapter";
    /**
     * The click closures built in convert read this field when a click happens, not when the row
     * is bound, so it can be set after binding. While it is null, clicks are ignored.
     */
    public SearchResultClickInterface searchResultClickInterface;

    public TabSearchResultAdapter(Context context, List<SearchResultItem> dataList){
        super(dataList);
        // Kept for convert and highlightSearchTextInTextView, which use it for resources, Glide
        // requests and the nested adapters.
        mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<SearchResultItem>() {
            @Override
            public int getItemType(SearchResultItem entity) {
                // Any failure to parse, including a null type, falls back to 0, the grouped
                // section layout. For example "3" maps to 3 and "abc" maps to 0.
                int returnType = 0;
                try{
                    returnType = Integer.parseInt(entity.type);
                }catch (Exception e){
                    returnType = 0;
                }
                return returnType;
            }
        });
        // Types 3 and 5 share the tiezi layout. In convert they differ in which field fills the
        // source line and in whether the icon is hidden.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.layout_search_all_item)
                .registerItemType(1, R.layout.layout_search_user_item)
                .registerItemType(2, R.layout.layout_search_tag_item)
                .registerItemType(3,R.layout.layout_search_tiezi_item)
                .registerItemType(4,R.layout.layout_search_price_item)
                .registerItemType(5,R.layout.layout_search_tiezi_item);
    }

    //将搜索的高亮结果设置到textview
    public void highlightSearchTextInTextView(TextView normalTextView, String totalText, String highlightText){
        // When either string counts as null per StringUtils.isNull, or the search text does not
        // appear, the method returns early and the text the caller already set stays plain.
        if(StringUtils.isNull(totalText) || StringUtils.isNull(highlightText)){
            return;
        }

        if(!totalText.contains(highlightText)){
            return;
        }
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        SpannableString spanBuilder = new SpannableString(totalText);
        // Only the first occurrence is colored, and the match is case sensitive. For totalText
        // "abcabc" and highlightText "bc", indexS is 1 and indexE is 3, so characters 1 and 2 get
        // the primary color.
        int indexS = totalText.indexOf(highlightText);
        int indexE = indexS + highlightText.length();
        int color = mContext.getResources().getColor(R.color.colorPrimary);
        // With exclusive-exclusive flags, text later inserted at either edge of the span is not
        // colored.
        spanBuilder.setSpan(new ForegroundColorSpan(color), indexS,indexE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        normalTextView.setText(spanBuilder);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void convert(BaseViewHolder helper, SearchResultItem item) {
        LogUtils.d(TAG,"convert, helper=" + helper + ",helper.getItemViewType()=" + helper.getItemViewType());
        // The view type comes from the MultiTypeDelegate set in the constructor, so each case
        // number matches the parsed item type.
        switch (helper.getItemViewType()){
            case 0:{
                BlockRecycleView allItemRecycleView = helper.getView(R.id.recycleview);
                String childItemType = item.type;
                // The first non-empty list, checked in the order news, watch, post, tag, decides
                // the section. An item with both posts and tags becomes "3". If every list is
                // empty or null, the section keeps item.type.
                if(item.newslist != null && item.newslist.size() > 0){
                    childItemType = "5";
                }else if(item.watchlist != null && item.watchlist.size() > 0){
                    childItemType = "4";
                }else if(item.postlist != null && item.postlist.size() > 0){
                    childItemType = "3";
                }else if(item.taglist != null && item.taglist.size() > 0){
                    childItemType = "2";
                }

                LogUtils.d(TAG,"item.type=" + item.type);
                LogUtils.d(TAG,"childItemType=" + childItemType);

                View headView = helper.getView(R.id.search_all_item_header_layout);
                View footView = helper.getView(R.id.search_all_item_footer_layout);
                TextView headTitleText = headView.findViewById(R.id.search_all_item_head_name);
                View footerMoreTextloayout = footView.findViewById(R.id.search_all_item_foot_more);
                TextView footerMoreText = footView.findViewById(R.id.search_all_item_foot_name);
                String headName = "";
                List<SearchResultItem> items = new ArrayList<>();
                // A childItemType outside "2" to "5" leaves items as the empty list and headName
                // as the empty string.
                switch(childItemType){
                    case "2":
                        items = item.taglist;
                        headName = "标签";
                        break;
                    case "3":
                        items = item.postlist;
                        headName = "帖子";
                        break;
                    case "4":
                        items = item.watchlist;
                        headName = "手表价格";
                        break;
                    case "5":
                        items = item.newslist;
                        headName = "原创文章";
                        break;
                }
                LogUtils.d(TAG,"item.headName=" + headName);
                headTitleText.setText(headName);
                footerMoreText.setText("查看更多“" + headName + "”");
                // The footer's more link is shown only when more equals "1".
                footerMoreTextloayout.setVisibility(item.more.equals("1") ? View.VISIBLE : View.GONE);
                LogUtils.d(TAG,"allItems.size()=" + items.size());
                // 子项沿用分组的类型和搜索词
                if(items != null){
                    // The children get the section's type so that the nested adapter's delegate
                    // maps them to the matching leaf layout. They get the search text so that
                    // their titles can be highlighted.
                    for(SearchResultItem childItem : items){
                        childItem.type = childItemType;
                        childItem.searchText = item.searchText;
                    }
                }
                // Copied into an effectively final local so the anonymous listener can capture it.
                // The listener passes it on so the receiver knows which category to expand.
                String finalChildItemType = childItemType;
                footerMoreTextloayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(searchResultClickInterface != null){
                            LogUtils.d(TAG,"onSearchAllMoreClick, moreItemType=" + finalChildItemType);
                            searchResultClickInterface.onSearchAllMoreClick(finalChildItemType);
                        }
                    }
                });
                // convert runs again each time a recycled holder is rebound, so the layout manager
                // and the nested adapter are replaced on every bind.
                allItemRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));

                // 移除已有的分割线
                while(allItemRecycleView.getItemDecorationCount() > 0){
                    // Removing index 0 until none remain stops dividers from piling up across
                    // rebinds. A null decoration ends the loop early.
                    RecyclerView.ItemDecoration decoration = allItemRecycleView.getItemDecorationAt(0);
                    if(decoration == null){
                        break;
                    }
                    allItemRecycleView.removeItemDecoration(decoration);
                }
                // A divider is added only if the loop left no decoration behind.
                if(allItemRecycleView.getItemDecorationCount() <= 0) {
                    // 增加分割线
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.recyclerview_vertal_divider));
                    allItemRecycleView.addItemDecoration(dividerItemDecoration);
                }

                // The nested adapter gets no click interface of its own. Its item clicks are
                // forwarded through this adapter's searchResultClickInterface, which the closure
                // reads from the enclosing instance.
                BaseQuickAdapter adapter = new TabSearchResultAdapter(mContext, items);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        SearchResultItem searchResultItem = (SearchResultItem) adapter.getItem(position);
                        if(searchResultItem != null && searchResultClickInterface != null){
                            LogUtils.d(TAG,"onSearchAllItemClick, searchResultItem.type=" + searchResultItem.type);
                            searchResultClickInterface.onSearchAllItemClick(searchResultItem);
                        }
                    }
                });
                allItemRecycleView.setAdapter(adapter);
                break;
            }
            case 1:{
                //userItemImageView
                ImageView userIcon = helper.getView(R.id.user_icon);
                // Glide first shows a thumbnail at a tenth of full size, with the portrait
                // placeholder, until the face image loads. The image is center-cropped to fill the
                // icon.
                DrawableTypeRequest picBuild = Glide.with(mContext)
                        .load(item.face);
                picBuild.thumbnail(0.1f);
                // 优先级高
                picBuild.priority(Priority.IMMEDIATE);
                picBuild.placeholder(R.drawable.default_portrait_icon);
                picBuild.centerCrop();
                picBuild.into(userIcon);

                helper.setText(R.id.user_nickname, item.nick)
                // 等级
                .setText(R.id.user_level, item.level);
                TextView nickNameText = (TextView)helper.getView(R.id.user_nickname);
                // The nickname is set before highlighting, so it stays as plain text when no match
                // is found.
                highlightSearchTextInTextView(nickNameText,item.nick,item.searchText);
                break;
            }
            case 2:{
                helper.setText(R.id.tag_textview, item.name);
                TextView tagText = (TextView)helper.getView(R.id.tag_textview);
                highlightSearchTextInTextView(tagText,item.name,item.searchText);
                break;
            }
            case 3:{
                ImageView tieziIcon = helper.getView(R.id.tiezi_icon);
                DrawableTypeRequest picBuild = Glide.with(mContext)
                        .load(item.image);
                picBuild.thumbnail(0.1f);
                // 优先级高
                picBuild.priority(Priority.IMMEDIATE);
                picBuild.placeholder(R.drawable.imagepreview_default);
                picBuild.centerCrop();
                picBuild.into(tieziIcon);

                tieziIcon.setVisibility(View.GONE);

                // desc is trimmed only when StringUtils.isNull reports it present; otherwise it is
                // passed through as is. date and view are concatenated into strings before
                // display.
                helper.setText(R.id.tiezi_name, item.title)
                        .setText(R.id.tiezi_content,StringUtils.isNull(item.desc) ? item.desc : item.desc.trim())
                        .setText(R.id.tiezi_source,item.forumname)
                        .setText(R.id.tiezi_time,item.date + "")
                        .setText(R.id.tiezi_view_count, item.view + "人浏览");

                TextView nickNameText = (TextView)helper.getView(R.id.tiezi_name);
                highlightSearchTextInTextView(nickNameText,item.title,item.searchText);
                break;
            }
            case 4:{
                ImageView watchIcon = helper.getView(R.id.watch_icon);
                DrawableTypeRequest picBuild = Glide.with(mContext)
                        .load(item.image);
                picBuild.thumbnail(0.1f);
                // 优先级高
                picBuild.priority(Priority.IMMEDIATE);
                picBuild.placeholder(R.drawable.imagepreview_default);
                picBuild.centerCrop();
                picBuild.into(watchIcon);

                helper.setText(R.id.watch_name, item.title)
                        .setText(R.id.watch_xinghao, item.xinghao)
                        .setText(R.id.watch_price,StringUtils.isNull(item.money) ? "暂无报价" : item.money)
                        .setText(R.id.watch_viewcount,item.view)
                        .setVisible(R.id.watch_viewcount,false);

                TextView nickNameText = (TextView)helper.getView(R.id.watch_name);
                highlightSearchTextInTextView(nickNameText,item.title,item.searchText);
                break;
            }
            case 5:{
                ImageView tieziIcon = helper.getView(R.id.tiezi_icon);
                DrawableTypeRequest picBuild = Glide.with(mContext)
                        .load(item.image);
                picBuild.thumbnail(0.1f);
                // 优先级高
                picBuild.priority(Priority.IMMEDIATE);
                picBuild.placeholder(R.drawable.imagepreview_default);
                picBuild.centerCrop();
                picBuild.into(tieziIcon);

                // This matches type 3, except that the source line uses pname and the icon is not
                // hidden here.
                helper.setText(R.id.tiezi_name, item.title)
                        .setText(R.id.tiezi_content,StringUtils.isNull(item.desc) ? item.desc : item.desc.trim())
                        .setText(R.id.tiezi_source,item.pname)
                        .setText(R.id.tiezi_time,item.date + "")
                        .setText(R.id.tiezi_view_count, item.view + "人浏览");

                TextView nickNameText = (TextView)helper.getView(R.id.tiezi_name);
                highlightSearchTextInTextView(nickNameText,item.title,item.searchText);
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Replaces any earlier listener. Rows already bound pick up the new one on their next click.
     */
    public void setSearchResultClickInterface(SearchResultClickInterface searchResultClickInterface){
        this.searchResultClickInterface = searchResultClickInterface;
    }

    /**
     * onSearchAllItemClick receives a nested row's item, which carries its section's type.
     * onSearchAllMoreClick receives the section's type string from a footer click.
     */
    interface SearchResultClickInterface{
        public void onSearchAllItemClick(SearchResultItem searchResultItem);
        public void onSearchAllMoreClick(String moreItemType);
    }
}

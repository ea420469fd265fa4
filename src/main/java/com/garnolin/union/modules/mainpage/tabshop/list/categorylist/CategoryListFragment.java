/*
 * Shows one shop category's products as a two-column grid inside a pull-to-refresh container that
 * also supports load-more. When the view is created, it makes a CategoryListPresenter, wires
 * pull-down to a reload and load-more to the next page, and requests the first page. The presenter
 * reports back through updateCategoryShopListInUI and stopLoading. The category type comes from
 * setCategory and is read through getType on every request, so the first request uses whatever
 * type is set when the view is created. Tapping an item opens the product detail activity for that
 * item's id.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.categorylist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.remote.beans.shop.CategoryShopItem;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CategoryListFragment extends BaseFragment{
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    public SampleAdapter sampleAdapter;
    public View fragmentView;
    public CategoryListPresenter mPresenter;

    public String pid;
    public String type;

    /**
     * Binds each CategoryShopItem to a grid cell, showing its title and money fields as text and
     * its image in the icon view.
     */
    public static class SampleAdapter extends CustomHeadAndFooterAdapter<CategoryShopItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_category_shop_item);

        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, CategoryShopItem categoryShopItem) {
            baseViewHolder.setText(R.id.shop_name, categoryShopItem.title ).setText(R.id.shop_price, categoryShopItem.money);
            ImageView imageView = baseViewHolder.getView(R.id.shop_icon);

            // Glide shows the default placeholder until the image arrives, then center-crops it
            // into the icon view at immediate priority.
            DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(categoryShopItem.image);
            imageRequestBuilder.placeholder( R.drawable.imagepreview_default );
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into( imageView );
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout's params are not resolved against the container.
        fragmentView = inflater.inflate(R.layout.fragment_orderlist_layout, null);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews, because the refresh and load-more listeners
        // registered there call mPresenter.
        mPresenter = new CategoryListPresenter(this);

        initViews();

        // Passing true makes the presenter request page 1 and replace any adapter data.
        mPresenter.getCategoryShopList(true);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when PtrDefaultHandler finds the content
                // scrolled to its top; each decision is logged.
                boolean ret = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + ret);
                return ret;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getCategoryShopList(true);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.getCategoryShopList(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, RecyclerView.VERTICAL, false));

        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(getContext());
        dividerGridItemDecoration.setSpaceLength(5);
        recyclerView.addItemDecoration(dividerGridItemDecoration);
        // This grid manager replaces the linear one set above, so items are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(myActivity, 2) );

        sampleAdapter = new SampleAdapter();
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryShopItem categoryShopItem = (CategoryShopItem)adapter.getItem(position);
                Intent intent = new Intent(myActivity, ShopProductDetailActivity.class);
                // The detail activity receives a page address built from the item id and also the
                // raw id under "shopid".
                intent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.example/home_shop/h5shopview?shopid=" + categoryShopItem.id);
                intent.putExtra("shopid", categoryShopItem.id);
                myActivity.startActivity(intent);
            }
        });

        ptr_header_footer.setAdapter(recyclerView, sampleAdapter);
        recyclerView.setAdapter(sampleAdapter);


        // empty view shown when the list has no items
        View view = LayoutInflater.from(myActivity).inflate(R.layout.layout_myshopcart_empty, null);
        TextView empty_content_tv = (TextView)view.findViewById(R.id.empty_content_tv);
        empty_content_tv.setText("暂无商品");
        // The empty view's button closes the hosting activity rather than opening another screen.
        Button btn_go_shop = (Button)view.findViewById(R.id.btn_go_shop);
        btn_go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myActivity.finish();
            }
        });
        // The adapter shows this view in place of the list whenever its data is empty, for example
        // when the first page returns no items.
        sampleAdapter.setEmptyView(view);
    }

    public void setCategory(String pid, String type){
        this.pid = pid;
        this.type = type;
    }

    public String getType(){
        return type;
    }

    /**
     * With isReload true (first load, pull-down, or an activity result), all items are replaced;
     * with false, a load-more page is appended after the existing items.
     */
    public void updateCategoryShopListInUI(List<CategoryShopItem> categoryShopItemList, boolean isReload) {
        if (isReload) {
            sampleAdapter.setNewData(categoryShopItemList);
        } else {
            sampleAdapter.addData(categoryShopItemList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Called after every response: refreshComplete ends the pull-down header, and
     * loadComplete(hasMore) keeps load-more enabled or turns it off.
     */
    public void stopLoading(final boolean hasMore){
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);// 加载更多
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Notifies directly, without the layout-in-progress check that notifyDataChangedToRefresh
     * performs.
     */
    public void refreshList() {
        sampleAdapter.notifyDataSetChanged();
    }

    /**
     * RecyclerView throws IllegalStateException if notified while computing layout, so this
     * retries every 10 ms until layout finishes. It returns silently if the views or adapter are
     * not yet set up.
     */
    public void notifyDataChangedToRefresh() {
        if (recyclerView == null || sampleAdapter == null)
            return;
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataChangedToRefresh();
                }
            }, 10);
        } else {
            sampleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 returning RESULT_OK reloads the list from page 1; all other results
        // are ignored.
        if( requestCode == 21 && resultCode == Activity.RESULT_OK ){
            mPresenter.getCategoryShopList(true);
        }
    }
}

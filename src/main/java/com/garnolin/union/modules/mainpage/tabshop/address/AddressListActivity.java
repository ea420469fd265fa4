/*
 * Shows the user's single shipping address in a pull-to-refresh list and returns it to the caller,
 * or opens the address editor when there is none. On creation the cached address from preferences
 * is shown first, then AddressListPresenter fetches the server copy and calls back into
 * updateAddressList, stopLoading and the dialog helpers. Refresh, load-more and the return from
 * the editor all re-run the same fetch. The list holds zero or one item because updateAddressList
 * builds a new list from one UserAddressItem. The confirm button reads that first item to decide
 * between finishing with a result and opening the editor.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.dialog.ContentAlertDialog;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    /**
     * Refresh container that drives both pull-down refresh and load-more, and is told the
     * RecyclerView and adapter in initViews.
     */
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.btn_confirm)
    public Button btn_confirm;

    /**
     * Created in initViews, so it is null until onCreate has run that step.
     */
    public SampleAdapter mAdapter;

    /**
     * Must be created before initViews and the first fetch, because the refresh, load-more and
     * delete callbacks all call it.
     */
    public AddressListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddresslist_layout);

        mPresenter = new AddressListPresenter(this);

        initTitleView();

        initViews();

        // The cached address is shown at once, then the server's address replaces it.
        UserAddressItem local = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUserAddressItem();
        if (local != null && !local.isEmptyAddress()) {
            updateAddressList(local, true);
        }
        mPresenter.getUserAddressList(true);
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(myActivity, "收货地址");
    }

    @SuppressLint("WrongConstant")
    private void initViews() {

        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the content can be pulled, that is, when the list
                // is scrolled to its top.
                boolean can = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + can);
                return can;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getUserAddressList(true);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more does not ask for a next page; it repeats the full fetch with isNew
                // true, so the single address is replaced, not appended.
                mPresenter.getUserAddressList(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SampleAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // nothing to do.
            }
        });

        ptr_header_footer.setAdapter(recyclerView, mAdapter);

        recyclerView.setAdapter(mAdapter);

        // The empty view is shown by the adapter whenever its data list is empty, for example when
        // updateAddressList was given an empty address.
        View view = LayoutInflater.from(myActivity).inflate(R.layout.layout_recycleview_default_empty, null);
        TextView tv_empty_tips = view.findViewById(R.id.tv_empty_tips);
        tv_empty_tips.setText("暂无收获地址");
        mAdapter.setEmptyView(view);
    }

    /**
     * Request code 23 is used by both editor launches in this class. On RESULT_OK the cached
     * address is shown and then refetched, as in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23) {
                try {
                    UserAddressItem local = DataRepository.getInstance().getmLocalDataRepository()
                            .getmPreferenceDataRepository().getUserAddressItem();
                    if(local != null && !local.isEmptyAddress()) {
                        updateAddressList(local, true);
                    }
                    mPresenter.getUserAddressList(true);
                } catch (Exception e) {
                }
            }
        } else {
            if (requestCode == 23) {
                UserAddressItem local = DataRepository.getInstance().getmLocalDataRepository()
                        .getmPreferenceDataRepository().getUserAddressItem();
                if(local != null) {
                    if (local.isEmptyAddress()) {
                    }
                }
            }
        }
    }


    /**
     * With at least one address, the first one is returned to the caller under "addressItem" and
     * the screen closes. With none, the editor opens for request 23, and its result comes back
     * through onActivityResult.
     */
    @OnClick(R.id.btn_confirm)
    public void clickGetAddress() {
        UserAddressItem current = null;
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            current = mAdapter.getData().get(0);
        }
        if (current == null) {
            Intent intent = new Intent(myActivity, AddressEditActivity.class);
            myActivity.startActivityForResult(intent, 23);
        } else {
            Intent data = new Intent();
            data.putExtra("addressItem", current);
            myActivity.setResult(Activity.RESULT_OK, data);
            myActivity.finish();
        }
    }

    /**
     * Binds each UserAddressItem to layout_user_address_item. Click listeners are set again on
     * every bind so they capture the item of that row.
     */
    public class SampleAdapter extends CustomHeadAndFooterAdapter<UserAddressItem, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_user_address_item);
        }

        @Override
        public void convert(BaseViewHolder holder, UserAddressItem item) {
            convertNewsItem(holder, item);
        }

        private void convertNewsItem(final BaseViewHolder holder, final UserAddressItem item) {
            LogUtils.d(BaseQuickAdapter.TAG, "convertNewsItem, item.id=" + item.id);
            holder.setText(R.id.address_username, item.name)
                    .setText(R.id.address_userphone, item.mobile)
                    .setText(R.id.address_address, item.getTotalAddress());
            // Editing passes the row's item as "currentAddress". The new-address path in
            // clickGetAddress sends no extra.
            holder.getView(R.id.address_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(myActivity, AddressEditActivity.class);
                    if (item != null) intent.putExtra("currentAddress", item);
                    myActivity.startActivityForResult(intent, 23);
                }
            });
            holder.getView(R.id.address_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's callback calls deleteUserAddressList, which takes no item and
                    // sends only the uid, so the row's item plays no part in the delete request.
                    Dialog dialog = new ContentAlertDialog.Builder(myActivity)
                            .setContentString("确定要删除收货地址？")
                            .setCallBack("删除", new ContentAlertDialog.BtnCallBackInterface() {
                                @Override
                                public void cancelCallBack() {
                                    mPresenter.deleteUserAddressList();
                                }
                            }
                    ).build();
                    // The dialog can also be dismissed with back or a touch outside it, without
                    // the callback being called.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
        }
    }

    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the pull-down state and the load-more state together, passing isSuccess to the
     * load-more footer. The presenter passes true on every path, error included.
     */
    public void stopLoading(boolean isSuccess) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isSuccess);
    }

    /**
     * Example: an address that is not empty gives a one-item list and the confirm label. Null or
     * an empty address gives an empty list, the fill-in label and the empty view. Every shown
     * caller passes isNew true, so setNewData replaces the list rather than appending.
     */
    public void updateAddressList(UserAddressItem info, boolean isNew) {
        List<UserAddressItem> data = new ArrayList<>();
        if (info != null && !info.isEmptyAddress()) {
            data.add(info);
        }
        if (data.size() > 0) {
            btn_confirm.setText("确定");
        } else {
            btn_confirm.setText("填写地址");
        }
        if (isNew) mAdapter.setNewData(data);
        else mAdapter.addData(data);
    }
}

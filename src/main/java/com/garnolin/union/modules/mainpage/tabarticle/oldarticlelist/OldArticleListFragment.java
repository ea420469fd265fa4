/*
 * Shows a paged list of articles for the id in tid, which defaults to the stored user id.
 * onViewCreated creates an OldArticleListPresenter and asks it for page one, then initViews wires
 * the pull-to-refresh container and the adapter. Pull-down calls the presenter for page one and
 * load-more calls it for the next page. The presenter answers through updateArticleList, which
 * replaces or appends rows, and through stopLoading, which ends the indicators. Tapping a row
 * opens the news detail screen with the row's id, and tapping a tag opens the tag screen for that
 * tag.
 */
package com.garnolin.union.modules.mainpage.tabarticle.oldarticlelist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.home.NewInfoBean;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class OldArticleListFragment extends BaseFragment {

    /**
     * Sent as the request's tid; if it is still empty when the view is created it falls back to
     * the stored user id, and refresh and load-more read it on each call, so a later setTid
     * affects the requests that follow.
     */
    public String tid = "";

    public OldArticleListPresenter mPresenter;
    public SampleAdapter mAdapter;

    public View fragmentView;

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from XML are not resolved
        // against the container.
        fragmentView = inflater.inflate(R.layout.fragment_old_articlelist_layout, null);
        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull or load-more animation still running when the fragment stops, and leaves
        // load-more enabled.
        stopLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (StringUtils.isNull(tid)) {
            tid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        }

        // The presenter is created and page one is requested before initViews runs; mAdapter,
        // which updateArticleList and refreshList use, only exists once initViews has finished.
        mPresenter = new OldArticleListPresenter(this);
        mPresenter.getArticlelist(true, tid);
        initViews();
    }

    public void setTid(String uid) {
        this.tid = uid;
    }

    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list cannot scroll further up, so a pull
                // in the middle of the list scrolls it instead.
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canDoRefresh);
                return canDoRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down always reloads page one, and the reply replaces the whole list.
                mPresenter.getArticlelist(true, tid);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the next page, which the reply appends; the presenter steps its page
                // counter back if this request fails.
                mPresenter.getArticlelist(false, tid);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(myActivity, DividerItemDecoration.VERTICAL);
        Drawable verticalDivider = getResources().getDrawable(R.drawable.recyclerview_vertal_divider);
        verticalDecoration.setDrawable(verticalDivider);
        recyclerView.addItemDecoration(verticalDecoration);

        mAdapter = new SampleAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter passed to the callback at the clicked
                // position.
                NewInfoBean click = (NewInfoBean) adapter.getItem(position);

                Intent intent = new Intent(myActivity, NewsDetailActivity.class);
                // The detail screen receives only the article id, under the key KEY_NEWS_DETAIL.
                intent.putExtra("KEY_NEWS_DETAIL", click.id);
                startActivity(intent);
            }
        });
        // The adapter is registered with the refresh container as well as set on the RecyclerView.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // The default empty layout is shown while the adapter holds no rows, for example before
        // the first reply arrives.
        mAdapter.setEmptyView(R.layout.layout_recycleview_default_empty, recyclerView);
    }

    /**
     * Passing false tells the container that no more pages follow; the presenter does this after a
     * page shorter than 20 rows.
     */
    public void stopLoading(boolean shouldCanLoadMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(shouldCanLoadMore);
    }

    /**
     * A refresh replaces the rows and a load-more appends them; for example, 20 rows followed by a
     * page of 15 gives 35 rows.
     */
    public void updateArticleList(List<NewInfoBean> newsList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData(newsList);
        } else {
            mAdapter.addData(newsList);
        }
    }

    /**
     * Binds each NewInfoBean to one layout_news_item row; convert calls convertNewsItem for every
     * bound row.
     */
    public static class SampleAdapter extends CustomHeadAndFooterAdapter<NewInfoBean, BaseViewHolder> {

        public SampleAdapter() {
            super(R.layout.layout_news_item);
        }

        private void convertNewsItem(BaseViewHolder helper, final NewInfoBean item) {
            LogUtils.d(TAG, "convertNewsItem, item.id=" + item.id);
            ImageView brandIcon = (ImageView) helper.getView(R.id.brand_icon);
            // The same avatar address is loaded into both brandIcon and icon, and the auth check
            // below decides which of the two is shown.
            DrawableTypeRequest requestBuilderBrandIcon = Glide.with(mContext).load(item.uinfo.face);
            requestBuilderBrandIcon.priority(Priority.IMMEDIATE);
            requestBuilderBrandIcon.placeholder(R.drawable.default_portrait_icon);
            requestBuilderBrandIcon.centerCrop();
            requestBuilderBrandIcon.into(brandIcon);

            ImageView icon = (ImageView) helper.getView(R.id.icon);
            DrawableTypeRequest requestBuilderIcon = Glide.with(mContext).load(item.uinfo.face);
            requestBuilderIcon.priority(Priority.IMMEDIATE);
            requestBuilderIcon.placeholder(R.drawable.default_portrait_icon);
            requestBuilderIcon.centerCrop();
            requestBuilderIcon.into(icon);

            TextView nickname = (TextView) helper.getView(R.id.nickname);
            String auth = item.uinfo.auth;
            // Only the exact string "1" counts as authenticated, and null counts as not
            // authenticated. Each branch sets the badge and both visibilities, so a recycled row
            // never keeps the previous item's state.
            if (auth != null && auth.equals("1")) {
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_authed, 0);
                brandIcon.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            } else {
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                brandIcon.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
            }

            ImageView image = (ImageView) helper.getView(R.id.new_imageview);
            DrawableTypeRequest requestBuilderImage = Glide.with(mContext).load(item.image);
            requestBuilderImage.priority(Priority.IMMEDIATE);
            requestBuilderImage.placeholder(R.drawable.imagepreview_default);
            requestBuilderImage.centerCrop();
            requestBuilderImage.into(image);

            KeyWordsLayout tagLayout = (KeyWordsLayout) helper.getView(R.id.selected_keywords_layout);
            // Each tag view keeps its tag text under R.id.tag_2, and a tap opens TagActivity with
            // that text under KEY_TAG.
            tagLayout.updateTopicTagsWithoutDelete(item.tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tagItem = (String) v.getTag(R.id.tag_2);

                    Intent intent = new Intent(mContext, TagActivity.class);
                    intent.putExtra("KEY_TAG", tagItem);
                    mContext.startActivity(intent);
                }
            });

            // The time field is a string of seconds that is formatted for display, and typetitle
            // is hidden when it is null or empty.
            helper
                    .setText(R.id.nickname, item.uinfo.nick)
                    .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                    .setVisible(R.id.typetitle, !TextUtils.isEmpty(item.typetitle))
                    .setText(R.id.typetitle, item.typetitle)
                    .setText(R.id.content, item.text);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, NewInfoBean newInfoBean) {
            convertNewsItem(baseViewHolder, newInfoBean);
        }
    }

}

/*
 * Shows a pull-to-refresh, load-more list of posts, questions, news and watch shares, with an edit
 * mode that adds a checkbox to each row and a bottom bar for deleting the selected favourites in
 * one step. The fragment owns the views and the SampleAdapter and passes every network action to
 * NewArticleListPresenter. onViewCreated starts getArticleList(true), pull-down calls it with true
 * again, and footer load-more calls it with false. Loaded pages enter through
 * updateNewArticleList, and stopLoading closes the indicators. Rows read the fragment's
 * articleListType and isEditMode each time they are bound, and each row's selection is the
 * isChecked flag on its NewArticleItem, which updateCheckedStatus mirrors into the select-all box.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newarticlelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleCount;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.picpreview.UserViewInfo;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.imageview.dragimageview.DraggableImageView;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.textview.ReadMoreOption;
import com.previewlibrary.GPreviewBuilder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Fragment hosting one article list; the list variant comes from articleListType, which callers
 * set through the setters before the view is created.
 */
public class NewArticleListFragment extends BaseFragment {

    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.bottom_layout_help)
    public View bottom_layout_help;
    @BindView(R.id.bottom_layout)
    public View bottom_layout;
    @BindView(R.id.btn_del)
    public Button btn_del;
    @BindView(R.id.cb_select_all)
    public CheckBox cb_select_all;

    public View fragmentView;
    public View tagTopView;

    public NewArticleListPresenter mPresenter;
    public SampleAdapter mAdapter;
    public int screenWidth;
    /**
     * List variant compared as a string: "4" widens each row's content to the screen width and
     * changes the empty-state tip. The default is "1". initViews reads it once, so set it before
     * onViewCreated runs.
     */
    public String articleListType = "1";
    public String articleTag;
    /**
     * Every bind reads this to show or hide the row checkboxes; change it through setEditMode so
     * the adapter is notified.
     */
    public boolean isEditMode = false;
    public String tid;

    public String getArticleListType() {
        return articleListType;
    }

    public void setArticleListType(String articleListType) {
        this.articleListType = articleListType;
    }

    public void setArticleTag(String articleTag) {
        this.articleTag = articleTag;
    }

    public String getArticleTag() {
        return articleTag;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        fragmentView = inflater.inflate(R.layout.fragment_new_articlelist_layout, null);
        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes both the header refresh and the footer load indicators when the fragment stops,
        // passing true so the footer is told everything is loaded.
        stopLoading(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initViews creates mAdapter, which checkALL, setEditMode and
        // updateNewArticleList all dereference, so the first load may start only after it.
        mPresenter = new NewArticleListPresenter(this);
        initViews();
        mPresenter.getArticleList(true);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // Keys the header's last-update time to this fragment.
        ptr_header_footer.setLastUpdateTimeRelateObject(NewArticleListFragment.this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the content can no longer scroll up, that
                // is when the list is at its top.
                boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d(TAG, "checkCanDoRefresh=" + canRefresh);
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getArticleList(true);
            }
        });
        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.getArticleList(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewArticleListFragment.SampleAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewArticleItem item = (NewArticleItem) adapter.getItem(position);
                enterIntoArticleDetailByType(item);
            }
        });

        // The pull layout gets the adapter as well as the RecyclerView so its footer can drive
        // load-more for this list.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);

        if (articleListType.equals("3")) {
        }

        // The empty view is inflated with a null root and shown by the adapter whenever it holds
        // no items; list type "4" replaces the default tip text.
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_recycleview_default_empty, null);
        TextView tv_empty_tips = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        if ("4".equals(articleListType)) {
            tv_empty_tips.setText("收藏文章空空如也");
        }

        mAdapter.setEmptyView(emptyView);

        // Clears the select-all box and every item flag at start; before the first load the data
        // is empty, so this only triggers a notify.
        cb_select_all.setChecked(false);
        checkALL(false);

        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkALL(cb_select_all.isChecked());
            }
        });

        // Starts outside edit mode, which hides the bottom bar and the row checkboxes.
        setEditMode(false);

    }

    /**
     * Sets the same checked flag on every loaded item, then asks the adapter to redraw so the row
     * checkboxes follow.
     */
    private void checkALL(boolean isCheckedALL) {
        for (NewArticleItem item : mAdapter.getData()) {
            item.isChecked = isCheckedALL;
        }
        mAdapter.notifyDataChangedToRefresh();
    }

    /**
     * Collects the items whose isChecked flag is set, in list order. It never returns null: it
     * returns an empty list when the adapter or its data is missing or nothing is checked.
     */
    private List<NewArticleItem> getCheckList() {
        List<NewArticleItem> checkList = new ArrayList<>();
        if (mAdapter != null && mAdapter.getData() != null) {
            for (NewArticleItem item : mAdapter.getData()) {
                if (item.isChecked) {
                    checkList.add(item);
                }
            }
        }
        return checkList;
    }

    /**
     * Keeps the select-all box in step with the rows. For example, 5 items with 5 checked turns
     * the box on, 5 items with 3 checked turns it off, and 0 items turns it off. When all are
     * checked it also calls checkALL(true), which reassigns the flags and redraws.
     */
    private void updateCheckedStatus() {
        if (mAdapter == null || mAdapter.getData().size() <= 0) {
            cb_select_all.setChecked(false);
            return;
        }

        List<NewArticleItem> checkList = getCheckList();
        if (checkList != null && checkList.size() > 0) {
            if (checkList.size() == mAdapter.getData().size()) {
                cb_select_all.setChecked(true);
                checkALL(true);
            } else {
                cb_select_all.setChecked(false);
            }
        } else {
            cb_select_all.setChecked(false);
        }
    }


    /**
     * Inner, non-static adapter, so each bind sees the fragment's current articleListType,
     * isEditMode and mPresenter. Because rows are recycled, convert sets every view's state and
     * listeners again on each call.
     */
    public class SampleAdapter extends CustomHeadAndFooterAdapter<NewArticleItem, BaseViewHolder> {
        public SampleAdapter() {
            super(R.layout.layout_article_item);
        }

        @Override
        public void convert(BaseViewHolder holder, final NewArticleItem item) {
            convertNewsItem(holder, item);
        }

        /**
         * Expects item.uinfo and item.type to be non-null, since both are dereferenced without
         * checks.
         */
        private void convertNewsItem(BaseViewHolder holder, final NewArticleItem item) {
            if (articleListType.equals("4")) {
                // The screen width is measured once, on the first bind of a type "4" list, and
                // cached in the fragment; 0 means not measured yet.
                if (screenWidth == 0) {
                    screenWidth = CommonUtils.getScreenWidth(myActivity);
                }
                LinearLayout contentlayout = holder.getView(R.id.right_content_layout);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentlayout.getLayoutParams();
                layoutParams.width = screenWidth;
                contentlayout.setLayoutParams(layoutParams);
            }

            View cb_select_layout = holder.getView(R.id.cb_select_layout);
            final CheckBox cb_select = holder.getView(R.id.cb_select);
            // A tap anywhere in the checkbox area is forwarded as a click on the box itself, so
            // the change listener below runs.
            cb_select_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_select.performClick();
                }
            });

            cb_select_layout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // drop the listener of the previously bound item before restoring this item's state
            cb_select.setOnCheckedChangeListener(null);
            cb_select.setChecked(item.isChecked);
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the new state on the item, resyncs the select-all box, then redraws
                    // through notifyDataChangedToRefresh, which waits if the RecyclerView is still
                    // laying out.
                    item.isChecked = isChecked;
                    updateCheckedStatus();
                    notifyDataChangedToRefresh();
                }
            });

            final ImageView icon = holder.getView(R.id.icon);
            // Glide loads the avatar centre-cropped at immediate priority with the default
            // portrait as placeholder; without a face URL the default is set directly so a
            // recycled row never keeps another user's avatar.
            if (!StringUtils.isNull(item.uinfo.face)) {
                DrawableTypeRequest<String> imageRequest = Glide.with(mContext)
                        .load(item.uinfo.face);
                imageRequest.priority(Priority.IMMEDIATE);
                imageRequest.placeholder(R.drawable.default_portrait_icon);
                imageRequest.centerCrop();
                imageRequest.into(icon);
            } else {
                icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait_icon));
            }

            // If checkLogin reports no login, it has already opened the login screen and the
            // account page is not opened.
            holder.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) return;
                    enterIntoAccount(item);
                }
            });

            final TextView nickname = holder.getView(R.id.nickname);
            String auth = item.uinfo.auth;
            // The authenticated badge is visible only when auth is "1"; compound drawables on the
            // nickname are cleared in both branches so a recycled row carries none.
            if (auth != null && auth.equals("1")) {
                holder.setGone(R.id.iv_user_authed, true);
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.setGone(R.id.iv_user_authed, false);
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // With BaseViewHolder.setGone, true means visible and false means gone: the type title
            // is always hidden, the question label shows only for type "2", and the price-share
            // label only for type "4".
            holder.setText(R.id.nickname, item.uinfo.nick)
                    .setText(R.id.level, item.uinfo.level)
                    .setGone(R.id.typetitle, false)
                    .setGone(R.id.type_askanswer, item.type.equals("2"))
                    .setText(R.id.type_askanswer, "问题")
                    .setGone(R.id.type_watch_share, item.type.equals("4"))
                    .setText(R.id.type_watch_share, "分享了价格");

            final TextView content = holder.getView(R.id.content);
            // Tags the content view with its adapter position, and the same position is handed to
            // ReadMoreOption below.
            content.setTag(holder.getAdapterPosition());
            ReadMoreOption option = new ReadMoreOption.Builder(mContext)
                    .textLength(3, 1)
                    .moreLabel("全文")
                    .lessLabel("收起")
                    .moreLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                    .lessLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                    .labelUnderLine(false)
                    .expandAnimation(false)
                    .build();
            // The first bind passes the title. Once the listener below has marked the item long
            // and cached its text in contentInfo, later binds reuse that cached text.
            if (item.isLongContent) {
                option.addReadMoreTo(content, item.contentInfo, false, holder.getAdapterPosition());
            } else {
                option.addReadMoreTo(content, "" + item.title, true, holder.getAdapterPosition());
            }

            // The callbacks write back into the item, so the long/short decision and its cached
            // text survive row recycling; tapping the "more" label opens the detail like a tap on
            // the body.
            option.setOnReadMoreClickListener(new ReadMoreOption.OnReadMoreClickListener() {
                @Override
                public void onMoreLabelClick() {
                    enterIntoArticleDetailByType(item);
                }

                @Override
                public void onLessLabelClick() {

                }

                @Override
                public void saveIsLong(boolean isLong) {
                    item.isLongContent = isLong;
                }

                @Override
                public void saveSpannableString(String spl) {
                    item.contentInfo = spl;
                }
            });

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterIntoArticleDetailByType(item);
                }
            });

            // An image list takes priority over a video when an item has both.
            int type = 0; // none
            if (item.image != null && item.image.size() > 0) {
                type = 1; // image
            } else if (!StringUtils.isNull(item.video)) {
                type = 2; // video
            }


            final ReleaseImageLayout singleImageLayout = (ReleaseImageLayout) holder.getView(R.id.imagelist_layout);
            final VideoPlayLayout videoLayout = (VideoPlayLayout) holder.getView(R.id.video_layout);
            final NineGridImageView nineGridImageView = holder.getView(R.id.nine_grid_image);
            final View moreimageLayout = holder.getView(R.id.has_more_layout);
            // The "more images" overlay is hidden on every bind and shown again below only for
            // long image lists.
            moreimageLayout.setVisibility(View.GONE);

            if (type == 1) { // images: a single image, or 3 images outside of types "1" and "2", use the single image layout; the rest use the nine-grid
                int len = item.image.size();
                final boolean isSingleImageLayout = ((len == 1)
                        || (!item.type.equals("1") && !item.type.equals("2"))
                        && (len == 3));
                singleImageLayout.setVisibility(isSingleImageLayout ? View.VISIBLE : View.GONE);
                nineGridImageView.setVisibility(isSingleImageLayout ? View.GONE : View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                if (isSingleImageLayout) {
                    // The single-image layout has item clicks turned off, so a tap anywhere on it
                    // opens the article detail instead of a single image.
                    singleImageLayout.setLAYOUT_MARGIN(15);
                    singleImageLayout.setItemClickable(false);
                    singleImageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterIntoArticleDetailByType(item);
                        }
                    });
                    singleImageLayout.initLoadImageList(item.image, false);
                } else {
                    final NineGridImageView view = (NineGridImageView) holder.getView(R.id.nine_grid_image);
                    // Every row shares the one nineGridViewAdapter field; a tap on any cell or on
                    // the grid opens the detail, not a preview.
                    view.setAdapter(nineGridViewAdapter);
                    view.setShowStyle(0);
                    view.setImagesData(item.image);
                    view.setClickable(true);
                    view.setItemImageClickListener(new ItemImageClickListener<String>() {

                        @Override
                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                            enterIntoArticleDetailByType(item);
                        }

                    });

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterIntoArticleDetailByType(item);
                        }
                    });

                    //if has more,display more layout
                    if (len > 9) {
                        moreimageLayout.setVisibility(View.VISIBLE);
                        TextView tv_more_count = (TextView) moreimageLayout.findViewById(R.id.tv_more_count);
                        tv_more_count.setText(String.format("共%d张", len));
                        moreimageLayout.setClickable(false);
                        tv_more_count.setClickable(false);
                    }
                }

            } else if (type == 2) { // video
                singleImageLayout.setVisibility(View.GONE);
                nineGridImageView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                videoLayout.setPlayerSelf(false);
                videoLayout.setVideoSourceAndThumbnail(item.video,
                        item.videoimg, item.videotime);
            } else {
                // With no media, all three media views are hidden so a recycled row shows nothing
                // stale.
                singleImageLayout.setVisibility(View.GONE);
                nineGridImageView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
            }

            String date = item.date;
            // Type "4" rows show the watch footer (date, address, price); every other type shows
            // the article footer with time, likes and comments. Dates are converted from the
            // seconds strings in item.date.
            holder.setGone(R.id.article_bottom_layout, !item.type.equals("4"))
                    .setGone(R.id.watch_bottom_layout, item.type.equals("4"))
                    .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(date))
                    .setText(R.id.approval, item.anum)
                    .setText(R.id.comment, item.cnum);

            final TextView approval = holder.getView(R.id.approval);
            // 是否已点过赞: 1:已经点赞过
            boolean hasApproved = item.approvalflag != null && item.approvalflag.equals("1");
            // The like icon reflects the server flag at bind time; the click handler below flips
            // it locally before the request.
            approval.setCompoundDrawablesWithIntrinsicBounds(hasApproved ?
                            R.drawable.article_smalllike_icon_hased :
                            R.drawable.article_smalllike_icon_normal,
                    0, 0, 0);
            holder.setText(R.id.watch_time, DateUtil.getDateFromSecondsString(date))
                    .setText(R.id.watch_address, item.address)
                    .setText(R.id.watch_price, item.money + " " + GarnoLinUtils.getWatchPriceCNStringByType(item.danwei, false));

            // The tag_2 flag on the like view is a one-shot lock, reset to false on every bind.
            approval.setTag(R.id.tag_2, false);
            final boolean finalHasApproved = hasApproved;
            // throttleFirst drops any click arriving within 500 ms of the last accepted one.
            RxView.clicks(approval)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (checkLogin()) return;
                            // After the first accepted click the lock stays true, so later taps on
                            // this row are ignored until it is bound again or the tag is reset.
                            boolean e = (Boolean) approval.getTag(R.id.tag_2);
                            if (e) {
                                return;
                            } else {
                                approval.setTag(R.id.tag_2, true);
                            }

                            // The direction comes from the item's current approvalflag: "1" means
                            // already liked, so the click unlikes; anything else, including null,
                            // likes.
                            boolean finalNeedApprove = !"1".equals(item.approvalflag);
                            approval.setCompoundDrawablesWithIntrinsicBounds(finalNeedApprove ?
                                            R.drawable.article_smalllike_icon_hased :
                                            R.drawable.article_smalllike_icon_normal,
                                    0, 0, 0);

                            // Optimistic count: anum "12" shows 13 on like and 11 on unlike. An
                            // anum that cannot be parsed counts as 0, giving 1 or -1.
                            int oldDz = 0;
                            try {
                                oldDz = Integer.parseInt(item.anum);
                            } catch (Exception e1) {
                            }
                            approval.setText("" + (finalNeedApprove ? (oldDz + 1) : (oldDz - 1)));

                            // Only types "1" and "2" (approvalArticle) and "3" (approvalNews) send
                            // a request; other types change only the icon and count on screen.
                            if (item.type.equals("1") || item.type.equals("2")) {
                                mPresenter.approvalArticle(approval, item, finalNeedApprove);
                            } else if (item.type.equals("3")) {
                                mPresenter.approvalNews(approval, item, finalNeedApprove);
                            }
                        }
                    });

        }

        /**
         * RecyclerView throws an IllegalStateException when notified while it is computing layout,
         * for example from a checkbox callback during a bind. In that case this retries every 10
         * ms until layout ends. It does nothing when either the RecyclerView or mAdapter is null.
         */
        public void notifyDataChangedToRefresh() {
            if (recyclerView != null && mAdapter != null) {
                if (recyclerView.isComputingLayout()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Image adapter shared by every nine-grid row: it only loads cells, while each grid's click
     * listener is set per item in convertNewsItem.
     */
    public NineGridImageViewAdapter<String> nineGridViewAdapter = new NineGridImageViewAdapter<String>() {

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            // Each cell loads centre-cropped at immediate priority, with the preview placeholder
            // shown until the image arrives.
            DrawableTypeRequest<String> imageRequest = Glide.with(context)
                    .load(s);
            imageRequest.priority(Priority.IMMEDIATE);
            imageRequest.placeholder(R.drawable.imagepreview_default);
            imageRequest.centerCrop();
            imageRequest.into(imageView);
        }

        @Override
        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
        }
    };


    /**
     * Public hook that redraws every row, using the same layout-safe notify as the checkbox
     * callbacks.
     */
    public void refreshList() {
        mAdapter.notifyDataChangedToRefresh();
    }

    /**
     * Ends the header refresh and closes the footer; isLoadAll tells the footer whether more pages
     * remain to load.
     */
    public void stopLoading(boolean isLoadAll) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(isLoadAll); // 是否全部加载完
    }


    /**
     * Chooses the detail screen from item.type. Types "1" and "2" both open the thread detail with
     * only the id set on a new TieZiItem, but with request codes 7 and 28 so their results can be
     * told apart. Type "3" opens news by id, type "4" opens the watch detail by wid, and any other
     * type opens nothing.
     */
    private void enterIntoArticleDetailByType(NewArticleItem item) {
        if (item.type.equals("1")) {
            Intent intent = new Intent(myActivity, TieziDetailActivity.class);
            TieZiItem tzi = new TieZiItem();
            tzi.id = item.id;
            intent.putExtra("KEY_TIEZI_DETAIL", tzi);
            startActivityForResult(intent, 7);
        } else if (item.type.equals("2")) {// 问答
            Intent intent = new Intent(myActivity, TieziDetailActivity.class);
            TieZiItem tzi = new TieZiItem();
            tzi.id = item.id;
            intent.putExtra("KEY_TIEZI_DETAIL", tzi);
            startActivityForResult(intent, 28);
        } else if (item.type.equals("3")) {
            Intent intent = new Intent(myActivity, NewsDetailActivity.class);
            intent.putExtra("KEY_NEWS_DETAIL", item.id);
            startActivity(intent);
        } else if (item.type.equals("4")) {
            Intent intent = new Intent(myActivity, WatchDetailActivity.class);
            intent.putExtra("KEY_WATCH_DETAIL", item.wid);
            myActivity.startActivity(intent);
        }
    }

    /**
     * Returns true when the user is not logged in, after opening the login screen; callers use
     * true to stop the action they were about to take.
     */
    private boolean checkLogin() {
        boolean isCloutLogin = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getCloutLoginStatus();
        if (!isCloutLogin) {
            Intent loginIntent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(loginIntent);
            return true;
        }
        return false;
    }


    /**
     * Opens the other-user account page for the row's author uid, with request code 2.
     */
    private void enterIntoAccount(NewArticleItem item) {
        Intent intent = new Intent(myActivity, OtherAccountActivity.class);
        intent.putExtra("KEY_ACCOUNT_USER_INFO", item.uinfo.uid);
        startActivityForResult(intent, 2);
    }


    /**
     * Bottom bar in edit mode: an empty selection only shows a toast; otherwise a confirmation
     * dialog is built around the checked items captured at click time.
     */
    @OnClick({
            R.id.btn_del,
    })
    public void onClickBottom(View v) {
        switch (v.getId()) {
            case R.id.btn_del: {
                final List<NewArticleItem> checkList = getCheckList();
                if (checkList == null || checkList.size() <= 0) {
                    showToast("没有选择");
                } else {
                    // The unCollectArticle request is sent from the dialog's neutral-button
                    // callback; the positive-button callback has no body.
                    new OKCancelAlertDialog(myActivity, "删除收藏", "确定要删除选中的收藏吗？",
                            "确定", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                        @Override
                        public void doPositiveButtonClick() {
                        }

                        @Override
                        public void doNeutralButtonClick() {
                            mPresenter.unCollectArticle(checkList);
                        }
                    }).show();
                }
                break;
            }
        }
    }


    /**
     * Shows or hides the bottom bar and every row checkbox. The helper view goes GONE and gives up
     * its space, while the bar goes INVISIBLE and keeps its place. It requires mAdapter, so it
     * must not run before initViews.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        bottom_layout_help.setVisibility(this.isEditMode ? View.VISIBLE : View.GONE);
        bottom_layout.setVisibility(this.isEditMode ? View.VISIBLE : View.INVISIBLE);
        this.mAdapter.notifyDataChangedToRefresh();
    }

    /**
     * Skipped until onViewCreated has created the presenter; otherwise it auto-refreshes after a
     * 200 ms delay, which runs the PtrHandler's onRefreshBegin and so getArticleList(true).
     */
    public void readAndRefreshAllNewList() {
        if (mPresenter != null) {
            ptr_header_footer.autoRefresh(true, 200);
        }
    }

    /**
     * A refresh replaces the whole list and a load-more appends to it; after either, the
     * select-all box is recomputed, so appending unchecked items turns it off.
     */
    public void updateNewArticleList(List<NewArticleItem> tempList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData(tempList);
        } else {
            mAdapter.addData(tempList);
        }
        updateCheckedStatus();
    }


    public void updateTagCount(NewArticleCount count) {
        if (articleListType.equals("3")) {
            View tagTopView = this.tagTopView;
        }
    }


    /**
     * Walks the container's children in order and gives each image child's on-screen bounds to the
     * next UserViewInfo. Non-image children are skipped without advancing the index, so the list
     * needs at least as many entries as there are image children. Other entries keep their default
     * bounds.
     */
    private void computeBoundsBackward(List<UserViewInfo> mUserInfo,
                                       ViewGroup originalViews) {
        int i = 0;
        for (int j = 0; j < originalViews.getChildCount(); j++) {
            View itemView = originalViews.getChildAt(j);
            if (itemView instanceof DraggableImageView) {
                Rect bounds = new Rect();
                if (itemView != null) {
                    ((ImageView) itemView).getGlobalVisibleRect(bounds);
                }
                mUserInfo.get(i).setBounds(bounds);
                mUserInfo.get(i).setUrl(((UserViewInfo) mUserInfo.get(i)).getUrl());
                i++;
            } else if (itemView instanceof ImageView) {
                Rect bounds = new Rect();
                if (itemView != null) {
                    ((ImageView) itemView).getGlobalVisibleRect(bounds);
                }
                mUserInfo.get(i).setBounds(bounds);
                mUserInfo.get(i).setUrl(((UserViewInfo) mUserInfo.get(i)).getUrl());
                i++;
            }
        }
    }

    /**
     * Wraps each URL in a UserViewInfo, measures the thumbnails in imageLayout so the preview can
     * animate from them, then opens a full-screen, draggable preview at position with a numeric
     * indicator. Single-tap exit is on only when the host is ReleaseContentActivity.
     */
    private void enterIntoPreview(View v, List<String> imageList, int position, ViewGroup imageLayout) {
        List<UserViewInfo> originalViews = new ArrayList<UserViewInfo>();
        for (String image : imageList) {
            UserViewInfo newInfo = new UserViewInfo(image);
            originalViews.add(newInfo);
        }
        computeBoundsBackward(originalViews, imageLayout);

        GPreviewBuilder.from(myActivity)
                .setData(originalViews)
                .setCurrentIndex(position)
                .setSingleFling(myActivity instanceof ReleaseContentActivity)//是否在黑屏区域点击返回
                .setFullscreen(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }


}

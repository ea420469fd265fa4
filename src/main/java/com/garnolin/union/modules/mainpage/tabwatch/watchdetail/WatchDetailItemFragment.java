/*
 * Shows the detail page of one watch. A header view carries the image slider, up to five prices,
 * spec values, a series card and a brand card, and the rows below it list share posts for the same
 * watch. onViewCreated registers for EventBus, creates a WatchDetailItemPresenter, asks it for
 * page one and then builds the list and header in initViews. updateWatchDetailItemInUI,
 * updateShowWatchList and stopLoading are where loaded data enters the screen, and each of them
 * uses views or the adapter that initViews creates. Each share post is converted into a
 * NewArticleItem of type "4" before binding, and the bottom bar toggles favourite, opens the
 * release screen or opens a share dialog.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.newarticle.NewArticleItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchDetailItem;
import com.garnolin.union.modules.data.remote.beans.watch.WatchShareShowItem;
import com.garnolin.union.modules.event.RefreshWatchShowEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabforum.options.share.TieziOrNewsShareDialog;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.ReleaseWatchShowActivity;
import com.garnolin.union.modules.mainpage.tabwatch.condition.more.ConditionMoreResultActivity;
import com.garnolin.union.modules.picpreview.UserViewInfo;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.imageview.dragimageview.DraggableImageView;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.textview.ReadMoreOption;
import com.garnolin.union.views.viewpage.dotviewpage.CustomDotGroup;
import com.previewlibrary.GPreviewBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.jakewharton.rxbinding.view.RxView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchDetailItemFragment extends BaseFragment {

	/**
	 * Pull layout that wraps the list with both a refresh header and a load-more footer;
	 * stopLoading ends both states on it.
	 */
	@BindView(R.id.ptr_header_footer) public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;
	/**
	 * Bound to the platform list id; row 0 is the watch header view added in initViews, followed
	 * by the share-post rows of sampleAdapter.
	 */
	@BindView(android.R.id.list) public RecyclerView recyclerView;
	/**
	 * Bottom-bar favourite toggle; updateWatchDetailItemInUI sets its text and icon from cflag,
	 * and clickBottomLayout reads the same cflag to choose between add and remove.
	 */
	@BindView(R.id.tv_watch_favourite) public TextView tv_watch_favourite;
	@BindView(R.id.tv_watch_release) public TextView tv_watch_release;

	/**
	 * Stored by setWatchPositionAndTotal together with total.
	 */
	public int position;
	public int total;

	/**
	 * Id of the watch this page shows; RefreshWatchShowEvent is matched against it, and it is
	 * passed to ReleaseWatchShowActivity when a show is released.
	 */
	public String watchId;

	/**
	 * Created in onViewCreated; every load, favourite and brand-follow request goes through it.
	 */
	public WatchDetailItemPresenter mPresenter;
	/**
	 * Created in initViews; updateShowWatchList and notifyDataChangedToRefresh both depend on it
	 * being non-null.
	 */
	public SampleAdapter sampleAdapter;

	/**
	 * Last detail passed to updateWatchDetailItemInUI, null until then. Click handlers read this
	 * field when they fire rather than keeping the value from bind time, so a later update changes
	 * what they act on.
	 */
	public WatchDetailItem watchDetailItem;

	/**
	 * Root of the header content; initHeaderView hides it and it becomes visible only when a
	 * non-null detail arrives.
	 */
	public View ll_header_layout;
	public CustomDotGroup my_dot_group;
	public TextView watch_name;
	public TextView tv_caizhi_yanse;

	/**
	 * Normal price layout: five prefix views and five value views that form parallel slots, filled
	 * front to back with the non-empty prices.
	 */
	public TextView watch_price_prefix;
	public TextView watch_price_eu_prefix;
	public TextView watch_price_hk_prefix;
	public TextView watch_price_america_prefix;
	public TextView watch_price_chf_prefix;
	/**
	 * Second row of the normal price layout, shown only when more than three prices are present.
	 */
	public View ll_price_2;

	public TextView watch_price;
	public TextView watch_price_eu;
	public TextView watch_price_hk;
	public TextView watch_price_america;
	public TextView watch_price_chf;

	/**
	 * Two alternative price layouts; each branch of updateWatchDetailItemInUI makes one visible
	 * and hides the other.
	 */
	public View price_type_layout_normal;
	public View price_type_layout_longer;

	public TextView watch_price_prefix_longer;
	public TextView watch_price_eu_prefix_longer;
	public TextView watch_price_hk_prefix_longer;
	public TextView watch_price_america_prefix_longer;
	public TextView watch_price_chf_prefix_longer;

	/**
	 * Extra rows of the longer price layout, shown when more than two and more than four prices
	 * are present respectively.
	 */
	public View ll_price_2_longer, ll_price_3_longer;

	public TextView watch_price_longer;
	public TextView watch_price_eu_longer;
	public TextView watch_price_hk_longer;
	public TextView watch_price_america_longer;
	public TextView watch_price_chf_longer;

	/**
	 * Spec value views, filled verbatim from the detail item's strings.
	 */
	public View iv_slide_menu;
	public TextView value_basic_fangshui;
	public TextView value_basic_biaojing;
	public TextView value_basic_biaodai;
	public TextView value_basic_jixinleixing;
	public TextView value_basic_jixinxinhao;
	public TextView value_basic_donglichubei;
	public TextView value_basic_shangshishijian;

	/**
	 * Series card; its click listener is replaced in updateWatchDetailItemInUI with one that opens
	 * a filtered result list.
	 */
	public View xilie_layout;
	public ImageView xilie_icon;
	public TextView tv_xilie_name;
	public TextView tv_xilie_price_period;
	public TextView tv_xilie_watch_count;

	/**
	 * Brand card with a follow button; the card's listener is replaced the same way as the series
	 * card's.
	 */
	public View pingpaiguanzhu_layout;
	public ImageView brand_icon;
	public TextView tv_brand_name;
	public TextView tv_brand_price_period;
	public TextView tv_brand_watch_count;
	public Button brand_follow;

	/**
	 * Title above the share list; updateShowWatchList shows it only when a refresh returns at
	 * least one post.
	 */
	public TextView tv_showwatch_title;

	/**
	 * Header inflated in initViews and added to sampleAdapter; initHeaderView finds every header
	 * field inside it, so it must be inflated first.
	 */
	public View watchHeaderView;

	public View fragmentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflating with a null parent means layout attributes on the XML root are not resolved
		// against the container.
		fragmentView = inflater.inflate(R.layout.fragment_watch_detail_layout, null);
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onViewCreated, so a recreated view registers again without
		// the subscriber already being registered.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reloads page one of the detail and the share list when a show has been released for the
	 * watch this fragment displays.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventReleaseWatchShow(RefreshWatchShowEvent event){
		// Events for another page, events without an id and pages that have no id yet are ignored.
		if(TextUtils.isEmpty(watchId) || event == null || TextUtils.isEmpty(event.watchId)){
			return ;
		}
		if(! watchId.equals(event.watchId)){
			return ;
		}
		// true is the refresh path, the same value the pull-to-refresh handler uses.
		mPresenter.getWatchDetailAndShowList(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so the subscription lives only as
		// long as the view.
		EventBus.getDefault().register(this);
		mPresenter = new WatchDetailItemPresenter(this);
		// Asks for page one before initViews runs, so data callbacks that touch the header or the
		// adapter must not arrive until initViews has built them.
		mPresenter.getWatchDetailAndShowList(true);
		initViews();
	}

	/**
	 * Inverse of checkLoginStatus: returns true when the user is not logged in, after starting
	 * LoginActivity, so callers return early on true.
	 */
	private boolean checkLogin(){
		if(! DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()){
			Intent intent = new Intent(myActivity, LoginActivity.class);
			myActivity.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Returns the stored login status itself (true means logged in); when it is false the login
	 * screen is started through myActivity.startActivityByExtra.
	 */
	private boolean checkLoginStatus(){
		boolean cloutLoginStatus = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
		if(!cloutLoginStatus){
			Intent intent = new Intent();
			myActivity.startActivityByExtra(intent, LoginActivity.class);
		}
		return cloutLoginStatus;
	}

	/**
	 * Looks up every header field in watchHeaderView and wires the follow button; called once from
	 * initViews right after the header is inflated.
	 */
	private void initHeaderView(){
		ll_header_layout = watchHeaderView.findViewById(R.id.ll_header_layout);
		// Kept INVISIBLE until updateWatchDetailItemInUI receives data, so an empty header is
		// never shown.
		ll_header_layout.setVisibility(View.INVISIBLE);

		my_dot_group = (CustomDotGroup)watchHeaderView.findViewById(R.id.my_dot_group);
		watch_name =  (TextView)watchHeaderView.findViewById(R.id.watch_name);
		tv_caizhi_yanse = (TextView)watchHeaderView.findViewById(R.id.tv_caizhi_yanse);

		watch_price = (TextView)watchHeaderView.findViewById(R.id.watch_price);
		watch_price_eu = (TextView)watchHeaderView.findViewById(R.id.watch_price_eu);
		watch_price_hk = (TextView)watchHeaderView.findViewById(R.id.watch_price_hk);
		watch_price_america = (TextView)watchHeaderView.findViewById(R.id.watch_price_america);
		watch_price_chf = (TextView)watchHeaderView.findViewById(R.id.watch_price_chf);

		watch_price_prefix = (TextView)watchHeaderView.findViewById(R.id.watch_price_prefix);
		watch_price_eu_prefix = (TextView)watchHeaderView.findViewById(R.id.watch_price_eu_prefix);
		watch_price_hk_prefix = (TextView)watchHeaderView.findViewById(R.id.watch_price_hk_prefix);
		watch_price_america_prefix = (TextView)watchHeaderView.findViewById(R.id.watch_price_america_prefix);
		watch_price_chf_prefix = (TextView)watchHeaderView.findViewById(R.id.watch_price_chf_prefix);

		ll_price_2 = watchHeaderView.findViewById(R.id.ll_price_2);

		price_type_layout_normal = (View)watchHeaderView.findViewById(R.id.price_type_layout_normal);
		price_type_layout_longer = (View)watchHeaderView.findViewById(R.id.price_type_layout_longer);

		watch_price_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_longer);
		watch_price_eu_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_eu_longer);
		watch_price_hk_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_hk_longer);
		watch_price_america_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_america_longer);
		watch_price_chf_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_chf_longer);

		watch_price_prefix_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_prefix_longer);
		watch_price_eu_prefix_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_eu_prefix_longer);
		watch_price_hk_prefix_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_hk_prefix_longer);
		watch_price_america_prefix_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_america_prefix_longer);
		watch_price_chf_prefix_longer = (TextView)watchHeaderView.findViewById(R.id.watch_price_chf_prefix_longer);
		ll_price_2_longer = watchHeaderView.findViewById(R.id.ll_price_2_longer);
		ll_price_3_longer = watchHeaderView.findViewById(R.id.ll_price_3_longer);

		price_type_layout_normal.setVisibility(View.VISIBLE);	//默认使用这种价格布局
		price_type_layout_longer.setVisibility(View.GONE);		//默认GONE没有价格布局

		iv_slide_menu = watchHeaderView.findViewById(R.id.iv_slide_menu);
		iv_slide_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		value_basic_fangshui = (TextView)watchHeaderView.findViewById(R.id.value_basic_fangshui);
		value_basic_biaojing = (TextView)watchHeaderView.findViewById(R.id.value_basic_biaojing);
		value_basic_biaodai = (TextView)watchHeaderView.findViewById(R.id.value_basic_biaodai);
		value_basic_jixinleixing = (TextView)watchHeaderView.findViewById(R.id.value_basic_jixinleixing);
		value_basic_jixinxinhao = (TextView)watchHeaderView.findViewById(R.id.value_basic_jixinxinhao);
		value_basic_donglichubei = (TextView)watchHeaderView.findViewById(R.id.value_basic_donglichubei);
		value_basic_shangshishijian = (TextView)watchHeaderView.findViewById(R.id.value_basic_shangshishijian);

		xilie_layout = watchHeaderView.findViewById(R.id.xilie_layout);
		xilie_icon = (ImageView)watchHeaderView.findViewById(R.id.xilie_icon);
		tv_xilie_name = (TextView)watchHeaderView.findViewById(R.id.tv_xilie_name);
		tv_xilie_price_period = (TextView)watchHeaderView.findViewById(R.id.tv_xilie_price_period);
		tv_xilie_watch_count = (TextView)watchHeaderView.findViewById(R.id.tv_xilie_watch_count);
		xilie_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		pingpaiguanzhu_layout = watchHeaderView.findViewById(R.id.pingpaiguanzhu_layout);
		brand_icon = (ImageView)watchHeaderView.findViewById(R.id.brand_icon);
		tv_brand_name = (TextView)watchHeaderView.findViewById(R.id.tv_brand_name);
		tv_brand_price_period = (TextView)watchHeaderView.findViewById(R.id.tv_brand_price_period);
		tv_brand_watch_count = (TextView)watchHeaderView.findViewById(R.id.tv_brand_watch_count);
		brand_follow = (Button)watchHeaderView.findViewById(R.id.brand_follow);
		pingpaiguanzhu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		// Toggles the brand follow: pinfo.collection 1 sends false (unfollow), any other value
		// sends true. For example, collection 0 leads to followCollectionNpp(id, true).
		brand_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the watchDetailItem field at click time; a brand without pinfo is skipped.
				if(watchDetailItem.pinfo!=null){
					mPresenter.followCollectionNpp(watchDetailItem.pinfo.id,  watchDetailItem.pinfo.collection == 1 ? false : true);
				}
			}
		});

		tv_showwatch_title = (TextView)watchHeaderView.findViewById(R.id.tv_showwatch_title);
	}

	/**
	 * Stores the detail and fills the header: slider images, name, price layout, spec values,
	 * series card, brand card and the favourite button.
	 */
	public void updateWatchDetailItemInUI(WatchDetailItem watchDetailItem){

		// Assigned before the null check, so a null update makes getWatchDetailItem return null
		// and the share and favourite actions then stop early.
		this.watchDetailItem = watchDetailItem;
		if(watchDetailItem == null){
			return ;
		}

		// The header becomes visible only here, once real data exists.
		ll_header_layout.setVisibility(View.VISIBLE);

		WatchDetailItem watchDetailItemTmp = this.watchDetailItem;

		// An empty or null image list is replaced with a new list so the thumb can still be
		// inserted.
		if(watchDetailItem.images == null || watchDetailItem.images.size() <= 0){
			watchDetailItem.images = new ArrayList<>();	//容错
		}
		// Inserts the thumb at index 0 of the item's own list, so the slider starts with it.
		watchDetailItem.images.add(0, watchDetailItem.thumb);
		my_dot_group.showWebImage(false, watchDetailItem.images, 5);
		watch_name.setText(watchDetailItemTmp.title);
		tv_caizhi_yanse.setText(watchDetailItemTmp.bkecaizhi + " " + watchDetailItemTmp.bpyanse);  //表壳材料 表盘颜色

		//<editor-fold desc="价格布局">
		if(StringUtils.isNull(watchDetailItemTmp.money) && StringUtils.isNull(watchDetailItemTmp.ouzhoujia) && StringUtils.isNull(watchDetailItemTmp.xianggangjia) && StringUtils.isNull(watchDetailItemTmp.meiguojiage) && StringUtils.isNull(watchDetailItemTmp.yingjiage)){
			// Reached when StringUtils.isNull holds for all five prices; watch_price then shows a
			// hint-coloured, small-size placeholder with no icon or prefix, and every other price
			// view and the second row are hidden.
			price_type_layout_normal.setVisibility(View.VISIBLE);
			price_type_layout_longer.setVisibility(View.GONE);

			watch_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			watch_price_prefix.setVisibility(View.GONE);
			watch_price.setText("暂无报价");
			watch_price.setTextColor(getResources().getColor(R.color.color_text_hint));
			watch_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
			watch_price.setVisibility(View.VISIBLE);
			ll_price_2.setVisibility(View.GONE);
			watch_price_eu.setVisibility(View.GONE);
			watch_price_hk.setVisibility(View.GONE);
			watch_price_america.setVisibility(View.GONE);
			watch_price_chf.setVisibility(View.GONE);

			watch_price_eu_prefix.setVisibility(View.GONE);
			watch_price_hk_prefix.setVisibility(View.GONE);
			watch_price_america_prefix.setVisibility(View.GONE);
			watch_price_chf_prefix.setVisibility(View.GONE);
		}else{
			// Picks the first non-empty price in the order money, ouzhoujia, xianggangjia,
			// meiguojiage, yingjiage; only this one string's length decides which layout is used.
			String priceStr = watchDetailItemTmp.money;
			if(TextUtils.isEmpty(priceStr)){
				priceStr = watchDetailItemTmp.ouzhoujia;
			}
			if(TextUtils.isEmpty(priceStr)){
				priceStr = watchDetailItemTmp.xianggangjia;
			}
			if(TextUtils.isEmpty(priceStr)){
				priceStr = watchDetailItemTmp.meiguojiage;
			}
			if(TextUtils.isEmpty(priceStr)){
				priceStr = watchDetailItemTmp.yingjiage;
			}

			// Up to 7 characters uses the normal layout and anything longer uses the longer
			// layout. For example, "128000" (6) stays normal and "1280000.00" (10) switches.
			if(TextUtils.isEmpty(priceStr) || priceStr.length() <= 7){
				// At 6 or 7 characters the normal layout's right margin is cut to 2dp.
				if(priceStr!=null && priceStr.length() >= 6){
					LinearLayout.LayoutParams paramsPriceType = (LinearLayout.LayoutParams) price_type_layout_normal.getLayoutParams();
					paramsPriceType.rightMargin = CommonUtils.dip2px(2.0F);
					price_type_layout_normal.setLayoutParams(paramsPriceType);
				}

				price_type_layout_normal.setVisibility(View.VISIBLE);
				price_type_layout_longer.setVisibility(View.GONE);

				watch_price_prefix.setVisibility(View.VISIBLE);
				// Index k in pricesListTmp and prefixListTmp is the same visual slot, so both
				// lists must keep this order.
				List<TextView> pricesListTmp = new ArrayList<>();
				pricesListTmp.add(watch_price);
				pricesListTmp.add(watch_price_eu);
				pricesListTmp.add(watch_price_hk);
				pricesListTmp.add(watch_price_america);
				pricesListTmp.add(watch_price_chf);

				List<TextView> prefixListTmp = new ArrayList<>();
				prefixListTmp.add(watch_price_prefix);
				prefixListTmp.add(watch_price_eu_prefix);
				prefixListTmp.add(watch_price_hk_prefix);
				prefixListTmp.add(watch_price_america_prefix);
				prefixListTmp.add(watch_price_chf_prefix);

				// Same order as the fallback chain above, each price with its flag icon and
				// currency prefix.
				List<PriceItem> priceItems = new ArrayList<>();
				priceItems.add(new PriceItem(R.drawable.icon_china, "money", watchDetailItemTmp.money, "¥"));
				priceItems.add(new PriceItem(R.drawable.icon_eu, "ouzhoujia", watchDetailItemTmp.ouzhoujia, "€"));
				priceItems.add(new PriceItem(R.drawable.icon_hk, "xianggangjia", watchDetailItemTmp.xianggangjia, "HK"));
				priceItems.add(new PriceItem(R.drawable.icon_usa, "meiguojiage", watchDetailItemTmp.meiguojiage, "$"));
				priceItems.add(new PriceItem(R.drawable.icon_chf, "yingjiage", watchDetailItemTmp.yingjiage, "CHF"));

				// pricePos counts filled slots, and empty prices are skipped, so the shown prices
				// pack to the front. Example: money empty, ouzhoujia and xianggangjia set gives
				// slot 0 "€", slot 1 "HK" and pricePos 2.
				int pricePos = 0;
				for(PriceItem priceItem : priceItems){
					if(TextUtils.isEmpty(priceItem.value)){
						continue;
					}
					pricesListTmp.get(pricePos).setVisibility(View.VISIBLE);
					pricesListTmp.get(pricePos).setText(priceItem.value);
					pricesListTmp.get(pricePos).setCompoundDrawablesWithIntrinsicBounds(priceItem.iconRes, 0, 0, 0);

					prefixListTmp.get(pricePos).setVisibility(View.VISIBLE);
					prefixListTmp.get(pricePos).setText(priceItem.prefix);
					pricePos++;
				}

				// Example: four prices give pricePos 4, so the second row is shown; two prices
				// hide it.
				ll_price_2.setVisibility(pricePos > 3 ? View.VISIBLE : View.GONE);

				// Unused slots become INVISIBLE rather than GONE, so they keep their space in the
				// row.
				for(int i = pricePos; i < pricesListTmp.size(); i++){
					pricesListTmp.get(i).setVisibility(View.INVISIBLE);
				}

				// Reuses pricePos as the loop counter, so it ends at 5 after this loop.
				for(; pricePos < prefixListTmp.size(); pricePos++){
					prefixListTmp.get(pricePos).setVisibility(View.INVISIBLE);
				}

			}else{ //当价格长度超过7废弃显示一种价格布局
				// Same fill scheme as the normal branch, applied to the longer layout's slots.
				price_type_layout_normal.setVisibility(View.GONE);
				price_type_layout_longer.setVisibility(View.VISIBLE);

				watch_price_prefix_longer.setVisibility(View.VISIBLE);
				List<TextView> pricesListTmp = new ArrayList<>();
				pricesListTmp.add(watch_price_longer);
				pricesListTmp.add(watch_price_eu_longer);
				pricesListTmp.add(watch_price_hk_longer);
				pricesListTmp.add(watch_price_america_longer);
				pricesListTmp.add(watch_price_chf_longer);

				List<TextView> prefixListTmp = new ArrayList<>();
				prefixListTmp.add(watch_price_prefix_longer);
				prefixListTmp.add(watch_price_eu_prefix_longer);
				prefixListTmp.add(watch_price_hk_prefix_longer);
				prefixListTmp.add(watch_price_america_prefix_longer);
				prefixListTmp.add(watch_price_chf_prefix_longer);

				List<PriceItem> priceItems = new ArrayList<>();
				priceItems.add(new PriceItem(R.drawable.icon_china, "money", watchDetailItemTmp.money, "¥"));
				priceItems.add(new PriceItem(R.drawable.icon_eu, "ouzhoujia", watchDetailItemTmp.ouzhoujia, "€"));
				priceItems.add(new PriceItem(R.drawable.icon_hk, "xianggangjia", watchDetailItemTmp.xianggangjia, "HK"));
				priceItems.add(new PriceItem(R.drawable.icon_usa, "meiguojiage", watchDetailItemTmp.meiguojiage, "$"));
				priceItems.add(new PriceItem(R.drawable.icon_chf, "yingjiage", watchDetailItemTmp.yingjiage, "CHF"));

				int pricePos = 0;
				for(PriceItem priceItem : priceItems){
					if(TextUtils.isEmpty(priceItem.value)){
						continue;
					}
					pricesListTmp.get(pricePos).setVisibility(View.VISIBLE);
					pricesListTmp.get(pricePos).setText(priceItem.value);
					pricesListTmp.get(pricePos).setCompoundDrawablesWithIntrinsicBounds(priceItem.iconRes, 0, 0, 0);

					prefixListTmp.get(pricePos).setVisibility(View.VISIBLE);
					prefixListTmp.get(pricePos).setText(priceItem.prefix);
					pricePos++;
				}

				// Example: three prices show the second row only, and five prices show both extra
				// rows.
				ll_price_2_longer.setVisibility(pricePos > 2 ? View.VISIBLE : View.GONE);
				ll_price_3_longer.setVisibility(pricePos > 4 ? View.VISIBLE : View.GONE);

				for(int i = pricePos; i < pricesListTmp.size(); i++){
					pricesListTmp.get(i).setVisibility(View.INVISIBLE);
				}

				for(; pricePos < prefixListTmp.size(); pricePos++){
					prefixListTmp.get(pricePos).setVisibility(View.INVISIBLE);
				}

			}

		}
		//</editor-fold>

		if(getActivity() instanceof WatchDetailActivity){
			WatchDetailActivity watchDetailActivity = (WatchDetailActivity)getActivity();
			if(watchDetailActivity.getCurrentSelectedWatchId().equals(watchId)){
				//判断是否当前选中的的手表
			}
		}

		value_basic_fangshui.setText(watchDetailItemTmp.fangshui);
		value_basic_biaojing.setText(watchDetailItemTmp.biaojing);
		value_basic_biaodai.setText(watchDetailItemTmp.bdcaizhi);
		value_basic_jixinleixing.setText(watchDetailItemTmp.jxleixing);
		value_basic_jixinxinhao.setText(watchDetailItemTmp.jxxinghao);
		value_basic_donglichubei.setText(watchDetailItemTmp.dlchubei);
		value_basic_shangshishijian.setText(watchDetailItemTmp.ssnianfen);

		// Glide request set up step by step; into() starts the load, so the options must be
		// applied before it.
		DrawableTypeRequest imageXilieBuilder =  Glide.with(myActivity).load(watchDetailItemTmp.xilie.logo);
		imageXilieBuilder.placeholder( R.drawable.imagepreview_default);
		imageXilieBuilder.priority(Priority.IMMEDIATE);                 // 设置加载图片的优先级
		imageXilieBuilder.centerCrop();
		imageXilieBuilder.into( xilie_icon );
		tv_xilie_name.setText(watchDetailItemTmp.xilie.name);
		tv_xilie_price_period.setText("价格:" + watchDetailItemTmp.xilie.money);
		// wnum is inserted through %s, so any value type prints.
		tv_xilie_watch_count.setText(String.format("· 共收录 %s 只表", watchDetailItemTmp.xilie.wnum));
		// Replaces the placeholder listener from initHeaderView. It opens
		// ConditionMoreResultActivity with a map whose "xilie" entry is a JSON array of one series
		// id; for example, id "12" gives ["12"]. HashMap is Serializable, so it travels as an
		// extra.
		xilie_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(myActivity, ConditionMoreResultActivity.class);
				HashMap<String, String> params = new HashMap<>();
				List<String> selectedXilieList = new ArrayList<>();
				selectedXilieList.add(watchDetailItem.xilie.id);
				Gson gTmp = new Gson();
				if(selectedXilieList.size() > 0){
					params.put("xilie", gTmp.toJson(selectedXilieList));
				}
				intent.putExtra("KEY_WATCH_CONDITION_MORE_FILTER", params);
				startActivity(intent);
			}
		});
		
		// Brand icon load, set up like the series icon but without centerCrop.
		DrawableTypeRequest imageBrandBuilder =  Glide.with(myActivity).load(watchDetailItemTmp.pinfo.thumb);
		imageBrandBuilder.placeholder( R.drawable.imagepreview_default);
		imageBrandBuilder.priority(Priority.IMMEDIATE);                 // 设置加载图片的优先级
		imageBrandBuilder.into( brand_icon );
		tv_brand_name.setText(watchDetailItemTmp.pinfo.cname);
		// collection 0 shows the follow label and any other value shows the followed label.
		brand_follow.setText(watchDetailItemTmp.pinfo.collection == 0 ? "+ 关注" : "已关注");
		tv_brand_price_period.setText("价格:" + watchDetailItemTmp.pinfo.money);
		tv_brand_watch_count.setText(String.format("· 共收录 %s 只表", watchDetailItemTmp.pinfo.wnum));
		// Same filtered-list launch as the series card, keyed by "pid" with the brand id.
		pingpaiguanzhu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(myActivity, ConditionMoreResultActivity.class);
				HashMap<String, String> params = new HashMap<>();
				List<String> selectedList = new ArrayList<>();
				selectedList.add(watchDetailItem.pinfo.id);
				Gson gTmp = new Gson();
				if(selectedList.size() > 0){
					params.put("pid", gTmp.toJson(selectedList));
				}
				intent.putExtra("KEY_WATCH_CONDITION_MORE_FILTER", params);
				startActivity(intent);
			}
		});

		// cflag "0" means not favourited; the icon follows the same test, and clickBottomLayout
		// uses the same cflag value to pick add or remove.
		tv_watch_favourite.setText(watchDetailItemTmp.cflag.equals("0") ? "收藏" : "取消收藏");
		tv_watch_favourite.setCompoundDrawablesWithIntrinsicBounds(watchDetailItemTmp.cflag.equals("0") ? R.drawable.icon_favourite_watch : R.drawable.icon_favourite_watch_hased, 0, 0, 0);
	}

	/**
	 * isRefresh true replaces the rows, scrolls to the top and shows the section title only when
	 * the new list is non-empty; false appends a further page and leaves the title as it is.
	 */
	public void updateShowWatchList(List<WatchShareShowItem> showWatchListOriginal, boolean isRefresh){
		if(isRefresh){
			// Scrolls to the top before the rows are swapped, so a refreshed list starts at the
			// header.
			recyclerView.scrollToPosition(0);
			sampleAdapter.setNewData(showWatchListOriginal);
			if(showWatchListOriginal != null && showWatchListOriginal.size() > 0){
				tv_showwatch_title.setVisibility(View.VISIBLE);
			}else{
				tv_showwatch_title.setVisibility(View.GONE);
			}
		}else{
			sampleAdapter.addData(showWatchListOriginal);
		}
	}

	public WatchDetailItem getWatchDetailItem(){
		return watchDetailItem;
	}

	public void setWatchPositionAndTotal(int position, int total){
		this.position = position;
		this.total = total;
	}

	public void setWatchId(String watchId){
		this.watchId = watchId;
	}

	/**
	 * Maps one share post onto a NewArticleItem so that convertNewWatchItem and the item-click
	 * path handle both types the same way.
	 */
	private NewArticleItem convertWatchShareShowItemToNewArticle(WatchShareShowItem watchShareShowItemTmp){
		NewArticleItem.UinfoBean uinfoBean = new NewArticleItem.UinfoBean();
		// Without uinfo the bean keeps its default field values.
		if(watchShareShowItemTmp.uinfo != null){
			uinfoBean.level = watchShareShowItemTmp.uinfo.level;
			uinfoBean.source = watchShareShowItemTmp.uinfo.source;
			uinfoBean.credit = watchShareShowItemTmp.uinfo.credit;
			uinfoBean.auth = watchShareShowItemTmp.uinfo.auth;
			uinfoBean.face = watchShareShowItemTmp.uinfo.face;
			uinfoBean.nick = watchShareShowItemTmp.uinfo.nick;
			uinfoBean.uid = watchShareShowItemTmp.uinfo.uid;
		}
		NewArticleItem newArticleItem = new NewArticleItem();
		// Type "4" selects the watch bottom layout and the watch-share label in
		// convertNewWatchItem, and makes the three-image case use the image list layout.
		newArticleItem.type = "4";
		newArticleItem.id = watchShareShowItemTmp.id;
		newArticleItem.uinfo = uinfoBean;
		newArticleItem.anum = watchShareShowItemTmp.anum;
		newArticleItem.cnum = watchShareShowItemTmp.cnum;
		newArticleItem.title = watchShareShowItemTmp.text;
		newArticleItem.date = watchShareShowItemTmp.time;
		// Example: three image URLs give imagenum 3, and a null list gives 0.
		newArticleItem.imagenum = watchShareShowItemTmp.images == null ? 0 : watchShareShowItemTmp.images.size();
		newArticleItem.approvalflag = watchShareShowItemTmp.approvalflag;
		// The image list reference is assigned directly, so the article item and the share item
		// refer to the same list object.
		newArticleItem.image = watchShareShowItemTmp.images;
		newArticleItem.video = watchShareShowItemTmp.video;
		newArticleItem.videoimg = watchShareShowItemTmp.videoimg;
		newArticleItem.videotime = watchShareShowItemTmp.videotime;
		newArticleItem.address = watchShareShowItemTmp.address;
		newArticleItem.money = watchShareShowItemTmp.money;
		newArticleItem.danwei = watchShareShowItemTmp.danwei;
		newArticleItem.isLongContent = watchShareShowItemTmp.isLongContent;
		newArticleItem.contentInfo = watchShareShowItemTmp.contentInfo;
		newArticleItem.wid = watchShareShowItemTmp.wid;
		return newArticleItem;
	}
	//<editor-fold desc="相关基础数据结构">

	class PriceItem{
		/**
		 * One price slot: iconRes is drawn left of the value, value is the raw price string, and
		 * prefix is the currency text shown beside it.
		 */
		public int iconRes = 0;
		public String key;
		public String value;
		public String prefix;
		public PriceItem(int iconRes, String key, String value, String prefix){
			this.iconRes = iconRes;
			this.key = key;
			this.value = value;

			this.prefix = prefix;
		}
	}

	//</editor-fold>

	@SuppressLint("WrongConstant")
	private void initViews(){

		ptr_header_footer.setLastUpdateTimeRelateObject(this);

		ptr_header_footer.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				// pull-to-refresh is never started from here
				return false;
			}

			// Reloads page one (true) whenever the pull layout does begin a refresh.
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPresenter.getWatchDetailAndShowList(true);

			}
		});

		// Load-more passes false to the same presenter call, which is the append path of
		// updateShowWatchList.
		ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				mPresenter.getWatchDetailAndShowList(false);
			}
		});

		recyclerView.setFocusableInTouchMode(false);
		// Vertical list.
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		// The adapter is handed to the pull layout as well as to the RecyclerView.
		sampleAdapter = new SampleAdapter();
		ptr_header_footer.setAdapter(recyclerView,sampleAdapter);
		recyclerView.setAdapter(sampleAdapter);

		// Inflated against the RecyclerView with attachToRoot false, so its layout params resolve
		// for the list without adding it. initHeaderView must run next, because it reads this
		// view, before the header is added to the adapter.
		watchHeaderView = myActivity.getLayoutInflater().inflate(R.layout.layout_watch_detail_headview, recyclerView, false);
		initHeaderView();
		sampleAdapter.addHeaderView(watchHeaderView);

		// Routes a tapped row to enterIntoArticleDetailByType; share posts are converted to
		// NewArticleItem first.
		sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				Object object = adapter.getItem(position);

				if(object instanceof NewArticleItem){
					NewArticleItem newArticleItem = (NewArticleItem) object;
					enterIntoArticleDetailByType(newArticleItem);
				}else if(object instanceof WatchShareShowItem){
					WatchShareShowItem watchShareShowItemTmp = (WatchShareShowItem) object;
					NewArticleItem newArticleItem = convertWatchShareShowItemToNewArticle(watchShareShowItemTmp);
					enterIntoArticleDetailByType(newArticleItem);
				}
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

	}

	private void enterIntoArticleDetailByType(NewArticleItem newArticleItem){
	}
	//<editor-fold desc="帖子、新闻、资讯、分享手表的相关处理">

	private void enterIntoPreview(View view, List<String> imageList, int position, ViewGroup dragLayout) {
		// Builds one preview entry per URL in list order; computeBoundsBackward then fills each
		// entry's on-screen rectangle from the thumbnails in dragLayout.
		List<UserViewInfo> userViewInfos = new ArrayList<>();
		for (String attachment : imageList) {
			userViewInfos.add(new UserViewInfo(attachment));
		}
		computeBoundsBackward(userViewInfos, dragLayout);
		// Starts a full-screen, draggable preview at the tapped index with a number indicator;
		// single fling is enabled only when the host is ReleaseContentActivity.
		GPreviewBuilder builder = GPreviewBuilder.from(myActivity)
				.setData(userViewInfos)
				.setCurrentIndex(position)
				.setSingleFling(myActivity instanceof ReleaseContentActivity)
				.setFullscreen(true)
				.setDrag(true)
				.setType(GPreviewBuilder.IndicatorType.Number);
		builder.start();
	}

	private void computeBoundsBackward(List<UserViewInfo> userviewPhotoInfos, ViewGroup dragLayout) {

		// j counts only image children; other children are skipped without advancing it, so the
		// j-th image view pairs with the j-th URL. Example: children [ImageView, TextView,
		// ImageView] give URL 0 the bounds of child 0 and URL 1 those of child 2. The list must
		// have at least as many entries as there are image children.
		int j = 0;
		for (int i = 0; i < dragLayout.getChildCount(); i++) {
			View itemView = dragLayout.getChildAt(i);
			if (itemView instanceof DraggableImageView) {
				// getGlobalVisibleRect writes the child's visible area in window coordinates into
				// bound.
				Rect bound = new Rect();
				View thumbView = itemView;
				if (thumbView != null) {
					((ImageView) thumbView).getGlobalVisibleRect(bound);
				}
				userviewPhotoInfos.get(j).setBounds(bound);
				userviewPhotoInfos.get(j).setUrl(userviewPhotoInfos.get(j).getUrl());
			} else if (itemView instanceof ImageView) {
				Rect bound = new Rect();
				View thumbView = itemView;
				if (thumbView != null) {
					((ImageView) thumbView).getGlobalVisibleRect(bound);
				}
				userviewPhotoInfos.get(j).setBounds(bound);
				userviewPhotoInfos.get(j).setUrl(userviewPhotoInfos.get(j).getUrl());
			} else {
				continue;
			}
			j++;
		}

	}

	/**
	 * Opens the author's profile, passing uid under KEY_ACCOUNT_USER_INFO with request code 2.
	 */
	private void enterIntoAccount(NewArticleItem newArticleItem) {
		Intent intent = new Intent(myActivity, OtherAccountActivity.class);
		intent.putExtra("KEY_ACCOUNT_USER_INFO", newArticleItem.uinfo.uid);
		startActivityForResult(intent, 2);
	}

	/**
	 * With no detail loaded it shows a toast and stops. Otherwise it prepares a local logo image
	 * path on an IO thread, then on the main thread opens the share dialog; the chain is bound to
	 * the activity's DESTROY event, so it stops once the activity is destroyed.
	 */
	private void shareWatch(){
		WatchDetailItem watchDetailItem = getWatchDetailItem();
		if(watchDetailItem == null){
			showToast("手表信息不存在");
			return ;
		}
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				subscriber.onStart();

				String logoPath = "";
				// Fallback logo file path under FileConfig.IMAGE_LOCATION.
				String defaultImageLocalPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
				// When StringUtils.isNull holds for logoPath, the launcher icon is decoded and
				// written to that file, and its path is used.
				if(StringUtils.isNull(logoPath)){
					Bitmap logoFromResource = BitmapFactory.decodeResource(myActivity.getResources(), R.mipmap.ic_launcher);
					BitmapUtils.savePhotoToSDCard(logoFromResource, defaultImageLocalPath);
					logoPath = defaultImageLocalPath;
				}

				// Emits exactly one path and then completes, so onNext opens the dialog once.
				subscriber.onNext(logoPath);
				subscriber.onCompleted();
			}
		})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.compose(myActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(String imageLocalPath) {

						// Maps dialog keys to platforms: "1" Wechat, "2" WechatMoments, "3" QQ,
						// "4" SinaWeibo and "5" copy.
						TieziOrNewsShareDialog.Builder builder = new TieziOrNewsShareDialog.Builder(myActivity).setCallBack(new TieziOrNewsShareDialog.OptionsMoreCallbackInterface() {
							@Override
							public void onItemChooseCallback(String key) {
								String platform = "";
								switch (key){
									case "1":{
										platform = Wechat.NAME;
										break;
									}
									case "2":{
										platform = WechatMoments.NAME;
										break;
									}
									case "3":{
										platform = QQ.NAME;
										break;
									}
									case "4":{
										platform = SinaWeibo.NAME;
										break;
									}
									case "5":{
										platform = "copy";
										break;
									}
								}
								if(platform.equals("copy")){
									// Copy only puts the watch URL on the clipboard.
									CommonUtils.copyToSystemClipBoard(myActivity, watchDetailItem.url);
								}else{
									// Shares the title, URL, text and thumb along with the
									// prepared local logo path, passing the URL again as the final
									// argument.
									GarnoLinUtils.startToShare(myActivity, platform, watchDetailItem.title, watchDetailItem.url, watchDetailItem.text, watchDetailItem.thumb, imageLocalPath, watchDetailItem.url);
								}
							}
						});
						builder.buildAndShow();
					}
				});
	}
	//</editor-fold>


	@OnClick({R.id.tv_watch_share, R.id.tv_watch_favourite, R.id.tv_watch_release})
	public void clickBottomLayout(View view){
		// Dispatches the three bottom-bar buttons bound through @OnClick.
		switch (view.getId()){

			// Nothing happens until a detail has loaded.
			case R.id.tv_watch_favourite:{
				WatchDetailItem watchDetailItemTmp = watchDetailItem;
				if(watchDetailItemTmp == null){
					return ;
				}
				// cflag "0" adds this watch id; otherwise the id is removed through a
				// single-element list.
				if(watchDetailItemTmp.cflag.equals("0")){
					//添加到心愿单
					mPresenter.addMyFavouriteWatch(watchDetailItemTmp.id);
				}else{
					//从心愿单移除
					List<String> removeList = new ArrayList<>();
					removeList.add(watchDetailItemTmp.id);
					mPresenter.cancelMyFavouriteWatchList(removeList);
				}

				break;
			}
			case R.id.tv_watch_release:{
				//这里发布手表秀
				boolean status = checkLoginStatus();
				// checkLoginStatus returns true when logged in; when not logged in it has already
				// started the login screen, so the method stops here.
				if(!status){
					return ;
				}

				// Login is checked first, so a logged-out user reaches the login screen even
				// before the detail has loaded.
				if(watchDetailItem == null){
					return ;
				}
				// Passes the loaded title together with the fragment's own watchId rather than
				// watchDetailItem.id.
				Intent intent = new Intent(myActivity, ReleaseWatchShowActivity.class);
				intent.putExtra("KEY_RELEASE_WATCH_NAME", watchDetailItem.title);
				intent.putExtra("KEY_RELEASE_WATCH_ID", watchId);
				myActivity.startActivity(intent);
				break;
			}
			case R.id.tv_watch_share:{
				shareWatch();
				break;
			}
		}

	}

	//<editor-fold desc="数据加载相关函数">
	public void stopLoading(boolean canLoadMore){
		// Ends both the refresh and the load-more states; canLoadMore tells the footer whether
		// further pages can be requested.
		ptr_header_footer.refreshComplete();
		ptr_header_footer.loadComplete(canLoadMore);
	}

	/**
	 * Adapter for share-post rows. Each bind converts the WatchShareShowItem to a fresh
	 * NewArticleItem, so any state a listener writes onto that item (checked flag, cached content,
	 * long-content flag) stays with that copy, not with the list's element.
	 */
	public class SampleAdapter extends CustomHeadAndFooterAdapter<WatchShareShowItem, BaseViewHolder> {

		public SampleAdapter() {
			// Every row uses the article item layout.
			super( R.layout.layout_article_item);
		}

		public void convertOldWatchItem(final BaseViewHolder helper, final WatchShareShowItem item) {

			int curShowType = 0;
			if(item.images !=null && item.images.size() > 0){
				curShowType = 1;    //图片
			}else if(!StringUtils.isNull(item.video)) {
				curShowType = 2;    //视频
			}

			helper.setGone(R.id.info_layout, TextUtils.isEmpty(item.money) && TextUtils.isEmpty(item.channel) && TextUtils.isEmpty(item.address) ? false : true);
			ImageView icon = helper.getView(R.id.icon);
			if(!StringUtils.isNull(item.uinfo.face)){
				DrawableTypeRequest imageBuilder =  Glide.with( mContext).load(item.uinfo.face);
				imageBuilder.priority(Priority.IMMEDIATE);                 // 设置加载图片的优先级
				imageBuilder.placeholder( R.drawable.default_portrait_icon);
				imageBuilder.centerCrop();
				imageBuilder.into( icon );
			}else{
				icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait_icon));
			}


			TextView nickname = helper.getView(R.id.nickname);
			if(item.uinfo.auth!=null && item.uinfo.auth.equals("1")){
				nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_authed, 0);
			}else{
				nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			helper.setText(R.id.nickname, item.uinfo.nick)
					.setText(R.id.level, item.uinfo.level)
					.setGone(R.id.level, TextUtils.isEmpty(item.uinfo.level) ? false : true)
					.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time));

			//设置显示的图片列表
			final ReleaseImageLayout imagelist_layout = helper.getView(R.id.imagelist_layout);
			//视频播放
			VideoPlayLayout videoLayout = helper.getView(R.id.video_layout);


			if(curShowType == 1){
				imagelist_layout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);

				imagelist_layout.setLAYOUT_MARGIN(15);

				imagelist_layout.initLoadImageList(item.images, false);

			}else if(curShowType == 2){

				imagelist_layout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);

				videoLayout.setVideoSourceAndThumbnail(item.video, item.videoimg, item.videotime);

			}else{
				/*表示当前没有可以显示的图片*/
				imagelist_layout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
			}

			TextView contentExpand = helper.getView(R.id.content);

			ReadMoreOption readMoreOption = new ReadMoreOption.Builder(mContext)
					.textLength(2, 1)
					.moreLabel("全文")
					.lessLabel("收起")
					.moreLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
					.lessLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
					.labelUnderLine(false)
					.expandAnimation(false)
					.build();

			if (item.isLongContent) {
				readMoreOption.addReadMoreTo(contentExpand, item.contentInfo, false, helper.getAdapterPosition());
				LogUtils.d(TAG, "str-" +  item.contentInfo + "-false");
			} else {
				readMoreOption.addReadMoreTo(contentExpand, item.text + "", true, helper.getAdapterPosition());
				LogUtils.d(TAG, "str-" +  item.text + "-true");
			}
			readMoreOption.setOnReadMoreClickListener(null);

			helper.setText(R.id.tv_price, item.money)
					.setText(R.id.tv_source, item.channel)
					.setText(R.id.tv_where,  item.address);

			helper.setGone(R.id.tv_price, TextUtils.isEmpty(item.money) ? false : true)
					.setGone(R.id.tv_source, TextUtils.isEmpty(item.channel) ? false : true)
					.setGone(R.id.tv_where, TextUtils.isEmpty(item.address) ? false : true);
		}

		@Override
		public void convert(final BaseViewHolder helper, WatchShareShowItem item) {
			// Converts before binding so that share posts go through the article binding path.
			convertNewWatchItem(helper, convertWatchShareShowItemToNewArticle(item));
		}

		/**
		 * Binds one row: avatar, nickname, badges, expandable text, then images, nine-grid or
		 * video, bottom bar and like button. Images take precedence over video, and a row with
		 * neither shows no media.
		 */
		private void convertNewWatchItem(final BaseViewHolder helper, final NewArticleItem item) {

			int curShowType = 0;
			List<String> imageDataListToShow = item.image;


			if(imageDataListToShow !=null && imageDataListToShow.size() > 0){
				curShowType = 1;    //图片
			}else if(!StringUtils.isNull(item.video)) {
				curShowType = 2;    //视频
			}

			// The selection box is wired but hidden for this page; tapping its layout forwards the
			// click to the checkbox.
			View cb_select_layout = helper.getView(R.id.cb_select_layout);
			final CheckBox checkBox = (CheckBox)helper.getView(R.id.cb_select);
			cb_select_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkBox.performClick();
				}
			});
			cb_select_layout.setVisibility(View.GONE);	//显示文章是否被选中，这里隐藏

			// Restores the checkbox state from the item before attaching the listener that writes
			// changes back to it.
			checkBox.setChecked(item.isChecked);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					item.isChecked = b;
					// Uses the deferred refresh because notifying during a layout pass is not
					// allowed.
					notifyDataChangedToRefresh();
				}
			});

			ImageView icon = helper.getView(R.id.icon);
			// A missing face URL shows the default portrait instead of loading.
			if(!StringUtils.isNull(item.uinfo.face)){
				DrawableTypeRequest imageBuilder =  Glide.with( mContext).load(item.uinfo.face);
				imageBuilder.priority(Priority.IMMEDIATE);                 // 设置加载图片的优先级
				imageBuilder.placeholder( R.drawable.default_portrait_icon);
				imageBuilder.centerCrop();
				imageBuilder.into( icon );
			}else{
				icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait_icon));
			}

			// The avatar tap needs a login; checkLogin opens the login screen and returns true
			// when the user is logged out.
			helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(checkLogin()){
						return ;
					}
					enterIntoAccount(item);
				}
			});

			TextView nickname = helper.getView(R.id.nickname);
			// In BaseViewHolder the setGone flag means visible, so auth "1" shows the authed
			// badge; both branches clear the nickname's compound drawables.
			if(item.uinfo.auth!=null && item.uinfo.auth.equals("1")){
				helper.setGone(R.id.iv_user_authed, true);
				nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else{
				helper.setGone(R.id.iv_user_authed, false);
				nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// The ask-answer label shows only for type "2" and the share label only for type "4";
			// typetitle is always hidden.
			helper.setText(R.id.nickname, item.uinfo.nick)
					.setText(R.id.level, item.uinfo.level)
					.setGone(R.id.typetitle, false)
					.setGone(R.id.type_askanswer, item.type.equals("2"))
					.setText(R.id.type_askanswer, "问题")
					.setGone(R.id.type_watch_share, item.type.equals("4"))
					.setText(R.id.type_watch_share, "分享了价格");


			TextView contentExpand = helper.getView(R.id.content);
			// Tags the text view with its adapter position.
			contentExpand.setTag(helper.getAdapterPosition());		//设置View对应View在ReclyView的位置

			ReadMoreOption readMoreOption = new ReadMoreOption.Builder(mContext)
					.textLength(3, 1)
					.moreLabel("全文")
					.lessLabel("收起")
					.moreLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
					.lessLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
					.labelUnderLine(false)
					.expandAnimation(false)
					.build();

			// Long content reuses the cached contentInfo; otherwise the title text is passed in.
			if (item.isLongContent) {
				readMoreOption.addReadMoreTo(contentExpand, item.contentInfo, false, helper.getAdapterPosition());
			} else {
				readMoreOption.addReadMoreTo(contentExpand, item.title + "", true, helper.getAdapterPosition());
			}
			// saveSpannableString and saveIsLong cache the computed text and flag on the item, and
			// the more-label tap opens the detail.
			readMoreOption.setOnReadMoreClickListener(new ReadMoreOption.OnReadMoreClickListener() {
				@Override
				public void onMoreLabelClick() {
					enterIntoArticleDetailByType(item);
				}

				@Override
				public void onLessLabelClick() {

				}

				@Override
				public void saveSpannableString(String contentString) {
					item.contentInfo = contentString;
				}

				@Override
				public void saveIsLong(boolean isLong) {
					item.isLongContent = isLong;
				}
			});

			contentExpand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterIntoArticleDetailByType(item);
				}
			});

			//设置显示的图片列表
			final ReleaseImageLayout imagelist_layout = helper.getView(R.id.imagelist_layout);
			//视频播放
			VideoPlayLayout videoLayout = helper.getView(R.id.video_layout);
			//显示九宫格
			final NineGridImageView nine_grid_list_view = (NineGridImageView)helper.getView(R.id.nine_grid_image);


			//图片列表整体布局
			final View has_more_layout = helper.getView(R.id.has_more_layout);
			// Reset on every bind so a recycled row never keeps the image-count overlay from
			// another post.
			has_more_layout.setVisibility(View.GONE);

			// Example: 1 image always uses the image list layout; 3 images use it unless the type
			// is "1" or "2", which use the grid; 2, 4 or more images use the nine-grid view.
			if(curShowType == 1){
				int imageCount = item.image.size();
				// showGridView is false when there is exactly one image, or exactly three images
				// and a type other than "1" or "2".
				boolean showGridView = !(imageCount == 1 || (imageCount == 3 && !item.type.equals("1") && !item.type.equals("2")));

				imagelist_layout.setVisibility(showGridView ? View.GONE : View.VISIBLE);
				nine_grid_list_view.setVisibility(showGridView ? View.VISIBLE : View.GONE);
				videoLayout.setVisibility(View.GONE);

				if(!showGridView){

					imagelist_layout.setLAYOUT_MARGIN(15);
					imagelist_layout.setItemClickable(true);
					imagelist_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							enterIntoArticleDetailByType(item);
						}
					});
					imagelist_layout.initLoadImageList(item.image, false);

				}else {
					final NineGridImageView finalNine_grid_list_view = (NineGridImageView)helper.getView(R.id.nine_grid_image);
					// Shares the fragment-wide nineGridViewAdapter, which loads each URL with
					// Glide.
					finalNine_grid_list_view.setAdapter(nineGridViewAdapter);
					finalNine_grid_list_view.setShowStyle(0);
					finalNine_grid_list_view.setImagesData(item.image);

					finalNine_grid_list_view.setClickable(true);
					// Tapping one grid image opens the preview at that index, with bounds taken
					// from the grid's child image views.
					finalNine_grid_list_view.setItemImageClickListener(new com.jaeger.ninegridimageview.ItemImageClickListener<String>() {
						@Override
						public void onItemImageClick(Context context, ImageView imageView, int index, List<String> urlList) {
							enterIntoPreview(imageView, urlList, index, nine_grid_list_view);
						}
					});

					finalNine_grid_list_view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							enterIntoArticleDetailByType(item);
						}
					});

					//tv_more_count
					if(imageCount > 9){
						// More than nine images show a count overlay, for example "共12张" for 12;
						// the overlay itself is not clickable.
						has_more_layout.setVisibility(View.VISIBLE);
						TextView tv_more_count = (TextView)has_more_layout.findViewById(R.id.tv_more_count);
						tv_more_count.setText(String.format("共%d张", imageCount));
						has_more_layout.setClickable(false);
						tv_more_count.setClickable(false);
					}

				}
			}else if(curShowType == 2){

				imagelist_layout.setVisibility(View.GONE);
				nine_grid_list_view.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);

				videoLayout.setPlayerSelf(false);
				videoLayout.setVideoSourceAndThumbnail(item.video, item.videoimg, item.videotime);

			}else{
				/*表示当前没有可以显示的图片*/
				imagelist_layout.setVisibility(View.GONE);
				nine_grid_list_view.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
			}

			// Type "4" hides the article bottom bar and shows the watch bottom bar; the two
			// setGone calls are always opposite.
			helper.setGone(R.id.article_bottom_layout, item.type.equals("4") ? false : true);
			helper.setGone(R.id.watch_bottom_layout, item.type.equals("4") ? true : false);

			helper.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.date))
					.setText(R.id.approval, item.anum)
					.setText(R.id.comment, item.cnum);

			final TextView tvZan = (TextView)helper.getView(R.id.approval);
			// approvalflag "1" means already liked; null counts as not liked.
			boolean hasApproved = item.approvalflag!=null && item.approvalflag.equals("1");
			tvZan.setCompoundDrawablesWithIntrinsicBounds(hasApproved ? R.drawable.article_smalllike_icon_hased : R.drawable.article_smalllike_icon_normal, 0, 0, 0);

			helper.setText(R.id.watch_time, DateUtil.getDateFromSecondsString(item.date))
					.setText(R.id.watch_address, item.address)
					.setText(R.id.watch_price, item.money + " " + GarnoLinUtils.getWatchPriceCNStringByType(item.danwei, false));

			// Guard flag reset on each bind; the first handled click sets it, so later clicks on
			// the same binding are ignored. throttleFirst also drops taps within 500 ms of one
			// another.
			tvZan.setTag(R.id.tag_2,false);
			RxView.clicks(tvZan).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					if(checkLogin()){
						return ;
					}
					if((boolean)tvZan.getTag(R.id.tag_2)){
						return ;
					}
					tvZan.setTag(R.id.tag_2,true);
					// New liked state after this tap; only the icon and count text change here,
					// and item.approvalflag and anum keep their old values.
					boolean isApproved = !"1".equals(item.approvalflag);
					tvZan.setCompoundDrawablesWithIntrinsicBounds(isApproved ? R.drawable.article_smalllike_icon_hased : R.drawable.article_smalllike_icon_normal, 0, 0, 0);
					int likecount = 0;
					try {
						likecount = Integer.parseInt(item.anum);
					}catch (Exception e){
						// keep 0 when the count is not a number
					}
					// Example: anum "7" that is not yet liked shows 8; an anum that is not a
					// number leaves likecount 0, so a like shows 1.
					tvZan.setText(isApproved ? (likecount + 1) + "" : (likecount - 1) + "");

				}
			});
		}

		public void notifyDataChangedToRefresh(){
			// Does nothing until both the list and the adapter exist.
			if(recyclerView != null && sampleAdapter != null ){
				// RecyclerView rejects notifyDataSetChanged during a layout pass, so the call is
				// retried every 10 ms until the pass is over.
				if(recyclerView.isComputingLayout()){
					// retry once the current layout pass is over
					recyclerView.postDelayed(new Runnable() {
						@Override
						public void run() {
							notifyDataChangedToRefresh();
						}
					}, 10);
					return ;
				}
				sampleAdapter.notifyDataSetChanged();
			}
		}
	}
	//</editor-fold>

	public NineGridImageViewAdapter<String> nineGridViewAdapter = new NineGridImageViewAdapter<String>() {

		// Loads each grid URL with a placeholder and centerCrop at immediate priority.
		@Override
		public void onDisplayImage(Context context, ImageView imageView, String imageInfo) {
			DrawableTypeRequest imageBuilder =  Glide.with( context).load(imageInfo);
			imageBuilder.priority(Priority.IMMEDIATE);                 // 设置加载图片的优先级
			imageBuilder.placeholder( R.drawable.imagepreview_default);
			imageBuilder.centerCrop();
			imageBuilder.into( imageView );
		}

		@Override
		public ImageView generateImageView(Context context) {
			ImageView imageView = super.generateImageView(context);
			return imageView;
		}
		@Override
		public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
		}
	};
}

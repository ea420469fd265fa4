/*
 * Builds the account settings screen as a vertical list of rows, assembled in code from
 * SettingItem entries and appended to setting_layout once the first layout pass has run. Each
 * tappable row is tagged with its own display text, and one shared click listener switches on that
 * tag. Depending on the row, it opens the matching screen, confirms and clears the disk cache,
 * clears search history or asks the presenter for a version check. SettingPresenter is created in
 * onCreate, asked for the notification count and user address on every resume and torn down in
 * onDestroy. updateNotificationCountInUI shows the unread count on the message row and
 * rebroadcasts it on the EventBus. Logout is confirmed in a dialog, posts a LogoutEvent and
 * unregisters the push alias when one is recorded.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountItem;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;
import com.garnolin.union.modules.event.LogoutEvent;
import com.garnolin.union.modules.event.UpdateNotificationCountEvent;
import com.garnolin.union.modules.jpush.IOMJpushManager;
import com.garnolin.union.modules.loginregister.setpassword.SetPasswordActivity;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.EditAccountInfoActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myarticle.MyArticleListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myfavouriate.MyFavouriateActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.myapprovals.MyApprovalsActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.service.ServiceActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.usersecret.UserSecretActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.MessageCenterActivity;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanListActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * myActivity, showToast and startActivityByExtra used below are inherited from BaseActivity.
 */
public class SettingActivity extends BaseActivity
{
    // Butter knife
    @BindView(R.id.setting_layout)
    public LinearLayout setting_layout;
    // presenter
    public SettingPresenter mPresenter;
    // Views
    public TextView notificationCountTextView;
    /**
     * Points at a row's tips label and is set only in initViews; like notificationCountTextView it
     * stays null until the posted initViews has run, which is why both are null-checked before
     * use.
     */
    public TextView diskCacheSizeTextView;
    // variables
    class SettingItem
    {
        // 0: section head, -1: divider, -2: section divider, otherwise the icon drawable id
        public int isItem;
        /**
         * Display text, also set as the row view's tag and used as the switch key in
         * itemOnClickListener, so a row's text must match its case there exactly or taps on it do
         * nothing.
         */
        public String name;

        public SettingItem(int is, String name) {
            this.isItem = is;
            this.name = name;
        }
    }
    /**
     * Ordered description of the screen; rows are added to setting_layout in exactly this order.
     */
    public List<SettingItem> settingItemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before anything looks views up in it, including the lookup
        // of setting_layout.
        setContentView(R.layout.activity_setting_layout);

        // init presenter
        mPresenter = new SettingPresenter(this);
        // init views
        initTitleView();
        // Deferred with post so the rows are built from the message queue after onCreate returns;
        // the presenter requests started in onResume can therefore finish before any row view
        // exists.
        setting_layout.post(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.deinitPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the unread count and address are
        // refreshed when returning from other screens such as the message center.
        mPresenter.getNotificationCount();
        mPresenter.getUserAddress();
    }

    @OnClick(R.id.btn_logout)
    public void clickLogout(){
        // Logout runs only from the neutral-button callback; the positive-button callback is left
        // empty.
        new OKCancelAlertDialog(myActivity, "退出账号", "确定要退出账号？", "确定", "取消",
                new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                    @Override
                    public void doPositiveButtonClick() {

                    }

                    @Override
                    public void doNeutralButtonClick() {
                        // Posts LogoutEvent on the default EventBus for its subscribers; this
                        // activity does no other sign-out work itself.
                        EventBus.getDefault().post(new LogoutEvent());
                        // The alias is unregistered only when the stored flag says push was
                        // registered, and the flag is cleared right after so a later logout does
                        // not unregister again.
                        if (DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getPushRegistered()){
                            IOMJpushManager.getInstance().unregisterAlias(myActivity);
                            DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setPushRegistered(false);
                        }
                    }
                }).show();
    }

    private void initTitleView(){
        // Passes an empty title, so the title bar shows no text.
        TitlebarUtils.initTitleBar(this, "");
    }

    /**
     * Must run only once per activity: it resets settingItemsList but only appends to
     * setting_layout and never removes views, so a second call would add every row again.
     */
    private void initViews(){
        settingItemsList.clear();
        // Each section is a head (0), then rows separated by thin dividers (-1), closed by a
        // section divider (-2). The first section yields 11 entries: one head, five rows, four
        // thin dividers and one section divider.
        settingItemsList.add(new SettingItem(0, "内容"));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_message_center, "信息"));
        settingItemsList.add(new SettingItem(-1, ""));

        settingItemsList.add(new SettingItem(R.drawable.setting_icon_approved, "我赞过的"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_approve_me, "赞过我的"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_my_article, "我的文章"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_favouriate_watch, "我的收藏"));
        settingItemsList.add(new SettingItem(-2, ""));

        settingItemsList.add(new SettingItem(0, "购物"));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_order, "订单中心"));
        settingItemsList.add(new SettingItem(-1, ""));

        settingItemsList.add(new SettingItem(R.drawable.setting_icon_address, "收货地址"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_quan, "卡包"));
        settingItemsList.add(new SettingItem(-2, ""));

        settingItemsList.add(new SettingItem(0, "账户"));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_editaccount, "编辑主页"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_password, "更改密码"));
        settingItemsList.add(new SettingItem(-2, ""));

        settingItemsList.add(new SettingItem(0, "系统"));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_clear_record, "清除搜索记录"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_clear_cache, "清除缓存"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_version, "版本"));
        settingItemsList.add(new SettingItem(-2, ""));

        settingItemsList.add(new SettingItem(0, "关于"));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_secret, "隐私权&策略"));
        settingItemsList.add(new SettingItem(-1, ""));
        settingItemsList.add(new SettingItem(R.drawable.setting_icon_rules, "服务条款"));
        settingItemsList.add(new SettingItem(-2, ""));

        // inflate is called with a null parent, so layout_ attributes on each inflated root are
        // ignored and addView gives every view the default LinearLayout parameters.
        LayoutInflater inflater = LayoutInflater.from(this);
        for (SettingItem item : settingItemsList){
            // Any value other than 0, -1 and -2 is taken as a drawable id, which relies on
            // resource ids never equalling those three values.
            if (item.isItem == 0){
                View head_layout = inflater.inflate(R.layout.layout_setting_head, null);
                TextView textView = (TextView) head_layout.findViewById(R.id.textview_item);
                textView.setText(item.name);
                setting_layout.addView(head_layout);
            } else if (item.isItem == -1){
                View divider_layout = inflater.inflate(R.layout.layout_setting_divider_layout, null);
                setting_layout.addView(divider_layout);
            } else if (item.isItem == -2){
                View divider_layout = inflater.inflate(R.layout.layout_setting_divider_layout_2, null);
                setting_layout.addView(divider_layout);
            } else {
                View item_layout = inflater.inflate(R.layout.layout_setting_item, null);
                TextView textView = (TextView) item_layout.findViewById(R.id.textview_item);
                textView.setText(item.name);
                // isItem becomes the left compound drawable, and the zeros leave the top, right
                // and bottom sides empty.
                textView.setCompoundDrawablesWithIntrinsicBounds(item.isItem, 0,0,0);
                // This tag is the only thing itemOnClickListener uses to tell rows apart.
                item_layout.setTag(item.name);
                TextView tips = (TextView) item_layout.findViewById(R.id.item_tips);
                TextView unread_count = (TextView) item_layout.findViewById(R.id.unread_count);
                ImageView right_arrow = item_layout.findViewById(R.id.right_arrow_more);
                // Each row layout holds a tips label, an unread badge and a right arrow; rows that
                // open another screen keep the arrow, while rows that act in place hide it and may
                // show a tips value.
                switch (item.name){
                    case "信息":
                        tips.setVisibility(View.GONE);
                        unread_count.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.VISIBLE);
                        // Kept so updateNotificationCountInUI can fill in the badge later; the
                        // badge starts hidden.
                        notificationCountTextView = unread_count;
                        break;
                    case "清除搜索记录":
                        tips.setVisibility(View.GONE);
                        unread_count.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.GONE);
                        // The 清除搜索记录 row is added before the 清除缓存 row, so the assignment in the
                        // next case replaces this one and the field ends up pointing at the cache
                        // row's label.
                        diskCacheSizeTextView = tips;
                        break;
                    case "清除缓存":
                        tips.setVisibility(View.VISIBLE);
                        // The label starts with the current cache size from getDiskCacheSize and
                        // is refreshed by clearDiskCache.
                        tips.setText(getDiskCacheSize());
                        unread_count.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.GONE);
                        diskCacheSizeTextView = tips;
                        break;
                    case "版本":
                        tips.setVisibility(View.VISIBLE);
                        tips.setText(CommonUtils.getVersionName());
                        unread_count.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.GONE);
                        break;
                    default:
                        tips.setVisibility(View.GONE);
                        unread_count.setVisibility(View.GONE);
                        right_arrow.setVisibility(View.VISIBLE);
                        break;
                }
                item_layout.setOnClickListener(itemOnClickListener);
                setting_layout.addView(item_layout);
            }
        }
    }

    /**
     * Shared by every tappable row; each of the fifteen row names added in initViews has a case
     * here.
     */
    public View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every row view is given a String tag in initViews, so this cast and the switch
            // always receive a non-null name.
            String tag = (String) v.getTag();
            switch (tag){
                case "信息":
                {
                    startActivityByExtra(null, MessageCenterActivity.class);
                }
                break;
                case "我赞过的":
                {
                    startActivityByExtra(null, MyApprovalsActivity.class);
                }
                break;
                case "我的文章":
                {
                    Intent intent = new Intent(myActivity, MyArticleListActivity.class);
                    startActivity(intent);
                }
                break;
                case "我的收藏":
                {
                    Intent intent = new Intent(myActivity, MyFavouriateActivity.class);
                    startActivity(intent);
                }
                break;
                case "赞过我的":
                {
                    Intent intent = new Intent(myActivity, ApprovalMeActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;
                case "收货地址":
                {
                    Intent intent = new Intent(myActivity, AddressListActivity.class);
                    myActivity.startActivity(intent);
                }
                break;
                case "订单中心":
                {
                    myActivity.startActivityByExtra(null, ShopOrderListActivity.class);
                }
                break;
                case "卡包":
                {
                    Intent intent = new Intent(myActivity, QuanListActivity.class);
                    startActivity(intent);
                }
                break;
                case "编辑主页":
                {
                    startActivityByExtra(null, EditAccountInfoActivity.class);
                }
                break;
                case "更改密码":
                {
                    Intent intent = new Intent(myActivity, SetPasswordActivity.class);
                    intent.putExtra("KEY_SMS_VERIFY_TYPE", 2);
                    startActivity(intent);
                }
                break;
                case "清除缓存":
                {
                    // Clearing runs only from the neutral-button callback, as in the logout
                    // dialog; the positive-button callback does nothing.
                    new OKCancelAlertDialog(myActivity, "清除缓存", "确定要清除缓存吗？", "清除", "取消",
                            new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                                @Override
                                public void doPositiveButtonClick() {

                                }

                                @Override
                                public void doNeutralButtonClick() {
                                    clearDiskCache();
                                }
                            }).show();
                }
                break;
                case "清除搜索记录":
                {
                    // Search history is cleared at once, without the confirmation the cache row
                    // asks for.
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().clearSearchHistory();
                    showToast("已清除");
                }
                break;
                case "版本":
                {
                    // The version check itself is left to the presenter; this row only starts it.
                    mPresenter.versionCheck();
                }
                break;
                case "隐私权&策略":
                {
                    Intent intent = new Intent(myActivity, UserSecretActivity.class);
                    startActivity(intent);
                }
                break;
                case "服务条款":
                {
                    Intent intent = new Intent(myActivity, ServiceActivity.class);
                    startActivity(intent);
                }
                break;

            }
        }
    };

    /**
     * data.info must be non-null because count is read from it without a check. The badge view can
     * still be null here if the result arrives before the posted initViews has run, in which case
     * only the event is sent.
     */
    public void updateNotificationCountInUI(NotificationCountResponseBean.NotificationCountData data){
        NotificationCountItem response = data.info;
        if (null != notificationCountTextView){
            // A count above zero is shown, e.g. 3 is displayed as "3"; zero or a negative count
            // hides the badge.
            if (response.count > 0){
                notificationCountTextView.setVisibility(View.VISIBLE);
                // Concatenating with an empty string passes text to setText; passing the int
                // directly would make TextView treat it as a string resource id.
                notificationCountTextView.setText("" + response.count);
            } else {
                notificationCountTextView.setVisibility(View.GONE);
            }
        }
        // Posted whether or not the badge was updated, so other subscribers get the new count even
        // before this screen's rows exist.
        EventBus.getDefault().post(new UpdateNotificationCountEvent(data));
    }

    private void clearDiskCache(){
        // Deletes the whole FileConfig.BASE_LOCATION tree, then re-measures the directory so the
        // label shows whatever remains rather than assuming zero.
        File dir = new File(FileConfig.BASE_LOCATION);
        FileUtils.deleteFile(dir.getPath());
        if (null != diskCacheSizeTextView){
            diskCacheSizeTextView.setText(getDiskCacheSize());
        }
    }

    private String getDiskCacheSize(){
        File dir = new File(FileConfig.BASE_LOCATION);
        long size = FileUtils.getFileSize(dir);
        // Formatter turns the raw byte total into a short string with a unit such as kB or MB for
        // the tips label.
        return Formatter.formatFileSize(myActivity,size);
    }
}

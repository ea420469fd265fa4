/*
 * Shows one watch's detail page in a web view and runs its bottom bar, which favourites the watch,
 * posts a show for it or shares it. onCreate sets the layout and presenter before the base
 * activity starts. initDataAndTitleBar reads the watch id from the intent, asks the presenter for
 * the details, and builds the page address from that id and the stored user id. The presenter's
 * result comes back through updateWatchDetailItem, which stores the item the click handlers rely
 * on and refreshes the favourite button. Favourite and release taps first require a login. Sharing
 * writes an icon file off the main thread, then opens a channel picker dialog.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.watch.WatchDetailItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabforum.options.share.TieziOrNewsShareDialog;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.ReleaseWatchShowActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class WatchDetailActivity extends BaseWebActivity {

    /**
     * Created in onCreate ahead of super.onCreate; it sends the detail request and the favourite
     * add and cancel requests.
     */
    public WatchDetailPresenter mPresenter;

    @BindView(R.id.tv_watch_favourite)
    public TextView tv_watch_favourite;

    @BindView(R.id.tv_watch_release)
    public TextView tv_watch_release;

    /**
     * Stays null until the presenter delivers details. While it is null, favourite and release
     * taps do nothing and share shows a toast. A cflag of "0" means the watch is not yet
     * favourited.
     */
    public WatchDetailItem watchDetailItem;

    /**
     * Comes from the intent extra "KEY_WATCH_DETAIL" and is required, since an empty value
     * finishes the activity. The release screen receives this id rather than the item's own id.
     */
    public String watchId;

    public MyFragmentAdapter myFragmentAdapter;

    public List<Fragment> mFragmentList = new ArrayList<>();

    public List<String> watchIdList;

    public String currentSelectedWatchId;

    @OnClick({R.id.tv_watch_favourite, R.id.tv_watch_release, R.id.tv_watch_share})
    public void clickBottomLayout(View view) {
        // All three bottom-bar views are routed here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_watch_favourite:
                if (watchDetailItem != null) {
                    // Without a stored login this opens the login screen and drops the tap, so the
                    // user must tap again after logging in.
                    if (!checkLoginStatus()) {
                        return;
                    }
                    if (watchDetailItem.cflag.equals("0")) {//未收藏，设一个收藏
                        mPresenter.addMyFavouriteWatch(watchDetailItem.id);
                    } else {//已收藏 取消收藏
                        // The cancel call takes a list of ids, so the single id is wrapped in a
                        // one-element list and also passed on its own.
                        List<String> idList = new ArrayList<>();
                        idList.add(watchDetailItem.id);
                        mPresenter.cancelMyFavouriteWatchList(idList, watchDetailItem.id);
                    }
                }
                break;
            case R.id.tv_watch_release:
                // The null check comes before the login check, so a tap before the details arrive
                // does not open the login screen.
                if (watchDetailItem == null) {
                    break;
                }
                if (!checkLoginStatus()) {
                    return;
                }
                Intent intent = new Intent(myActivity, ReleaseWatchShowActivity.class);
                intent.putExtra("KEY_RELEASE_WATCH_NAME", watchDetailItem.title);
                intent.putExtra("KEY_RELEASE_WATCH_ID", watchId);
                myActivity.startActivity(intent);
                break;
            case R.id.tv_watch_share:
                shareWatch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so code run from the base class's onCreate
        // already sees the layout id and a presenter.
        webViewLayoutId = R.layout.activity_watch_detail_webview_layout;
        mPresenter = new WatchDetailPresenter(this);
        super.onCreate(savedInstanceState);
    }

    private boolean checkLoginStatus() {
        // Reads the stored login flag. When it is false this also launches LoginActivity, so
        // callers only need to return.
        boolean status = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (!status) {
            Intent intent = new Intent();
            myActivity.startActivityByExtra(intent, LoginActivity.class);
        }
        return status;
    }

    /**
     * 分享手表到第三方
     */
    private void shareWatch() {
        // This local reference is taken now, so the dialog callback below keeps using this object
        // even if updateWatchDetailItem later replaces the field.
        WatchDetailItem watchDetailItem = getWatchDetailItem();
        if(watchDetailItem == null){
            showToast("手表信息不存在");
            return;
        }

        // Runs on an io scheduler and is dropped once the activity is destroyed. It delivers the
        // image path on the main thread, where the dialog can be shown.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                String shareImageLocalLocation = "";
                // The path starts empty, so this branch runs. The launcher icon is decoded and
                // saved under FileConfig.IMAGE_LOCATION, and that file path becomes the share
                // image.
                if (StringUtils.isNull(shareImageLocalLocation)) {
                    shareImageLocalLocation = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    BitmapUtils.savePhotoToSDCard(BitmapFactory.decodeResource(myActivity.getResources(),
                            R.mipmap.ic_launcher), FileConfig.IMAGE_LOCATION + "ic_launcher.png");
                }
                subscriber.onNext(shareImageLocalLocation);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String imageLocalPath) {

                        // Opens the channel picker once the image path is ready; the user's choice
                        // arrives as a tag string.
                        new TieziOrNewsShareDialog.Builder(myActivity)
                                .setCallBack(new TieziOrNewsShareDialog.OptionsMoreCallbackInterface() {
                                    @Override
                                    public void onItemChooseCallback(String optionsTag) {
                                        String shareChannel = "";
                                        // Tags "1" to "4" map to the SDK platform names and "5" to
                                        // copying the link. Any other tag leaves shareChannel
                                        // empty, and it is passed to startToShare unchanged.
                                        switch (optionsTag) {
                                            case "1":
                                                shareChannel = Wechat.NAME;
                                                break;
                                            case "2":
                                                shareChannel = WechatMoments.NAME;
                                                break;
                                            case "3":
                                                shareChannel = QQ.NAME;
                                                break;
                                            case "4":
                                                shareChannel = SinaWeibo.NAME;
                                                break;
                                            case "5":
                                                shareChannel = "copy";
                                                break;
                                            default:
                                                break;
                                        }
                                        // The copy choice only puts the item's url on the
                                        // clipboard. Every other choice hands the title, url,
                                        // text, thumb and saved image path to startToShare.
                                        if (shareChannel.equals("copy")) {
                                            CommonUtils.copyToSystemClipBoard(myActivity, watchDetailItem.url);
                                        } else {
                                            GarnoLinUtils.startToShare(myActivity, shareChannel, watchDetailItem.title,
                                                    watchDetailItem.url, watchDetailItem.text,
                                                    watchDetailItem.thumb, imageLocalPath, watchDetailItem.url);
                                        }
                                    }
                                })
                                .buildAndShow();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the chain without opening the dialog or showing a message.
                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }

    public String getCurrentSelectedWatchId() {
        return currentSelectedWatchId;
    }

    public WatchDetailItem getWatchDetailItem() {
        return watchDetailItem;
    }

    /**
     * Called with the presenter's result. A null item is stored but leaves the button as it was.
     * Otherwise a cflag of "0" shows the add label with the plain icon, and any other value shows
     * the cancel label with the filled icon.
     */
    public void updateWatchDetailItem(WatchDetailItem item) {
        this.watchDetailItem = item;
        if(watchDetailItem == null){
            return;
        }
        tv_watch_favourite.setText(watchDetailItem.cflag.equals("0") ? "收藏" : "取消收藏");
        tv_watch_favourite.setCompoundDrawablesWithIntrinsicBounds(watchDetailItem.cflag.equals("0") ?
                R.drawable.icon_favourite_watch : R.drawable.icon_favourite_watch_hased, 0, 0, 0);
    }


    @Override
    public void initDataAndTitleBar() {
        watchId = getIntent().getStringExtra("KEY_WATCH_DETAIL");
        // A missing or empty id shows a toast and finishes the activity before any request is
        // made.
        if (StringUtils.isNull(watchId)) {
            showToast("表库id为空");
            finish();
            return;
        }
        // The detail request goes out before the page address is built, and its result arrives
        // later through updateWatchDetailItem.
        mPresenter.getWatchDetail(watchId);
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // The address carries the watch id as tkey and the stored user id as uid. It is kept in
        // the inherited mWeb_url field.
        mWeb_url = "http://app.example/home_web/watchviewh5?tkey=" + watchId + "&uid=" + uid;
        LogUtils.d(TAG, "mWeb_url=" + mWeb_url);
        TitlebarUtils.initTitleBar(this, "");
    }

}

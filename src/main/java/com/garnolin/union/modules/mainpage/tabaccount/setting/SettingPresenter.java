/*
 * Backs the account settings screen and the main page. It runs an app version check that can lead
 * to an APK download and install, fetches the user's address list and notification count, and
 * refreshes a cached login video. Requests follow the same pattern: read the stored uid, build the
 * base parameter map, add an msign signature over those parameters, then handle the reply in a
 * CustomSubscriber, where data.code "0" means success. During an APK download, progress goes from
 * the download callback through EventBus to onUpdateDownloadProgress, which updates the progress
 * dialog that doUpgrageApp built. EventBus registration starts in the constructor and should be
 * ended with deinitPresenter.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.setting.VersionCheckItem;
import com.garnolin.union.modules.data.remote.beans.account.setting.VersionCheckResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginVideoItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressCallback;
import com.garnolin.union.modules.data.remote.http.download.DownloadProgressItem;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;

import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.ResponseBody;

import rx.functions.Action1;
import rx.Subscription;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPresenter {

    /**
     * Host activity, used as the Context for dialogs, toasts and downloads. getNotificationCount
     * casts it to SettingActivity, so that method must only be called when the host is a
     * SettingActivity, or the cast throws ClassCastException.
     */
    public BaseActivity mView;

    /**
     * Kept across calls so that versionCheckHandler can see an update prompt that is still showing
     * and not open a second one.
     */
    public OKCancelAlertDialog dialog;

    /**
     * The running APK download. It is kept so that the dialog's Cancel button and deinitPresenter
     * can stop it.
     */
    public Subscription downlaodSubscription;

    /**
     * These views stay null until doUpgrageApp inflates the progress dialog. Until then
     * onUpdateDownloadProgress ignores events.
     */
    public TextView updatePercentTextView,updateCurrentTextView,updateTotalTextView;
    public ProgressBar mProgress;

    public SettingPresenter(BaseActivity baseActivity) {
        this.mView = baseActivity;
        // Registering here means every instance receives DownloadProgressItem events until
        // deinitPresenter unregisters it.
        initPresenter();
    }

    public void deinitPresenter() {
        // Each cleanup step is in its own try block, so a failed unregister still lets the
        // download be stopped.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e) {

        }
        try {
            if (downlaodSubscription != null && !downlaodSubscription.isUnsubscribed()) {
                LogUtils.d("dev_tag", "downlaodSubscription.unsubscribe");
                downlaodSubscription.unsubscribe();
            }
        }catch (Exception e) {

        }

    }

    public void initPresenter() {
        // EventBus throws if the same object registers twice. The constructor already calls this,
        // so calling it again is only valid after deinitPresenter.
        EventBus.getDefault().register(this);
    }

    /**
     * Launches the system installer for a downloaded APK. A missing file, or no app able to handle
     * the intent, ends in a toast instead.
     */
    public void openFile(File file,final Context context) {

        if (file != null && file.exists()) {            //当文件存在
            try {
                // On API 26 and above, without permission to install unknown apps, this opens the
                // settings page for granting it and returns without installing. The user has to
                // start the update again after granting it.
                if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + mView.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//标记位
                intent.setAction(Intent.ACTION_VIEW);//动作，查看
                if (Build.VERSION.SDK_INT >= 24) {  // apk安装适配7.0
                    Uri uri = UriUtils.getUriFromFile(context, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, context.getContentResolver().getType(uri));
                } else {
                    Uri uri = Uri.fromFile(file);//URI
                    String type = FileUtils.getMIMEType(file);//文件类型
                    intent.setDataAndType(uri, type);//为这个Intent设置类型和数据
                }
                context.startActivity(intent);//执行这个意图
            } catch (Exception e) {
                e.printStackTrace();
                mView.showToast("没有找到打开此类文件的程序，更新失败");
            }
        } else {
            mView.showToast("文件不存在，更新失败");
        }
    }

    /**
     * MAIN thread mode is needed because the download callback may post from a background thread,
     * and these views may only be touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadProgress(DownloadProgressItem downloadProgressItem) {
        // Returns early when no progress dialog has been built yet, or when the event is null.
        if (mProgress == null || updatePercentTextView == null || updateCurrentTextView == null || updateTotalTextView == null || downloadProgressItem == null) {
            return;
        }
        int progress = downloadProgressItem.progress;
        long totalfilesize = downloadProgressItem.totalFileSize;
        long currentfilesize = downloadProgressItem.currentFileSize;
        LogUtils.d("GifHeaderParser","inProgress, progress=" + progress + ",totalfilesize=" + totalfilesize + ",currentfilesize=" + currentfilesize);
        mProgress.setProgress(progress);
        updatePercentTextView.setText(progress + "%");
        // Byte counts are shown in megabytes with one decimal. The *100/100 step cancels out in
        // double arithmetic. Example: 5,242,880 bytes gives 5242880/1024/1024 = 5.0, shown as
        // "5.0MB/", and a total of 10,485,760 bytes shows "10.0MB".
        DecimalFormat format = new DecimalFormat("0.0");
        updateCurrentTextView.setText(format.format(currentfilesize * 1.0 / 1024 / 1024 * 100 / 100) + "MB/");
        updateTotalTextView.setText(format.format(totalfilesize * 1.0 / 1024 / 1024 * 100 / 100) + "MB");

    }

    /**
     * Downloads an APK while showing a blocking progress dialog, then hands the file to openFile.
     * An empty URL only shows a toast.
     */
    public void doUpgrageApp(final String newVersionID, String downloadUrl) {

        if (TextUtils.isEmpty(downloadUrl)) {
            mView.showToast("下载地址为空，无法下载");
            return;
        }

        // The check is contains, not endsWith. When the URL's last segment has no ".apk", a name
        // is built from the version id. Example: versionCheckHandler passes "latest_version",
        // which gives "wanshang_latest_version.apk".
        String fileName = FileUtils.getFileNameByPath(downloadUrl);
        if (fileName == null || !fileName.contains(".apk")) {
            fileName = "wanshang_" + newVersionID + ".apk";
        }

        String filePath = FileConfig.APK_DOWNLOAD_LOCATION + fileName;

        // Makes sure the target directory is handled before the File is created and passed to the
        // downloader.
        FileUtils.checkDirPath(FileConfig.APK_DOWNLOAD_LOCATION);

        final File newVersionFile = new File(filePath);

        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        builder.setTitle("新版本下载中...");
        final LayoutInflater inflater = LayoutInflater.from(mView);
        View v = inflater.inflate(R.layout.dialog_apk_download_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        updatePercentTextView = v.findViewById(R.id.updatePercentTextView);
        updateCurrentTextView = v.findViewById(R.id.updateCurrentTextView);
        updateTotalTextView = v.findViewById(R.id.updateTotalTextView);
        builder.setView(v);
        // Cancel both dismisses the dialog and unsubscribes, so bytes stop being written into
        // newVersionFile.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // 取消时停止下载
                dialog.dismiss();
                if (downlaodSubscription != null && !downlaodSubscription.isUnsubscribed()) {
                    LogUtils.d("dev_tag","downlaodSubscription.unsubscribe");
                    downlaodSubscription.unsubscribe();
                }
            }
        });
        // With back-press dismissal off, the Cancel button and the subscriber callbacks are the
        // only ways this dialog closes.
        builder.setCancelable(false);
        final Dialog downloadDialog = builder.create();
        downloadDialog.show();

        // Progress is relayed through EventBus instead of touching the views here. That hands
        // delivery to the main-thread subscriber method.
        DownloadProgressCallback downloadProgressCallback = new DownloadProgressCallback() {
            @Override
            public void callback(DownloadProgressItem downloadProgressItem) {
                EventBus.getDefault().post(downloadProgressItem);
            }
        };

        // The returned Subscription is stored so the download can be cancelled later.
        downlaodSubscription = DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().downloadFile(mView, new CustomSubscriber<ResponseBody>(){
            @Override
            public void onCompleted() {
                LogUtils.d("OkHttpLogInfo", "downlaodSubscription,onCompleted");
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed. Any error reporting is left to the superclass
                // handler.
                super.onError(e);
                downloadDialog.dismiss();
            }

            @Override
            public void onStart() {
                LogUtils.d("OkHttpLogInfo", "downlaodSubscription,onStart");
                super.onStart();
            }

            @Override
            public void onCustomNext(ResponseBody responseBody) {
                LogUtils.d("OkHttpLogInfo", "downlaodSubscription,onCustomNext,responseBody=" + responseBody.toString());
                // On success the dialog closes and the install starts. openFile checks again that
                // the file exists before launching.
                mView.showToast("下载完成");
                downloadDialog.dismiss();
                openFile(newVersionFile,mView);
            }
        }, downloadUrl, newVersionFile, downloadProgressCallback);


    }

    /**
     * Fetches the user's address list and caches it in preferences. Error replies and non-"0"
     * codes leave the cache unchanged.
     */
    public void getUserAddress() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        // msign is computed over the map as it stands at this point, so it must be the last entry
        // added. Any parameter put in afterwards would not be covered by the signature.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getUserAddressList(mView.myActivity, new CustomSubscriber<UserAddressListResponseBean>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(UserAddressListResponseBean responseBean) {
                String code = responseBean.data.code;
                if (code.equals("0")) {
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setUserAddressItem(responseBean.data.info);
                }
            }

            // Overridden with an empty body, so no pull-to-refresh reset happens for this
            // background request.
            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Returns early without a stored uid. Otherwise it sends the count to the host's notification
     * UI on success, or shows the server message on failure.
     */
    public void getNotificationCount() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if (StringUtils.isNull(uid)) {
            return;
        }
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getNotificationCount(mView.myActivity, new CustomSubscriber<NotificationCountResponseBean>(){

            @Override
            public void onCustomNext(NotificationCountResponseBean responseBean) {
                String code = responseBean.data.code;
                if (code.equals("0")) {
                    ((SettingActivity)mView).updateNotificationCountInUI(responseBean.data);
                } else {
                    mView.showToast(responseBean.data.msg);
                }

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Sends the app's version name as vcode. It returns early when no uid is stored.
     */
    public void versionCheck() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if (StringUtils.isNull(uid)) {
            return;
        }
        String versionCode = CommonUtils.getVersionName();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("vcode", versionCode);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().versionCheck(mView.myActivity, new CustomSubscriber<VersionCheckResponseBean>() {

            @Override
            public void onCustomNext(final VersionCheckResponseBean responseBean) {
                String code = responseBean.data.code;
                // On code "0" the server message is shown first. The update prompt then appears
                // only after write-storage permission is granted, because the APK is written to
                // external storage.
                if (code.equals("0")) {

                    mView.showToast(responseBean.data.msg);

                    RxPermissions rxPermissions = new RxPermissions(mView);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        versionCheckHandler(responseBean.data.info);
                                    } else if (!(mView instanceof MainActivity)) {
                                        mView.showToast("文件读写权限被禁用，请在权限管理中修改");
                                    }
                                }
                            });
                } else if (!(mView instanceof MainActivity)) {
                    mView.showToast(responseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Shows the update prompt. It does nothing if the item or its URL is missing, or if an earlier
     * prompt is still on screen.
     */
    private void versionCheckHandler(VersionCheckItem item) {
        if (item == null) {
            return;
        }
        if (StringUtils.isNull(item.url)) {
            return;
        }
        final String downAPPUrl = item.url;
        String context = item.text;

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Of the two button callbacks, only doNeutralButtonClick starts the download.
        // doPositiveButtonClick is empty.
        dialog = new OKCancelAlertDialog(mView, "新版本更新", context, "更新", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
            @Override
            public void doPositiveButtonClick() {
            }
            @Override
            public void doNeutralButtonClick() {
                doUpgrageApp("latest_version",downAPPUrl);
            }
        });

        // flag "1" means a forced update that cannot be dismissed
        boolean cancelable = item.flag.equals("1") ? false : true;
        dialog.setCancelable(cancelable);
        dialog.show();
    }


    /**
     * Asks the server for the current login video. It downloads only when nothing is cached or the
     * cached item is not equal to the new one.
     */
    public void getLoginVideo() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getLoginVideo(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<LoginVideoItem, String>>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<LoginVideoItem, String>> responseBean) {
                String code = responseBean.data.code;
                // A success code with null info is treated as having nothing to download.
                if (code.equals("0") && responseBean.data.info != null) {
                    LoginVideoItem oldLoginVideoItem = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getLoginVideoItem();
                    if (oldLoginVideoItem == null || !oldLoginVideoItem.equals(responseBean.data.info)) {
                        startDownloadLoginVideo(responseBean.data.info);
                    } else {
                        LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo, no need download, return");
                    }
                }
            }

            @Override
            public void stopPullRefreshHandler() {

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Downloads the login video without showing a dialog. It stops early when there is no network,
     * no item or no URL.
     */
    private void startDownloadLoginVideo(final LoginVideoItem loginVideoItem) {
        if (!NetworkManagerUtils.isNetworkAvailable(mView)) {
            LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo, 无可用的网络，return");
            return;
        }
        if (loginVideoItem == null) {
            return;
        }
        final String downloadUrl = loginVideoItem.videosrc;

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        String fileName = FileUtils.getFileNameByPath(downloadUrl);
        // A URL whose last segment lacks ".mp4" falls back to the fixed default name. That file is
        // then overwritten on each such download.
        if (fileName == null || !fileName.contains(".mp4")) {
            fileName = LoginVideoItem.DEFAULT_LOGIN_VIDEO_NAME;
        }

        final String filePath = FileConfig.LOGIN_VIDEO_DOWNLOAD_LOCATION + fileName;

        FileUtils.checkDirPath(FileConfig.LOGIN_VIDEO_DOWNLOAD_LOCATION);

        final File newVideoFile = new File(filePath);

        // The local path is set on the item before the download. This way the item saved on
        // success already points to the file.
        loginVideoItem.localVideoPath = filePath;

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().downloadFileSilent(mView, new CustomSubscriber<ResponseBody>(){
            @Override
            public void onCompleted() {
                LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo,onCompleted");
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo,onError,e=" + e);
            }

            @Override
            public void onStart() {
                LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo,onStart, downloadUrl=" + downloadUrl + ",filePath=" + filePath);
                super.onStart();
            }

            @Override
            public void onCustomNext(ResponseBody responseBody) {
                LogUtils.d("OkHttpLogInfo", "startDownloadLoginVideo,onCustomNext,responseBody=" + responseBody.toString());
                // The item is cached only on success. After an error the old item stays, so the
                // next getLoginVideo sees a difference and tries again.
                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setLoginVideoItem(loginVideoItem);
            }
        }, downloadUrl, newVideoFile);
    }
}

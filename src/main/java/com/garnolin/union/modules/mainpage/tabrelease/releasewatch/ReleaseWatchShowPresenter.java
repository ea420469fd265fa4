/*
 * Publishes a watch-show post from ReleaseWatchShowActivity: it checks that the selected local
 * files exist, gets the media stored, then sends the post with the stored paths. Two upload routes
 * end in the same private releaseWatchShow step. On one, getUploadToken fetches a Qiniu upload
 * token and hands it to uploadByQiNiu, which sends only the first file to Qiniu and uses the
 * returned key. On the other, uploadPicOrVideoToServer sends every file to the app server and uses
 * the path list it returns. The item is mutated along the way, and releaseWatchShow relies on its
 * serverPathList being filled and non-empty.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadTokenResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 发布晒表presenter
 */

public class ReleaseWatchShowPresenter {
    public static final String TAG = "ReleaseWatchShowPresenter";

    /**
     * The activity is both the view for toasts and dialogs and the source of myActivity and
     * lifecycle binding used by the requests and the reward timer.
     */
    public ReleaseWatchShowActivity mView;

    public ReleaseWatchShowPresenter(ReleaseWatchShowActivity releaseWatchShowActivity) {
        mView = releaseWatchShowActivity;
    }

    /**
     * 图片或者视频上传的第三方token,区别于服务器token
     */
    public void getUploadToken(final ReleaseWatchShowItem item) {
        // An empty or null path list is rejected before any dialog is shown, so nothing is left on
        // screen to dismiss.
        if (item.filePathList == null || item.filePathList.size() <= 0) {
            mView.showToast("上传内容为空");
            return;
        }
        List<String> pathList = item.filePathList;
        List<File> list = new ArrayList<>();
        // A single missing path aborts the whole publish with a toast. The checked File list only
        // gates the request here, because uploadByQiNiu later reads the paths from item again.
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            LogUtils.d(TAG, ", getUploadToken, file[" + i +"]=" + file.getPath());
            if (file.exists()) {
                list.add(file);
            } else {
                mView.showToast("上传文件不存在");
                return;
            }
        }
        if (list.size() <= 0) {
            mView.showToast("无上传文件");
            return;
        }
        mView.showUploadingDialog("");

        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        String localToken = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getCloudToken();

        // The request is signed: uid goes into the base map first, then msign is computed over the
        // whole map and added last, so the signature covers uid but not itself.
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("msign", MD5Utils.doSign(map));

        // The cloud token from preferences authenticates this app-server call. The token returned
        // in the response is a different one, used only for the Qiniu upload.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getUploadToken(mView.myActivity, new CustomSubscriber<UploadTokenResponseBean>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(UploadTokenResponseBean data) {
                        // Success needs code "0", a non-null info and a non-empty token. Otherwise
                        // the server message is shown and both dialogs are closed.
                        if (data.data.code.equals("0") &&
                                data.data.info != null &&
                                !StringUtils.isNull(data.data.info.token)) {
                            // Control passes straight to the Qiniu upload while the uploading
                            // dialog stays open.
                            uploadByQiNiu(data.data.info.token, item);
                        } else {
                            mView.showToast(data.data.msg);
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, localToken, GarnoLinUtils.hashMap2RequestBody(map));

    }

    /**
     * 视频上传到七牛
     * @param token 上传凭证
     * @param item 发布内容，取其中第一个文件路径上传
     */
    public void uploadByQiNiu(String token, final ReleaseWatchShowItem item) {
        List<String> pathList = item.filePathList;

        // Chunks are 512 * 1024 = 524288 bytes and chunked upload starts above 1024 * 1024 bytes,
        // so a 3 MB video goes up as 6 chunks while a 900 KB one goes in a single request.
        // Timeouts are in seconds, and with no recorder no record of uploaded chunks is kept
        // between attempts.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(15) // 链接超时
                .useHttps(true)
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .recorder(null, null) // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(FixedZone.zone1) // 设置区域
                .build();

        HashMap<String, String> params = new HashMap<>();
        params.put("x:phone", "12345678");

        mView.showUploadingDialog("");
        UploadManager uploadManager = new UploadManager(config);
        // Only pathList.get(0) is uploaded, whatever the list length. The null key lets the
        // storage side name the object, and the name comes back as "key" in the response JSON.
        uploadManager.put(pathList.get(0), null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        LogUtils.d(TAG, "s=" + s + ",responseInfo=" + responseInfo + ",jsonObject=" + jsonObject);
                        // key stays null when jsonObject is null or has no "key", and the check
                        // below treats that the same as a failed response.
                        String key = null;
                        try {
                            key = jsonObject.getString("key");
                        } catch (Exception e) {

                        }
                        // A null or non-OK ResponseInfo, or a missing key, ends the flow with a
                        // toast and closes both dialogs without publishing.
                        if (responseInfo == null || !responseInfo.isOK() || StringUtils.isNull(key)) {
                            mView.showToast("上传失败");
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                            return;
                        }
                        //上传成功后发布
                        item.video = key;
                        item.serverPathList = new ArrayList<>();
                        item.serverPathList.add(key);
                        releaseWatchShow(item);
                    }
                },
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtils.d(TAG, ",UploadOptions, key=" + key + ",percent: " + percent);
                                //上传进度
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        //是否取消上传
                        return false;
                    }
                }));

    }

    /**
     * 发布上传图片或者视频到服务器
     */
    public void uploadPicOrVideoToServer(final ReleaseWatchShowItem item) {
        // Same file checks as getUploadToken, plus a null item check, since this route reads item
        // before anything else.
        if (item == null || item.filePathList == null || item.filePathList.size() <= 0) {
            mView.showToast("上传内容为空");
            return;
        }
        List<String> pathList = item.filePathList;
        List<File> list = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            LogUtils.d(TAG, "uploadPicOrVideoToServer, file[" + i +"]=" + file.getPath());
            if (file.exists()) {
                list.add(file);
            } else {
                mView.showToast("上传文件不存在");
                return;
            }
        }
        if (list.size() <= 0) {
            mView.showToast("无上传文件");
            return;
        }
        mView.showUploadingDialog("");
        DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = new HashMap<>();
        // type "1" marks pictures and "3" marks video. The multipart field is "file[]" for several
        // images and "file" for a single video.
        map.put("type", item.isPicsOrVideo ? "1" : "3");

        String key = item.isPicsOrVideo ? "file[]" : "file";
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .uploadImageOrVideo(mView.myActivity,
                        new CustomSubscriber<UploadImageOrVideoResponseBean>() {
                            // Closes both dialogs when the subscriber calls it. The success path
                            // below does not close them before handing over to releaseWatchShow.
                            @Override
                            public void stopPullRefreshHandler() {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }

                            @Override
                            public void onCustomNext(UploadImageOrVideoResponseBean uploadImageOrVideoResponseBean) {
                                // Only code "0" with a non-empty list counts as success. The
                                // server list replaces serverPathList as it stands, so its order
                                // and length decide the image JSON sent on publish.
                                if (uploadImageOrVideoResponseBean.data.code.equals("0")) {
                                    if (uploadImageOrVideoResponseBean.data.list != null
                                            && uploadImageOrVideoResponseBean.data.list.size() > 0) {
                                        item.serverPathList =
                                                uploadImageOrVideoResponseBean.data.list;

                                        releaseWatchShow(item);

                                    } else {
                                        mView.showToast("上传路径失败");
                                        mView.cancelLoadingDialog();
                                        mView.canceluploadingDialog();
                                    }
                                } else {
                                    mView.showToast(uploadImageOrVideoResponseBean.data.msg);
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                }

                            }

                            // Network or parse errors go through the base handler first, then both
                            // dialogs are closed.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }
                        }, list, map, key);
    }

    /**
     * 发布接口
     * 入参：
     * 1.uid //	用户id
     * 2.image // 晒表图片json数组
     * 3.video // 晒表视频（如上传多个则放至第一个）
     * 4.wid // 手表wid
     * 5.qudao // 渠道
     * 6.money // 金额
     * 7.danwei // 货币单位
     * 8.address // 地址
     * 9.date // 日期
     * 10.msign // 签名
     */

    private void releaseWatchShow(final ReleaseWatchShowItem item) {
        String uid = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        Gson gson = new Gson();
        // serverPathList becomes a JSON array string, for example ["a.jpg","b.jpg"]. It is sent
        // only on the picture route, while video sends just the first entry.
        String images = gson.toJson(item.serverPathList);

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        if (item.isPicsOrVideo) {
            map.put("image", images);
        } else {
            map.put("video", item.serverPathList.get(0));
        }
        // Optional fields are added only when StringUtils.isNull is false for them, so skipped
        // fields are absent from both the body and the signature.
        if (!StringUtils.isNull(item.wid)) {
            map.put("wid", item.wid);
        }
        if (!StringUtils.isNull(item.qudao)) {
            map.put("qudao", item.qudao);
        }
        if (!StringUtils.isNull(item.money)) {
            map.put("money", item.money);
        }
        if (!StringUtils.isNull(item.danwei)) {
            map.put("danwei", item.danwei);
        }
        if (!StringUtils.isNull(item.address)) {
            map.put("address", item.address);
        }
        if (!StringUtils.isNull(item.date)) {
            map.put("date", item.date);
        }

        // msign is computed after every field is in the map, so it covers the full request, and is
        // added afterwards so it is not signed itself.
        String msign = MD5Utils.doSign(map);
        map.put("msign", msign);

        // Shown again here because the Qiniu and app-server routes both arrive at this step with
        // the dialog already open.
        mView.showUploadingDialog("");

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .releaseWatchShow(mView.myActivity,
                        new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>>() {
                            @Override
                            public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>> wanDouItemNewBaseResponseBean) {
                                // Dialogs are closed first, and any exception from that is
                                // swallowed so the result below is still handled.
                                try {
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                } catch (Exception e) {

                                }
                                // With code "0", an absent info or an empty source finishes the
                                // page at once. Otherwise the reward dialog appears first.
                                if (wanDouItemNewBaseResponseBean.data.code.equals("0")) {
                                    if (wanDouItemNewBaseResponseBean.data.info == null ||
                                            TextUtils.isEmpty(wanDouItemNewBaseResponseBean.data.info.source )) {
                                        mView.releaseWatchShowSuccess();
                                    } else {
                                        // source is used both as the count in the message and as
                                        // the dialog's value. The timer is bound to the activity's
                                        // DESTROY event, so if the page is destroyed within 2500
                                        // ms, releaseWatchShowSuccess is not called.
                                        ShowWanDouReminderDialog.getInstance()
                                                .showWandou(mView,
                                                        String.format("发布成功，获得 %s 个腕豆", ((GettingWanDouItem)wanDouItemNewBaseResponseBean.data.info).source),
                                                        ((GettingWanDouItem) wanDouItemNewBaseResponseBean.data.info).source);
                                        // 提示框显示2.5秒后再结束发布页
                                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        mView.releaseWatchShowSuccess();
                                                    }
                                                });
                                    }
                                } else {
                                    // A non-zero code only shows the server message, leaving the
                                    // page open so the user can retry, since the dialogs were
                                    // closed above.
                                    mView.showToast(wanDouItemNewBaseResponseBean.data.msg);
                                }
                            }

                            // A failed publish keeps the page open with the uploaded paths still
                            // stored in item.serverPathList.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showToast("发布失败");
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }

                            @Override
                            public void stopPullRefreshHandler() {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }
                        }, GarnoLinUtils.hashMap2RequestBody(map));

    }
}

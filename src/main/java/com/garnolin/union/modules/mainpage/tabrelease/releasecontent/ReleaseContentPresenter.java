/*
 * Publishes a post from the release screen. It checks the chosen local files, uploads them, then
 * sends a signed create-topic request that carries the resulting keys or paths plus optional text,
 * tag, address and coordinates. There are two upload routes: getUploadToken fetches a token and
 * hands it to uploadByQiNiu, which pushes the first file to Qiniu cloud storage, while
 * uploadPicOrVideoToServer sends every file to the app's own server. Both routes end in
 * releaseContentToServerForReleaeTopic, which reports the outcome through the
 * ReleaseContentActivity held in mView.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasecontent;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.home.CreateTopicResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadTokenResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.data.remote.http.HttpConfig;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.FileUtils;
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
 * Keeps no state besides the view, so each call builds its own request parameters and can run
 * independently of earlier calls.
 */
public class ReleaseContentPresenter {
    /**
     * Tag passed to every LogUtils.d call in this class.
     */
    public final String TAG="ReleaseContentPresenter";
    /**
     * Supplies toasts, the uploading and loading dialogs, the activity used for HTTP requests and
     * the lifecycle binding for the delayed success callback.
     */
    public ReleaseContentActivity mView;
    public ReleaseContentPresenter(ReleaseContentActivity view){
        this.mView=view;
    }


    /**
     * First step of the cloud-storage route: validates the files, asks the server for an upload
     * token and, on success, continues in uploadByQiNiu with the same arguments.
     */
    public void getUploadToken(final List<String> filePaths,
                               final String type,
                               final String text,
                               final String tag,
                               final String address,
                               final String flag,
                               final String lat,
                               final String lng){
        // A null or empty list stops here, before any dialog is shown or request made.
        if(filePaths == null || filePaths.size()<=0){
            mView.showToast("上传内容为空");
            return;
        }

        //这里判断所有文件
        List<File> images = new ArrayList<>();
        // Every path must point to an existing file; the first missing one aborts the whole
        // release with a toast and sends no request.
        for(int i=0;i<filePaths.size();i++) {
            File file = new File(filePaths.get(i));
            LogUtils.d(TAG,", getUploadToken, file[" + i +"]=" + file.getPath());
            if (!file.exists()) {
                mView.showToast("上传文件不存在");
                return;
            }
            images.add(file);
        }

        if(images.size()<=0){
            mView.showToast("无上传文件");
            return;
        }

        mView.showUploadingDialog("");
        // The UID goes into the signed body, while the cloud token is passed as a separate
        // argument to the token request.
        String userId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        String cloudToken = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloudToken();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",userId);
        // The signature is computed before msign itself is added, so it covers only the base
        // fields and uid.
        String msignValue = MD5Utils.doSign(params);
        params.put("msign",msignValue);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getUploadToken(
                mView.myActivity,
                new CustomSubscriber<UploadTokenResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(UploadTokenResponseBean uploadTokenResponseBean) {
                        // A token is used only when the code is "0", info is present and the token
                        // is not blank; every other case falls through to show the server message
                        // and close both dialogs.
                        if(uploadTokenResponseBean.data.code.equals("0")){
                            if(uploadTokenResponseBean.data.info != null){
                                if(!StringUtils.isNull(uploadTokenResponseBean.data.info.token)){
                                    uploadByQiNiu(uploadTokenResponseBean.data.info.token,filePaths,
                                            type,
                                            text,
                                            tag,
                                            address,
                                            flag,
                                            lat,
                                            lng);
                                    // Returning here keeps the uploading dialog open while the
                                    // file upload continues.
                                    return;
                                }
                            }
                        }
                        mView.showToast(uploadTokenResponseBean.data.msg);
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                    }

                    // Left empty on this request, so the dialogs stay open on success and are
                    // closed later by the upload or release steps.
                    @Override
                    public void stopPullRefreshHandler() {
                    }
                },cloudToken, GarnoLinUtils.hashMap2RequestBody(params));
    }


    /**
     * Uploads only the first path to Qiniu under a key derived from the user, then passes the key
     * the storage service returns on to the release step.
     */
    public void uploadByQiNiu(String token,final List<String> filePaths,
                              final String type,
                              final String text,
                              final String tag,
                              final String address,
                              final String flag,
                              final String lat,
                              final String lng){
        // Files larger than the 1 MiB threshold are sent in 512 KiB chunks; for example a 3 MiB
        // file (3145728 bytes) goes up as 6 chunks, while a 900 KiB file goes up in one request.
        // Connect and response timeouts are 15 and 60.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(15) // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)
                .recorder(null, null)
                .zone(FixedZone.zone1)
                .urlConverter(HttpConfig.QINIU_URL_CONVERTER)
                .build();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("x:phone", "12345678");
        String userId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        // The storage key is the UID, an underscore, then the name FileUtils derives from the
        // first path, so the same user uploading the same file name reuses the key.
        String cloudKey = userId+"_"+ FileUtils.getFileNameByPath(filePaths.get(0));
        mView.showUploadingDialog("");
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(filePaths.get(0), cloudKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                LogUtils.d(TAG,"s="+key+",responseInfo="+responseInfo+",jsonObject="+jsonObject);
                String keyTemp = null;
                // getString throws when the response JSON is null or has no "key" entry; the
                // exception is swallowed, keyTemp stays null, and the failure branch below runs.
                try {
                    keyTemp = jsonObject.getString("key");
                }catch (Exception e){
                }
                // Success needs both an OK response and a non-blank returned key; the key is
                // wrapped in a one-element list so the release step receives the same list shape
                // as the server-upload route.
                if(responseInfo!=null&&responseInfo.isOK()&&!StringUtils.isNull(keyTemp)){
                    List<String> uploadKey = new ArrayList<>();
                    uploadKey.add(keyTemp);
                    releaseContentToServerForReleaeTopic(uploadKey, type,text,tag,address,flag,lat,lng);
                }else {
                    mView.showToast("上传失败");
                    mView.cancelLoadingDialog();
                    mView.canceluploadingDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                LogUtils.d(TAG,",UploadOptions, key="+key+",percent: " + percent);

            }

        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Always reports not cancelled, so this signal never stops an upload once it has
                // started.
                return false;
            }
        }));
    }



    /**
     * Server route: sends all the files in one multipart request and releases the topic using the
     * path list the server returns.
     */
    public void uploadPicOrVideoToServer(final List<String> filePaths,
                                         final String type,
                                         final String text,
                                         final String tag,
                                         final String address,
                                         final String flag,
                                         final String lat,
                                         final String lng){
        if(filePaths == null || filePaths.size()<=0){
            mView.showToast("上传内容为空");
            return;
        }

        //这里判断所有文件
        List<File> images = new ArrayList<>();
        for(int i=0;i<filePaths.size();i++) {
            File file = new File(filePaths.get(i));
            LogUtils.d(TAG,"uploadPicOrVideoToServer, file[" + i +"]=" + file.getPath());
            if (!file.exists()) {
                mView.showToast("上传文件不存在");
                return;
            }
            images.add(file);
        }
        if(images.size()<=0){
            mView.showToast("无上传文件");
            return;
        }
        mView.showUploadingDialog("");
        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Unlike the other requests, this body is a plain map holding only type, with no uid or
        // msign.
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        //文件的字段名字
        String fileKey;
        // type must not be null or equals throws. Type "3" sends a single field named "file", and
        // any other type sends the files under the array-style name "file[]".
        if (type.equals("3")) {
            fileKey = "file";
        } else {
            fileKey = "file[]";
        }
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().uploadImageOrVideo(
                mView.myActivity,
                new CustomSubscriber<UploadImageOrVideoResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    // Closes both dialogs on this request; on success the release step opens its
                    // own loading dialog next.
                    @Override
                    public void stopPullRefreshHandler() {
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                    }
                    @Override
                    public void onCustomNext(UploadImageOrVideoResponseBean responseBean) {
                        if(responseBean.data.code.equals("0")){
                            // The returned list is passed on as-is as the keys to publish, so an
                            // empty or missing list ends the release with a toast.
                            if(responseBean.data.list != null && responseBean.data.list.size() > 0 ){
                                releaseContentToServerForReleaeTopic(responseBean.data.list, type,text,tag,address,flag,lat,lng);
                            }else {
                                mView.showToast("上传路径失败");
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }
                        }else {
                            mView.showToast(responseBean.data.msg);
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                        }
                    }
                },images,params,fileKey);
    }


    /**
     * Final step for both routes: builds a signed create-topic request from the uploaded keys or
     * paths and the post fields, then shows the result or a reward dialog.
     */
    public void releaseContentToServerForReleaeTopic(List<String> filePaths,
                                                     final String type,
                                                     final String text,
                                                     final String tag,
                                                     final String address,
                                                     final String flag,
                                                     final String lat,
                                                     final String lng){
        String userId = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // Gson turns the list into a JSON array string, for example ["a.jpg","b.jpg"].
        String filePathJson = new Gson().toJson(filePaths);
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();

        params.put("uid",userId);
        // Type "1", matched case-insensitively, sends every entry as the JSON array under "image";
        // any other type sends only the first entry, as a plain string, under "video".
        if(type.equalsIgnoreCase("1")){
            params.put("image",filePathJson);
        }else {
            params.put("video",filePaths.get(0));
        }
        // Optional fields that StringUtils.isNull rejects are left out of the body entirely, and
        // so are also left out of the signature; flag is always added.
        if(!StringUtils.isNull(text))params.put("text",text);
        if(!StringUtils.isNull(tag))params.put("tag",tag);
        if(!StringUtils.isNull(address))params.put("address",address);
        if(!StringUtils.isNull(lat))params.put("lat",lat);
        if(!StringUtils.isNull(lng))params.put("lng",lng);
        params.put("flag",flag);
        // Signing happens after every field is in place, so adding a field after this line would
        // leave it unsigned.
        String msignValue = MD5Utils.doSign(params);
        params.put("msign",msignValue);
        // The uploading dialog may still be visible at this point; both dialogs are closed
        // together when the response arrives.
        mView.showLoadingDialog("");
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().createTopic(
                mView.myActivity,
                new CustomSubscriber<CreateTopicResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows a generic upload-failed toast on top of whatever the base
                        // subscriber does with the error.
                        mView.showToast("上传失败");
                    }
                    @Override
                    public void stopPullRefreshHandler() {
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                    }
                    @Override
                    public void onCustomNext(CreateTopicResponseBean bean) {
                        // Any exception from closing the dialogs is swallowed so the result
                        // handling below still runs.
                        try {
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                        } catch (Exception e) {
                        }

                        if(bean.data.code.equals("0")){
                            GettingWanDouItem info = bean.data.info;
                            // A non-empty source value means the post earned a reward: a dialog
                            // shows the formatted count, and releaseTopicSuccess is delayed by
                            // 2500 ms on the main thread so the dialog can be seen first.
                            if(info != null && !TextUtils.isEmpty(info.source)){
                                ShowWanDouReminderDialog
                                        .getInstance()
                                        .showWandou( mView,String.format("发布成功，获得 %s 个腕豆",bean.data.info.source),bean.data.info.source );
                                Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                mView.releaseTopicSuccess();
                                            }
                                        });
                            }else {
                                // With no reward info, success is reported at once.
                                mView.releaseTopicSuccess();
                            }
                        }else {
                            // A non-"0" code shows the server message; the dialogs were already
                            // closed at the top of this handler.
                            mView.showToast(bean.data.msg);
                        }
                    }
                },GarnoLinUtils.hashMap2RequestBody(params));
    }
}

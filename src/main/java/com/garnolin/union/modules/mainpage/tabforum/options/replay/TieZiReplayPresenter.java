/*
 * Sends a reply to a forum post, uploading any picked picture or video files first.
 * uploadPicOrVideoToServerForComment checks the local files, uploads them, turns the returned list
 * into a JSON string and hands it to commentTieZi; with no files it calls commentTieZi with an
 * empty image string. commentTieZi builds a signed parameter map, posts it and, on a zero result
 * code, closes the dialogs, sets RESULT_OK and finishes the activity, after a 2.5 second pause
 * when a reward amount is returned. Each outcome updates the screen through mView, whose loading
 * and uploading dialogs are both cancelled on error.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.replay;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.TieziReplayResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TieZiReplayPresenter {
    public TieZiReplayActivity mView;
    public static final String TAG="TieZiReplayPresenter";

    public TieZiReplayPresenter(TieZiReplayActivity theView){
        this.mView = theView;
    }

    /**
     * pid, puid, text and image are always put into the map, even when null or empty; cid is added
     * only when StringUtils.isNull reports it as set.
     */
    public void commentTieZi(String pid,String puid, String text_context,String images,String cid){
        String  uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("pid",pid);
        params.put("puid",puid);
        params.put("text",text_context);
        params.put("image",images);

        if(!StringUtils.isNull(cid))
            params.put("cid",cid);

        // The signature is taken over the map as it stands, so every signed field must be put
        // before this line, and msign itself is added afterwards rather than signed.
        String msign = MD5Utils.doSign(params);
        params.put("msign",msign);
        //step1
        if(TextUtils.isEmpty(images)) {
            mView.showLoadingDialog();
        }

        // step2
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().commentTieZi(
                mView.myActivity
                , new CustomSubscriber<TieziReplayResponseBean>() {
                    @Override
                    public void stopPullRefreshHandler() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both dialogs are cancelled because either one may be showing, depending
                        // on whether files were uploaded first.
                        super.onError(e);

                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();

                    }

                    @Override
                    public void onCustomNext(TieziReplayResponseBean bean) {
                        // Only code "0" counts as success; any other code leaves the activity open
                        // and only shows the server message.
                        if (bean.data.code.equals("0")) {
                            if(bean.data.info!=null && !TextUtils.isEmpty(bean.data.info.source)) {
                                ShowWanDouReminderDialog.getInstance().showWandou(mView,
                                        String.format("发布成功，获得 %s 个腕豆",bean.data.info.source)
                                        ,bean.data.info.source);

                                // With a reward, the reminder stays visible for 2500 ms before the
                                // screen closes; bindUntilEvent drops the timer if the activity is
                                // destroyed first, so finish and the toast are not run on a
                                // destroyed activity.
                                Observable.timer(2500, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(mView.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                mView.cancelLoadingDialog();
                                                mView.canceluploadingDialog();
                                                mView.showToast(bean.data.msg);

                                                mView.setResult(Activity.RESULT_OK);
                                                mView.finish();
                                            }
                                        });
                            }else {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                                mView.showToast(bean.data.msg);

                                // The activity that started this one for a result receives
                                // RESULT_OK once the reply is posted.
                                mView.setResult(Activity.RESULT_OK);
                                mView.finish();
                            }
                        } else {
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));

    }


    //2 上传图片文件
    public void uploadPicOrVideoToServerForComment(List<String> filesStringList, String media_type
                                        , final String pid, final String puid, final String text_context, final String cid){
        // A null or empty list skips uploading and posts the text reply directly with an empty
        // image string.
        if (filesStringList != null && filesStringList.size() > 0) {
            List<File> imageFiles = new ArrayList<>();
            for (int i = 0; i < filesStringList.size(); ++i) {
                File f = new File(filesStringList.get(i));
                LogUtils.d(TAG, "file[" + i + "]=" + f.getPath());
                // One missing file aborts the whole reply: a toast is shown and nothing is
                // uploaded or posted.
                if (!f.exists()) {
                    mView.showToast("上传文件不存在");
                    return;
                }
                imageFiles.add(f);
            }

            if (imageFiles.size() > 0) {
                mView.showUploadingDialog("");
                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("type",media_type);

                // Media type "3" sends a single part named "file"; any other type, such as "1",
                // uses the array-style name "file[]".
                String key = media_type.equals("3")?"file":"file[]";

                // step2
                DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().uploadImageOrVideo(
                        mView.myActivity
                        , new CustomSubscriber<UploadImageOrVideoResponseBean>() {
                            // Unlike the empty handler in commentTieZi, this one also closes both
                            // dialogs.
                            @Override
                            public void stopPullRefreshHandler() {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }

                            @Override
                            public void onCustomNext(UploadImageOrVideoResponseBean bean) {
                                if (bean.data.code.equals("0")) {
                                    if(bean.data.list!=null && bean.data.list.size()>0) {
                                        // The uploaded list is serialised with Gson into one JSON
                                        // string that becomes the image parameter of the reply
                                        // request.
                                        String images = new Gson().toJson(bean.data.list);
                                        commentTieZi( pid,puid,text_context,images,cid);
                                    }else {
                                        mView.showToast("上传图片失败");
                                        mView.canceluploadingDialog();
                                    }
                                } else {
                                    mView.showToast(bean.data.msg);
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                }
                            }
                        }, imageFiles, hashMap,key);
            } else
                mView.showToast("无上传文件");
        }else{
            commentTieZi( pid,puid,text_context,"",cid);
        }
    }

}

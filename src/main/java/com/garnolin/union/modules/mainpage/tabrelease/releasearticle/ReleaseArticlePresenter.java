/*
 * Runs the publish flow for the release screen: it can upload local image or video files first,
 * then posts either a thread (release type 1) or an ask, and reports each result back to the
 * activity. Every request builds a parameter map, adds its fields, puts "msign" last from
 * MD5Utils.doSign, and hands the map as a request body to the remote repository with a
 * CustomSubscriber whose callbacks drive the view. A successful upload serializes the returned
 * file list to JSON and chains straight into releaseTieZi or releaseAsk. With no files, the same
 * release methods are called directly with an empty image string. A separate call loads the forum
 * brand list for the screen, and the only state shared across calls is the view reference.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasearticle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziReleaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReleaseArticlePresenter {

    /**
     * The activity this presenter reports to; requests use its myActivity field, and the reward
     * timers are tied to its lifecycle through bindUntilEvent.
     */
    public ReleaseArticleActivity mView;

    public ReleaseArticlePresenter(ReleaseArticleActivity releaseArticleActivity) {
        mView = releaseArticleActivity;
    }

    /**
     * Posts an ask with text, image JSON and tag, where the third parameter, named toString, is
     * the tag. imageJson is the Gson list from a finished upload, or "" when no files were picked.
     * Unlike releaseTieZi, this method puts tag into the map even when it is empty.
     */
    private void releaseAsk(String text, String imageJson, String toString) {
        String uid =
                DataRepository.getInstance()
                        .getmLocalDataRepository()
                        .getmPreferenceDataRepository()
                        .getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("text", text);
        map.put("image", imageJson);
        map.put("tag", toString);
        // The signature is put after every other field, so doSign receives the map with uid, text,
        // image and tag already in it; a field added after this line would not be seen by doSign.
        map.put("msign", MD5Utils.doSign(map));
        // Shown again even when the upload path already showed it; it is dismissed only in
        // onCustomNext, not in onError.
        mView.showUploadingDialog("");
        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .releaseAsk(
                        mView.myActivity,
                        new CustomSubscriber<
                                NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // After the base error handling, the user sees a "publish failed"
                                // toast.
                                mView.showToast("发布失败");
                            }

                            @Override
                            public void onCustomNext(
                                    NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>
                                            releaseAskResponseBean) {
                                // The empty catch keeps an exception from either dismissal from
                                // skipping the result handling below.
                                try {
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                } catch (Exception e) {

                                }
                                // A server code of "0" means the ask was accepted; any other code
                                // shows the server's msg and leaves the screen open.
                                if (releaseAskResponseBean.data.code.equals("0")) {
                                    // With no info or an empty info.source there is no reward to
                                    // show, so the msg toast appears and the screen finishes at
                                    // once. Otherwise the reward dialog is shown with source in
                                    // its text; for example, source "5" gives the message "发布成功，获得
                                    // 5 个腕豆".
                                    if (releaseAskResponseBean.data.info == null
                                            || TextUtils.isEmpty(
                                                    releaseAskResponseBean.data.info.source)) {
                                        mView.showToast(releaseAskResponseBean.data.msg);
                                        mView.releaseArticleSuccess();
                                    } else {
                                        ShowWanDouReminderDialog.getInstance()
                                                .showWandou(
                                                        mView,
                                                        String.format(
                                                                "发布成功，获得 %s 个腕豆",
                                                                releaseAskResponseBean
                                                                        .data
                                                                        .info
                                                                        .source),
                                                        releaseAskResponseBean.data.info.source);
                                        // Waits 2500 ms before releaseArticleSuccess, giving the
                                        // reward dialog time on screen. Observing on the main
                                        // thread lets the view be touched, and binding until
                                        // DESTROY drops the callback if the activity is destroyed
                                        // first.
                                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(
                                                        new Action1<Long>() {
                                                            @Override
                                                            public void call(Long aLong) {
                                                                mView.releaseArticleSuccess();
                                                            }
                                                        });
                                    }
                                } else {
                                    mView.showToast(releaseAskResponseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {}
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Posts a thread with title, text and image JSON. tag and fid are sent only when non-empty, so
     * an absent value leaves the key out of the map and out of the map passed to doSign.
     */
    private void releaseTieZi(
            String title, String text, String imagesJson, String tag, String fid) {
        String uid =
                DataRepository.getInstance()
                        .getmLocalDataRepository()
                        .getmPreferenceDataRepository()
                        .getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("title", title);
        map.put("text", text);
        map.put("image", imagesJson);
        // TextUtils.isEmpty is true for both null and "", so either value omits the key.
        if (!TextUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        if (!TextUtils.isEmpty(fid)) {
            map.put("fid", fid);
        }
        // Signed last for the same reason as in releaseAsk: doSign must get the complete map.
        map.put("msign", MD5Utils.doSign(map));
        mView.showUploadingDialog("");
        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .releaseTieZi(
                        mView.myActivity,
                        new CustomSubscriber<TieziReleaseResponseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showToast("发布失败");
                            }

                            @Override
                            public void onCustomNext(
                                    TieziReleaseResponseBean tieziReleaseResponseBean) {
                                // Same guarded dismissal as the ask path, so the result handling
                                // below still runs if a dismissal throws.
                                try {

                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                } catch (Exception e) {

                                }
                                // The same success rule as the ask path: code "0" accepts, and a
                                // missing or empty reward source finishes the screen immediately.
                                if (tieziReleaseResponseBean.data.code.equals("0")) {
                                    if (tieziReleaseResponseBean.data.info == null
                                            || TextUtils.isEmpty(
                                                    tieziReleaseResponseBean.data.info.source)) {
                                        mView.showToast(tieziReleaseResponseBean.data.msg);
                                        mView.releaseArticleSuccess();
                                    } else {
                                        ShowWanDouReminderDialog.getInstance()
                                                .showWandou(
                                                        mView,
                                                        String.format(
                                                                "发布成功，获得 %s 个腕豆",
                                                                tieziReleaseResponseBean
                                                                        .data
                                                                        .info
                                                                        .source),
                                                        tieziReleaseResponseBean.data.info.source);
                                        // The same 2.5 second delay, bound to the activity's
                                        // DESTROY event, before the screen finishes.
                                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(
                                                        new Action1<Long>() {
                                                            @Override
                                                            public void call(Long aLong) {
                                                                mView.releaseArticleSuccess();
                                                            }
                                                        });
                                    }
                                } else {
                                    mView.showToast(tieziReleaseResponseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {}
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Loads the forum brand list with a fixed type of "1" and shows no dialog. On code "0" the
     * response's data.list goes to updateBrandListInUI; any other code shows the server msg as a
     * toast.
     */
    public void getMoreForumList() {
        String uid =
                DataRepository.getInstance()
                        .getmLocalDataRepository()
                        .getmPreferenceDataRepository()
                        .getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("type", "1");
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .getMoreForumList(
                        mView.myActivity,
                        new CustomSubscriber<ForumMoreBrandListResponseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                // Only the base error handling runs here; the user gets no toast
                                // for a failed list load.
                                super.onError(e);
                            }

                            @Override
                            public void onCustomNext(
                                    ForumMoreBrandListResponseBean forumMoreBrandListResponseBean) {
                                if (forumMoreBrandListResponseBean.data.code.equals("0")) {
                                    mView.updateBrandListInUI(
                                            forumMoreBrandListResponseBean.data.list);
                                } else {
                                    mView.showToast(forumMoreBrandListResponseBean.data.msg);
                                }
                            }

                            @Override
                            public void stopPullRefreshHandler() {}
                        },
                        GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Entry point for publishing. A null or empty path list skips the upload and publishes text
     * only. Otherwise every path must name an existing file before anything is sent. uploadType
     * picks the multipart part name and is compared with equals, so it must not be null when files
     * are given.
     */
    public void uploadPicOrVideoToServerForRelease(
            List<String> imageFilePaths,
            String title,
            String text,
            String tag,
            String fid,
            String uploadType) {
        if (imageFilePaths != null && imageFilePaths.size() > 0) {
            List<File> imageFiles = new ArrayList<>();
            for (int i = 0; i < imageFilePaths.size(); i++) {
                File imageOrVideoFile = new File(imageFilePaths.get(i));
                // A single missing file stops the whole publish with a toast, before any dialog or
                // request, so no partial upload is ever sent.
                if (!imageOrVideoFile.exists()) {
                    mView.showToast("上传文件不存在");
                    return;
                }
                imageFiles.add(imageOrVideoFile);
            }
            if (imageFiles.size() <= 0) {
                mView.showToast("无上传文件");
                return;
            }
            // This dialog stays up through the chained release request, which dismisses it in its
            // own onCustomNext.
            mView.showUploadingDialog("");
            DataRepository.getInstance()
                    .getmLocalDataRepository()
                    .getmPreferenceDataRepository()
                    .getUID();
            // The upload uses a plain HashMap holding only "type", not the base map, and it
            // carries no msign.
            HashMap<String, String> map = new HashMap<>();
            map.put("type", uploadType);
            String imageOrVideoKey;
            // Type "3" sends the files under the part name "file"; any other type uses "file[]".
            if (uploadType.equals("3")) {
                imageOrVideoKey = "file";
            } else {
                imageOrVideoKey = "file[]";
            }
            DataRepository.getInstance()
                    .getmRemoteDataRepository()
                    .getmHttpRemoteDataRepository()
                    .uploadImageOrVideo(
                            mView.myActivity,
                            new CustomSubscriber<UploadImageOrVideoResponseBean>() {

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    mView.showToast("上传失败");
                                }

                                @Override
                                public void stopPullRefreshHandler() {
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                }

                                @Override
                                public void onCustomNext(
                                        UploadImageOrVideoResponseBean uploadImageOrVideoResponseBean) {
                                    // Code "0" with a non-empty list counts as success. The list
                                    // becomes the image JSON, and getReleaseType is read when the
                                    // response arrives, not when the upload starts: 1 posts a
                                    // thread, any other value posts an ask.
                                    if (uploadImageOrVideoResponseBean.data.code.equals("0")) {
                                        if (uploadImageOrVideoResponseBean.data.list != null
                                                && uploadImageOrVideoResponseBean.data.list.size()
                                                        > 0) {
                                            String imageJson =
                                                    new Gson()
                                                            .toJson(
                                                                    uploadImageOrVideoResponseBean
                                                                            .data
                                                                            .list);
                                            if (mView.getReleaseType() == 1) {
                                                releaseTieZi(title, text, imageJson, tag, fid);
                                            } else {
                                                releaseAsk(text, imageJson, tag);
                                            }
                                        } else {
                                            // An empty or null list counts as a failed upload. No
                                            // release call follows, so both dialogs are dismissed
                                            // here.
                                            mView.showToast("上传图片失败");
                                            mView.cancelLoadingDialog();
                                            mView.canceluploadingDialog();
                                        }
                                    } else {
                                        // For a non-zero code the server's msg is shown, and the
                                        // dialogs are dismissed because the flow ends here.
                                        mView.showToast(uploadImageOrVideoResponseBean.data.msg);
                                        mView.cancelLoadingDialog();
                                        mView.canceluploadingDialog();
                                    }
                                }
                            },
                            imageFiles,
                            map,
                            imageOrVideoKey);
        } else {
            // No files picked: the release is sent right away with an empty image string, using
            // the same type switch as after an upload.
            if (mView.getReleaseType() == 1) {
                releaseTieZi(title, text, "", tag, fid);
            } else {
                releaseAsk(text, "", tag);
            }
        }
    }
}

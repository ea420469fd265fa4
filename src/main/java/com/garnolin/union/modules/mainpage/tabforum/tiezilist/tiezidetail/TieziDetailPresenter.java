/*
 * Presenter for the post-detail screen. Each public method reads the stored UID and builds a
 * parameter map starting from GarnoLinUtils.createBaseHashMapForHttp. It signs the map with
 * MD5Utils.doSign, stores the signature under "msign", and sends it through the HTTP remote
 * repository with a CustomSubscriber. The callbacks treat data.code "0" as success and otherwise
 * show data.msg as a toast. Results flow back into the TieziDetailActivity in mView: the detail is
 * rendered, approval and collection changes mutate the passed item in place before the bottom bar
 * is redrawn, and delete or manage success finishes the activity with RESULT_OK.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiDetailItem;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.data.remote.beans.forum.TieziDeleteResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziManagerResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieziReplayResponseBean;
import com.garnolin.union.modules.data.remote.beans.newarticle.CancelCollectArticleItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TieziDetailPresenter {

    /**
     * The screen this presenter drives; it supplies the request context (through myActivity, or
     * itself for delete and manage) and receives every UI update, so it must be set before any
     * method is called.
     */
    public TieziDetailActivity mView;

    public TieziDetailPresenter(TieziDetailActivity view) {
        mView = view;
    }

    /**
     * 根据帖子ID 获取 帖子详情
     */
    public void getTieZiDetail(TieZiItem item) {

        // The UID is fetched from preferences on every call, so a change of user is picked up by
        // the next request without recreating the presenter.
        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("pid", item.id);
        // puid and fid are sent only when the item carries them; a null uinfo simply leaves puid
        // out of the request.
        if (item.uinfo != null)
            hashMap.put("puid", item.uinfo.uid);
        if (item.forumid != null)
            hashMap.put("fid", item.forumid);
        // The signature covers only what is in the map at this moment, so every parameter has to
        // be put before this line; a key added afterwards would be sent unsigned. The same order
        // is kept in every method below.
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                getTieZiDetail(mView.myActivity,
                        new CustomSubscriber<TieziDetailResponseBean>() {
                            // Apart from the superclass handling, nothing happens on failure, so
                            // the screen keeps whatever it showed before the request.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void stopPullRefreshHandler() {

                            }

                            @Override
                            public void onCustomNext(TieziDetailResponseBean bean) {
                                // code is compared as a string. On "0" the info object is handed
                                // to the activity to render; any other code only surfaces the
                                // server message and leaves the current UI unchanged.
                                if (bean.data.code.equals("0")) {
                                    mView.updateTieziDetailInUI(bean.data.info);
                                } else
                                    mView.showToast(bean.data.msg);
                            }
                        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 回复某帖子
     */
    public void commentTieZi(String pid,
                             String puid,
                             String txt,
                             String cid) {

        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        // puid and cid are added only when StringUtils.isNull rejects them, so an absent value
        // drops the key entirely instead of sending an empty field. pid and text are always sent.
        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("pid", pid);
        if (!StringUtils.isNull(puid)) {
            hashMap.put("puid", puid);
        }
        hashMap.put("text", txt);
        if(!StringUtils.isNull(cid))
            hashMap.put("cid", cid);
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        // The loading dialog opens before the request. Each branch of the callbacks below closes
        // it together with the uploading dialog; the reward branch does so only after its delay.
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                commentTieZi(mView.myActivity,
                        new CustomSubscriber<TieziReplayResponseBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                            }

                            @Override
                            public void stopPullRefreshHandler() {

                            }

                            @Override
                            public void onCustomNext(TieziReplayResponseBean bean) {

                                if (bean.data.code.equals("0")) {
                                    // A success whose info.source is non-empty shows the reward
                                    // dialog with that amount and defers the wrap-up to the timer,
                                    // which ends with refreshAfterCommentLouZhu. A success with no
                                    // source wraps up at once and calls refreshTieZiFragment
                                    // instead. Example: source "5" shows "发布成功，获得 5 个腕豆" and then
                                    // waits 2.5 s.
                                    if (bean.data.info != null && !TextUtils.isEmpty(bean.data.info.source)) {
                                        ShowWanDouReminderDialog.getInstance().showWandou(mView,
                                                String.format("发布成功，获得 %s 个腕豆", bean.data.info.source),
                                                bean.data.info.source);

                                        // 延迟2.5秒后在主线程关闭对话框并刷新，界面销毁时自动取消
                                        Observable.timer(2500, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        // On the reward path the dialogs close only here. If
                                                        // the activity is destroyed within the 2.5 s, the
                                                        // DESTROY binding drops the timer and none of these
                                                        // calls run.
                                                        mView.cancelLoadingDialog();
                                                        mView.canceluploadingDialog();
                                                        mView.showToast(bean.data.msg);
                                                        mView.showCommentEdit(false, null, null);
                                                        //发帖成功然后刷新主界面内容
                                                        mView.refreshAfterCommentLouZhu();
                                                    }
                                                });
                                    } else {
                                        mView.cancelLoadingDialog();
                                        mView.canceluploadingDialog();
                                        mView.showToast(bean.data.msg);
                                        mView.showCommentEdit(false, null, null);
                                        //发帖成功然后刷新主界面内容
                                        mView.refreshTieZiFragment();
                                    }
                                } else {
                                    // A non-zero code only closes the dialogs and shows the
                                    // message. showCommentEdit is not called, so the comment
                                    // editor stays as it was.
                                    mView.cancelLoadingDialog();
                                    mView.canceluploadingDialog();
                                    mView.showToast(bean.data.msg);
                                }
                            }
                        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 帖子点赞接口：赞
     */
    public void approvalTiezi(View approvalView, TieZiDetailItem item, boolean isAdd) {
        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("pid", item.pid);
        // The request uses 1 to add an approval and 2 to withdraw one, while the local approval
        // flag set later uses 1 and 0. tuid is taken from item.uid.
        hashMap.put("type", isAdd ? "1" : "2");//点赞或取消点赞
        hashMap.put("tuid", item.uid);
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                approvalTiezi(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {
                        if (bean.data.code.equals("0")) {
                            // The item is modified in place, and updateBottomLayoutInUI redraws
                            // from that same item, so no new data is passed to the view.
                            item.approval = isAdd ? "1" : "0";
                            int approvalNum = 0;
                            // A missing or non-numeric anum is treated as 0. For example, anum "7"
                            // with isAdd true becomes "8", while anum null with isAdd false
                            // becomes "-1".
                            try {
                                approvalNum = Integer.parseInt(item.anum);
                            } catch (Exception e) {

                            }
                            item.anum = !isAdd ? (approvalNum - 1) + "" : (approvalNum + 1) + "";
                        } else {

                            // On a failure code the item is left untouched, so the redraw below
                            // shows the state from before the tap.
                            mView.showToast(bean.data.msg);
                        }
                        // Both the success and error callbacks redraw the bottom bar and set tag_2
                        // on the tapped view back to false. That flag is therefore false once any
                        // response or error has arrived.
                        mView.updateBottomLayoutInUI();
                        approvalView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateBottomLayoutInUI();
                        approvalView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 帖子收藏
     */
    public void collectArticle(View collectView, TieZiDetailItem item, String collect) {

        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("id", item.pid);
        // The caller's collect value is passed through as type unchanged. On success the callback
        // still sets collection to "1", whatever that value was.
        hashMap.put("type", collect);
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                collectArticle(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {
                        if (bean.data.code.equals("0")) {
                            // Only the local flag changes; the bottom bar picks it up in the
                            // updateBottomLayoutInUI call that runs for both outcomes.
                            item.collection = "1";
                        } else {

                            mView.showToast(bean.data.msg);
                        }
                        mView.updateBottomLayoutInUI();
                        collectView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateBottomLayoutInUI();
                        // The same reset as on success, so a network failure also redraws the bar
                        // and clears tag_2.
                        collectView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 帖子收藏：取消
     */
    public void unCollectArticle(View collectView, TieZiDetailItem item, String collectId) {

        // The cancel endpoint takes a JSON array of id pairs under ids. Here it is a single
        // CancelCollectArticleItem built from collectId and the post id, and Gson serializes it
        // into a one-element array string.
        List<CancelCollectArticleItem> cancelCollectArticleItems = new ArrayList<>();
        cancelCollectArticleItems.add(new CancelCollectArticleItem(collectId, item.pid));
        String mIds_P = new Gson().toJson(cancelCollectArticleItems);
        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("ids", mIds_P);
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                unCollectArticle(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {
                        if (bean.data.code.equals("0")) {
                            // Success sets the local collection flag to "0", the counterpart of
                            // the "1" that collectArticle sets, and the redraw below reflects it.
                            item.collection = "0";
                        } else {

                            mView.showToast(bean.data.msg);
                        }
                        mView.updateBottomLayoutInUI();
                        collectView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateBottomLayoutInUI();
                        collectView.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 帖子管理：删除
     */
    public void deleteTiezi(String pidUidp, String fidUidf, String typeUidtd, String txtUidx) {

        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        // Only uid and pid are always sent. fid, puid (taken from typeUidtd) and txt (taken from
        // txtUidx) are added only when StringUtils.isNull rejects them.
        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("pid", pidUidp);
        if (!StringUtils.isNull(fidUidf)) {
            hashMap.put("fid", fidUidf);
        }
        if (!StringUtils.isNull(typeUidtd)) {
            hashMap.put("puid", typeUidtd);
        }
        if (!StringUtils.isNull(txtUidx)) {
            hashMap.put("txt", txtUidx);
        }
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                deleteTiezi(mView, new CustomSubscriber<TieziDeleteResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(TieziDeleteResponseBean bean) {
                        // On success the message is shown, RESULT_OK is set and the activity
                        // finishes, so the screen that started it receives an OK result. A failure
                        // code only shows the message and keeps the detail screen open.
                        if (bean.data.code.equals("0")) {
                            mView.showToast(bean.data.msg);
                            mView.setResult(Activity.RESULT_OK);
                            mView.finish();
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 帖子管理
     */
    public void managerTiezi(String pidUidp, String styleUids, String typeUidtd, String fidUidf, String puid, String txtUidx) {

        String mUId_P = DataRepository.getInstance().getmLocalDataRepository().
                getmPreferenceDataRepository().
                getUID();

        // pid, style and type are always put, even when the caller passes null. fid, puid and txt
        // are put only when StringUtils.isNull rejects them.
        final HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", mUId_P);
        hashMap.put("pid", pidUidp);
        hashMap.put("style", styleUids);
        hashMap.put("type", typeUidtd);
        if (!StringUtils.isNull(fidUidf)) {
            hashMap.put("fid", fidUidf);
        }
        if (!StringUtils.isNull(puid)) {
            hashMap.put("puid", puid);
        }
        if (!StringUtils.isNull(txtUidx)) {
            hashMap.put("txt", txtUidx);
        }
        final String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().
                getmHttpRemoteDataRepository().
                managerTiezi(mView, new CustomSubscriber<TieziManagerResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(TieziManagerResponseBean bean) {
                        // The success handling matches deleteTiezi: the message, an OK result,
                        // then the detail screen closes. Any other code leaves the screen open
                        // with just the toast.
                        if (bean.data.code.equals("0")) {
                            mView.showToast(bean.data.msg);
                            mView.setResult(Activity.RESULT_OK);
                            mView.finish();
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}

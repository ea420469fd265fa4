/*
 * Sends the network requests for the news-detail screen and pushes their results back into
 * NewsDetailActivity: loading the article, posting a comment or a reply, adding or removing a
 * favourite, and liking or unliking. Each method builds the base parameter map, adds the user id
 * from local preferences and its own fields, signs the map into msign, and posts it through the
 * shared HTTP repository with mView.myActivity. A response counts as success only when data.code
 * equals "0"; otherwise data.msg is shown as a toast. The favourite and like calls update the
 * passed NewsDetailItem in place and then redraw the bottom bar.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newsdetail;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.NewsDetailItem;
import com.garnolin.union.modules.data.remote.beans.home.NewsDetailResponseBean;
import com.garnolin.union.modules.data.remote.beans.newarticle.CancelCollectArticleItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewDetailPresenter {

    /**
     * Every callback writes to this activity. Only the delayed reward timers are tied to its
     * lifecycle.
     */
    public NewsDetailActivity mView;

    public NewDetailPresenter(NewsDetailActivity view) {
        this.mView = view;
    }

    public void getNewsDetail(String nid) {

        // The user id is read fresh on each call, so a change of login is picked up by the next
        // request.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("nid", nid);
        // The signature is computed from the map as it stands at this point, so msign is put last.
        // A field added after this line would not be covered by it.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                getNewsDetail(mView.myActivity, new CustomSubscriber<NewsDetailResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onCustomNext(NewsDetailResponseBean bean) {
                // Success requires the exact string "0". Any other code only shows the server
                // message, and the page is not updated.
                if (bean.data.code.equals("0")) {
                    mView.updateNewsDetailInUI(bean.data.info);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only delegates to CustomSubscriber. Nothing on the screen is changed when the
                // load fails.
                super.onError(e);
            }

        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    // 评论文章
    public void commentNews(String nid, String comment) {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("nid", nid);
        params.put("text", comment);
        params.put("msign", MD5Utils.doSign(params));
        // The loading dialog opened here is closed on every path below: on error, on a non-zero
        // code, and on success, either at once or after the timer.
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                commentNews(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>> bean) {
                        if (bean.data.code.equals("0")) {
                            // A non-empty info.source marks a reward. For example, source "5"
                            // shows the reward dialog with that count, and closing the dialogs,
                            // hiding the editor and refreshing are all pushed back by 2500 ms.
                            if (bean.data.info != null && !TextUtils.isEmpty(bean.data.info.source)) {
                                ShowWanDouReminderDialog.getInstance().showWandou(mView, String.format("发布成功，获得 %s 个腕豆", bean.data.info.source), bean.data.info.source);
                                // The timer delivers on the main thread and is bound until
                                // DESTROY. If the activity is destroyed during the wait, the
                                // follow-up steps never run.
                                Observable.timer(2500L, TimeUnit.MILLISECONDS).
                                        observeOn(AndroidSchedulers.mainThread()).
                                        compose(mView.<Long>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        mView.cancelLoadingDialog();
                                        mView.canceluploadingDialog();
                                        mView.showToast(bean.data.msg);
                                        // The comment editor is closed, and then refreshNewsWeb is
                                        // called.
                                        mView.showCommentEdit(false, null, null);
                                        mView.refreshNewsWeb();
                                    }
                                });
                            } else {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                                mView.showToast(bean.data.msg);
                                mView.showCommentEdit(false, null, null);
                                mView.refreshNewsWeb();
                            }
                        } else {
                            // On a non-zero code the dialogs close, but the editor stays open and
                            // the page is not refreshed.
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                            mView.showToast(bean.data.msg);
                        }
                    }

                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    // 回复文章的评论
    public void commentNewsReplay(String nid, String comment, String cid) {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("nid", nid);
        // This differs from commentNews only by the cid field. The response handling below repeats
        // that method step for step.
        params.put("cid", cid);
        params.put("text", comment);
        params.put("msign", MD5Utils.doSign(params));
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                commentNewsReplay(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>>>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<GettingWanDouItem, String>> bean) {
                        if (bean.data.code.equals("0")) {
                            if (bean.data.info != null && !TextUtils.isEmpty(bean.data.info.source)) {
                                ShowWanDouReminderDialog.getInstance().showWandou(mView, String.format("发布成功，获得 %s 个腕豆", bean.data.info.source), bean.data.info.source);
                                // This is the same delayed, lifecycle-bound follow-up as in
                                // commentNews. It runs only when a reward was shown.
                                Observable.timer(2500L, TimeUnit.MILLISECONDS).
                                        observeOn(AndroidSchedulers.mainThread()).
                                        compose(mView.<Long>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        mView.cancelLoadingDialog();
                                        mView.canceluploadingDialog();
                                        mView.showToast(bean.data.msg);
                                        mView.showCommentEdit(false, null, null);
                                        mView.refreshNewsWeb();
                                    }
                                });
                            } else {
                                mView.cancelLoadingDialog();
                                mView.canceluploadingDialog();
                                mView.showToast(bean.data.msg);
                                mView.showCommentEdit(false, null, null);
                                mView.refreshNewsWeb();
                            }
                        } else {
                            mView.cancelLoadingDialog();
                            mView.canceluploadingDialog();
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    //收藏文章
    public void collectArticle(final View view, final NewsDetailItem newsItem, String type) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        // The article id is sent under "id", not "nid", together with the type passed in by the
        // caller.
        params.put("id", newsItem.id);
        params.put("type", type);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                collectArticle(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {

                        if (bean.data.code.equals("0")) {
                            // The item is marked as collected only after the server confirms, so
                            // the redraw that follows shows the confirmed state.
                            newsItem.collection = "1";
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                        mView.updateBottomLayoutInUI();
                        // The tag_2 tag is reset to false on success and on a non-zero code alike,
                        // and the error path does the same.
                        view.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the item is left unchanged, so the redraw shows its previous
                        // state.
                        mView.updateBottomLayoutInUI();
                        view.setTag(R.id.tag_2, false);
                    }

                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    // 取消收藏文章
    public void unCollectArticle(final View view, final NewsDetailItem newsItem, String type) {
        List<CancelCollectArticleItem> list = new ArrayList<>();
        CancelCollectArticleItem item = new CancelCollectArticleItem(type, newsItem.id);
        list.add(item);
        Gson gson = new Gson();
        // The ids parameter is a list serialised with Gson. Here it always holds exactly one
        // CancelCollectArticleItem, built from type and the article id.
        String ids = gson.toJson(list);

        // 取消收藏
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("ids", ids);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                unCollectArticle(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {

                        if (bean.data.code.equals("0")) {
                            // "0" clears the collected flag locally. This is the opposite of the
                            // "1" set by collectArticle.
                            newsItem.collection = "0";
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                        mView.updateBottomLayoutInUI();
                        view.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.updateBottomLayoutInUI();
                        view.setTag(R.id.tag_2, false);
                    }

                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    // 文章点赞
    public void approvalNews(final View view, final NewsDetailItem newsItem, boolean isLike) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("nid", newsItem.id);
        // The request sends "1" for a like and "2" for an unlike, while the local approval flag
        // below uses "1" and "0".
        params.put("type", isLike ? "1" : "2");
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().
                approvalNews(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
                    @Override
                    public void stopPullRefreshHandler() {

                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {

                        if (bean.data.code.equals("0")) {
                            newsItem.approval = isLike ? "1" : "0";
                            // anum is stored as a string. A null or non-numeric value makes the
                            // parse fail and leaves anum at 0.
                            int anum = 0;
                            try {
                                anum = Integer.parseInt(newsItem.anum);
                            } catch (Exception e) {
                            }
                            // Starting from "12", a like stores "13" and an unlike stores "11".
                            // Starting from an unparsable value, they store "1" and "-1".
                            newsItem.anum = isLike ? (anum + 1) + "" : (anum - 1) + "";
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                        mView.updateBottomLayoutInUI();
                        view.setTag(R.id.tag_2, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error, approval and anum are left untouched before the redraw.
                        mView.updateBottomLayoutInUI();
                        view.setTag(R.id.tag_2, false);
                    }

                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

}

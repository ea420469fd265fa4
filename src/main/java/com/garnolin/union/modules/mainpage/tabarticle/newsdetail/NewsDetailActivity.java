/*
 * Shows a news article in a web view provided by BaseWebActivity and adds a bottom bar for
 * commenting, liking, collecting and sharing. onCreate sets the layout and creates the presenter
 * before the base class runs. initDataAndTitleBar then reads the news id from the intent, builds
 * the page address and requests the detail, which updateNewsDetailInUI stores in newsItem. The
 * like, collect and share handlers do nothing while newsItem is null. Like, collect and comment
 * actions first send a signed-out user to LoginActivity. Reply requests from inside the page
 * arrive as NewsReplayCommentEvent on the main thread and open the same comment dialog.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newsdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.home.NewsDetailItem;
import com.garnolin.union.modules.event.NewsReplayCommentEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabforum.options.share.TieziOrNewsShareDialog;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情
 */

public class NewsDetailActivity extends BaseWebActivity {

    @BindView(R.id.comment_edittext)
    public EditText comment_edittext;
    @BindView(R.id.like_layout)
    public View like_layout;
    @BindView(R.id.like_imageView)
    public ImageView like_imageView;
    @BindView(R.id.like_tv)
    public TextView like_tv;
    @BindView(R.id.btn_collection)
    public ImageView btn_collection;
    @BindView(R.id.btn_share)
    public ImageView btn_share;

    public NewDetailPresenter mPresenter;
    /**
     * Detail shown on this page. It stays null until updateNewsDetailInUI runs, and the like,
     * collect and share handlers return early while it is null.
     */
    public NewsDetailItem newsItem;
    /**
     * Id from the intent extra KEY_NEWS_DETAIL. It is used in the page address, the detail request
     * and both comment calls, and it fills newsItem.id when the detail lacks one.
     */
    public String newsId;

    /**
     * Opens the comment dialog addressed to the post author with a null cid, so onClickComment
     * sends a top-level comment. A signed-out user is sent to login instead.
     */
    @OnClick(R.id.comment_edittext)
    public void clickCommentNewsBtn() {

        if(checkLogin())
            return;

        if(checkLogin())
            return;


        showCommentEdit(true, "楼主",null);
    }
    @OnClick(R.id.btn_share)
    public void clickShareNewsBtn() {

        if(newsItem == null){
            return;
        }

        // Prepares a local image path on an io thread, then shows the share dialog on the main
        // thread. The chain is bound to the activity's DESTROY event, so it ends when the activity
        // is destroyed.
        Observable.create(new Observable.OnSubscribe<String>() {


            @Override
            public void call(Subscriber<? super String> subscriber) {

                subscriber.onStart();
                String imageLocalPath = "";
                // When this check passes, the launcher icon is decoded and saved as a PNG under
                // the image directory, and its path is emitted. Otherwise the empty path is
                // emitted.
                if(StringUtils.isNull("")){

                    imageLocalPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap bitmap1 = BitmapFactory.decodeResource(myActivity.getResources(), R.mipmap.ic_launcher);

                    FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);

                    BitmapUtils.savePhotoToSDCard(bitmap1, imageLocalPath);

                }

                subscriber.onNext(imageLocalPath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String imageLocalPath) {
                        new TieziOrNewsShareDialog.Builder(myActivity)
                                .setCallBack(new TieziOrNewsShareDialog.OptionsMoreCallbackInterface() {
                                    @Override
                                    public void onItemChooseCallback(String itemId) {

                                        // Item ids "1" to "5" map to four platform names from the
                                        // sharing library or to the copy marker. Any other id
                                        // leaves the empty string, which is then passed to
                                        // startToShare.
                                        String whitchPlatform = "";

                                        switch (itemId) {
                                            case "1"://微信好友

                                                whitchPlatform = Wechat.NAME;

                                                break;
                                            case "2"://朋友圈

                                                whitchPlatform = WechatMoments.NAME;

                                                break;
                                            case "3"://qq

                                                whitchPlatform = QQ.NAME;

                                                break;
                                            case "4"://微博

                                                whitchPlatform = SinaWeibo.NAME;

                                                break;
                                            case "5"://复制链接

                                                whitchPlatform = "copy";

                                                break;
                                        }

                                        // Copy puts only the article url on the clipboard. Every
                                        // other choice passes the title, url, text, remote image
                                        // and the locally saved image path to the share helper.
                                        if(whitchPlatform.equals("copy")){
                                            CommonUtils.copyToSystemClipBoard(myActivity,newsItem.url);
                                        } else {
                                            GarnoLinUtils.startToShare(myActivity,whitchPlatform,newsItem.title,newsItem.url,
                                                    newsItem.text,newsItem.image,
                                                    imageLocalPath,
                                                    newsItem.url);
                                        }
                                    }
                                })
                                .buildAndShow();

                    }
                });

    }

    /**
     * Returns true after opening LoginActivity when the stored login flag is false. Callers treat
     * true as "stop here", so the tapped action is dropped rather than resumed after login.
     */
    private boolean checkLogin() {
        boolean cloutLoginStatus = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (!cloutLoginStatus) {
            //如果没有登录
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);

            return true;
        }

        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so both values are already set while the base class
        // creates the screen.
        webViewLayoutId = R.layout.activity_news_detail_webview_layout;

        mPresenter = new NewDetailPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataAndTitleBar() {
        newsId = getIntent().getStringExtra("KEY_NEWS_DETAIL");
        // A missing or empty id closes the activity with a toast. This happens before the detail
        // request and before the like and collect handlers are bound.
        if(StringUtils.isNull(newsId)) {
                showToast("新闻id为空");
            finish();
            return;
        }

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // The news id and the stored uid are both URL-encoded into the query of the page address
        // kept in mWeb_url.
        mWeb_url = "http://app.news.example/home_web/newinfoh5?tkey=" + Uri.encode(newsId) + "&uid=" + Uri.encode(uid);
        LogUtils.d(TAG, "mWeb_url=" + mWeb_url);
        TitlebarUtils.initTitleBar(this, "");

        mPresenter.getNewsDetail(newsId);


        // Tag R.id.tag_2 marks a pending like request. It starts false, a tap sets it true, and
        // further taps are ignored while it stays true. The view itself is passed to approvalNews.
        like_layout.setTag(R.id.tag_2, false);
        // throttleFirst keeps only the first click in each 500 ms window. This works on top of the
        // pending-request tag.
        RxView.clicks(like_layout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkLogin())
                            return;

                        if (newsItem == null)
                            return;

                        if ((Boolean) like_layout.getTag(R.id.tag_2))
                            return;

                        like_layout.setTag(R.id.tag_2, true);

                        // The new state is the opposite of the stored one, where "1" means liked.
                        // The icon and count change before the request is sent. Example: approval
                        // "1" with anum "10" gives newStatus false and shows 9, while approval "0"
                        // with anum "10" shows 11.
                        boolean newStatus = !"1".equals(newsItem.approval);
                        like_imageView.setImageResource(newStatus ? R.drawable.article_like_icon_hased :R.drawable.article_like_icon_normal);
                        int newAnum = 0;
                        // A count that cannot be parsed, or is null, is treated as 0 before adding
                        // or subtracting one.
                        try {
                            newAnum = Integer.parseInt(newsItem.anum);
                        } catch (Exception e) {
                        }
                        like_tv.setText("" + (newStatus ? (newAnum + 1) : (newAnum - 1)));
                        mPresenter.approvalNews(like_layout, newsItem, newStatus);
                    }
                });

        // Uses the same pending-tag and 500 ms throttle as the like button. Here "1" in
        // newsItem.collection means collected, and the icon flips before the request.
        btn_collection.setTag(R.id.tag_2, false);
        RxView.clicks(btn_collection)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkLogin())
                            return;

                        if (newsItem == null)
                            return;

                        if ((Boolean) btn_collection.getTag(R.id.tag_2))
                            return;

                        btn_collection.setTag(R.id.tag_2, true);

                        boolean newStatus = !"1".equals(newsItem.collection);
                         btn_collection.setImageResource(newStatus ? R.drawable.article_collect_icon_hased :R.drawable.article_collect_icon_normal);
                        if(newStatus){

                            // Collect and uncollect both receive the same "3" argument together
                            // with the button and the item.
                            mPresenter.collectArticle(btn_collection, newsItem, "3");
                        } else {

                            mPresenter.unCollectArticle(btn_collection, newsItem, "3");
                        }
                    }
                });

    }

    public void refreshNewsWeb() {
        needClearHistory = true;

        refreshWeb();
    }

    /**
     * Empty or null content is rejected with a toast. An empty cid sends a new comment on the
     * article; otherwise the text goes out as a reply to the comment with that cid.
     */
    public void onClickComment(String content, final String cid) {
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        if(TextUtils.isEmpty(cid))
            mPresenter.commentNews(newsId, content);
        else
            mPresenter.commentNewsReplay(newsId, content, cid);
    }

    /**
     * The dialog opens only when show is true; false does nothing. The hint falls back to the
     * author label when name is empty, and the captured cid is used when the user submits.
     */
    public void showCommentEdit(boolean show, String name,final String cid) {
        if (show)
            new ArticleCommentDialog.Builder(myActivity)
                    .setHint("回复 " + (TextUtils.isEmpty(name) ? "楼主" : name))
                    .setCallBack(new ArticleCommentDialog.CommentCallBackInterface() {
                        @Override
                        public void commentCallBack(String content) {
                            onClickComment(content,cid);
                        }

                        @Override
                        public void commentCancel() {
                        }
                    })
                    .build().show();
    }

    /**
     * Redraws the like icon, like count and collect icon from newsItem. A value of "1" in approval
     * or collection selects the filled icon.
     */
    public void updateBottomLayoutInUI() {
        if (newsItem == null)
            return;

        like_imageView.setImageResource("1".equals(newsItem.approval) ? R.drawable.article_like_icon_hased :R.drawable.article_like_icon_normal);
        like_tv.setText(newsItem.anum);
        btn_collection.setImageResource("1".equals(newsItem.collection) ? R.drawable.article_collect_icon_hased :R.drawable.article_collect_icon_normal);
    }

    public void updateNewsDetailInUI(NewsDetailItem newsDetailItem) {
        // 更新点赞，收藏等状态
        this.newsItem = newsDetailItem;

        // When the detail response carries no id, the intent's id fills it, so newsItem has an id
        // whenever it is handed to the presenter.
        if(TextUtils.isEmpty(newsItem.id))
            newsItem.id = newsId;

        updateBottomLayoutInUI();
    }
    /**
     * Handles a reply request from the page. Login is checked first, then the dialog opens
     * addressed to the comment's author with that comment's cid as the reply target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickReplayCommentFromH5(NewsReplayCommentEvent replayCommentEvent) {
        // h5中的回复评论
        String cname = replayCommentEvent.cname;
        if (checkLogin())
            return;
        showCommentEdit(true, cname,replayCommentEvent.cid);
    }
}

/*
 * Shows the topics for one tag, whose text arrives in the launching intent under KEY_TAG, by
 * hosting a TopicListFragment with list type "4" in R.id.content. onCreate rejects a missing tag,
 * then initTitleView adds a share action to the title bar and initViews attaches a fragment or
 * reuses a restored one. On a tap, the share action reads the tag data the fragment holds and
 * prepares an image path on an io thread. It then opens a share dialog on the main thread, whose
 * choice either copies the tag page link or hands the title, text, link and image to
 * GarnoLinUtils.startToShare.
 */
package com.garnolin.union.modules.mainpage.tabhome.tag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.home.TagListResponseBean;
import com.garnolin.union.modules.mainpage.tabforum.options.share.TieziOrNewsShareDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;

public class TagActivity extends BaseActivity {
    public static final String KEY_TAG = "KEY_TAG";
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    /**
     * Set from the intent in onCreate. It is used as the fragment's content and in the share text.
     */
    public String tagString = "";

    /**
     * Assigned in initViews, which onCreate runs right after initTitleView. The share action reads
     * it only when tapped.
     */
    public TopicListFragment topicListFragment;

    private void initTitleView(){
        customTitleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.basic_shareicon) {
            @Override
            public void performAction(final View view) {
                // The share link needs the id from the fragment's tagListData. While that is null,
                // the action shows a toast and stops.
                if(topicListFragment.tagListData == null) {
                    showToast("标签不存在");
                    return;
                }
                // Captured once at tap time, so every later callback uses the same tag data.
                final TagListResponseBean.TagListData tagListData = topicListFragment.tagListData;
                // Saving the bitmap is file work, so it runs on the io scheduler. The resulting
                // path is delivered on the main thread, where the dialog is built.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onStart();
                        // 准备分享需要的图片
                        String imageUrl = "";
                        // When imageUrl counts as null, the launcher icon is decoded from
                        // resources and written under FileConfig.IMAGE_LOCATION. That file path is
                        // then emitted as the share image.
                        if(StringUtils.isNull(imageUrl)){
                            imageUrl = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                            Bitmap bitmap = BitmapFactory.decodeResource(myActivity.getResources(),
                                    R.mipmap.ic_launcher);
                            BitmapUtils.savePhotoToSDCard(bitmap, FileConfig.IMAGE_LOCATION + "ic_launcher.png");
                        }
                        subscriber.onNext(imageUrl);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                        // rxlifecycle
                        .compose(myActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(final String imageLocalPath) {
                                // 打开分享界面
                                new TieziOrNewsShareDialog.Builder(myActivity)
                                        .setCallBack(new TieziOrNewsShareDialog.OptionsMoreCallbackInterface() {
                                            @Override
                                            public void onItemChooseCallback(String chooseStr) {
                                                String shareType = "";
                                                // Maps the dialog's choice strings "1" to "5" to
                                                // ShareSDK platform names or to the "copy" marker.
                                                // Any other choice leaves shareType empty, and the
                                                // call falls through to startToShare.
                                                switch(chooseStr){
                                                    case "1":
                                                        shareType = Wechat.NAME;
                                                        break;
                                                    case "2":
                                                        shareType = WechatMoments.NAME;
                                                        break;
                                                    case "3":
                                                        shareType = QQ.NAME;
                                                        break;
                                                    case "4":
                                                        shareType = SinaWeibo.NAME;
                                                        break;
                                                    case "5":
                                                        shareType = "copy";
                                                        break;
                                                    default:
                                                        break;
                                                }

                                                String shareTitle = "快来参与话题讨论吧~";
                                                String shareContent = "来自表坛的话题：" + tagString;
                                                // Built from the tag id in tagListData.info. The
                                                // same link is both what gets shared and what the
                                                // copy choice puts on the clipboard.
                                                String url = "http://m.forum.example/tag-" + tagListData.info.id + ".html";
                                                String imagePath = imageLocalPath;

                                                if(shareType.equals("copy")){
                                                    CommonUtils.copyToSystemClipBoard(myActivity,url);
                                                }else {
                                                    // Receives the ShareSDK platform name chosen above,
                                                    // plus the title, the tag text, the link and the
                                                    // saved image path.
                                                    GarnoLinUtils.startToShare(myActivity, shareType, shareTitle, url,
                                                            shareContent, null, imagePath, url);
                                                }
                                            }
                                        }).buildAndShow();
                            }
                        });
            }
        });
        customTitleBar.setTitle("");
        // The title is cleared first, then TitlebarUtils applies its common title bar setup to
        // this activity.
        TitlebarUtils.initTitleBar(this,customTitleBar);
    }

    private void initViews(){
        // After the activity is recreated, the fragment manager already holds the fragment in
        // R.id.content. Reusing it avoids stacking a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored instanceof TopicListFragment) {
            // the restored fragment keeps no list type or tag of its own
            topicListFragment = (TopicListFragment) restored;
            topicListFragment.setTopicListType("4");
            topicListFragment.setContent(tagString);
            return;
        }
        // On first creation, the list type and the tag are set before the fragment is added and
        // the transaction is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        topicListFragment = new TopicListFragment();
        topicListFragment.setTopicListType("4");
        topicListFragment.setContent(tagString);
        transaction.add(R.id.content, topicListFragment);
        transaction.commit();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_layout);

        Intent intent = getIntent();
        tagString = intent.getStringExtra(KEY_TAG);
        // A tag that counts as null closes the activity before any view setup, so neither the
        // title action nor the fragment is created.
        if (StringUtils.isNull(tagString)) {
            showToast("标签为空");
            finish();
            return;
        }

        // initTitleView can run first because its share action touches topicListFragment only when
        // tapped, after initViews has set it.
        initTitleView();
        initViews();
    }
}

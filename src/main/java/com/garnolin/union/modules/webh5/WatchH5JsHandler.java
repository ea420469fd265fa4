/*
 * Turns link and JS-callback strings coming from an H5 web page into native actions.
 * overrideUrlLoading is the single entry point: it returns on an empty string, sends anything
 * containing "h5orderlist" straight to the order list, and otherwise parses the string once into
 * an H5JSEvent of key/value fields and picks one branch by the string's prefix. A branch starts an
 * activity with extras taken from the event, posts an EventBus event, opens a report dialog, shows
 * an image preview, or calls WatchH5JsPresenter for a network request. Actions that need a user
 * pass checkLogin first, which opens login and drops the action.
 */
package com.garnolin.union.modules.webh5;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.event.AddShopCartEvent;
import com.garnolin.union.modules.event.NewsReplayCommentEvent;
import com.garnolin.union.modules.event.TieziReplayCommentEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabarticle.tag.TagArticleActivity;
import com.garnolin.union.modules.mainpage.tabforum.brand.branddetail.ForumBrandDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.options.award.TieZiAwardActivity;
import com.garnolin.union.modules.mainpage.tabforum.options.jubao.ForumTieziJuBaoDialog;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail.OrderDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.picpreview.UserViewInfo;
import com.garnolin.union.utils.StringUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * h5回调的JS事件处理+基础跳转
 */
public class WatchH5JsHandler {

    /**
     * Host view; it supplies the activity and, for comment replies, the pid of the page currently
     * shown.
     */
    public WebTimeOutContract.View mView;

    /**
     * Taken from mView once in the constructor, so mView must be assigned before it is read there.
     */
    public BaseActivity myActivity;

    /**
     * Shares the same view, so its toasts and web refreshes land on the same page as this
     * handler's navigation.
     */
    public WatchH5JsPresenter mPresenter;

    public WatchH5JsHandler(WebTimeOutContract.View view) {
        mView = view;
        this.myActivity = this.mView.getBaseActivity();
        mPresenter = new WatchH5JsPresenter(view);
    }


    /**
     * Returns true when the stored login status is false, after starting LoginActivity; every
     * caller returns on true, so the tapped action is dropped rather than resumed after login.
     */
    private boolean checkLogin() {
        boolean status = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (!status) {
            //没登录
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    //计算预览手势图片
    private void computeBoundsBackward(List<UserViewInfo> mUserViewInfos, View responseImageView) {
        // Runs in step with i, so each entry keeps its own url; with the one-element list used by
        // imgurl, the single entry gets the tapped view's bounds.
        int firstCompletelyVisiblePos = 0;
        for (int i = 0; i < mUserViewInfos.size(); i++) {
            Rect bounds = new Rect();
            if (responseImageView != null) {
                // Every entry measures the same view; when the view is null the Rect stays at all
                // zeros.
                responseImageView.getGlobalVisibleRect(bounds);
            }
            mUserViewInfos.get(firstCompletelyVisiblePos).setBounds(bounds);
            mUserViewInfos.get(firstCompletelyVisiblePos).setUrl(mUserViewInfos.get(i).getUrl());
            firstCompletelyVisiblePos++;
        }

    }

    /**
     * Wraps each url in a UserViewInfo, gives the entries on-screen bounds so the preview can
     * animate from the tapped image, then opens a full-screen, draggable preview with a numeric
     * indicator starting at index.
     */
    private void enterIntoPreview(List<String> urls, int index, View view) {
        List<UserViewInfo> userViewInfos = new ArrayList<>();
        for (String url : urls) {
            userViewInfos.add(new UserViewInfo(url));
        }
        computeBoundsBackward(userViewInfos, view);
        GPreviewBuilder previewBuilder = GPreviewBuilder.from(myActivity);
        previewBuilder.setData(userViewInfos);
        previewBuilder.setCurrentIndex(index);//当前点击图片的索引值，就从这个开始预览
        previewBuilder.setFullscreen(true);
        previewBuilder.setDrag(true);
        previewBuilder.setType(GPreviewBuilder.IndicatorType.Number);
        previewBuilder.start();
    }


    public class H5JSEvent {


        /**
         * Every field defaults to "" so keys missing from the string read as empty, never null;
         * this keeps calls like flag.equals("0") from throwing.
         */
        public String uid = "";
        public String id = "";
        public String pid = "";
        public String cid = "";
        public String fid = "";
        public String flag = "";
        public String tag = "";
        public String url = "";
        public String text = "";//评论文本内容
        public String type = "";//类型
        public String shopid = "";//h5视图中查看详细商品的时候所需要
        public String cname = "";
        public String nid = "";//新闻id
        public String title = "";
        public String sid = "";//确定订单


        public H5JSEvent(String eventType) {
            // Any exception ends parsing silently. Pairs before the failing one keep their values
            // and later pairs are lost. A string with no ":" fails at the substring call, and a
            // pair like "id=" (empty value) gives an empty value.
            try {
                // Only values[0] is used: its length marks where the command name ends.
                String[] values = eventType.split(":");
                // Takes everything after the first ":", so later colons survive;
                // "collectionuser:id=12;flag=0" gives "id=12;flag=0".
                String eventContent = eventType.substring(values[0].length() + 1, eventType.length());
                // String.split drops trailing empty strings, so a trailing ";" adds no empty pair.
                String[] pairs = eventContent.split(";");

                // Keys match by prefix, and the first test that matches wins. "shopid" is tested
                // before "sid", and "url" before "uid". A value that itself contains "=" is kept
                // whole, but one containing ";" is split into a new pair.
                for (String pair : pairs) {
                    // A pair without "=" yields a one-element array; if its key matches a field,
                    // reading pairItem[1] throws and parsing stops. Keys matching no test are
                    // skipped.
                    String[] pairItem = pair.split("=", 2);

                    //如果是js回调传递的数据
                    if (pairItem[0].startsWith("id")) {
                        id = pairItem[1];
                    } else if (pairItem[0].startsWith("pid")) {
                        pid = pairItem[1];
                    } else if (pairItem[0].startsWith("cid")) {
                        cid = pairItem[1];
                    } else if (pairItem[0].startsWith("fid")) {
                        fid = pairItem[1];
                    } else if (pairItem[0].startsWith("flag")) {
                        flag = pairItem[1];
                    } else if (pairItem[0].startsWith("tag")) {
                        tag = pairItem[1];
                    } else if (pairItem[0].startsWith("url")) {
                        this.url = pairItem[1];
                    } else if (pairItem[0].startsWith("uid")) {
                        this.uid = pairItem[1];
                    } else if (pairItem[0].startsWith("text")) {
                        this.text = pairItem[1];
                    } else if (pairItem[0].startsWith("type")) {
                        this.type = pairItem[1];
                    } else if (pairItem[0].startsWith("shopid")) {
                        this.shopid = pairItem[1];
                    } else if (pairItem[0].startsWith("cname")) {
                        this.cname = pairItem[1];
                    } else if (pairItem[0].startsWith("nid")) {
                        this.nid = pairItem[1];
                    } else if (pairItem[0].startsWith("title")) {
                        this.title = pairItem[1];
                    } else if (pairItem[0].startsWith("sid")) {
                        this.sid = pairItem[1];
                    }
                }

            } catch (Exception e) {

            }
        }
    }


    /**
     * Called with the raw string from the page and the view that was tapped, which is used only to
     * place the image preview.
     */
    public void overrideUrlLoading(View responseImageView, String url) {
        if (StringUtils.isNull(url)) {
            return;
        }

        //订单被点击
        if (url.contains("h5orderlist")) {
            if (checkLogin()) {
                return;
            }
            myActivity.startActivityByExtra(null, ShopOrderListActivity.class);
            return;
        }


        // Final so the report dialog callbacks below can still read its fields after this method
        // returns.
        final H5JSEvent h5JSEvent = new H5JSEvent(url);


        //如果点击了关注产品 或 收藏产品
        if (url.startsWith("collectionpp")) {
            if (checkLogin()) {
                return;
            }
            // Only flag "0" asks to follow; any other value, including a missing flag, asks to
            // unfollow. The presenter then sends "1" or "2".
            mPresenter.followCollectionNpp(h5JSEvent.pid, h5JSEvent.flag.equals("0"));
        }//如果点击了或关注或取消关注用户
        else if (url.startsWith("collectionuser")) {
            if (checkLogin()) {
                return;
            }
            // id is the user being followed, not the current user.
            mPresenter.followPeople(h5JSEvent.id, h5JSEvent.flag.equals("0"));
        }//新闻点击
        else if (url.startsWith("newsinfo")) {
            //传递新闻id
            Intent intentNewsDetail = new Intent(myActivity, NewsDetailActivity.class);
            intentNewsDetail.putExtra("KEY_NEWS_DETAIL", h5JSEvent.id);
            myActivity.startActivity(intentNewsDetail);
        }//点击新闻的标签
        else if (url.startsWith("newstag")) {
            Intent intentTag = new Intent(myActivity, TagActivity.class);
            intentTag.putExtra("KEY_TAG", h5JSEvent.tag);
            myActivity.startActivity(intentTag);
        }//帖子跳往的所属圈子
        else if (url.startsWith("foruminfo")) {
            Intent intent = new Intent(myActivity, ForumBrandDetailActivity.class);
            ForumBrandItem forumBrandItem = new ForumBrandItem();
            forumBrandItem.id = h5JSEvent.fid;
            // Only the id is filled in; the detail screen gets the rest of the item empty.
            intent.putExtra("KEY_BRAND_BANKUAI_INFO", forumBrandItem);
            myActivity.startActivity(intent);
        }//帖子图片查看
        else if (url.startsWith("imgurl")) {
            List<String> children = new ArrayList<>();
            children.add(h5JSEvent.url);
            // A single image at index 0; responseImageView supplies the bounds the preview opens
            // from.
            enterIntoPreview(children, 0, responseImageView);
        }//点击帖子的用户头像
        else if (url.startsWith("userinfo")) {
            if (checkLogin()) {
                return;
            }
            Intent intent = new Intent(myActivity, OtherAccountActivity.class);
            intent.putExtra("KEY_ACCOUNT_USER_INFO", h5JSEvent.uid);
            // Request code 2 comes back to the host activity's onActivityResult.
            myActivity.startActivityForResult(intent, 2);
        }//点击帖子输了并发布
        else if (url.startsWith("yaoreplay") || url.startsWith("postedit")) {
        }//点击帖子的更多按钮
        else if (url.startsWith("postreport")) {

            if (checkLogin()) {
                return;
            }


            // The option picked in the dialog is sent as the report text for post pid.
            new ForumTieziJuBaoDialog.Builder(myActivity).setCallBack(new ForumTieziJuBaoDialog.
                    OptionsMoreCallbackInterface() {
                @Override
                public void onItemChooseCallback(String option) {
                    //在此处弹框选择
                    mPresenter.jubaoTiezi(h5JSEvent.pid, option);
                }
            })
                    .buildAndShow();


        }//发帖子评论
        else if (url.startsWith("postcomment")) {

            if (checkLogin()) {
                return;
            }

            // Text, comment id and name are null here, whereas commentcomment fills them from the
            // event.
            EventBus.getDefault().post(new TieziReplayCommentEvent(h5JSEvent.pid, null, null, null));

        }//发帖子赞助
        else if (url.startsWith("postaward")) {

            if (checkLogin()) {
                return;
            }

            Intent intent = new Intent(myActivity, TieZiAwardActivity.class);
            intent.putExtra("KEY_TIEZI_DETAIL", h5JSEvent.pid);
            // Request code 13 is shared with commentaward, so both come back to the activity under
            // the same code.
            myActivity.startActivityForResult(intent, 13);

        }//发帖子的修改
        else if (url.startsWith("postmanager")) {
        }//修改评论
        else if (url.startsWith("commentedit")) {
        }//评论赞助
        else if (url.startsWith("commentaward")) {
            if (checkLogin()) {
                return;
            }

            Intent intent = new Intent(myActivity, TieZiAwardActivity.class);

            intent.putExtra("KEY_TIEZI_DETAIL", h5JSEvent.pid);
            // Same screen as postaward; the extra comment id marks it as a comment award.
            intent.putExtra("KEY_COMMENT_ID", h5JSEvent.cid);
            myActivity.startActivityForResult(intent, 13);

        }
        //点击评论=>该评论转发到楼主。此时在键盘输入文本背景框上方按下发送，调用评论接口
        else if (url.startsWith("commentcomment")) {
            if (checkLogin()) {
                return;
            }


            if (StringUtils.isNull(h5JSEvent.pid)) {
                // Falls back to the pid of the page on screen when the page did not send one.
                h5JSEvent.pid = mView.getCurrentPid();
            }

            EventBus.getDefault().post(new TieziReplayCommentEvent(h5JSEvent.pid, h5JSEvent.text, h5JSEvent.cid, h5JSEvent.cname));

        }//点击评论，弹框，cid
        else if (url.startsWith("commentreport")) {

            // Unlike postreport there is no login check here, and the comment id goes through the
            // same report call, so the server receives it in the "tid" field.
            new ForumTieziJuBaoDialog.Builder(myActivity).setCallBack(new ForumTieziJuBaoDialog.
                    OptionsMoreCallbackInterface() {
                @Override
                public void onItemChooseCallback(String option) {
                    mPresenter.jubaoTiezi(h5JSEvent.cid, option);
                }
            })
                    .buildAndShow();

        }//评论的管理
        else if (url.startsWith("commentmanager")) {

        }//点击商品列表
        else if (url.startsWith("shoplist")) {
            Intent intent = new Intent(myActivity, ShopCategoryListActivity.class);
            // pid, type and title default to "" when the page omits them, so the list screen may
            // get empty extras.
            intent.putExtra("KEY_SHOP_PRODUCT_LIST_PID", h5JSEvent.pid);
            intent.putExtra("KEY_SHOP_PRODUCT_LIST_TYPE", h5JSEvent.type);
            intent.putExtra("KEY_SHOP_PRODUCT_LIST_TITLE", h5JSEvent.title);
            myActivity.startActivity(intent);

        }//点击商品信息，查看详细商品信息h5视图
        else if (url.startsWith("shopinfo")) {
            Intent intent = new Intent(myActivity, ShopProductDetailActivity.class);
            // The detail page address is built by appending shopid; the raw shopid is also passed
            // on its own.
            intent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://h5.example/home_shop/h5shopview?shopid=" + h5JSEvent.shopid);
            intent.putExtra("shopid", h5JSEvent.shopid);
            myActivity.startActivity(intent);

        }//点击对应订单
        else if (url.startsWith("orderinfo")) {
            if (checkLogin()) {
                return;
            }
            // Read directly from the raw string rather than the parser: "orderinfo:url=123" gives
            // "123". Any text after the value stays in the id.
            String orderid = url.replace("orderinfo:url=", "");
            Intent intent = new Intent(myActivity, OrderDetailActivity.class);
            intent.putExtra("KEY_ORDER_DETAIL", orderid);
            myActivity.startActivity(intent);

        }//评论新闻
        else if (url.startsWith("commentnews")) {
            if (checkLogin()) {
                return;
            }

            // Uses nid as the target rather than pid, since this comments on a news item.
            EventBus.getDefault().post(new NewsReplayCommentEvent(h5JSEvent.nid, h5JSEvent.text, h5JSEvent.cid, h5JSEvent.cname));

        }//手表详情
        else if (url.startsWith("watchinfo")) {
            //goto watch
            Intent intentWatch = new Intent(myActivity, WatchDetailActivity.class);
            intentWatch.putExtra("KEY_WATCH_DETAIL", h5JSEvent.id);
            myActivity.startActivity(intentWatch);
        }//标签tag
        else if (url.startsWith("articletags")) {
            Intent intent = new Intent(myActivity, TagArticleActivity.class);
            intent.putExtra("KEY_TAG", h5JSEvent.tag);
            myActivity.startActivity(intent);
        }//下单
        else if (url.startsWith("createcart")) {
            // sid from the event is what the cart event carries; no login check is done here.
            EventBus.getDefault().post(new AddShopCartEvent(h5JSEvent.sid));
        }


    }


}

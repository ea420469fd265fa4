/*
 * Loads and sends the chat messages exchanged with one target user, feeding results back into
 * ShortMessageDetailActivity. A fresh load fetches the first page of already-read messages and,
 * once that page arrives, fetches all unread messages in a single request, so on a fresh load the
 * unread items reach the view after the read page. Sending posts text or an image path and, on
 * success, hands the view a locally built item instead of reloading. Images go through
 * uploadPicToServer first, whose success chains into sendShortMessage with the returned path; the
 * message requests sign their parameter map with MD5Utils.doSign before adding msign.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.SendShortMessageResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageItem;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageListResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortMessageDetailPresenter {
    public static final String TAG = "ShortMessageDetailPresenter";
    /**
     * The activity receives every result; its myActivity is passed to each request and its
     * targetUid chooses whose unread messages are fetched after a fresh load.
     */
    public ShortMessageDetailActivity mView;

    /**
     * Page number of the read-message list, shared across calls; it is 1 after a fresh load and
     * grows by one for each further page.
     */
    public int currentPage = 1;

    public ShortMessageDetailPresenter(ShortMessageDetailActivity activity) {
        mView = activity;
    }


    /**
     * isNew true restarts paging from page 1 and, after the page arrives, triggers the unread
     * fetch; false asks for the next page, e.g. after pages 1 and 2 the next call sends page=3.
     */
    public void getShortMessageDetaillistByPage(final boolean isNew,String targetid) {
        if(isNew){
            currentPage=1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashmapParam = GarnoLinUtils.createBaseHashMapForHttp();
        hashmapParam.put("uid",uid);
        hashmapParam.put("targetid",targetid);
        hashmapParam.put("flag","2"); //仅仅拉取已读的聊天信息
        hashmapParam.put("limit","20");
        hashmapParam.put("page",""+currentPage);
        // The signature covers every entry put so far, so msign is added after it and any
        // parameter added later would not be part of the signature.
        String mSign = MD5Utils.doSign(hashmapParam);
        hashmapParam.put("msign",mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShortMessageDetailList
                (mView.myActivity,new CustomSubscriber<ShortMessageListResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.stopLoading(true);
                    }
                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(ShortMessageListResponseBean shortMessageListResponseBean) {
                        mView.stopLoading(true);
                        // A code of "0" marks success; any other code shows the server's msg as a
                        // toast and leaves the shown list as it is.
                        if (shortMessageListResponseBean.data.code.equals("0")) {
                            mView.updateShortMessageInUI(shortMessageListResponseBean.data.list,isNew,false);
                            // A page shorter than the limit of 20 means no later page exists, so
                            // the false form of stopLoading is used, which this file's own
                            // comments tie to closing next-page loading; e.g. 13 items ends
                            // paging, 20 keeps it open.
                            if(shortMessageListResponseBean.data.list.size()<20)
                                mView.stopLoading(false);
                            if(isNew) {
                                // Unread messages are fetched only on a fresh load and only after
                                // the read page has been handed to the view, using the view's
                                // targetUid rather than this call's targetid.
                                getUnreadShortMessageDetaillist(mView.targetUid);
                            }
                        } else {
                            mView.showToast(shortMessageListResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashmapParam)); //需要把参数进行MD5加密加入到HASH表中再传入

    }

    //查询未读短信
    public void getUnreadShortMessageDetaillist(String targetid) {
        // The whole unread set is requested as page 1 with a large limit, so this method keeps no
        // paging state and leaves currentPage untouched.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashmapParam = GarnoLinUtils.createBaseHashMapForHttp();
        hashmapParam.put("uid", uid);
        hashmapParam.put("targetid", targetid);
        hashmapParam.put("flag","1"); //仅拉取未读消息
        hashmapParam.put("limit", "1000");//未读消息还是尽量足够多的读取
        hashmapParam.put("page",""+1);
        String mSign = MD5Utils.doSign(hashmapParam);
        hashmapParam.put("msign",mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShortMessageDetailList
                (mView.myActivity,new CustomSubscriber<ShortMessageListResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(ShortMessageListResponseBean shortMessageListResponseBean) {
                        mView.stopLoading(true);
                        if (shortMessageListResponseBean.data.code.equals("0")) {
                            // Unlike a read page, the unread list is passed with isNew false and
                            // the third argument true, the same pair used to show a just-sent
                            // message.
                            mView.updateShortMessageInUI(shortMessageListResponseBean.data.list,false,true);

                            //未读信息是一次性全部读取，把加载下一页关闭
                            mView.stopLoading(false);
                        } else {
                            mView.showToast(shortMessageListResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashmapParam)); //需要把参数进行MD5加密加入到HASH表中再传入
    }
    //发送聊天信息
    public void sendShortMessage(final String text, String targetid, final String type) {
        // Sends text with its type; for image messages uploadPicToServer passes the uploaded path
        // as text and type "1".
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashmapParam = GarnoLinUtils.createBaseHashMapForHttp();
        hashmapParam.put("uid", uid);
        hashmapParam.put("targetid", targetid);
        hashmapParam.put("text",text);
        hashmapParam.put("type", type);
        String mSign = MD5Utils.doSign(hashmapParam);
        hashmapParam.put("msign",mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendShortMessage
                (mView.myActivity,new CustomSubscriber<SendShortMessageResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.stopLoading(true);
                    }
                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(SendShortMessageResponseBean sendShortMessageResponseBean) {
                        // Both dialogs are closed on any reply, whatever its code, since this call
                        // can be the tail of an image upload that opened the uploading dialog.
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();
                        mView.canceluploadingDialog();
                        if (sendShortMessageResponseBean.data.code.equals("0")) {
                            //发送聊天信息成功，就在聊天窗口直接显示出该信息
                            ShortMessageItem shortMessageItem = new ShortMessageItem();
                            // The item is built from the arguments rather than from the response,
                            // with flag "1" and the send time in whole seconds, e.g. 1234567 ms
                            // gives "1234".
                            shortMessageItem.flag="1";
                            shortMessageItem.type = type;
                            shortMessageItem.text = text;
                            shortMessageItem.time=""+ ( System.currentTimeMillis()/1000);
                            List<ShortMessageItem> shortMessageItems = new ArrayList<>();
                            shortMessageItems.add(shortMessageItem);
                            // The single new item goes through the same view update, with the same
                            // argument pair, as the unread messages.
                            mView.updateShortMessageInUI(shortMessageItems,false,true);

                        } else {
                            mView.showToast(sendShortMessageResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashmapParam)); //需要把参数进行MD5加密加入到HASH表中再传入
    }
    //上传图片，成功后把图片路径作为图片聊天信息发送
    public void uploadPicToServer(String filePath,final String targetid) {

        // Upload parameters are a plain map holding only the upload type, unlike the message
        // requests, which start from createBaseHashMapForHttp and carry msign.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        final HashMap<String, String> hashmapParam = new HashMap<>();
        File mediafile=null;
        mediafile = new File(filePath);
        LogUtils.d(TAG,"uploadUserIconToServer, file="+mediafile.getName()+",fileLength="+mediafile.length());
        List<File> fileList = new ArrayList<>();
        fileList.add(mediafile);
        //上传的类型: 6-用户短信聊天
        hashmapParam.put("type","6");

        // The uploading dialog opened here is closed on each failure path below or, after a
        // successful upload, when sendShortMessage gets its reply.
        mView.showUploadingDialog("");
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().uploadImageOrVideo
                (mView.myActivity, new CustomSubscriber<UploadImageOrVideoResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.canceluploadingDialog();

                    }
                    @Override
                    public void onCustomNext(UploadImageOrVideoResponseBean uploadResponseBean) {
                        if (uploadResponseBean.data.code.equals("0")) {
                            List<String> imageList = uploadResponseBean.data.list;
                            // Only the first returned path is used; a null or empty list counts as
                            // a failed upload.
                            if (imageList!=null && imageList.size()>0) {
                                String imagePath = uploadResponseBean.data.list.get(0);
                                // Chains into sendShortMessage with type "1", so the image is
                                // posted as a chat message holding the uploaded path.
                                sendShortMessage(imagePath,targetid,"1");
                            }else{
                                mView.showToast("上传图片路径失败");
                                //上传图片失败后关闭加载动画
                                mView.canceluploadingDialog();
                            }
                        } else {
                            mView.showToast(uploadResponseBean.data.msg);
                            //上传图片失败后关闭加载动画
                            mView.canceluploadingDialog();
                        }
                    }
                },fileList,hashmapParam,"file");
    }
}

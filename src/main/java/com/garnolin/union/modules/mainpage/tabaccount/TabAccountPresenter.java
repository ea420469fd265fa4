/*
 * Handles the account page's network requests for a TabAccountFragment: following or unfollowing a
 * user, loading account info, and uploading an image. Each request map carries the local uid from
 * preferences, is signed with MD5Utils.doSign, and is sent through the remote repository with a
 * CustomSubscriber whose callbacks update the fragment. Calls chain together: a successful follow
 * reloads account info, and an upload of a type other than "2" goes on to updateAccountThumb,
 * which reports back to the fragment with type "5". The uploading dialog opened in
 * uploadUserIconToServer is closed on each failure branch.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.FollowResponseBean;
import com.garnolin.union.modules.data.remote.beans.upload.UploadImageOrVideoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于我 界面相关业务处理
 */
public class TabAccountPresenter {

    public static final String TAG = "TabAccountPresenter";
    // view
    public TabAccountFragment mView;
    public int currentPage = 1;

    public TabAccountPresenter(TabAccountFragment view) {
        this.mView = view;
    }

    /**
     * 关注 / 取消关注
     */
    public void followPersonal(final String otherUid, final boolean followOrUnFollow) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> requstMap = GarnoLinUtils.createBaseHashMapForHttp();
        requstMap.put("uid", uid);
        requstMap.put("id", otherUid);
        requstMap.put("type", followOrUnFollow ? "1" : "2");// 1=关注，2=取消关注
        // The signature covers only the entries put before this line, so msign must be added last
        // in every request map here.
        requstMap.put("msign", MD5Utils.doSign(requstMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().followPersonal(mView.myActivity, new CustomSubscriber<FollowResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(FollowResponseBean commonResponseBean) {
                // Code "0" means success and reloads the account info for otherUid from the
                // server; any other code shows the server's msg.
                if (commonResponseBean.data.code.equals("0")) {
                    if (followOrUnFollow) {
                        mView.showToast("关注成功");
                    } else {
                        mView.showToast("已取关");
                    }

                    getAccountInfo(otherUid);

                } else {
                    mView.showToast(commonResponseBean.data.msg);
                }

            }

            // Left empty, so no pull-to-refresh state is reset when this request finishes.
            @Override
            public void stopPullRefreshHandler() {

            }

        }, GarnoLinUtils.hashMap2RequestBody(requstMap));


    }

    /**
     * 获取当前 用户的信息
     */
    public void getAccountInfo(String otherUid) {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        // Without a local uid, nothing is requested and no dialog is closed.
        if (StringUtils.isNull(uid)) {
            return;
        }

        // An empty otherUid means the user's own page: tid becomes the local uid, so
        // getAccountInfo(null) loads the current user.
        if (StringUtils.isNull(otherUid)) {
            otherUid = uid;
        }

        HashMap<String, String> requstMap = GarnoLinUtils.createBaseHashMapForHttp();
        requstMap.put("uid", uid);
        requstMap.put("tid", otherUid);
        requstMap.put("msign", MD5Utils.doSign(requstMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getAccountInfo(mView.myActivity, new CustomSubscriber<MyAccountInfoResponseBean>() {
            @Override
            public void onCustomNext(MyAccountInfoResponseBean myAccountInfoResponseBean) {
                if (myAccountInfoResponseBean.data.code.equals("0")) {
                    // Both the loading and the uploading dialog are closed for either result code,
                    // so this response also ends any uploading dialog still open.
                    mView.cancelLoadingDialog();
                    mView.canceluploadingDialog();
                    mView.updateAccountInfoInUI(myAccountInfoResponseBean.data.info);

                    // The info is saved to preferences only when the fragment's isMeOrOther is
                    // true; otherwise it is only shown.
                    if (mView.isMeOrOther) {
                        DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().saveAccountInfo(myAccountInfoResponseBean.data.info);
                    }
                } else {
                    mView.cancelLoadingDialog();
                    mView.canceluploadingDialog();
                    mView.showToast(myAccountInfoResponseBean.data.msg);
                }

            }
        }, GarnoLinUtils.hashMap2RequestBody(requstMap));
    }

    /**
     * 统一接口，修改头像
     */
    public void updateAccountThumb(String imgUrl, final HashMap<String, String> otherInfosMap) {
        // Only uid and image are signed and sent; otherInfosMap is not sent but is held by the
        // callback and handed back to the fragment.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> requstMap = GarnoLinUtils.createBaseHashMapForHttp();
        requstMap.put("uid", uid);
        requstMap.put("image", imgUrl);
        requstMap.put("msign", MD5Utils.doSign(requstMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateAccountThumb(mView.myActivity, new CustomSubscriber<CommonResponseBean>() {
            @Override
            public void onCustomNext(CommonResponseBean commonResponseBean) {
                if(commonResponseBean.data.code.equals("0")){
                    // Reports success with type "5", not the upload type, so the fragment can tell
                    // this path apart from the direct type "2" path.
                    mView.uploadIconOrBgSuccess("5", otherInfosMap);
                }else {
                    // On a failure code the uploading dialog is closed here; on success it is left
                    // open.
                    mView.showToast(commonResponseBean.data.msg);
                    mView.canceluploadingDialog();
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(requstMap));
    }

    /**
     * 上传账号中心的 头像 或者 背景图
     */
    public void uploadUserIconToServer(String absolutePath, final HashMap<String, String> otherInfosMap, final String type) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> requstMap = new HashMap<>();
        File file1 = new File(absolutePath);
        LogUtils.d(TAG, "uploadUserIconToServer, file=" + file1.getName() + ",fileLength=" + file1.length());
        List<File> imgFileList = new ArrayList<>();
        imgFileList.add(file1);
        HashMap<String, String> otherParams = new HashMap<>();
        // type is the only extra parameter sent with the single file.
        otherParams.put("type", type);

        // The uploading dialog opens before the request; onError and each failure branch below
        // close it, while success passes on to uploadIconOrBgSuccess or updateAccountThumb.
        mView.showUploadingDialog("");

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().uploadImageOrVideo(mView.myActivity, new CustomSubscriber<UploadImageOrVideoResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.canceluploadingDialog();
            }

            @Override
            public void onCustomNext(UploadImageOrVideoResponseBean uploadImageOrBgResponseBean) {
                if (uploadImageOrBgResponseBean.data.code.equals("0")) {
                    List<String> urlListRes = uploadImageOrBgResponseBean.data.list;
                    // Only the first returned URL is used, and a null or empty list counts as a
                    // failure.
                    if (urlListRes != null && urlListRes.size() > 0) {
                        String imgUrl = uploadImageOrBgResponseBean.data.list.get(0);
                        // With no caller map, a fresh empty map is used: for type "2" it gets the
                        // URL under "image" and is reported right away, while any other type sends
                        // the URL through updateAccountThumb first.
                        if (otherInfosMap == null) {
                            HashMap<String, String> map = new HashMap<>();
                            if (type.equals("2")) {
                                map.put("image", imgUrl);
                                mView.uploadIconOrBgSuccess(type, map);
                            } else {
                                updateAccountThumb(imgUrl, map);
                            }
                        } else {
                            if (type.equals("2")) {
                                // The caller's map is changed in place and gains an "image" entry
                                // with the new URL.
                                otherInfosMap.put("image", imgUrl);
                                mView.uploadIconOrBgSuccess(type, otherInfosMap);
                            } else {// 如果是头像，则需要发某个接口 将最新的头像地址发下去，并返回之前的otherInfosMap数据
                                updateAccountThumb(imgUrl, otherInfosMap);
                            }
                        }
                    } else {
                        mView.showToast("上传头像路径失败");
                        mView.canceluploadingDialog();
                    }
                } else {
                    mView.showToast(uploadImageOrBgResponseBean.data.msg);
                    mView.canceluploadingDialog();
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }

        }, imgFileList, otherParams, "file");
    }


}

/*
 * Sends the edit-profile screen's requests and routes each server response back into
 * EditAccountInfoActivity. Every request carries the current uid from preferences, is signed into
 * "msign" with MD5Utils.doSign, and is sent with mView.myActivity as its context. An image change
 * runs the upload first. For types other than "2" it then runs the thumbnail update before the
 * activity hears of success through uploadIconOrBgSuccess.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.app.Activity;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.UpdateAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.CheckNickNameUsefulResponseBean;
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

public class EditAccountInfoPresenter {
    /**
     * Activity that receives every result; its myActivity is the context passed with each request.
     */
    public EditAccountInfoActivity mView;

    public static final String TAG = "EditAccountInfoPresenter";

    public EditAccountInfoPresenter(EditAccountInfoActivity mView) {
        this.mView = mView;
    }

    /**
     * Sends one changed field under key. It then shows the server's message, whatever its code,
     * and reloads the profile with getAccountInfo(null), which falls back to the current uid.
     */
    private void updateAccountInfo(String key,String value){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put(key,value);
        // msign is put last, so the map handed to doSign holds uid and the changed field but not
        // msign itself.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateAccountInfo(mView.myActivity,new CustomSubscriber<UpdateAccountInfoResponseBean>(){

            @Override
            public void onCustomNext(UpdateAccountInfoResponseBean s) {
                mView.showToast(s.data.msg);

                getAccountInfo(null);
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Only code "0" lets the activity go on to saveUserinfoToServer. Any other code just shows the
     * server's message, so the save step depends on this name check passing.
     */
    public void checkNickNameUseful(String name){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("name",name);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().checkNickNameUseful(mView.myActivity,new CustomSubscriber<CheckNickNameUsefulResponseBean>(){

            @Override
            public void onCustomNext(CheckNickNameUsefulResponseBean s) {
                if(s.data.code.equals("0")){
                  mView.saveUserinfoToServer();
                }else {
                    mView.showToast(s.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * tid names whose info to fetch. When StringUtils.isNull reports it missing, the current uid
     * is used, so getAccountInfo(null) sends uid and tid both equal to the user's own id.
     */
    public void getAccountInfo(String tid){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if(StringUtils.isNull(tid))
            tid = uid;
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("tid",tid);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getAccountInfo(mView.myActivity,new CustomSubscriber<MyAccountInfoResponseBean>(){

            @Override
            public void onCustomNext(MyAccountInfoResponseBean s) {
                if(s.data.code.equals("0")){
                    mView.updateAccountInfoInUI(s.data.info);

                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().saveAccountInfo(s.data.info);
                }else {
                    mView.showToast(s.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * Stores the uploaded URL as the thumbnail, then on code "0" reports success with type "5".
     * otherInfosMap is passed on unchanged, without the image URL.
     */
    public void updateAccountThumb(String thumbUrl,HashMap<String,String> otherInfosMap){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("image",thumbUrl);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateAccountThumb(mView.myActivity,new CustomSubscriber<CommonResponseBean>(){

            @Override
            public void onCustomNext(CommonResponseBean s) {
                if(s.data.code.equals("0")){
                    mView.uploadIconOrBgSuccess("5" , otherInfosMap);
                }else {
                    mView.showToast(s.data.msg);
                    // The upload succeeded but storing it failed, so the uploading dialog opened
                    // by uploadUserIconToServer is closed here, as no further step runs.
                    mView.canceluploadingDialog();
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * 上传用户头像或背景图片
     */
    public void uploadUserIconToServer(String path, final HashMap<String,String> otherInfosMap,String type){
        // The uploading dialog is shown before the request and is closed here only on failure. The
        // success paths leave it open for the step that follows.
        String myUid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> headers = new HashMap<>();
        File file = new File(path);
        LogUtils.d(TAG, "uploadUserIconToServer, file="+ file.getName()+",fileLength="+file.length());
        List<File> list = new ArrayList<>();
        list.add(file);
        HashMap<String, String> queryParamsMap = new HashMap<>();
        // type goes to the server as a query parameter and is compared with equals in the
        // callback, so callers pass a non-null value.
        queryParamsMap.put("type",type);
        mView.showUploadingDialog("");
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().uploadImageOrVideo(mView.myActivity, new CustomSubscriber<UploadImageOrVideoResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.canceluploadingDialog();
            }

            @Override
            public void stopPullRefreshHandler() {

            }

            @Override
            public void onCustomNext(UploadImageOrVideoResponseBean s) {
                if(s.data.code.equals("0")){
                    final List<String> imagesUrlsList = s.data.list;
                    if(imagesUrlsList!=null && imagesUrlsList.size()>0){
                        //上传完成后去更新用户头像或背景
                        String imageurl = s.data.list.get(0);
                        // A null otherInfosMap is replaced with a fresh empty map, so
                        // uploadIconOrBgSuccess always receives a non-null map.
                        if(otherInfosMap==null){
                            HashMap<String,String> map = new HashMap<>();
                            // Example: type "2" with otherInfosMap {name=a} reports ("2", {name=a,
                            // image=url}) at once. Type "1" with the same map calls
                            // updateAccountThumb and, on code "0", reports ("5", {name=a}).
                            if(type.equals("2")) {
                                map.put("image",imageurl);
                                mView.uploadIconOrBgSuccess(type, map);
                            }else
                                updateAccountThumb(imageurl,map);
                        }else {
                            if(type.equals("2")) {
                                // This writes into the caller's own map, so the caller sees the
                                // added "image" entry.
                                otherInfosMap.put("image",imageurl);
                                mView.uploadIconOrBgSuccess(type, otherInfosMap);
                            }else
                                updateAccountThumb(imageurl, otherInfosMap);
                        }
                    }else {
                        mView.showToast("上传头像路径失败");
                        mView.canceluploadingDialog();
                    }
                }else {
                    mView.showToast(s.data.msg);
                    mView.canceluploadingDialog();
                }
            }
        }, list,queryParamsMap,"file");
    }

    /**
     * 修改个人资料
     */
    public void updateAccountInfo(HashMap<String,String>obj){
        // Sends every entry of obj as a profile change in one request. putAll runs after "uid" is
        // set, so a "uid" key in obj replaces it, and msign is computed afterwards over the merged
        // map.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String,String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.putAll(obj);
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateAccountInfo(mView.myActivity,new CustomSubscriber<UpdateAccountInfoResponseBean>(){

            @Override
            public void onCustomNext(UpdateAccountInfoResponseBean s) {
                // Both dialogs are closed, since the upload success paths above leave the
                // uploading dialog open.
                mView.cancelLoadingDialog();
                mView.canceluploadingDialog();
                mView.showToast(s.data.msg);

                // Whatever the response code, the screen returns RESULT_OK to its caller and
                // finishes after showing the server's message.
                mView.setResult(Activity.RESULT_OK);
                mView.finish();
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}

/*
 * Static Android helpers shared across screens: opening the system video player, building HTTP
 * parameters and form bodies, and reading request bodies back. They also extract hashtags, quoted
 * names, URLs and 《》 titles from text with regexes, and drive ShareSDK sharing and third-party
 * login. The remaining helpers set up popups and send media-scanner broadcasts. shareSuccess
 * chains several of them: it builds the base map, adds uid and tid, signs it with MD5Utils.doSign,
 * converts it with hashMap2RequestBody and posts it through DataRepository. The class keeps no
 * state of its own.
 */
package com.garnolin.union.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.base.BaseApplication;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.CommonResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GarnoLinUtils {

    /**
     * @Description: 调用系统播放器
     */
    public static void callSystemVideoPlayer(Context context, String videoPath) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the player.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(videoPath);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, ((Context) context)
                    .getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                    .FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * @Description: 封装必要的参数
     */
    public static HashMap<String, String> createBaseHashMapForHttp() {
        // Returns a fresh map of client parameters on every call. Callers add their own keys and,
        // as shareSuccess shows, sign the map afterwards.
        HashMap<String, String> baseHashMap = new HashMap<>();
        baseHashMap.put("ver", CommonUtils.getVersionName());
        baseHashMap.put("dtype", CommonUtils.getDeviceType());
        baseHashMap.put("channel", CommonUtils.getAppChannel());
        baseHashMap.put("sversion", CommonUtils.getSystemVersion());
        baseHashMap.put("mtype", CommonUtils.getMobileType());
        return baseHashMap;
    }

    /**
     * @Description: 格式化金币
     */
    public static String formatGoldenMoney(int value) {
        // For example, 1234567 becomes "1,234,567", using the grouping symbol of the default
        // locale.
        DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
        return mDecimalFormat.format(value);
    }

    /**
     * Maps type 1 to 10 to a "mark name" string, and any other type to "". With hasMark false,
     * only the part after the last space is kept, so type 2 gives "美元" instead of "$ 美元". An empty
     * string splits into one empty element and stays "".
     */
    public static String getWatchPriceCNStringByType(int type, boolean hasMark) {
        String price = "";
        switch (type) {
            case 1:
                price = "\u00A5 人民币";
                break;
            case 2:
                price = "$ 美元";
                break;
            case 3:
                price = "€ 欧元";
                break;
            case 4:
                price = "JPY 日元";
                break;
            case 5:
                price = "₩ 韩元";
                break;
            case 6:
                price = "TWD 台币";
                break;
            case 7:
                price = "HK 港币";
                break;
            case 8:
                price = "￡ 英镑";
                break;
            case 9:
                price = "CHF 瑞士法郎";
                break;
            case 10:
                price = "₽ 卢布";
                break;
        }
        if (!hasMark) {
            try {
                String[] tmp = price.split(" ");
                price = tmp[tmp.length-1];
            } catch (Exception e) {}
        }
        return price;
    }

    /**
     * @Description: RequestBody->json
     */
    public static String pasrseJsonFromRequestBody(RequestBody body) {
        String json = "";
        try {
            Buffer byteBuffer = new Buffer();
            // contentLength sizes the array, so it must be known and fit in an int. The bytes are
            // decoded with the platform default charset, and "" is returned if writeTo throws
            // IOException.
            byte[] bytes = new byte[(int) body.contentLength()];
            body.writeTo(byteBuffer);
            byteBuffer.read(bytes);
            json = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * @Description: RequestBody->HashMap
     */
    public static HashMap<String, String> pasrseMapFromRequestBody(RequestBody body) {
        // Reads the body the same way as above, then parses the text with Gson into a raw HashMap.
        // null is returned when writing the body fails.
        HashMap<String, String> map = null;
        try {
            Buffer byteBuffer = new Buffer();
            byte[] bytes = new byte[(int) body.contentLength()];
            body.writeTo(byteBuffer);
            byteBuffer.read(bytes);
            String json = new String(bytes);
            Gson gson = new Gson();
            map = gson.fromJson(json, HashMap.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static List<String> parseTagsFromContent(String raw) {
        List<String> tags = new ArrayList<>();
        // Matches "#...#" runs with the hashes kept. The lookahead rejects a '#' followed only by
        // blanks and another '#', so "#  #x#" yields only "#x#", while "#a# #b#" yields "#a#" and
        // "#b#".
        Matcher matcher = Pattern.compile("#(?!\\s*#)[^#]+#").matcher(raw);
        while (matcher.find()) {
            tags.add(matcher.group());
        }
        return tags;
    }

    public static List<String> parseQuanFromContent(String raw) {
        List<String> quans = new ArrayList<>();
        // Returns the text after each “ up to the next ”, without the marks; 加入“摄影”圈 gives "摄影".
        // An unclosed “ runs to the end of the text.
        Matcher matcher = Pattern.compile("(?<=\\“)[^\\”]+").matcher(raw);
        while (matcher.find()) {
            quans.add(matcher.group());
        }
        return quans;
    }

    public static List<String> parseUrlsFromContent(String raw) {
        List<String> results = new ArrayList<>();
        String regex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(raw);
        while (matcher.find()) {
            results.add(matcher.group());
        }
        return results;
    }

    public static List<String> parseProtocalsFromContent(String raw) {
        List<String> protocals = new ArrayList<>();
        // Collects titles between 《 and 》 without the brackets; "同意《用户协议》" gives "用户协议".
        Matcher matcher = Pattern.compile("(?<=\\《)[^\\》]+").matcher(raw);
        while (matcher.find()) {
            protocals.add(matcher.group());
        }
        return protocals;
    }

    /**
     * Entries with a null key or value are skipped, and null params give an empty form. Field
     * order follows HashMap iteration.
     */
    public static RequestBody hashMap2RequestBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();

        if (params != null) {
            String key, val;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                key = entry.getKey();
                val = entry.getValue();
                if (key != null && val != null) {
                    builder.add(key, val);
                }
            }
        }
        return builder.build();
    }

    public static void startToShare(Context context, String showContext, String tips, String sharedTitleUrl, String sharedDesc,
                            String defShareImgUrl, String defLocalImgUrl, String sharedUrl) {
        // showContext names the ShareSDK platform to share to; when it is empty, nothing is shown.
        if (TextUtils.isEmpty(showContext)) return;
        OnekeyShare onekeyShare = new OnekeyShare();
        if (showContext != null) {
            onekeyShare.setPlatform(showContext);
        }
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(tips);
        onekeyShare.setTitleUrl(sharedTitleUrl);
        onekeyShare.setText(sharedDesc);
        // A remote image URL takes precedence; the local image path is used only when the URL is
        // empty.
        if (TextUtils.isEmpty(defShareImgUrl)) {
            onekeyShare.setImagePath(defLocalImgUrl);
        } else {
            onekeyShare.setImageUrl(defShareImgUrl);
        }
        onekeyShare.setUrl(sharedUrl);
        onekeyShare.show(context);
    }

    /**
     * Full-width, wrap-height popup. The transparent background together with outside-touchable
     * lets taps outside dismiss it. measure(0, 0) measures the content unbounded, so its measured
     * size is available for positioning before the popup is shown.
     */
    public static PopupWindow makeForumTieziPageChoosePop(Context context, View view) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.getContentView().measure(0, 0);
        return popupWindow;
    }

    /**
     * Same setup as the popup above, except that the width also wraps the content.
     */
    public static PopupWindow makeOptionsMorePop(Context context, View view) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.getContentView().measure(0, 0);
        return popupWindow;
    }

    /**
     * @Description: 分享成功逻辑
     */
    public static void shareSuccess(BaseActivity baseActivity, String tid) {
        String uid= DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("tid", tid);
        // The signature covers the base parameters plus uid and tid; msign is added afterwards and
        // is not part of what is signed.
        String sign = MD5Utils.doSign(map);
        map.put("msign", sign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .shareSuccess(baseActivity, new CustomSubscriber<CommonResponseBean>() {
                            @Override
                            public void onCustomNext(CommonResponseBean responseBean) {
                                // Only response code "0" shows the reward dialog, with a fixed
                                // count of 2 both in the text and as the "2" argument. Other codes
                                // do nothing here.
                                if(responseBean.data.code.equals("0")) {
                                    ShowWanDouReminderDialog.getInstance().showWandou(baseActivity,
                                            String.format("分享成功，获得 %s 个腕豆", Integer.valueOf(2)), "2");
                                }
                            }
                        }
                        , GarnoLinUtils.hashMap2RequestBody(map));
    }

    public static void notifyUriToSystemMediaLib(Uri uri){
        if(uri != null) {
            // Broadcasts through the application context so the media scanner indexes the given
            // content; a null uri is ignored.
            Intent intent = new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    public static void notifyToSystemMediaLib(File file){
        if(file != null && file.exists()){
            Intent intent = new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    public static void startToThirdPartLogin(Context context, String thirdPlatformName, PlatformActionListener listener) {
        if (TextUtils.isEmpty(thirdPlatformName)) return;
        Platform plat = ShareSDK.getPlatform(thirdPlatformName);
        // An existing authorization is only logged; it is not reused.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (userId != null) {
                LogUtils.d("第三方登录", "onStart,之前已经完成授权,plat.getName()=" + plat.getName() + ",userId=" + userId);
            }
        }
        LogUtils.d("第三方登录", "onStart, platform=" + thirdPlatformName);
        // The stored account is removed in every case, so each call forces a fresh authorization.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(listener);
        // context must be an Activity; anything else fails this cast with ClassCastException.
        ShareSDK.setActivity((Activity) context);
        // Starts the user-info request that drives authorization; success, failure or cancel is
        // reported to listener.
        plat.showUser(null);
    }
}

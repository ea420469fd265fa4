package com.garnolin.union.utils;

import com.garnolin.union.constants.AppConstants;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * MD5 digests and the request signature ("msign").
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            return StringUtils.bytesToHexString(bytes);
        } catch (Exception e) {
            LogUtils.e("MD5Utils", "md5: " + e);
            return "";
        }
    }

    /**
     * Signs the parameters put so far: the keys in ascending order as key=value joined by "&"
     * (keys with a null value are left out, as the form body drops them), followed by
     * "&key=" and the app secret, then MD5.
     */
    public static String doSign(HashMap<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (key == null || value == null) {
                continue;
            }
            sb.append(key).append('=').append(value).append('&');
        }
        sb.append("key=").append(AppConstants.APP_SECRET);
        return md5(sb.toString());
    }
}

// Stands for ShareSDK's SinaWeibo platform (its name only; the share and sign-in service is a stand-in).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

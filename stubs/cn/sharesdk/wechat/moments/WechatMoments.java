// Stands for ShareSDK's WechatMoments platform (its name only; the share and sign-in service is a stand-in).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

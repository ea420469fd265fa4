// Stands for ShareSDK's Wechat platform (its name only; the share and sign-in service is a stand-in).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

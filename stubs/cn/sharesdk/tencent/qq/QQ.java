// Stands for ShareSDK's QQ platform (its name only; the share and sign-in service is a stand-in).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

// Stands for ShareSDK's PlatformDb: what a platform knows about the signed-in user.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }
}

package com.garnolin.union.modules.data.remote.beans.account.setting;

/**
 * flag is a string, so test it with equals against "1" or "2", not as a number.
 */
public class VersionCheckItem {
    /**
     * flag : 最新版本标识
     * text : 更新描述
     */
    public String flag; //1是最新版本  2是有更新的版本
    public String text;
    public String url;
}

package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import java.io.Serializable;

/**
 * 通知消息item
 */
public class NotificationMessageItem implements Serializable {
    /**
     * Every field is a string. Which fields are filled depends on the type, as listed below; the
     * others stay null.
     */
    public String type;
    public String uname;
    public String uid;
    public String title;
    public String text;
    public String pid;
    public String time;
    public String comtxt;
    public String image;
    public String url;
    public String face;
    /**
     * Compare readflag as a string. Unread is the empty string, not null or 0.
     */
    public String readflag; // 1：已读， ""：未读
    public String fid;
    public String fname;
    public String tid;

    /**
     * if (flag === "fan") // 关注了您
     * type, uname, uid, title, time
     * <p>
     * if (flag === "ask")  // 有人回答了你的知识问题
     * type, uname, uid, title, text, pid, time, comtxt, image, url
     * <p>
     * if (flag === "reply" || "replyAsk")  // 有人回复了你关注的提问
     * type, uname, uid, title, text, pid, time, comtxt, image, url
     * <p>
     * if (flag === "notice")  // 表扬您~
     * type, title, time
     * <p>
     * if (flag === "admin")  // 版主提示
     * title, time, text
     * <p>
     * if (flag === "group")  // 您的帖子有很多朋友赞或踩
     * title, text, time
     * <p>
     * if (nextType === "forum" && cur.flag === "follow")  // 最新关注
     * text, title, face, time, fname, uname
     * <p>
     * //最新提醒
     * //第一个
     * text, quan,
     * //第二个，这个如果quan === 0, 不显示
     * title, time,
     * //第三个
     * face, title, time,
     * //第四个
     * text, type, image, url
     */
    public String notificationType;
}

package com.garnolin.union.modules.data.remote.beans.account.shortmessage;

import java.io.Serializable;

/**
 * 私信列表item
 */
public class ShortMessageItem implements Serializable {
    /**
     * uid:发送者id
     * name:发送者名字
     * face:发送者头像
     * text:发送者内容
     * num:发送者内容总数
     * type:0 用户，1 知道官方，2 帖吧小秘书，3 默认
     * time: 时间
     */
    public String image;
    public String name;
    public String face;
    /**
     * num and type are strings, so the type codes listed above compare as "0" to "3", not as ints.
     */
    public String num;
    public String uid;
    public String text;
    public String type;
    public String nick;
    public String time;
    public String flag;
}

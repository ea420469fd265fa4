package com.garnolin.union.modules.data.remote.beans.forum;

import java.io.Serializable;

public class TieZiDetailItem implements Serializable {


    /**
     * authority : 1
     * title : 测试发帖12410
     * text : 吧主大大测试
     * unum : 1
     * anum : 0
     * pnum : 1
     * approval : 0,0
     * collection : 0
     * zhid : 0
     * jiaj : 0
     * pid : 229438
     * rem : 0
     */
    public String pid;
    public String uid;
    public String image;
    public int authority;
    public String title;
    public String text;
    public String url;
    public int unum;
    /**
     * anum is a string while unum and pnum are ints, so parse anum before doing arithmetic.
     */
    public String anum;
    public int pnum;
    /**
     * Kept as a string because the sample value "0,0" holds two comma-separated numbers.
     */
    public String approval;
    public String collection;
    public int zhid;
    public int jiaj;
    public int rem;

}

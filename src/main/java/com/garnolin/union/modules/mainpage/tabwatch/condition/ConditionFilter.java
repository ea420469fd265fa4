/*
 * Holds the keys used for each watch filter in the filter map passed between condition screens.
 * ConditionCommonActivity reads FILTER_MONEY, FILTER_ZHIJING and FILTER_FENGGE for types "2", "3"
 * and "4", and parses the value under that key as a JSON list of option keys.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition;

public class ConditionFilter {

    /**
     * 品牌
     */
    public static final String FILTER_PINPAI = "pid";
    /**
     * 系列
     */
    public static final String FILTER_PINPAI_XILIE = "xilie";
    /**
     * 表盘材质
     */
    public static final String FILTER_BIAOPAN_CAIZHI = "bpcz";
    /**
     * 款式
     */
    public static final String FILTER_KUANSHI = "kuanshi";
    /**
     * 表壳材质
     */
    public static final String FILTER_BIAOKE_CAIZHI = "bk";
    /**
     * 直径
     */
    public static final String FILTER_ZHIJING = "zhijing";
    /**
     * 发布时间
     */
    public static final String FILTER_FABU_TIME = "ssnf";
    /**
     * 机芯
     */
    public static final String FILTER_JIXIN = "jixin";
    /**
     * 形状
     */
    public static final String FILTER_XINGHZHUANG = "bp";
    /**
     * 风格
     */
    public static final String FILTER_FENGGE = "typetag";
    /**
     * 表带材质
     */
    public static final String FILTER_BIAODAI_CAIZHI = "bdcz";
    /**
     * 表盘颜色
     */
    public static final String FILTER_BIAOPAN_YANSE = "bpys";
    /**
     * Key with no description here. Like the others, it names one entry in the filter map.
     */
    public static final String FILTER_SHIBIAO = "sb";
    /**
     * 腕表价格
     */
    public static final String FILTER_MONEY = "money";

    /**
     * 功能
     */
    public static final String FILTER_GONGNENG = "gongneng";
}

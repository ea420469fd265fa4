/*
 * Grouped filter choices in which every group is a flat list of BaseMoreBean except pinpai, a list
 * of lists that adds one more level. BaseMoreBean holds the title and key of each choice together
 * with lmoney and hmoney, the bounds seen in the MoneyBean sample.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;
import java.util.List;

public class WatchFilterMoreItem implements Serializable
{
    public List<BaseMoreBean> jixin;

    /**
     * Each inner list is one group of choices, so walking this field takes two nested loops.
     */
    public List<List<BaseMoreBean>> pinpai;         // 品牌

    public List<BaseMoreBean> fengge;               //风格

    public List<BaseMoreBean> kuanshi;      // 款式

    /**
     * Entries here use lmoney and hmoney as range bounds; the lowest sample band leaves lmoney
     * empty, so an empty bound has to be handled before parsing it as a number.
     */
    public List<BaseMoreBean> money;   // 价格

    public List<BaseMoreBean> zhijing;     // 直径

    public List<BaseMoreBean> bpcz;

    public List<BaseMoreBean> bk;

    public List<BaseMoreBean> bd;

    public List<BaseMoreBean> time;

    public List<BaseMoreBean> gneng;

    public List<BaseMoreBean> bpys;

    public List<BaseMoreBean> sb;

    public List<BaseMoreBean> xingzhuang;

    /**
     * Shared element type of every group, so choices of any kind carry lmoney and hmoney even
     * where they may hold no range; isChecked starts false.
     */
    public static class BaseMoreBean
    {
        public String title;
        public String key;
        public String lmoney;
        public String hmoney;

        public boolean isChecked = false;
    }

    public static class PinpaiBean
    {

    }

    /**
     * Same four strings as BaseMoreBean without isChecked; in the sample, key 0 with hmoney 1000
     * and an empty lmoney marks the band below 1000.
     */
    public static class MoneyBean
    {
        /**
         * title : 1000元以下
         * key : 0
         * lmoney :
         * hmoney : 1000
         */

        public String title;
        public String key;
        public String lmoney;
        public String hmoney;
    }

    public static class ZhijingBean
    {
        /**
         * title : 36MM
         * key : s167
         */

        public String title;
        public String key;
    }

    public static class BpczBean
    {
        /**
         * title : 金属
         * key : s375
         */

        public String title;
        public String key;
    }

    public static class BkBean
    {
        /**
         * title : 凸面水晶
         * key : s124
         */

        public String title;
        public String key;
    }

    public static class BdBean
    {
        /**
         * title : 白色表盘
         * key : s117
         */

        public String title;
        public String key;
    }

    /**
     * Unlike the other samples, its key is a range of two numbers joined by a hyphen, 0-180,
     * rather than an s-prefixed code.
     */
    public static class TimeBean {
        /**
         * title : 半年内
         * key : 0-180
         */

        public String title;
        public String key;
    }

    public static class GnengBean
    {
        /**
         * title : 显示功能
         * key : s173
         */

        public String title;
        public String key;
    }

    public static class BpysBean
    {
        /**
         * title : 金色面板
         * key : s353
         */

        public String title;
        public String key;
    }

    public static class SbBean
    {
        /**
         * title : 电子
         * key : s363
         */

        public String title;
        public String key;
    }

    public static class XingzhuangBean
    {
        /**
         * title : 圆形
         * key : s331
         */

        public String title;
        public String key;
    }

    public static class JixinBean
    {
        public String title;
        public String key;
    }

    public static class FenggeBean
    {
        public String title;
        public String key;
    }

    public static class KuanshiBean
    {
        public String title;
        public String key;
    }
}

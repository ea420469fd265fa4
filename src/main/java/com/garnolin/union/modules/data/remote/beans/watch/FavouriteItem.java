/*
 * Serializable favourite record keeping every value except isChecked as a string; one sample
 * figure carries a thousands comma, so numeric parsing must allow for it.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;

public class FavouriteItem implements Serializable
{
    public String jiage;              // 219500
    public String ouzhoujiage;
    public String yingjiage;
    public String meiguojiage;        // 35,888
    public String xianggangjia;
    public String guoneijia;
    public String id;                 // 282734
    public String title;              // iwc-柏涛菲诺-39mm-自动机械男表-大表盘-白面白色皮表带-IW371810
    public String image;
    public String thumb;
    public String xinghao;
    public boolean isChecked;
}

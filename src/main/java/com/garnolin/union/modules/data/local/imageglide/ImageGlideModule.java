package com.garnolin.union.modules.data.local.imageglide;

import android.content.Context;

import com.garnolin.union.modules.data.local.file.FileConfig;

import d.b.a.d.b.a.g_2;
import d.b.a.d.b.b.f_2;
import d.b.a.d.b.b.j_2;
import d.b.a.f.a_2;
import d.b.a.k;
import d.b.a.l;

public class ImageGlideModule implements a_2 {

    @Override
    public void applyOptions(Context context, l builder) {
        d.b.a.d.b.b.l calculator = new d.b.a.d.b.b.l(context);// 创建可以计算出合适默认内存大小的实例
        int defaultMemoryCacheSize = calculator.Yk();
        int defaultBitmapPoolSize = calculator.Xk();
        builder.a(new j_2((int) (1.2 * defaultMemoryCacheSize)));// 修改builder中的内存缓存大小
        builder.a(new g_2((int) (1.2 * defaultBitmapPoolSize)));
        // Glide图片磁盘缓存：位置和100MB大小
        String diskCacheLocation = FileConfig.GLIDEMODE_IMAGE_CACHE_LOCATION;
        builder.a(new f_2(diskCacheLocation, 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, k glide) {

    }
}

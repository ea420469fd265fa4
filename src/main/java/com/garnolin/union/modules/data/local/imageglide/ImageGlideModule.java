/*
 * Tunes Glide's caches when Glide calls applyOptions while building its instance. The memory cache
 * and bitmap pool each get 1.2 times the size that MemorySizeCalculator picks for this device.
 * Downloaded images are cached on disk in the directory named by FileConfig. registerComponents
 * adds nothing, so Glide's default loaders stay in place.
 */
package com.garnolin.union.modules.data.local.imageglide;

import android.content.Context;

import com.garnolin.union.modules.data.local.file.FileConfig;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class ImageGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        com.bumptech.glide.load.engine.cache.MemorySizeCalculator calculator = new com.bumptech.glide.load.engine.cache.MemorySizeCalculator(context);// 创建可以计算出合适默认内存大小的实例
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // The multiplied size is truncated to int, so a default of 10,000,000 bytes gives
        // 12,000,000 and 10,000,001 gives 12,000,001.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));// 修改builder中的内存缓存大小
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
        // Glide图片磁盘缓存：位置和100MB大小
        String diskCacheLocation = FileConfig.GLIDEMODE_IMAGE_CACHE_LOCATION;
        // The size limit works out to 104,857,600 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(diskCacheLocation, 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

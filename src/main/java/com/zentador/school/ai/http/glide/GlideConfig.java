/*
 * Configures Glide for the whole app through an annotated module. applyOptions sizes the disk and
 * memory caches and sets the default placeholder and error images. registerComponents routes
 * GlideUrl loads through OkHttpLoader, built on the EasyHttp client. Manifest module scanning is
 * turned off.
 */
package com.zentador.school.ai.http.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;
import com.zentador.school.ai.R;

import java.io.File;
import java.io.InputStream;

/**
 * @Description Glide 配置
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    // 磁盘缓存大小（单位：字节）
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    /**
     * Glide calls this once while building its singleton, before any request runs.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 将缓存位置设置在 /data/data/包名/cache/glide 路径下面
        File cacheFile = new File(context.getCacheDir(), "glide");
        // 如果是文件，先删掉
        if (cacheFile.exists() && cacheFile.isFile()) {
            // A plain file with the directory's name would stop mkdirs from creating it, so it is
            // removed first.
            cacheFile.delete();
        }
        // 如果没有这个目录则创建
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        // 设置硬盘缓存
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheFile, IMAGE_DISK_CACHE_MAX_SIZE));

        // 设置内存缓存
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Both sizes are scaled by 1.2 and truncated to int: a default memory cache of 20,000,000
        // bytes becomes 24,000,000, giving each cache a fifth more room than Glide's own estimate.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));

        // 设置默认的占位图和错误图
        builder.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_loading_ic).error(R.mipmap.image_error_ic));

    }
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 使用 OKHttp 作为加载框架（不使用系统默认的 HttpUrlConnection）
        // 这样就能够使用全局的 OkHttpClient 对象，而不用去重新创建一个新的 OkHttpClient 对象
        try {
            // If getting the client or replacing the loader throws, the error is swallowed and the
            // registry keeps the GlideUrl loader it had.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // 不解析 AndroidManifest.xml
        return false;
    }
}

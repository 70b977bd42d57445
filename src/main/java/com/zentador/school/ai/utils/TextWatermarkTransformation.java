/*
 * A Glide BitmapTransformation that copies the source onto a pooled bitmap of the same size, then
 * draws the stored text right-aligned near the bottom-right corner. Its equals, hashCode and
 * updateDiskCacheKey all combine the class id with the text, so Glide treats instances with equal
 * text as the same transformation in both its memory and disk caches.
 */
package com.zentador.school.ai.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws a text watermark in the bottom-right corner of an image: semi-transparent white with a
 * dark shadow, its size 1/20 of the image's shorter side.
 */
public class TextWatermarkTransformation extends BitmapTransformation {

    private static final String ID = "com.zentador.school.ai.utils.TextWatermarkTransformation";

    private final String text;

    public TextWatermarkTransformation(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null for some bitmaps, so ARGB_8888 is used then to give the pool
        // request a config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);

        // For example, an 800×600 image gives 600/20 = 30 px text and a 15 px margin; below 240 px
        // on the shorter side, the 12 px floor applies instead.
        float textSize = Math.max(12f, Math.min(width, height) / 20f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(160);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(120, 0, 0, 0));
        float margin = textSize / 2;
        canvas.drawText(text, width - margin, height - margin, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextWatermarkTransformation && ((TextWatermarkTransformation) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + text.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + text).getBytes(Charset.forName("UTF-8")));
    }
}

/*
 * Glide transformation that crops a bitmap to a centred circle, with an optional white
 * anti-aliased ring. circleCrop cuts a centred square, reuses a pooled ARGB_8888 bitmap of that
 * size when the pool has one, and paints the square through a clamped BitmapShader as a filled
 * circle. outWidth and outHeight are ignored; the result size follows the source.
 */
package com.tencent.qqsport.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBitmapTransform extends BitmapTransformation {

    private Paint mBorderPaint;
    private float mBorderWidth;

    /**
     * Without a border, mBorderPaint stays null and mBorderWidth 0, so the square side equals the
     * shorter source side.
     */
    public CircleBitmapTransform() {}

    public CircleBitmapTransform(int borderWidth) {

        mBorderWidth = borderWidth;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side is the shorter edge minus half the border width, truncated; e.g. 100x80 with
        // border 4 gives 78, and x = 11, y = 1 centre the square.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth / 2);

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if(mBorderPaint != null) {
            // A stroke is centred on its path, so a radius of r minus half the width keeps it
            // inside the bitmap; e.g. r 39 and width 4 draw at 37 and cover 35 to 39.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}

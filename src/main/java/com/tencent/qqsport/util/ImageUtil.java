package com.tencent.qqsport.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size to show an image of width x height in, keeping its aspect ratio: a larger image is
     * scaled down to fit maxWidth x maxHeight, a smaller one keeps its size. An unknown size (0 or
     * less) gives defaultWidth x defaultHeight (callers pass WRAP_CONTENT).
     */
    public static Size decodeImageSize(int width, int height, float maxWidth, float maxHeight,
                                       int defaultWidth, int defaultHeight) {
        if (width <= 0 || height <= 0) {
            return new Size(defaultWidth, defaultHeight);
        }
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        return new Size(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
    }

    /**
     * Writes the bitmap as a JPEG to file and tells the media scanner, so the gallery shows it.
     */
    public static boolean savePicture(Context context, Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "savePicture " + file, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "savePicture close", e);
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * The picture at path as JPEG bytes: decoded at a power-of-two reduction that still covers
     * maxWidth x maxHeight, then compressed at falling quality until it is at most maxKB
     * kilobytes (or quality 10 is reached). Null when the file can't be decoded.
     */
    public static byte[] zipImageToByte(String path, int maxWidth, int maxHeight, int maxKB) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();
        return bos.toByteArray();
    }
}

/*
 * Decodes a drawable resource at reduced size in two passes. The first pass reads only the image
 * dimensions. Those dimensions then choose a power-of-two sample size, and the second pass decodes
 * the pixels with it.
 */
package com.tencent.qqsport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqsport.component.utils.SLog;

public class BitmapUtil {
	private static final String TAG = "BitmapUtil";
	
	public static Bitmap decodeBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		
		int sampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		// A result that is zero, negative or near the int limit is forced back to 1, so the image
		// is decoded at full size.
		if (sampleSize <= 0 || sampleSize >= Integer.MAX_VALUE - 1) sampleSize = 1;
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
	
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int halfHeight = options.outHeight / 2;
        final int halfWidth = options.outWidth / 2;
        int inSampleSize = 1;
        // Non-positive image dimensions or requested sizes skip the loop and return 1.
        if (halfHeight > 0 && halfWidth > 0 && reqHeight > 0 && reqWidth > 0) {
        	try {
            	// Example: a 4000x3000 image asked for 500x400 has halves 2000x1500, and the
            	// factor goes 1, 2, 4, stopping when 2000/4 is not above 500. The image decodes at
            	// 1000x750, still at least the requested size.
            	while ((halfWidth / inSampleSize > reqWidth) && (halfHeight / inSampleSize > reqHeight)) {
                       inSampleSize *= 2;
            	}
        	} catch (Throwable throwable) {
        		SLog.e(TAG, throwable, "[calculateSampleSize] " + halfHeight + " " + halfWidth + " " +
        				reqHeight + " " + reqWidth);
        	}
        }
        return inSampleSize;
    }
}

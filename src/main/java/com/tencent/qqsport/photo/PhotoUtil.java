/*
 * Reads image records from the external MediaStore for one album bucket and turns each usable row
 * into a LocalMediaInfo. getAlbumPhotos builds a bucket selection, queryImages runs the
 * newest-first query and closes the cursor, and getImageList walks the rows, dropping missing or
 * empty files, applying the MIME filter and filling in pixel sizes. Sizes come from the WIDTH and
 * HEIGHT columns on API 16 and up; otherwise, or when those are zero, they come from a bounds-only
 * decode through getWHByPath, cached per path in a static map shared by all calls. sLastModify
 * records the newest modification time seen across calls.
 */
package com.tencent.qqsport.photo;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.qqsport.component.utils.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {

    /**
     * 拍照,读取本地相册需要获取的字段
     */
    static String[] columns = Build.VERSION.SDK_INT >= 16 ? new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT} :
            new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.SIZE};

    public static String TAG = PhotoUtil.class.getSimpleName();
    /**
     * Process-wide cache from file path to width and height packed into one int, filled by
     * getWHByPath.
     */
    private static Map<String, Integer> pathWHMap = new HashMap<String, Integer>();
    private static long sLastModify;
    /**
     * Descending _ID puts the most recently inserted images first.
     */
    private static final String IMAGE_ORDER_BY = MediaStore.Images.ImageColumns._ID + " DESC";
    /**
     * Both sides must fit in 16 bits to be packed into a single int cache entry.
     */
    private static final int MAX_PHOTO_WIDTH_OF_CACHE = 65535;
    private static final int MAX_PHOTO_HEIGHT_OF_CACHE = 65535;

    public static boolean fileExistsAndNotEmpty(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            File file = new File(fullPath);
            // True only for a non-empty path naming an existing file of at least one byte.
            return file != null && file.exists() && file.length() > 0;
        }
        return false;
    }

    // Query external images, newest first. A positive limit is passed to the
    // provider as a "limit" query parameter.
    private static Cursor queryImages(Context context, String where,
                                      String[] selectArgs, int limit) {
        Uri media_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (limit > 0) {
            Uri.Builder builder = media_uri.buildUpon();
            builder.appendQueryParameter("limit", String.valueOf(limit));
            media_uri = builder.build();
        }
        return context.getContentResolver().query(media_uri, columns,
                where, selectArgs, IMAGE_ORDER_BY);
    }

    private static List<LocalMediaInfo> queryImages(Context context,
                                                    String where, int limit, MediaFileFilter filter) {
        // Returns an empty list, not null, when the query fails or yields no rows; the cursor is
        // closed in every case.
        List<LocalMediaInfo> imageList = new ArrayList<LocalMediaInfo>();
        Cursor cursor = null;
        try {
            cursor = queryImages(context, where, null, limit);
            // minSize -1 turns off the size threshold, so every row passing the file and type
            // checks is kept.
            getImageList(cursor, imageList, -1, limit,
                    Build.VERSION.SDK_INT >= 16, filter);
        } catch (Exception e) {
            SLog.e(TAG, "queryImages", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    // minSize > 0 keeps only images whose width or height reaches it;
    // limit > 0 caps the number of collected images.
    private static void getImageList(Cursor cursor,
                                     List<LocalMediaInfo> imageList, int minSize, int limit,
                                     boolean hasSize, MediaFileFilter filter) {
        if (cursor.getCount() <= 0) {
            return;
        }
        // Replacing a null list changes only this call's local reference; results reach the caller
        // solely through a non-null list it passed in.
        if (imageList == null) {
            imageList = new ArrayList<LocalMediaInfo>();
        }
        int datacolumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int orientationcolumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
        int datetaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
        int datemodify = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
        int typecolumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
        int sizecolumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
        int mediaWidthColumn = 0;
        int mediaHeightColumn = 0;
        if (hasSize) {
            mediaWidthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            mediaHeightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
        }
        int tempCount = 0;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Bounds-only decoding reads dimensions without allocating pixel memory.
        bitmapOptions.inJustDecodeBounds = true;
        // Reusable out-array for getWHByPath: index 0 width, index 1 height.
        final int[] WH = new int[2];
        while (cursor.moveToNext()) {
            String path = cursor.getString(datacolumn);
            if (!fileExistsAndNotEmpty(path)) {
                continue;
            }
            String type = cursor.getString(typecolumn);
            if (filter != null && filter.filter(type)) {
                if (!"*/*".equals(type)) {
                    continue;
                }
                if (path.indexOf(".jpg") != -1 || path.indexOf(".jpeg") != -1) {
                    type = "image/jpeg";
                } else if (path.indexOf(".gif") != -1) {
                    type = "image/gif";
                } else if (path.indexOf(".bmp") != -1) {
                    type = "image/bmp";
                } else if (path.indexOf(".png") != -1) {
                    type = "image/png";
                } else {
                    SLog.d(TAG, "Filter mime type:" + type + ", path is "
                            + path);
                    continue;
                }
            }

            long date = cursor.getLong(datetaken);
            long modify = cursor.getLong(datemodify);
            // Keeps the largest modification time seen, across every call since the field is
            // static.
            if (sLastModify < modify) {
                sLastModify = modify;
            }

            boolean needCalSize = false;
            if (hasSize && cursor.getInt(mediaWidthColumn) == 0) {
                needCalSize = true;
            }
            // Runs only with a positive minSize when the store cannot supply a width; an image is
            // skipped only when both sides fall below minSize, so minSize 200 rejects 150x180 but
            // keeps 150x300.
            if (minSize > 0 && (!hasSize || needCalSize)) {
                getWHByPath(path, bitmapOptions, WH);
                if (WH[0] < minSize && WH[1] < minSize) {
                    continue;
                }

                LocalMediaInfo image = new LocalMediaInfo();
                image.path = path;
                image.addedDate = date;
                image.modifiedDate = modify;
                image.orientation = cursor.getInt(orientationcolumn);
                image.mMimeType = type;
                image.fileSize = cursor.getLong(sizecolumn);
                imageList.add(image);
                tempCount++;
            } else {
                LocalMediaInfo image = new LocalMediaInfo();
                image.path = path;
                image.addedDate = cursor.getLong(datetaken);
                image.modifiedDate = cursor.getLong(datemodify);
                image.orientation = cursor.getInt(orientationcolumn);
                image.mMimeType = type;
                image.fileSize = cursor.getLong(sizecolumn);

                if (hasSize) {
                    image.mediaWidth = cursor.getInt(mediaWidthColumn);
                    image.mediaHeight = cursor.getInt(mediaHeightColumn);
                }
                // A non-positive stored size falls back to decoding bounds from the file; if that
                // also fails the image is still kept and only logged.
                if (image.mediaWidth <= 0 || image.mediaHeight <= 0) {
                    getWHByPath(path, bitmapOptions, WH);
                    image.mediaWidth = WH[0];
                    image.mediaHeight = WH[1];
                }
                if (image.mediaWidth <= 0 || image.mediaHeight <= 0) {
                    SLog.d(TAG, "no size " + path);
                }
                imageList.add(image);
                tempCount++;
            }

            // Stops after limit kept rows; the cap holds here whether or not the provider honoured
            // the limit parameter.
            if (limit > 0 && tempCount >= limit) {
                break;
            }
        }
    }

    private static void getWHByPath(String fullPath, BitmapFactory.Options options, int[] size) {
        // Cached paths skip the decode entirely.
        Integer whInteger = pathWHMap.get(fullPath);
        int width = 0;
        int height = 0;
        if (whInteger == null) {
            try {
                // The caller's options have inJustDecodeBounds set, so only outWidth and outHeight
                // are filled.
                BitmapFactory.decodeFile(fullPath, options);
                width = options.outWidth;
                height = options.outHeight;
                // Only sizes from 1 to 65535 on each side are cached; others are still returned
                // but decoded again on the next lookup.
                if (width > 0 && height > 0 && width <= MAX_PHOTO_WIDTH_OF_CACHE
                        && height <= MAX_PHOTO_HEIGHT_OF_CACHE) {
                    // Width goes in the high 16 bits and height in the low 16: 4000x3000 packs to
                    // 4000*65536 + 3000 = 262147000.
                    whInteger = (options.outWidth << 16) & 0xFFFF0000
                            | (options.outHeight) & 0x0000FFFF;
                    pathWHMap.put(fullPath, whInteger);
                }
            } catch (OutOfMemoryError error) {
            }
        } else {
            // Masking after the shift discards sign extension, so widths above 32767, which set
            // the int's sign bit, still unpack correctly.
            width = (whInteger >> 16) & 0x0000FFFF;
            height = whInteger & 0x0000FFFF;
        }
        size[0] = width;
        size[1] = height;
    }

    public static List<LocalMediaInfo> getAlbumPhotos(Context context, String albumId, int limit, MediaFileFilter filter) {
        StringBuilder sb = new StringBuilder();
        // sqlEscapeString quotes the id for the selection; a null albumId becomes the string null
        // through String.valueOf.
        sb.append(MediaStore.Images.ImageColumns.BUCKET_ID + "="
                + DatabaseUtils.sqlEscapeString(String.valueOf(albumId)));
        return queryImages(context, sb.toString(), limit, filter);
    }

    public static List<LocalMediaInfo> getAlbumMedias(Context context, String albumId, String orderBy, int limit, MediaFileFilter filter) {
        List<LocalMediaInfo> mediaList = null;
        // Returns null, not an empty list, when the filter is null or does not admit images.
        if (filter != null && filter.showImage()) {
            List<LocalMediaInfo> imagList = getAlbumPhotos(context, albumId, limit, filter);
            mediaList = imagList;
        }
        return mediaList;
    }
}

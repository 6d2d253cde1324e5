package com.tencent.qqsport.photo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides which media types an album shows. filter(mimeType) is true for a type to leave out.
 */
public class MediaFileFilter {

    /** Still pictures only: no GIF and no video. */
    public static final MediaFileFilter MEDIA_FILTER_SHOW_STATIC_IMAGE = new MediaFileFilter(true,
            "image/jpeg", "image/jpg", "image/png", "image/bmp", "image/x-ms-bmp", "image/webp");

    private final boolean showImage;
    private final Set<String> shownTypes;

    private MediaFileFilter(boolean showImage, String... shownTypes) {
        this.showImage = showImage;
        this.shownTypes = new HashSet<String>(Arrays.asList(shownTypes));
    }

    public boolean filter(String mimeType) {
        return mimeType == null || !shownTypes.contains(mimeType.toLowerCase());
    }

    public boolean showImage() {
        return showImage;
    }
}

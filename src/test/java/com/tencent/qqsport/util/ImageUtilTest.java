package com.tencent.qqsport.util;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

public class ImageUtilTest {
    private static void assertSize(int width, int height, ImageUtil.Size size) {
        assertEquals(width, size.width);
        assertEquals(height, size.height);
    }

    @Test
    public void chatThumbnailFitsItsBoxKeepingTheRatio() {
        assertSize(360, 180, ImageUtil.decodeImageSize(1440, 720, 360f, 360f, -2, -2));
        assertSize(90, 360, ImageUtil.decodeImageSize(400, 1600, 360f, 360f, -2, -2));
        assertSize(100, 50, ImageUtil.decodeImageSize(100, 50, 360f, 360f, -2, -2));
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        assertSize(wrap, wrap, ImageUtil.decodeImageSize(-1, -1, 360f, 360f, wrap, wrap));
    }
}

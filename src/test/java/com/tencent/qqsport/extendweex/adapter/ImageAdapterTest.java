package com.tencent.qqsport.extendweex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPageImageIsLoadedIntoItsViewAndTheListenerTold() throws Exception {
        File picture = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", picture);
        ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
        final List<Boolean> finished = new ArrayList<>();
        WXImageStrategy strategy = new WXImageStrategy();
        strategy.setImageListener(new WXImageStrategy.ImageListener() {
            @Override
            public void onImageFinish(String url, ImageView imageView, boolean result, Map extra) {
                finished.add(result);
            }
        });

        // As Weex's image component asks the adapter the app gave at start.
        WXSDKManager.getInstance().getIWXImgLoaderAdapter().setImage(picture.getPath(), view, WXImageQuality.NORMAL, strategy);
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[true]", finished.toString());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}

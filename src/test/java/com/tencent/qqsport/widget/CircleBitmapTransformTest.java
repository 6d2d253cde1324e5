/*
 * Writes a blank 100x80 PNG to a temporary folder and has Glide load it into an ImageView through
 * a CircleBitmapTransform with a 4 px border. It then checks that the bitmap shown is a 78 px
 * square. Glide decodes away from the main thread and hands its result over on it, so the test
 * alternates short sleeps with idling the main looper until a drawable appears.
 */
package com.tencent.qqsport.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleBitmapTransformTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void glideLoadsAFaceThroughTheCircleTransformIntoTheImageView() throws Exception {
        File face = folder.newFile("face.png");
        // A fully transparent image is enough because only the output size is checked.
        ImageIO.write(new BufferedImage(100, 80, BufferedImage.TYPE_INT_ARGB), "png", face);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView faceView = new ImageView(activity);

        // As the screens load a face: the circle crop with a border, sized by override.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform(4));
        // override fixes the target size at the source's own 100x80, so the result does not depend
        // on the ImageView's unmeasured size.
        options.override(100, 80);
        Glide.with(activity).load(face.getPath()).apply(options).into(faceView);
        // Polls at most 250 rounds of 20 ms, about 5 s; if no drawable appears in time,
        // getDrawable stays null and the line reading the bitmap throws a NullPointerException.
        for (int i = 0; i < 250 && faceView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A 100x80 source less half the 4 px border gives a 78 px square.
        Bitmap shown = ((BitmapDrawable) faceView.getDrawable()).getBitmap();
        assertEquals(78, shown.getWidth());
        assertEquals(78, shown.getHeight());
    }
}

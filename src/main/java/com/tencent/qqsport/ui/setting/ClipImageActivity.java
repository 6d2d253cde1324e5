/*
 * Decodes the picture at the intent's data Uri and shows it above an OK button. On a click it
 * crops the centred square, scales it down to at most CLIP_SIZE pixels a side, writes it as a JPEG
 * to the cache folder and returns the file's Uri with RESULT_OK. A picture that can't be read ends
 * the activity with a toast and no result set.
 */
package com.tencent.qqsport.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Clips the picture given as data to the largest centred square (at most CLIP_SIZE pixels) and
 * returns RESULT_OK with the clipped JPEG's Uri as data.
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {
    private static final int CLIP_SIZE = 640;
    private Bitmap mBitmap;
    private Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any IOException or RuntimeException while opening or decoding counts as an unreadable
        // picture. If decodeStream returns null, the check below catches that case too.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            mBitmap = null;
        }
        if (mBitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(mBitmap);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mOkButton = new Button(this);
        mOkButton.setText("确定");
        mOkButton.setOnClickListener(this);
        root.addView(mOkButton);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // Example: a 1000x800 picture gives side 800 and a crop starting at (100, 0). Since 800 >
        // 640, it is scaled to 640x640. A 500x700 picture keeps its 500x500 crop unscaled.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
        Bitmap clipped = side > CLIP_SIZE ? Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true) : square;
        // The file name carries the current time, so each click writes a new file instead of
        // replacing an earlier one.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}

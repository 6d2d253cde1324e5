package com.tencent.qqsport.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Clips the picture given as the intent's data to a square avatar: the largest centred square,
 * at most OUTPUT_SIZE pixels a side, saved as a JPEG in the cache folder. The result's data is
 * that file's Uri.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    static final int OUTPUT_SIZE = 640;
    private static final int MAX_DECODE_SIZE = 2048;

    private Bitmap source;
    private TextView cancelBtn;
    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = decode(getIntent().getData());
        if (source == null) {
            Toast.makeText(this, "图片加载失败！", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(source);
        int side = getResources().getDisplayMetrics().widthPixels;
        root.addView(imageView, new LinearLayout.LayoutParams(side, side));
        LinearLayout buttons = new LinearLayout(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        cancelBtn = new TextView(this);
        cancelBtn.setText("取消");
        cancelBtn.setPadding(padding, padding, padding, padding);
        cancelBtn.setOnClickListener(this);
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        submitBtn = new TextView(this);
        submitBtn.setText("确定");
        submitBtn.setPadding(padding, padding, padding, padding);
        submitBtn.setOnClickListener(this);
        buttons.addView(submitBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    protected String getPageName() {
        return "ClipImage";
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The largest centred square of the bitmap, scaled down to at most OUTPUT_SIZE a side. */
    static Bitmap clipSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        if (side > OUTPUT_SIZE) {
            square = Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
        }
        return square;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelBtn) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view == submitBtn) {
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                clipSquare(source).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(this, "图片保存失败！", Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Intent result = new Intent();
            result.setData(Uri.fromFile(file));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}

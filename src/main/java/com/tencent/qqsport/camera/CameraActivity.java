/*
 * Creates a new jpg file and hands it to the camera app as the output. If the file ends up
 * non-empty, it returns the file's Uri as the result data; otherwise it finishes with the default
 * canceled result.
 */
package com.tencent.qqsport.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.util.FileUtils;

import java.io.File;

/**
 * Takes one picture with the camera app and returns RESULT_OK with the picture's Uri as data.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_FILE = "file";
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the capture is already running, so only the target file is restored
            // and onActivityResult still arrives.
            mFile = (File) savedInstanceState.getSerializable(KEY_FILE);
            return;
        }
        mFile = FileUtils.createNewPicFile("jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, QQSportApplication.getFileUri(mFile.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no camera app to handle the intent, the activity finishes without a result.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_FILE, mFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && mFile.length() > 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(mFile)));
        }
        finish();
    }
}

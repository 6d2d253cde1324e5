/*
 * Shows the images of one media-store album in a staggered grid and lets the user pick up to a
 * maximum count, returning their file Uris to the caller. onCreate reads the album id, button
 * label and limit from the launching Intent, binds the adapter, then posts loadPhotosTask to a
 * background thread. That task queries the album and hands the list back through uiHandler, and
 * handleMessage installs it in the adapter on the main thread. Taps on grid cells arrive in
 * onClick, which passes selection to the adapter and updates the count label; submit, cancel and
 * preview all read the adapter's selection.
 */
package com.tencent.qqsport.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.origamilabs.library.views.StaggeredGridView;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.BaseActivity;
import com.tencent.qqsport.activity.ImageZoomActivity;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        PhotoConstant {

    /**
     * Message code sent by loadPhotosTask and matched in handleMessage to swap in a freshly loaded
     * photo list.
     */
    public static final int WHAT_REFRESH_LISTVIEW = 1;
    public String TAG = PhotoListActivity.class.getSimpleName();

    StaggeredGridView mGridView;
    String albumId, albumName;
    TextView goBack, titleView, cancelBtn, previewBtn, submitBtn, selecNum;
    PhotoListAdapter photoListAdapter;
    Handler uiHandler;
    int maxSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        // Created on the main thread with this activity as callback, so messages from the
        // background loader are handled on the main thread; it must exist before loadPhotosTask is
        // posted.
        uiHandler = new Handler(this);
        goBack = (TextView) findViewById(R.id.backBtn);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("选取图片");
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setVisibility(View.VISIBLE);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        previewBtn = (TextView) findViewById(R.id.previewBtn);
        selecNum = (TextView) findViewById(R.id.selecNum);
        Intent intent = getIntent();
        if (intent.hasExtra("key_button_name")) {
            submitBtn.setText(intent.getStringExtra("key_button_name"));
        }
        // Defaults to 1 when the caller gives no limit; the same value caps selections in the
        // adapter and forms the denominator of the count label.
        maxSelect = intent.getIntExtra("select_max", 1);
        goBack.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        previewBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        mGridView = (StaggeredGridView) findViewById(R.id.staggeredGridView);
        albumName = intent.getStringExtra("ALBUM_NAME");
        albumId = intent.getStringExtra("ALBUM_ID");
        // The adapter sizes cells from the grid's column count and item margin, and takes this
        // activity as the click listener for every cell image.
        photoListAdapter = new PhotoListAdapter(this, this, mGridView.getColumnCount(),
                mGridView.getItemMargin(), maxSelect);
        mGridView.setAdapter(photoListAdapter);
        selecNum.setText(0 + "/" + maxSelect);
        // Loading runs off the main thread; until its message arrives the grid shows nothing.
        ThreadManager.getsInstance().post(loadPhotosTask);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    Runnable loadPhotosTask = new Runnable() {
        @Override
        public void run() {
            // A limit of -1 asks for every image in the album, newest first, filtered to static
            // images.
            List<LocalMediaInfo> mediaInfos = PhotoUtil.getAlbumPhotos(PhotoListActivity.this, albumId, -1,
                    MediaFileFilter.MEDIA_FILTER_SHOW_STATIC_IMAGE);
            uiHandler.obtainMessage(WHAT_REFRESH_LISTVIEW, mediaInfos).sendToTarget();
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.photoView: {
                // The adapter tags each cell image under R.id.headerView with its LocalMediaInfo,
                // so the tapped item is recovered here without a position lookup.
                LocalMediaInfo localMediaInfo = (LocalMediaInfo) view.getTag(R.id.headerView);
                if (localMediaInfo != null) {
                    // checkPic toggles the item and returns the new total; tapping an unselected
                    // item when the total already equals maxSelect changes nothing, so 3/3 stays
                    // 3/3.
                    int checkTotal = photoListAdapter.checkPic(localMediaInfo);
                    selecNum.setText(checkTotal + "/" + maxSelect);
                }
            }
            break;
            case R.id.cancelBtn:
                // Cancel reports result code 9 with an empty Intent rather than RESULT_CANCELED,
                // so callers must match on 9.
                setResult(9, new Intent());
                finish();
                break;
            case R.id.submitBtn: {
                ArrayList<Uri> list = photoListAdapter.getCheckPics();
                // With nothing selected the tap is ignored and the screen stays open.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("picList", list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            break;
            case R.id.previewBtn: {
                ArrayList<Uri> list = photoListAdapter.getCheckPics();
                // Selected file Uris are turned back into filesystem paths because the zoom screen
                // takes them as strings under picUrl, opening at page 0.
                if (list.size() >= 1) {
                    ArrayList<String> strList = new ArrayList<String>();
                    for (Uri uri : list) {
                        String path = FileUtils.getRealFilePathFromUri(PhotoListActivity.this, uri);
                        strList.add(path);
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, ImageZoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("page", 0);
                    intent.putStringArrayListExtra("picUrl", strList);
                    startActivity(intent);
                }

            }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_REFRESH_LISTVIEW: {
                photoListAdapter.setPhotoList((List) message.obj);
                photoListAdapter.notifyDataSetChanged();
            }
            break;
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing for a plain Handler.
        return false;
    }
}

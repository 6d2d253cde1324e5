/*
 * Lists the image albums found in MediaStore, the album with the most recently modified picture
 * first. A tap passes that album's id and name, with every extra this Activity was started with,
 * to PhotoListActivity. When that screen returns RESULT_OK, its data intent becomes this
 * Activity's result and it closes; other results leave the list open.
 */
package com.tencent.qqsport.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The albums of the device's pictures. A tap opens the album's PhotoListActivity; its result
 * ("picList" on RESULT_OK) is handed back to the caller as it is.
 */
public class CoverListActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int REQUEST_PHOTO_LIST = 1;
    private final ArrayList<String> mAlbumIds = new ArrayList<>();
    private final ArrayList<String> mAlbumNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkedHashMap keeps first-seen order, and the query sorts pictures by modification date
        // descending, so each album takes the position of its newest picture.
        LinkedHashMap<String, String> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every picture row repeats its album, and only the first row of a bucket is kept:
                // rows A, B, A give the albums A, then B.
                if (!albums.containsKey(cursor.getString(0))) {
                    albums.put(cursor.getString(0), cursor.getString(1));
                }
            }
            cursor.close();
        }
        // Ids and names come from the same map, so index i in both lists is the same album. The
        // adapter shows mAlbumNames, and a click reads both lists at the same position.
        mAlbumIds.addAll(albums.keySet());
        mAlbumNames.addAll(albums.values());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAlbumNames));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoListActivity.class);
        intent.putExtra("ALBUM_ID", mAlbumIds.get(position));
        intent.putExtra("ALBUM_NAME", mAlbumNames.get(position));
        // The caller's extras are copied after the album keys, so an ALBUM_ID or ALBUM_NAME in the
        // caller's intent would replace them.
        intent.putExtras(getIntent());
        startActivityForResult(intent, REQUEST_PHOTO_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are ignored and the album list stays open.
        if (requestCode == REQUEST_PHOTO_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

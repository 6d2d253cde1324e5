package com.tencent.qqsport.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqsport.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's picture albums (media store buckets, newest first, with their picture counts).
 * Picking one opens PhotoListActivity on it; the pictures picked there ("picList") are handed
 * back as this screen's result. The extras select_max and key_button_name are passed on.
 */
public class CoverListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PhotoConstant {

    private static final int REQUEST_PHOTO_LIST = 1;

    private final List<String> albumIds = new ArrayList<String>();
    private final List<String> albumNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        TextView backBtn = new TextView(this);
        backBtn.setText("返回");
        backBtn.setPadding(padding, padding, padding, padding);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(backBtn);
        TextView titleView = new TextView(this);
        titleView.setText("相册");
        titleView.setPadding(padding, 0, padding, padding);
        root.addView(titleView);
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> rows = loadAlbums();
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "CoverList";
    }

    private List<String> loadAlbums() {
        Map<String, String> names = new LinkedHashMap<String, String>();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.ImageColumns._ID + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (id == null) {
                    continue;
                }
                if (!names.containsKey(id)) {
                    names.put(id, cursor.getString(1));
                    counts.put(id, 0);
                }
                counts.put(id, counts.get(id) + 1);
            }
        } catch (RuntimeException e) {
            // No media store (or no permission to read it): no albums.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<String> rows = new ArrayList<String>();
        for (Map.Entry<String, String> album : names.entrySet()) {
            albumIds.add(album.getKey());
            albumNames.add(album.getValue());
            rows.add(album.getValue() + " (" + counts.get(album.getKey()) + ")");
        }
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoListActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumIds.get(position));
        intent.putExtra(KEY_ALBUM_NAME, albumNames.get(position));
        intent.putExtra(KEY_SELECT_MAX, getIntent().getIntExtra(KEY_SELECT_MAX, 1));
        if (getIntent().hasExtra("key_button_name")) {
            intent.putExtra("key_button_name", getIntent().getStringExtra("key_button_name"));
        }
        startActivityForResult(intent, REQUEST_PHOTO_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO_LIST) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (resultCode == 9) {
            // The picker's cancel button leaves the albums too.
            finish();
        }
    }
}

package com.tencent.qqsport.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Sport.MSSMusicItem;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {
    private int loads;

    @Test
    public void bindingTheLastSongAsksForMoreOncePerPageUntilAllAreLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicTableListAdpater adapter = new MusicTableListAdpater();
        List<MSSMusicItem> songs = new ArrayList<MSSMusicItem>();
        for (int i = 0; i < 3; i++) {
            MSSMusicItem item = new MSSMusicItem();
            item.SongId = "s" + i;
            item.Song = "song" + i;
            songs.add(item);
        }
        adapter.setData(songs);
        adapter.setOnLoadMoreListener(new BaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        MusicTableListAdpater.MusicTableVH holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        adapter.onBindViewHolder(holder, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);

        // A page arrived: the next time the end shows, another page is asked for.
        adapter.reset();
        adapter.onBindViewHolder(holder, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loads);

        adapter.reset();
        adapter.setLoadAll(true);
        adapter.onBindViewHolder(holder, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loads);
    }
}

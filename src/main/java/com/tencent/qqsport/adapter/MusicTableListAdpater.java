/*
 * Lists songs in a RecyclerView, one row per MSSMusicItem showing song name, singer and a play
 * button. The host sets the list, the current song id and the selected label position. The button
 * reads 取消播放 only when the row is first, labelPos is 0 and the row's SongId equals the current
 * song id; otherwise it reads 点播. A tap on the button hands the item to the listener with that
 * same condition as the flag, so the listener learns whether the tap means cancel.
 */
package com.tencent.qqsport.adapter;

import Sport.MSSMusicItem;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqsport.R;

import java.util.List;

/**
 *  歌曲列表适配器
 */

public class MusicTableListAdpater extends BaseAdapter<MusicTableListAdpater.MusicTableVH>{

    private List<MSSMusicItem> musicItemList;
    /**
     * An empty value means no current song, and a tap then always reports false.
     */
    private String songId = "";
    /**
     * Only label position 0 allows the cancel state.
     */
    private int  labelPos = 0;

    public void setLabelPos(int labelPos) {
        this.labelPos = labelPos;
    }

    public int getLabelPos() {
        return labelPos;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    private MusicPlayListenser musicPlayListenser;

    public interface MusicPlayListenser{
        void musicToClick(MSSMusicItem musicItem, boolean toCanclePlay);
    }

    public void setMusicPlayListenser(MusicPlayListenser musicPlayListenser) {
        this.musicPlayListenser = musicPlayListenser;
    }

    @Override
    protected int getCount() {
        // A null list counts as empty, so no rows are bound before data is set.
        return musicItemList == null ? 0 : musicItemList.size();
    }

    public void setMusicItemList(List<MSSMusicItem> musicItemList) {
        this.musicItemList = musicItemList;
    }

    /**
     * Like setMusicItemList, it only swaps the reference and notifies nothing, so the caller must
     * refresh the view.
     */
    public void setData( List<MSSMusicItem> list){
        this.musicItemList = list;
    }

    @Override
    protected MusicTableVH onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list, parent, false);
        return new MusicTableVH(view);
    }

    @Override
    protected void onBindView(MusicTableVH vh, final int position) {
        if(vh == null ) return;
        final MSSMusicItem item = musicItemList.get(position);
        vh.tvMusicName.setText(item.Song);
        vh.tvMusicAuthor.setText(item.Singer);
        vh.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(musicPlayListenser != null){

                    // songId and labelPos are read at tap time, while position was captured when
                    // the row was bound. Example: with songId "s1" and labelPos 0, a tap on row 0
                    // whose SongId is "s1" sends true; the same tap with labelPos 1 sends false.
                    if(!TextUtils.isEmpty(songId)) {
                                musicPlayListenser.musicToClick(item,
                                        item.SongId.equals(songId) && labelPos == 0 && position == 0);
                    } else {
                        musicPlayListenser.musicToClick(item,false);
                    }

                }
            }
        });

        // This is the same condition as the tap flag, so the button text matches what a tap will
        // report.
        if(item.SongId.equals(songId) && labelPos == 0 && position == 0){
            vh.btnPlay.setText("取消播放");
        } else {
            vh.btnPlay.setText("点播");
        }
    }

    /**
     * Holds the three text views, found once when each row is inflated.
     */
    public static class MusicTableVH extends RecyclerView.ViewHolder{
        TextView tvMusicName;
        TextView tvMusicAuthor;
        TextView btnPlay;

        public MusicTableVH(View view) {
            super(view);
            tvMusicName = (TextView) view.findViewById(R.id.tv_musice_name);
            tvMusicAuthor = (TextView) view.findViewById(R.id.tv_music_author);
            btnPlay = (TextView) view.findViewById(R.id.btn_play);
        }
    }
}

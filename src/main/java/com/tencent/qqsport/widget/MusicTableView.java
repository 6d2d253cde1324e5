/*
 * Shows a music picker panel with a row of label radio buttons built from label items, a song list
 * in a RecyclerView with an empty-state text, and microphone, search and close controls. User
 * actions are not handled here but forwarded to the MusicTableOpt callback set with
 * setLableCheckCb, and songs are pushed in through updateMusicData. The list adapter is created in
 * initView during construction, so the setters for listeners, song id, label position and load-all
 * flag all delegate to it. The last label button the user checked is kept in checkRb and supplies
 * the load-all flag for each new batch of data.
 */
package com.tencent.qqsport.widget;

import Sport.MSSGetLabelsItem;
import Sport.MSSMusicItem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.BaseAdapter;
import com.tencent.qqsport.adapter.MusicTableListAdpater;
import com.tencent.qqsport.util.DevicesUtil;

import java.util.List;

public class MusicTableView extends LinearLayout {
    private ERecyclerView rvMusic;
    private RadioGroup rgMusicLable;
    private RadioButton checkRb;
    private ImageView imgMic;
    private ImageView imgClose;
    private ConstraintLayout layoutLabel;
    private ConstraintLayout layoutSearch;
    private TextView tvSearch;
    /**
     * Each forwarding site checks this for null, so taps and label changes made before
     * setLableCheckCb is called do nothing.
     */
    private MusicTableOpt lableCheckCb;
    private MusicTableListAdpater musicAdpater;
    private TextView tvEmpty;
    /**
     * Random base for the generated label button ids, from 1 to 1000. Button i gets CHECK_ID_BASE
     * + i, so the first label always has the base id and an id maps back to its index.
     */
    private int CHECK_ID_BASE = (int) (Math.random() * 1000 + 1);

    /**
     * Stored in the adapter; the label listener reads it back through getLabelPos to choose the
     * empty-list message.
     */
    public void setLabelPos(int labelPos) {
        this.musicAdpater.setLabelPos(labelPos);
    }


    public MusicTableView(Context context) {
        super(context);
        initView();
    }

    public MusicTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Passes the id to the adapter, then refreshes the whole list so every row rebinds against the
     * new id.
     */
    public void setSongId(String updateSongId) {
        musicAdpater.setSongId(updateSongId);
        musicAdpater.notifyDataSetChanged();
    }

    public void setMusicItemList(MusicTableListAdpater.MusicPlayListenser listener) {
        if (musicAdpater != null) {
            musicAdpater.setMusicPlayListenser(listener);
        }
    }

    public void setLableCheckCb(MusicTableOpt lableCheckCb) {
        this.lableCheckCb = lableCheckCb;
    }

    public void setLoadMoreListener(BaseAdapter.OnLoadMoreListener loadMoreListener) {
        if (loadMoreListener != null && musicAdpater != null) {
            musicAdpater.setOnLoadMoreListener(loadMoreListener);
        }
    }

    public void setMusicItemClickListener(BaseAdapter.OnItemClickListener itemClickListener) {
        if (itemClickListener != null && musicAdpater != null) {
            musicAdpater.setOnItemClickListener(itemClickListener);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_together_music_table, this);
        rvMusic = findViewById(R.id.rv_music);
        rgMusicLable = findViewById(R.id.music_radio_group);
        imgMic = findViewById(R.id.img_mic);
        layoutLabel = findViewById(R.id.layout_music_label);
        layoutSearch = findViewById(R.id.layout_music_search);
        tvSearch = findViewById(R.id.et_search);
        imgClose = findViewById(R.id.img_close);
        rvMusic.setLayoutManager(new LinearLayoutManager(getContext()));
        tvEmpty = findViewById(R.id.tv_empty);
        // The empty view's text is switched later, each time the user changes label.
        rvMusic.setEmptyView(tvEmpty);
        musicAdpater = new MusicTableListAdpater();
        rvMusic.setAdapter(musicAdpater);

        imgMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lableCheckCb != null) {
                    lableCheckCb.startRecognize();
                }
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lableCheckCb != null) {
                    lableCheckCb.stratSearch();
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lableCheckCb != null) {
                    lableCheckCb.closeDialog();
                }
            }
        });


    }

    /**
     * Adds one button per label in list order, each tagged with its index, then checks the first
     * one. A null list does nothing, and a second call appends more buttons to the same group.
     */
    public void initMusicLable(List<MSSGetLabelsItem> lableItems) {
        if (lableItems != null) {
            for (int i = 0; i < lableItems.size(); i++) {
                RadioButton radioButton = getRadioButton();
                radioButton.setText(lableItems.get(i).LabelName);
                radioButton.setId(CHECK_ID_BASE + i);
                radioButton.setTag(new RbStatus(i, false));
                rgMusicLable.addView(radioButton);
            }
            // Checks the first label before the group listener exists, so this initial selection
            // reaches neither lableCheck nor checkRb; the per-button listener still recolours its
            // text.
            rgMusicLable.check(CHECK_ID_BASE);
            rgMusicLable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (lableCheckCb != null) {
                        View currentRb = group.findViewById(checkedId);
                        checkRb = (RadioButton) currentRb;
                        // The position comes from the RbStatus tag, not the view id, so lableCheck
                        // gets the label's list index, for example 2 for the third label.
                        lableCheckCb.lableCheck((RadioButton) currentRb, ((RbStatus)currentRb.getTag()).pos);
                        // Read after lableCheck returns, so if the callback updates the position
                        // through setLabelPos, the new value picks the message: position 0 gets
                        // one text and any other position gets the other.
                        if(musicAdpater.getLabelPos() == 0){
                            tvEmpty.setText("还没有播放过歌曲哦～");
                        }else{
                            tvEmpty.setText("暂无歌曲，搜索一下试试吧");
                        }
                    }
                }
            });
        }
    }

    /**
     * Per-button state kept as the view tag: pos is the label's index in the list given to
     * initMusicLable, and isLoadAll is copied into the adapter whenever data arrives while that
     * button is the user-selected one.
     */
    public class RbStatus {
        public int pos;
        public boolean isLoadAll = false;

        public RbStatus(int pos, boolean isLoadAll) {
            this.pos = pos;
            this.isLoadAll = isLoadAll;
        }
    }

    /**
     * Builds one label button without the radio circle, drawing its checked state through a
     * selector background and swapping its text colour on each check change.
     */
    private RadioButton getRadioButton() {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setButtonDrawable(null);
        radioButton.setBackgroundResource(R.drawable.switch_music_label_selector);
        radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.linechat_gradient_start_color));
                } else {
                    buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        });
        // Converts dp to pixels with rounding: at DENSITY 2.0, 8 dp gives (int) 16.5 = 16 px and
        // 15 dp gives (int) 30.5 = 30 px. The 8 dp value serves as both vertical padding and side
        // margin.
        int margin = (int) (8 * DevicesUtil.DENSITY + 0.5f);
        int padding = (int) (15 * DevicesUtil.DENSITY + 0.5f);
        radioButton.setPadding(padding, margin, padding, margin);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.gravity = 17;  // center
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    /**
     * Replaces the list contents and refreshes it; null data is ignored. The load-all flag is
     * taken from the checked label's tag only after the user has changed label at least once;
     * until then the adapter keeps whatever setMusicLoadALL last set.
     */
    public void updateMusicData(List<MSSMusicItem> musicData) {
        if (musicAdpater != null && musicData != null) {
            musicAdpater.setData(musicData);
            musicAdpater.notifyDataSetChanged();
            if (checkRb != null) {
                RbStatus rbStatus = (RbStatus)checkRb.getTag();
                musicAdpater.setLoadAll(rbStatus.isLoadAll);
            }
            musicAdpater.reset();
        }
    }

    public void listScrollTop() {
        if (rvMusic != null) {
            rvMusic.scrollToPosition(0);
        }
    }

    public void setMusicLoadALL(boolean isLoadALL) {
        musicAdpater.setLoadAll(isLoadALL);
    }

    /**
     * Receives the panel's user actions: a label change with its button and index, and taps on the
     * microphone, the search field and the close icon.
     */
    public interface MusicTableOpt {
        void lableCheck(RadioButton radioButton, int pos);

        void startRecognize();

        void stratSearch();

        void closeDialog();
    }
}

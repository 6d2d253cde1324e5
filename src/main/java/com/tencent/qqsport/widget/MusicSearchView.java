/*
 * Search panel for songs: the soft keyboard's search action sends the typed text to a
 * MusicSearchOpt. The owner answers by calling showMusicData with results or showEmpty with the
 * query. Results go to a MusicTableListAdpater inside a vertical RecyclerView, and a logo row is
 * shown with results and hidden with the empty message. The cancel text and the close image both
 * ask the owner to hide the panel, while the clear image only empties the input.
 */
package com.tencent.qqsport.widget;

import Sport.MSSMusicItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.adapter.MusicTableListAdpater;

import java.util.List;

/**
 * Description: 同步音乐-搜索歌曲页面
 */

public class MusicSearchView extends LinearLayout {
    private EditText etSearch;
    private ImageView imgClose;
    private TextView tvCancel;

    private RecyclerView rvMusic;

    private MusicSearchOpt musicSearchOpt;

    private MusicTableListAdpater musicAdpater;

    private LinearLayout layoutLogo;
    private ConstraintLayout layoutEmpty;
    private TextView tvEmpty;
    private ImageView imgToClose;

    public void setMusicSearchOpt(MusicSearchOpt musicSearchOpt) {
        this.musicSearchOpt = musicSearchOpt;
    }

    public MusicSearchView(Context context) {
        super(context);
        initView();
    }

    public MusicSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_together_music_search, this);
        rvMusic = this.findViewById(R.id.rv_music);
        etSearch = this.findViewById(R.id.et_search);
        imgClose = this.findViewById(R.id.img_cancle);
        tvCancel = this.findViewById(R.id.tv_cancel);
        layoutEmpty = this.findViewById(R.id.layout_empty);
        tvEmpty = this.findViewById(R.id.tv_empty);
        imgToClose = this.findViewById(R.id.img_close);
        layoutLogo = this.findViewById(R.id.layout_logo);

        rvMusic.setLayoutManager(new LinearLayoutManager(getContext()));
        musicAdpater = new MusicTableListAdpater();
        rvMusic.setAdapter(musicAdpater);

        // Only the IME search action is handled: the keyboard is hidden first, then any non-empty
        // text is passed on. Returning true consumes the action even when the text is empty, and
        // returning false lets other actions keep their default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String searchText = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        if (musicSearchOpt != null) {
                            musicSearchOpt.searchMusic(searchText);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicSearchOpt != null) {
                    musicSearchOpt.searchViewHide();
                }
            }
        });

        imgToClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicSearchOpt != null) {
                    musicSearchOpt.searchViewHide();
                }
            }
        });
    }

    public void showLogo() {
        layoutLogo.setVisibility(VISIBLE);
    }

    public void hideLogo() {
        layoutLogo.setVisibility(GONE);
    }

    //更新播放列表
    public void updateMusicData(List<MSSMusicItem> dataList) {
        // A null list leaves the current results in place rather than clearing them.
        if (musicAdpater == null || dataList == null) {
            return;
        }
        // The data is replaced and the adapter notified before reset is called on it.
        musicAdpater.setData(dataList);
        musicAdpater.notifyDataSetChanged();
        musicAdpater.reset();
    }

    /**
     * Restores the logo and the list that showEmpty hides, and hides the empty message.
     */
    public void showMusicData(List<MSSMusicItem> musicList) {
        showLogo();
        updateMusicData(musicList);
        rvMusic.setVisibility(VISIBLE);
        layoutEmpty.setVisibility(GONE);
    }

    public void setMusicItemList(MusicTableListAdpater.MusicPlayListenser playListenser) {
        if (musicAdpater != null) {
            musicAdpater.setMusicPlayListenser(playListenser);
        }
    }

    public void setSearchText(String text) {
        etSearch.setText(text);
    }

    public void listScrollTop() {
        if (rvMusic != null) {
            rvMusic.scrollToPosition(0);
        }
    }

    /**
     * No null guard is needed, because initView always creates the adapter.
     */
    public void setMusicLoadALL(boolean isLoadAll) {
        musicAdpater.setLoadAll(isLoadAll);
    }

    public interface MusicSearchOpt {
        void searchMusic(String content);
        void searchViewHide();
    }

    @SuppressLint("SetTextI18n")
    public void showEmpty(String content) {
        hideLogo();
        rvMusic.setVisibility(GONE);
        layoutEmpty.setVisibility(VISIBLE);
        // Queries longer than 10 characters are cut to their first 9 plus "...": a 12-character
        // query shows 9 characters and the ellipsis, while a 10-character query is shown whole.
        // content must not be null.
        if (content.length() > 10) {
            content = content.substring(0, 9) + "...";
        }
        // The message quotes the query and then suggests two example searches.
        tvEmpty.setText("没有找到与"+ "\"" + content + "\""+"有关的结果,请尝试这样搜索"+"\"" +"刘德华的歌" +"\""+" \"旅行中的歌" +"\"");
    }
}

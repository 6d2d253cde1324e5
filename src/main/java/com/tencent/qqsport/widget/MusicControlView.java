/*
 * Shows one of three panels for shared music (a pending request, an incoming song to accept or
 * reject, and playback) and forwards taps on its controls to a MusicOptListenser. Callers drive it
 * through the start* methods, which switch panel visibility and the white rounded background,
 * while startNormal hides every panel and resets progress, cover, like, mute and text. During
 * playback a CD layout spins and an arm image tilts, and showPlayMusic collapses the playback
 * panel into an animated note icon and back. All views are looked up in the constructors, so the
 * public methods can be called right after construction.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.im.ui.CircleImageView;

/**
 * Description:同步音乐View
 */

public class MusicControlView extends LinearLayout {
    private ImageView imgReqCancel;
    private ImageView imgRecCancel;
    private ImageView imgRecCheck;
    private TextView tvMusicInfo;
    private ConstraintLayout layoutReqMusic;
    private ConstraintLayout layoutRecMusic;
    private ConstraintLayout layoutMusicIcon;
    private ConstraintLayout layoutPlay;
    private ConstraintLayout layoutCD;
    private LinearLayout layoutQQmusic;
    private ProgressBar prgPlay;
    private TextView tvPlayPos, tvPlayTotal, tvPlayName;
    private ImageView imgMute, imgLike;
    private ImageView imgCancel;
    private ImageView imgCD, imgCDGang, imgMusicNote;
    private CircleImageView imgCover;
    private AnimationDrawable musicNoteAnim;

    /**
     * Receives every control tap; each click handler checks it for null, so taps made before
     * setMusicOptListenser is called are dropped.
     */
    private MusicOptListenser musicOptListenser;

    public void setMusicOptListenser(MusicOptListenser musicOptListenser) {
        this.musicOptListenser = musicOptListenser;
    }

    public MusicControlView(Context context) {
        super(context);
        init();
    }

    public MusicControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Views must be bound before listeners are attached, since initEvent dereferences the fields
     * that initView fills.
     */
    private void init() {
        initView();
        initEvent();
    }

    private void initView() {
        // Inflates directly into this LinearLayout, so the inflated views become its children and
        // findViewById on this resolves them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_together_music_control,this);
        imgReqCancel = this.findViewById(R.id.img_req_cancel);
        imgRecCancel = this.findViewById(R.id.img_rec_cancel);
        imgRecCheck = this.findViewById(R.id.img_rec_check);

        tvMusicInfo = this.findViewById(R.id.tv_music_info);
        layoutReqMusic = this.findViewById(R.id.layout_req_music);
        layoutRecMusic = this.findViewById(R.id.layout_rec_music);
        layoutMusicIcon = this.findViewById(R.id.layout_music_icon);
        layoutPlay = this.findViewById(R.id.layout_music_play);
        prgPlay = this.findViewById(R.id.prg_play);

        tvPlayPos = this.findViewById(R.id.tv_play_pos);
        tvPlayTotal = this.findViewById(R.id.tv_play_total);
        imgMute = this.findViewById(R.id.tv_play_mute);
        imgLike = this.findViewById(R.id.tv_play_like);
        tvPlayName = this.findViewById(R.id.tv_play_name);
        imgCancel = this.findViewById(R.id.tv_play_cancel);
        imgCDGang = this.findViewById(R.id.img_cd_gang);
        imgCD = this.findViewById(R.id.img_cd);

        layoutCD = this.findViewById(R.id.layout_cd);
        imgCover = this.findViewById(R.id.img_cover);
        imgMusicNote = this.findViewById(R.id.img_music_note);
        layoutQQmusic = this.findViewById(R.id.layout_qq_music);

        // Progress uses a 0–100 scale, which matches the percent passed to updateMusicProgress.
        prgPlay.setMax(100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after this view is inflated from XML. The QQ music row stays visible for 1500 ms
        // and is then hidden, and every start* method also hides it at once, so a state change
        // inside that window removes it early.
        layoutQQmusic.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutQQmusic.setVisibility(GONE);
            }},1500);
    }

    /**
     * Tilts the arm image 18 degrees over 500 ms around its own top-left corner, because a
     * parent-relative fraction of 0 gives a pivot of 0. fillAfter holds the end angle; passing
     * false clears the animation so the arm returns to its resting angle.
     */
    private void cdGangSwitch(boolean isPlay) {
        if (isPlay) {
            RotateAnimation rotate = new RotateAnimation(0, 18,
                    Animation.RELATIVE_TO_PARENT,0,
                    Animation.RELATIVE_TO_PARENT,0);
            rotate.setDuration(500);
            rotate.setFillAfter(true);
            imgCDGang.startAnimation(rotate);
        } else {
            imgCDGang.clearAnimation();
        }
    }

    /**
     * Each control maps to exactly one listener callback: the music icon opens the song table,
     * then the request cancel, the receive reject and accept, mute, like, and the playback cancel.
     */
    private void initEvent() {
        layoutMusicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicOptListenser != null) {
                    musicOptListenser.onMusicTableShow();
                }
            }
        });

        imgReqCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicOptListenser != null) {
                    musicOptListenser.onCancelMusic();
                }
            }
        });

        imgRecCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOptListenser != null) {
                    musicOptListenser.onRejectMusic();
                }
            }
        });

        imgRecCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOptListenser != null) {
                    musicOptListenser.onAcceptMusic();
                }
            }
        });

        imgMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOptListenser != null) {
                    musicOptListenser.onMuteMusic();
                }
            }
        });

        imgLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOptListenser != null) {
                    musicOptListenser.onLikeMusic();
                }
            }
        });

        imgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicOptListenser != null) {
                    musicOptListenser.onPlayCancel();
                }
            }
        });
    }

    //更新歌曲播放百分比进度
    public void updateMusicProgress(double percent,String pos,String total) {
        // The two time labels are made visible here because startPlayMusic and startSelfPlayMusic
        // hide them until the first progress update arrives.
        if (prgPlay != null) {
            tvPlayPos.setVisibility(VISIBLE);
            tvPlayTotal.setVisibility(VISIBLE);
            // The cast drops the fraction, so 42.9 becomes 42; ProgressBar keeps the value within
            // its 0–100 range.
            prgPlay.setProgress((int)percent);
            tvPlayPos.setText(pos);
            tvPlayTotal.setText(total);
        }
    }

    /**
     * Resets to the idle look: transparent background, no panel visible, CD and arm animations
     * cleared, and the note animation stopped if one was ever started. Progress, cover, like, mute
     * and the text labels are also cleared.
     */
    public void startNormal() {
        layoutQQmusic.setVisibility(GONE);
        this.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));

        layoutCD.clearAnimation();

        // musicNoteAnim is only assigned once showPlayMusic has collapsed the panel, so it can
        // still be null here.
        if (musicNoteAnim != null) {
            musicNoteAnim.stop();
        }
        imgMusicNote.setVisibility(INVISIBLE);
        cdGangSwitch(false);

        layoutReqMusic.setVisibility(GONE);
        layoutRecMusic.setVisibility(GONE);
        layoutPlay.setVisibility(GONE);

        prgPlay.setProgress(0);
        imgCover.setImageBitmap(null);
        musicUnLike();
        muteClose();
        clearPlayInfo();
    }

    private void clearPlayInfo() {
        tvPlayName.setText("");
        tvPlayTotal.setText("");
        tvPlayPos.setText("");
    }

    //设置CD封面
    public void setCDCover(String imgPath) {
        // Loads through the application instance rather than this view's context, so the image
        // request follows the application lifecycle instead of an Activity's.
        Glide.with(QQSportApplication.getInstance()).load(imgPath).into(imgCover);
    }

    public void startWaitReq() {
        layoutQQmusic.setVisibility(GONE);
        this.setBackgroundResource(R.drawable.bg_round_white);
        layoutReqMusic.setVisibility(VISIBLE);
        layoutRecMusic.setVisibility(GONE);
        layoutPlay.setVisibility(GONE);
    }

    /**
     * Shows the receive panel with a label built as singer, hyphen, song; for example "A" and "B"
     * give "A-B".
     */
    public void startWaitRec(String singName, String songName) {
        layoutQQmusic.setVisibility(GONE);
        this.setBackgroundResource(R.drawable.bg_round_white);
        layoutReqMusic.setVisibility(GONE);
        layoutPlay.setVisibility(GONE);

        layoutRecMusic.setVisibility(VISIBLE);
        tvMusicInfo.setText(singName + "-" + songName);
    }

    /**
     * Starts the endless CD spin and the arm tilt, then shows the playback panel with the like
     * button. The time labels stay hidden until updateMusicProgress supplies them.
     */
    public void startPlayMusic(String songName) {
        layoutQQmusic.setVisibility(GONE);
        startCDRotate();
        cdGangSwitch(true);
        this.setBackgroundResource(R.drawable.bg_round_white);
        layoutReqMusic.setVisibility(GONE);
        layoutRecMusic.setVisibility(GONE);
        layoutPlay.setVisibility(VISIBLE);
        imgLike.setVisibility(VISIBLE);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        tvPlayName.setText(songName + "");
        tvPlayPos.setVisibility(GONE);
        tvPlayTotal.setVisibility(GONE);
        prgPlay.setProgress(0);
    }

    /**
     * Same as startPlayMusic, except that the like button is hidden.
     */
    public void startSelfPlayMusic(String songName) {
        layoutQQmusic.setVisibility(GONE);
        startCDRotate();
        cdGangSwitch(true);
        setBackgroundResource(R.drawable.bg_round_white);
        layoutReqMusic.setVisibility(GONE);
        layoutRecMusic.setVisibility(GONE);
        layoutPlay.setVisibility(VISIBLE);
        imgLike.setVisibility(GONE);
        tvPlayName.setText(songName + "");
        tvPlayPos.setVisibility(GONE);
        tvPlayTotal.setVisibility(GONE);
        prgPlay.setProgress(0);
    }

    //显示喜爱按钮
    public void showLikeIcon() {
        imgLike.setVisibility(VISIBLE);
    }

    public void hidePlayMusic() {
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        layoutPlay.setVisibility(GONE);
    }

    /**
     * Toggles on the current visibility, not on the argument. A visible playback panel is hidden
     * with the background cleared and replaced by the note animation; otherwise the panel and
     * white background return and the note animation stops.
     */
    public void showPlayMusic(boolean show) {
        if (layoutPlay.getVisibility() == VISIBLE) {
            hidePlayMusic();
            imgMusicNote.setVisibility(VISIBLE);
            // Relies on the note image's background being an AnimationDrawable. The reference is
            // kept so that startNormal and the else branch can stop it.
            musicNoteAnim = (AnimationDrawable) (imgMusicNote.getBackground());
            musicNoteAnim.start();
        } else {
            setBackgroundResource(R.drawable.bg_round_white);
            layoutPlay.setVisibility(VISIBLE);
            if (musicNoteAnim != null) {
                musicNoteAnim.stop();
            }
            imgMusicNote.setVisibility(INVISIBLE);
        }
    }

    public boolean isPlayShow() {
        return layoutPlay.getVisibility() == VISIBLE;
    }

    /**
     * Turns once every 2000 ms around the layout's centre at constant speed, repeating until
     * startNormal clears it.
     */
    private void startCDRotate() {
        RotateAnimation rotateAnim = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF,0.5f, //center point of rotation，选择图片中心
                Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setFillAfter(true);
        layoutCD.startAnimation(rotateAnim);
    }

    /**
     * Shows the playback panel without starting the CD or arm animations and without touching text
     * or progress; it does nothing if the panel is already visible.
     */
    public void showPlayUi() {
        if (layoutPlay.getVisibility() != VISIBLE) {
            setBackgroundResource(R.drawable.bg_round_white);
            layoutReqMusic.setVisibility(GONE);
            layoutRecMusic.setVisibility(GONE);
            layoutPlay.setVisibility(VISIBLE);
        }
    }

    public interface MusicOptListenser {
        void onAcceptMusic();

        void onRejectMusic();

        void onCancelMusic();

        void onMusicTableShow();

        void onMuteMusic();

        void onLikeMusic();

        void onPlayCancel();
    }


    public void muteOpen() {
        imgMute.setImageResource(R.drawable.icon_music_mute);
    }

    public void muteClose() {
        imgMute.setImageResource(R.drawable.music_mute_close);
    }

    /**
     * Also makes the like button visible, so the liked icon appears even after startSelfPlayMusic
     * hid the button.
     */
    public void musicLike() {
        imgLike.setVisibility(VISIBLE);
        imgLike.setImageResource(R.drawable.icon_music_like);
    }

    public void musicUnLike() {
        imgLike.setImageResource(R.drawable.music_like_close);
    }

}

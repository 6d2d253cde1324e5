/*
 * Runs a shared song session between two users: it sends, receives, accepts, rejects and cancels
 * song invites through network wrappers, then plays the audio through AudioUtil at a position
 * synced to a server start time. Every change is published as a MusicState on one PublishSubject,
 * so a subscriber only sees events emitted after it subscribes. The invite id, host uid, play id,
 * song id, like flag and playing flag are shared by all methods and reset together by
 * cleadMusicStat. Two Subscriptions hold the invite timeout timer and the delayed-start or
 * progress-polling stream. Mute survives cleadMusicStat and is cleared only in onDestroy.
 */
package com.tencent.qqsport.manager;

import Sport.CheckMusicInfoRsp;
import Sport.MSSMusicItem;
import Sport.MusicCancelRsp;
import Sport.MusicInviteRsp;
import Sport.MusicLikeRsp;
import Sport.MusicPlayInfo;
import Sport.MusicPlayMsg;
import Sport.MusicReplyRsp;
import Sport.PlayCancelRsp;
import Sport.PlayMsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.network.wrap.CheckMusicWrap;
import com.tencent.qqsport.network.wrap.MusicCancelWrap;
import com.tencent.qqsport.network.wrap.MusicInviteWrap;
import com.tencent.qqsport.network.wrap.MusicLikeWrap;
import com.tencent.qqsport.network.wrap.MusicReplyWrap;
import com.tencent.qqsport.network.wrap.PlayCancelMusicWrap;
import com.tencent.qqsport.network.wrap.WnsErrorCode;
import com.tencent.qqsport.util.AudioUtil;
import com.tencent.qqsport.util.DialogUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.schedulers.Schedulers;

public class MusicTableManager implements IManager {
    private static final String TAG = "MusicTableManager";
    /**
     * Timer created by startCountDown; when it fires it clears the session and emits the timeout
     * state it was given. stopCountDown cancels it.
     */
    private Subscription timeoutSubscribe;
    /**
     * Holds either the delayed start from readyPlayMusic or the 500 ms polling stream from
     * playMusic; stopMusic unsubscribes whichever is current, and each new assignment replaces the
     * previous reference.
     */
    private Subscription playSubscribe;
    /**
     * Single event channel for every state change below; a PublishSubject does not replay, so late
     * subscribers miss earlier states.
     */
    private Subject<MusicState, MusicState> subject = PublishSubject.create();
    /**
     * Null until first set; becomes the empty string after cleadMusicStat or when a song finishes.
     */
    private String currMusicId;
    private boolean isLike = false;
    private boolean isMute = false;
    /**
     * Zero means no pending invite, which isInvited relies on; playMusic zeroes it once audio
     * starts.
     */
    private long currInviteId;
    private long currHostuid;
    /**
     * Compared against incoming play ids in recPlayCancel and recLikeMsg, so messages for any
     * other play are ignored.
     */
    private long currPlayId;
    private boolean isPlaying = false;

    public Subject<MusicState, MusicState> getMusiceSubject() {
        return subject;
    }

    public String getCurrMusicId() {
        return currMusicId;
    }

    public boolean isInvited() {
        return currInviteId != 0;
    }

    /**
     * Entry point for a server play message: it resets the session, then either joins the song
     * mid-way, schedules it for its start time, or rejects it when the start time is implausibly
     * far ahead. Times are in seconds.
     */
    public void readyPlayMusic(final MusicPlayMsg playMsg, long invite_id, long play_id, long host_uid) {
        SLog.d(TAG, "readyPlayMusic() called with: playMsg = [" + playMsg + "], invite_id = [" + invite_id + "], play_id = [" + play_id + "]");
        SLog.d(TAG, "playMsg.song_id=" + playMsg.song_id);
        // Stops the previous timer and playback first, so they cannot emit events against the new
        // session fields set below.
        stopCountDown();
        stopMusic();
        this.currPlayId = play_id;
        this.currInviteId = invite_id;
        this.isPlaying = false;
        this.isLike = false;
        this.currHostuid = host_uid;
        long start_time = playMsg.start_time;
        long currTime = TimeUtil.getCurrentTimeStampInSec();
        SLog.d(TAG, "准备播放歌曲，播放歌曲时间为" + start_time + "/当前时间为" + currTime);
        if (start_time <= currTime) {
            // If more than total_time seconds have already passed, nothing is played or emitted
            // and currMusicId keeps its old value.
            if (currTime - start_time <= playMsg.total_time) {
                currMusicId = playMsg.song_id;
                // Converts the elapsed seconds to a millisecond seek; for example start_time 100
                // and currTime 130 give a seek of 30000.
                int seek = ((int) (currTime - start_time)) * 1000;
                playMusic(playMsg, seek);
            }
        } else {
            long diff = start_time - currTime;
            // A start 600 or more seconds ahead is taken as a device clock mismatch and rejected.
            // For example, diff 700 gives REQ_REJECT_PLAY, while diff 70 waits 70 seconds before
            // playing.
            if (diff >= 600) {
                Toast.makeText(QQSportApplication.getInstance(), "手机可能未使用北京时间,歌曲功能无法正常使用", Toast.LENGTH_SHORT).show();
                cleadMusicStat();
                subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_REQ_REJECT_PLAY, null));
            } else {
                currMusicId = playMsg.song_id;
                SLog.d(TAG, "currMusicId=" + currMusicId);
                if (timeoutSubscribe != null && timeoutSubscribe.isUnsubscribed()) {
                    timeoutSubscribe.unsubscribe();
                }
                // READY_PLAY carries the song name in ext1 so the UI can show what is about to
                // play.
                subject.onNext(new MusicState(playMsg, MusicTableManager.MUSIC_STATE_READY_PLAY, playMsg.song_name));
                // Observable.delay uses RxJava's computation scheduler by default, so playMusic
                // runs off the main thread here; the seek is 0 because playback begins exactly at
                // start_time.
                playSubscribe = Observable.just("").delay(diff, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        playMusic(playMsg, 0);
                    }
                });
            }
        }
    }

    /**
     * Asks the server whether the group already has a song playing and, when is_playing is 1,
     * resumes it locally; failures are only logged.
     */
    public void checkPlayState(String group_id) {
        CheckMusicWrap check = new CheckMusicWrap();
        check.uid = AccountManager.getInstance().getUid();
        check.group_id = group_id;
        check.execute().subscribe(new rx.functions.Action1<CheckMusicInfoRsp>() {
            @Override
            public void call(CheckMusicInfoRsp rsp) {
                if (rsp.is_playing == 1) {
                    SLog.d(TAG, "恢复歌曲播放");
                    resumeMusicInfoState(rsp.play_info);
                }
            }
        }, new rx.functions.Action1<java.lang.Throwable>() {
            @Override
            public void call(java.lang.Throwable throwable) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, info.errMsg + info.errorCode);
            }
        });
    }

    /**
     * Restores the session ids from the server record before checking anything, so they are kept
     * even when the song is not in status 1 or has already ended.
     */
    private void resumeMusicInfoState(MusicPlayInfo playInfo) {
        if (playInfo != null) {
            this.currInviteId = playInfo.invite_id;
            this.currHostuid = playInfo.host_uid;
            this.currMusicId = playInfo.song_id;
            this.currPlayId = playInfo.play_id;
            int state = playInfo.status;
            if (state == 1) {
                long currTime = TimeUtil.getCurrentTimeStampInSec();
                // Same elapsed-time window as readyPlayMusic: with start 100, now 130 and total
                // 240, playback resumes at 30000 ms.
                if (currTime - playInfo.start_time <= playInfo.total_time) {
                    this.isLike = playInfo.is_partner_like == 1;
                    // RESUME is emitted before playMusic, carrying the raw MusicPlayInfo in ext1,
                    // so subscribers see it ahead of the START event.
                    subject.onNext(new MusicState(getMusicPlayMsg(playInfo), MUSIC_STATE_MUSIC_RESUME, playInfo));
                    int seekTime = ((int) (currTime - playInfo.start_time)) * 1000;
                    playMusic(getMusicPlayMsg(playInfo), seekTime);
                }
            }
        }
    }

    /**
     * Starts playback of the item at seek milliseconds and begins polling progress. It does
     * nothing at all when the item is null, its audio_url is empty or the parsed Uri is null.
     */
    public void playMusic(final MusicPlayMsg musicItem, final int seek) {
        SLog.d(TAG, "playMusic() called with: playMsg = [" + musicItem + "], seek = [" + seek + "]");
        if (musicItem != null) {
            if (!TextUtils.isEmpty(musicItem.audio_url)) {
                currInviteId = 0;
                isPlaying = true;
                // Stops any current player before starting a new one, so only one song is heard.
                AudioUtil.mediaPlayerStop();
                final Uri uri = Uri.parse(musicItem.audio_url);
                if (uri != null) {
                    // On a player error it shows a network toast and emits REC_TIMEOUT. Returning
                    // false follows the Android contract, under which the completion listener is
                    // then called.
                    AudioUtil.mediaPlayerStart(uri, false, false, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            SLog.d(TAG, "mediaPlayerStart onError");
                            Toast.makeText(QQSportApplication.getInstance(), "网络异常，获取音频失败", Toast.LENGTH_SHORT).show();
                            subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_REC_TIMEOUT, null));
                            return false;
                        }
                    });
                    // A seek of 0 or less starts from the beginning.
                    if (seek > 0) {
                        AudioUtil.mediaSetSeek(seek);
                    }
                    // A muted start skips the audio focus request and tells the UI mute is on; an
                    // unmuted start requests focus instead.
                    if (isMute) {
                        AudioUtil.mediaMute(true, QQSportApplication.getInstance());
                        // The toast is posted to the UI thread because playMusic can be reached
                        // from the delayed start on a computation thread.
                        ThreadManager.getsInstance().postToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(QQSportApplication.getInstance(), "歌曲已静音播放", Toast.LENGTH_SHORT).show();
                            }
                        }, QQSportApplication.getInstance());
                        subject.onNext(new MusicState(null, MUSIC_STATE_MUISC_MUTE_OPEN, null));
                    } else {
                        reqAudioFocus();
                    }
                    // Read once right after starting; it is the divisor for every progress value
                    // below.
                    final int playTotalLength = AudioUtil.getPlayTotalLength();
                    currInviteId = 0;
                    subject.onNext(new MusicState(musicItem, MusicTableManager.MUSIC_STATE_MUISC_START, musicItem.song_name));
                    SLog.d("music_table", "playTotalLength= " + TimeUtil.formatTime(playTotalLength) + "/" + playTotalLength);
                    // Polls the player position every 500 ms until the end marker appears.
                    playSubscribe = Observable.interval(500, TimeUnit.MILLISECONDS).map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return AudioUtil.getPlayCurrentPosition();
                        }
                    }).takeUntil(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer playPosition) {
                            SLog.d("music_table", "music position= " + playPosition);
                            // 位置为 -1 时视为播放完成，结束轮询
                            if (playPosition == -1) {
                                isPlaying = false;
                                currMusicId = "";
                                SLog.d(TAG, "currMusicId= " + currMusicId);
                                // This predicate runs upstream of observeOn, so COMPELET is
                                // emitted on the polling thread, not the main thread.
                                subject.onNext(new MusicState(musicItem, MusicTableManager.MUSIC_STATE_MUSIC_COMPELET, null));
                                return true;
                            }
                            return false;
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>() {
                        @Override
                        public void call(Integer playPosition) {
                            // Skips 0 and the -1 end marker, so only real positions produce
                            // PLAYING events.
                            if (playPosition > 0) {
                                String formartTime = TimeUtil.formatTime(playPosition);
                                String playTotalTime = TimeUtil.formatTime(playTotalLength);
                                // Percentage played: for example position 45000 of 180000 ms gives
                                // 25.0.
                                double prograss = ((double) playPosition / playTotalLength) * 100;
                                SLog.d("music_table", "playTime= " + formartTime + "/" + playTotalTime + "/" + prograss);
                                // For PLAYING, ext1 is the formatted position, ext2 the formatted
                                // total and ext3 the percentage as a Double.
                                subject.onNext(new MusicState(musicItem, MusicTableManager.MUSIC_STATE_MUISC_PLAYING, formartTime, playTotalTime, prograss));
                            }
                        }
                    }, new rx.functions.Action1<java.lang.Throwable>() {
                        @Override
                        public void call(java.lang.Throwable throwable) {
                            // A polling failure ends the stream; the UI is told through
                            // REQ_REJECT_PLAY.
                            SLog.d(TAG, "call() called with: throwable = [" + throwable + "]");
                            Toast.makeText(QQSportApplication.getInstance(), "音乐状态错误", Toast.LENGTH_SHORT).show();
                            subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_REQ_REJECT_PLAY, null));
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks the server to cancel the current play using the stored host and play id. Local playback
     * stops and the session clears only on success; on failure the song keeps playing and an error
     * toast shows.
     */
    public void playCancel() {
        PlayCancelMusicWrap playCancel = new PlayCancelMusicWrap();
        playCancel.host_uid = currHostuid;
        playCancel.play_id = currPlayId;
        playCancel.execute().subscribe(new rx.functions.Action1<PlayCancelRsp>() {
            @Override
            public void call(PlayCancelRsp rsp) {
                stopMusic();
                cleadMusicStat();
                subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_REQ_CANCLE, null));
            }
        }, new rx.functions.Action1<java.lang.Throwable>() {
            @Override
            public void call(java.lang.Throwable throwable) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, info.errMsg + info.errorCode);
                showErrToast(info.errMsg);
            }
        });
    }

    /**
     * Safe to call with no timer running; it only unsubscribes a live one.
     */
    private void stopCountDown() {
        if (timeoutSubscribe != null && !timeoutSubscribe.isUnsubscribed()) {
            SLog.d(TAG, "停止超时计算");
            timeoutSubscribe.unsubscribe();
        }
    }

    /**
     * Starts a timer of the given seconds that delivers on the main thread; the new subscription
     * replaces the stored reference.
     */
    private void startCountDown(int seconds, final int msgType) {
        timeoutSubscribe = Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // When the wait runs out, the session ids are cleared before the timeout state is
                // emitted.
                cleadMusicStat();
                subject.onNext(new MusicState(null, msgType, null));
            }
        });
    }


    /**
     * Codes carried in MusicState.musicState; subscribers switch on them to update the UI.
     */
    public static final int MUSIC_STATE_REQ_PLAYING = 1;//点歌中的状态
    public static final int MUSIC_STATE_REC_PLAYING = 2;//接受了点歌但是没有同意的状态
    public static final int MUSIC_STATE_READY_PLAY = 3;//准备播放状态
    public static final int MUSIC_STATE_REC_REJECT_PLAY = 4;//接收拒绝点歌消息
    public static final int MUSIC_STATE_REQ_REJECT_PLAY = 5;//发送拒绝点歌消息
    public static final int MUSIC_STATE_MUISC_PLAYING = 6;//歌曲播放
    public static final int MUSIC_STATE_MUSIC_COMPELET = 7;//歌曲播放完成
    public static final int MUSIC_STATE_MUSIC_MUTE = 8;//静音
    public static final int MUSIC_STATE_REQ_CANCLE = 9;//发送取消点歌
    public static final int MUSIC_STATE_REC_CANCLE = 10;//接收取消点歌
    public static final int MUSIC_STATE_REQ_LIKE = 11;//发送喜欢
    public static final int MUSIC_STATE_REC_LIKE = 12;//接受喜欢
    public static final int MUSIC_STATE_REQ_TIMEOUT = 13;//点歌失败
    public static final int MUSIC_STATE_REC_TIMEOUT = 14;//点歌失败
    public static final int MUSIC_STATE_MUSIC_RESUME = 15;//恢复播放
    public static final int MUSIC_STATE_MUISC_START = 17;//歌曲开始播放回调
    public static final int MUSIC_STATE_MUISC_MUTE_OPEN = 18;//歌曲打开静音
    public static final int MUSIC_STATE_MUISC_MUTE_CLOSE = 19;//歌曲关闭静音

    /**
     * Seconds that both the inviter and the invitee wait for a reply before the invite times out.
     */
    public static final int TIMOEOUT_TIME = 60;

    /**
     * Event object sent on the subject; what ext1 to ext3 hold depends on musicState. As an inner
     * class, each instance keeps a reference to its manager.
     */
    public class MusicState {
        public MusicPlayMsg musicItem;
        public int musicState;
        public Object ext1;
        public Object ext2;
        public Object ext3;


        public MusicState(MusicPlayMsg musicItem, int musicState, Object ext1) {
            this.musicItem = musicItem;
            this.musicState = musicState;
            this.ext1 = ext1;
        }

        public MusicState(MusicPlayMsg musicItem, int musicState, Object ext1, Object ext2, Object ext3) {
            this.musicItem = musicItem;
            this.musicState = musicState;
            this.ext1 = ext1;
            this.ext2 = ext2;
            this.ext3 = ext3;
        }
    }

    /**
     * Converts a catalog item into the PlayMsg sent with an invite request.
     */
    private PlayMsg getPlayMsg(MSSMusicItem musicItem) {
        PlayMsg playMsg = new PlayMsg();
        playMsg.song_id = musicItem.SongId;
        playMsg.audio_url = musicItem.AudioUrl;
        playMsg.image_url = musicItem.ImageUrl;
        playMsg.song_name = musicItem.Song;
        playMsg.singer = musicItem.Singer;
        playMsg.total_time = musicItem.AudioTotalSeconds;
        return playMsg;
    }

    /**
     * Same mapping as getPlayMsg, but into the MusicPlayMsg type used by local events.
     */
    private MusicPlayMsg getMusicPlayMsg(MSSMusicItem musicItem) {
        MusicPlayMsg playMsg = new MusicPlayMsg();
        playMsg.song_id = musicItem.SongId;
        playMsg.audio_url = musicItem.AudioUrl;
        playMsg.image_url = musicItem.ImageUrl;
        playMsg.song_name = musicItem.Song;
        playMsg.singer = musicItem.Singer;
        playMsg.total_time = musicItem.AudioTotalSeconds;
        return playMsg;

    }

    /**
     * Builds a MusicPlayMsg from the server's resume record so playMusic can reuse it.
     */
    private MusicPlayMsg getMusicPlayMsg(MusicPlayInfo musicItem) {
        MusicPlayMsg playMsg = new MusicPlayMsg();
        playMsg.song_id = musicItem.song_id;
        playMsg.audio_url = musicItem.audio_url;
        playMsg.image_url = musicItem.image_url;
        playMsg.song_name = musicItem.song_name;
        playMsg.singer = musicItem.singer;
        playMsg.total_time = musicItem.total_time;
        return playMsg;
    }


    /**
     * Sends a song invite to the peer of the given session. The reply counts as accepted by the
     * server only when the partner is not inviting at the same time and an invite id was issued.
     */
    public void toMusicInvite(final Context context, final MSSMusicItem musicItem, TogetherManager.TogetherInfo togetherInfo) {
        MusicInviteWrap musicInvite = new MusicInviteWrap();
        musicInvite.group_id = togetherInfo.groupId;
        musicInvite.orbit_id = togetherInfo.orbitId;
        musicInvite.host_uid = AccountManager.getInstance().getUid();
        musicInvite.partner_uid = togetherInfo.peerUid;
        musicInvite.play_msg = getPlayMsg(musicItem);
        SLog.d(TAG, "groupId = " + togetherInfo.groupId + "/orbit_id=" + togetherInfo.orbitId);
        musicInvite.execute().subscribe(new rx.functions.Action1<MusicInviteRsp>() {
            @Override
            public void call(MusicInviteRsp musicInviteRsp) {
                SLog.d(TAG, "invite_id = " + musicInviteRsp.invite_id + "/is_agree=" + musicInviteRsp.is_agree);
                if (musicInviteRsp.partner_isinviting == 0 && musicInviteRsp.invite_id != 0) {
                    // Clearing comes before storing the new invite id and host, because
                    // cleadMusicStat zeroes both.
                    cleadMusicStat();
                    // When is_agree is 0 the inviter waits up to TIMOEOUT_TIME seconds for a
                    // reply; otherwise no timer runs and no REQ_PLAYING event is sent, though the
                    // ids are still stored.
                    if (musicInviteRsp.is_agree == 0) {
                        startCountDown(TIMOEOUT_TIME, MUSIC_STATE_REQ_TIMEOUT);
                        subject.onNext(new MusicState(getMusicPlayMsg(musicItem), MUSIC_STATE_REQ_PLAYING, null));
                    }
                    SLog.d(TAG, "invite_id = " + musicInviteRsp.invite_id);
                    currInviteId = musicInviteRsp.invite_id;
                    currHostuid = AccountManager.getInstance().getUid();
                } else {
                    showErrToast("对方还在在邀请之中,请等待");
                }
            }
        }, new rx.functions.Action1<java.lang.Throwable>() {
            @Override
            public void call(java.lang.Throwable throwable) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, info.errMsg + info.errorCode);
                // This one server error code gets a dialog saying a song is already playing; other
                // errors show the server message as a toast.
                if (info.errorCode == 100022) {
                    DialogUtil.createTipCustomDialog(context, "正在收听歌曲，稍后再为TA点歌吧~").show();
                } else {
                    showErrToast(info.errMsg);
                }
            }
        });
    }

    /**
     * Records an incoming invite and restarts the reply timer, so a second invite resets the 60
     * seconds instead of adding a timer.
     */
    public void recMusicInvite(final MusicPlayMsg play, long inviteId, long hostUid) {
        this.currInviteId = inviteId;
        this.currHostuid = hostUid;
        subject.onNext(new MusicState(play, MusicTableManager.MUSIC_STATE_REC_PLAYING, null));
        stopCountDown();
        startCountDown(TIMOEOUT_TIME, MUSIC_STATE_REC_TIMEOUT);
    }

    /**
     * Peer withdrew an invite or play: clears the session, stops the timer and the audio, then
     * notifies the UI.
     */
    public void recMusicCancle(long inviteId) {
        cleadMusicStat();
        if (currInviteId == inviteId) currInviteId = 0;
        stopCountDown();
        stopMusic();
        subject.onNext(new MusicState(null, MUSIC_STATE_REC_CANCLE, null));
    }

    /**
     * Withdraws this user's pending invite using the stored invite id; the host uid comes from the
     * caller. The error toast shows the raw throwable message, not the parsed server message.
     */
    public void toReqMusicCancle(final long host_uid) {
        MusicCancelWrap musicCancel = new MusicCancelWrap();
        musicCancel.invite_id = currInviteId;
        musicCancel.host_uid = host_uid;
        SLog.d(TAG, "invite_id = " + currInviteId);
        musicCancel.execute().subscribe(new rx.functions.Action1<MusicCancelRsp>() {
            @Override
            public void call(MusicCancelRsp musicCancelRsp) {
                SLog.d(TAG, "发送取消点歌邀请成功");
                cleadMusicStat();
                stopCountDown();
                subject.onNext(new MusicState(null, MUSIC_STATE_REQ_CANCLE, null));
            }
        }, new rx.functions.Action1<java.lang.Throwable>() {
            @Override
            public void call(java.lang.Throwable throwable) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, info.errMsg + info.errorCode);
                showErrToast(throwable.getMessage());
            }
        });
    }

    private void showErrToast(String errMsg) {
        Toast.makeText(QQSportApplication.getInstance().getBaseContext(),
                errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Answers the stored invite: type 0 rejects and clears the session, type 1 accepts and waits
     * for the server play message that leads to readyPlayMusic. Any other type only stops the
     * timer.
     */
    public void replyMusicPaly(final Context context, final int type) {
        MusicReplyWrap musicReply = new MusicReplyWrap();
        musicReply.invite_id = currInviteId;
        musicReply.type = type;
        musicReply.execute().subscribe(new rx.functions.Action1<MusicReplyRsp>() {
            @Override
            public void call(MusicReplyRsp musicReplyRsp) {
                stopCountDown();
                if (type == 0) {
                    cleadMusicStat();
                    subject.onNext(new MusicState(null, MUSIC_STATE_REQ_REJECT_PLAY, null));
                } else if (type == 1) {
                    SLog.d(TAG, "接受了点歌邀请 等待下发播放消息");
                    DialogUtil.createTipCustomDialog(context, "接受点歌后，此后双方点播的歌曲将自动播放").show();
                }
            }
        }, new rx.functions.Action1<java.lang.Throwable>() {
            @Override
            public void call(java.lang.Throwable throwable) {
                WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                SLog.d(TAG, info.errMsg + info.errorCode);
                showErrToast(throwable.getMessage());
            }
        });
    }

    /**
     * Peer rejected this user's invite: clears the session and timer and notifies the UI.
     */
    public void recRejectMsg(long inviteId) {
        if (currInviteId == inviteId) currInviteId = 0;
        cleadMusicStat();
        stopCountDown();
        subject.onNext(new MusicState(null, MUSIC_STATE_REC_REJECT_PLAY, null));
    }

    /**
     * Stops the song only when the cancelled play id matches the current one.
     */
    public void recPlayCancel(long play_id) {
        SLog.d(TAG, "recPlayCancel() called with: play_id = [" + play_id + "]");
        if (currPlayId == play_id) {
            stopMusic();
            cleadMusicStat();
            subject.onNext(new MusicState(null, MUSIC_STATE_REC_CANCLE, null));
        }
    }

    /**
     * Marks the current play as liked by the peer; likes for other play ids are ignored.
     */
    public void recLikeMsg(long play_id) {
        if (currPlayId == play_id) {
            isLike = true;
            subject.onNext(new MusicState(null, MUSIC_STATE_REC_LIKE, null));
        }
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Sends a like for the current play; it is skipped once isLike is set, and isLike is reset by
     * cleadMusicStat and readyPlayMusic.
     */
    public void reqLikeMsg() {
        if (!isLike) {
            MusicLikeWrap musicLike = new MusicLikeWrap();
            musicLike.uid = AccountManager.getInstance().getUid();
            musicLike.play_id = currPlayId;
            musicLike.execute().subscribe(new rx.functions.Action1<MusicLikeRsp>() {
                @Override
                public void call(MusicLikeRsp musicLikeRsp) {
                    isLike = true;
                    subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_REQ_LIKE, null));
                }
            }, new rx.functions.Action1<java.lang.Throwable>() {
                @Override
                public void call(java.lang.Throwable throwable) {
                    WnsErrorCode.ErrorInfo info = WnsErrorCode.getWnsErrorInfo(throwable);
                    SLog.d(TAG, info.errMsg + info.errorCode);
                    showErrToast(info.errMsg);
                }
            });
        }
    }

    /**
     * Toggles mute, emits the new state, applies it to the player and requests audio focus in both
     * directions.
     */
    public void reqMusicMute(Context context) {
        isMute = !isMute;
        if (isMute) {
            subject.onNext(new MusicState(null, MUSIC_STATE_MUISC_MUTE_OPEN, null));
        } else {
            subject.onNext(new MusicState(null, MUSIC_STATE_MUISC_MUTE_CLOSE, null));
        }
        AudioUtil.mediaMute(isMute, context);
        reqAudioFocus();
    }

    /**
     * Only a permanent focus loss forces mute; transient losses leave playback unchanged.
     */
    public void reqAudioFocus() {
        AudioUtil.muteAudioFocus(QQSportApplication.getInstance(), true, new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {//永久失去焦点
                    isMute = true;
                    AudioUtil.mediaMute(true, QQSportApplication.getInstance());
                    subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_MUISC_MUTE_OPEN, null));
                }
            }
        });
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Resets the session fields only; it leaves isMute, both subscriptions and the player alone,
     * so callers stop those separately.
     */
    public void cleadMusicStat() {
        SLog.d(TAG, "cleadMusicStat() called");
        this.currInviteId = 0;
        this.currMusicId = "";
        this.currPlayId = 0;
        this.currHostuid = 0;
        this.isLike = false;
        this.isPlaying = false;
    }

    /**
     * Full teardown: mute is reset, playback and timer stopped, and the session cleared.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
        this.isMute = false;
        stopMusic();
        stopCountDown();
        cleadMusicStat();
        AudioUtil.mediaPlayerStop();
    }

    /**
     * Cancels the delayed start or the progress polling before stopping the player, so no stale
     * progress events follow.
     */
    private void stopMusic() {
        Log.d(TAG, "stopMusic() called");
        if (playSubscribe != null && !playSubscribe.isUnsubscribed()) {
            playSubscribe.unsubscribe();
        }
        AudioUtil.mediaPlayerStop();
    }

    /**
     * True when the current account started the session; after cleadMusicStat the host is 0.
     */
    public boolean isSelf() {
        return currHostuid == AccountManager.getInstance().getUid();
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY is sent when audio output is about to switch to the speaker, for
     * example on headset unplug; the song is muted and a toast is shown.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                isMute = true;
                AudioUtil.mediaMute(true, QQSportApplication.getInstance());
                subject.onNext(new MusicState(null, MusicTableManager.MUSIC_STATE_MUISC_MUTE_OPEN, null));
                ThreadManager.getsInstance().postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(QQSportApplication.getInstance(), "拔出耳机,歌曲已静音", Toast.LENGTH_SHORT).show();
                    }
                }, QQSportApplication.getInstance());
            }
        }
    };

    /**
     * Must be paired with unregisterHeadsetPlugReceiver on the same context.
     */
    public void registerHeadsetPlugReceiver(Context context) {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(headsetPlugReceiver, filter);
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered.
     */
    public void unregisterHeadsetPlugReceiver(Context context) {
        context.unregisterReceiver(headsetPlugReceiver);
    }
}

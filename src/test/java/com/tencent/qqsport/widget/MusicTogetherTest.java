/*
 * Tests the listen-together features against the test server, with a user signed in as music-a. It
 * covers the music table's labels and songs, text search, the invite, accept and play exchange
 * with a second user, liking, cancelling, headset unplugging and voice search. The second user is
 * played by swapping WnsAgent's request header creator to a Peer for that user's calls and then
 * putting the original back. A separate TIMManager logged in as the peer collects the custom IM
 * messages sent to it. MusicTableManager publishes state codes through its subject, which setUp
 * records, and most steps wait on those codes or on server and IM effects with
 * StepsTestSupport.await.
 */
package com.tencent.qqsport.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import Sport.CheckOrbitInfoRsp;
import Sport.MSSMusicItem;
import Sport.MSSTextQueryMusicRsp;
import Sport.MusicInviteReq;
import Sport.MusicInviteRsp;
import Sport.MusicPlayMsg;
import Sport.MusicReplyReq;
import Sport.MusicReplyRsp;
import Sport.PlayMsg;
import Sport.UMStartMatchReq;
import Sport.UMStartMatchRsp;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.Peer;
import com.tencent.qqsport.component.wns.WnsAgent;
import com.tencent.qqsport.component.wns.WnsRequestMessage;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.manager.MusicTableDataManager;
import com.tencent.qqsport.manager.MusicTableManager;
import com.tencent.qqsport.manager.TogetherManager;
import com.tencent.qqsport.manager.speech.SpeechRecognManager;
import com.tencent.qqsport.network.WnsMusicSourceHandler;
import com.tencent.qqsport.network.WnsPairRecordsHandler;
import com.tencent.qqsport.network.WnsTogetherHandler;
import com.tencent.qqsport.network.wrap.MusicQueryWrap;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.util.AudioUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Listen together: the music table, song search and playing a song for the walk partner. */
@RunWith(RobolectricTestRunner.class)
public class MusicTogetherTest {
    private Activity activity;
    private MusicTableManager music;
    /**
     * Every musicState the manager has emitted since setUp, in order; play() clears it so each
     * check sees only the current exchange.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StepsTestSupport.signIn("music-a");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        music = (MusicTableManager) QQSportApplication.getInstance().getManager(8);
        // The subscription is made before any action in a test, so states catches every code those
        // actions cause.
        music.getMusiceSubject().subscribe(new Action1<MusicTableManager.MusicState>() {
            @Override
            public void call(MusicTableManager.MusicState s) {
                states.add(s.musicState);
            }
        });
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    /**
     * A short wrapper so the lambdas below read briefly.
     */
    private static void await(java.util.concurrent.Callable<Boolean> c) throws Exception {
        StepsTestSupport.await(c);
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so it is laid out
     * at 1080x1920 first; row indexes a child on screen, so it works only for rows that fit in
     * that height.
     */
    private static String songName(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_musice_name)).getText().toString();
    }

    @Test
    public void theTableShowsTheLabelsAndACheckedLabelsSongs() throws Exception {
        final MusicTableDataManager data = new MusicTableDataManager("");
        data.loadMusicLable();
        await(() -> !data.getLabelsItems().isEmpty());
        final MusicTableView table = new MusicTableView(activity);
        activity.setContentView(table);
        table.initMusicLable(data.getLabelsItems());
        // A label click updates both the view and the data manager and pushes the loaded songs
        // back into the table, as a screen would.
        table.setLableCheckCb(new MusicTableView.MusicTableOpt() {
            @Override
            public void lableCheck(RadioButton radioButton, int pos) {
                table.setLabelPos(pos);
                data.setLabelPos(pos);
                data.loadMusicData(pos).subscribe(items -> table.updateMusicData(items));
            }

            @Override
            public void startRecognize() {
            }

            @Override
            public void stratSearch() {
            }

            @Override
            public void closeDialog() {
            }
        });
        RadioGroup labels = table.findViewById(R.id.music_radio_group);
        assertEquals(data.getLabelsItems().size(), labels.getChildCount());
        assertEquals("已播", ((RadioButton) labels.getChildAt(0)).getText().toString());

        // Clicking the label at index 2 goes through lableCheck; that label is expected to hold 4
        // songs with The Blue Danube first.
        labels.getChildAt(2).performClick();
        final RecyclerView list = table.findViewById(R.id.rv_music);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("The Blue Danube", songName(list, 0));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void typedTextFindsTheCataloguesSongs() throws Exception {
        final MusicSearchView search = new MusicSearchView(activity);
        activity.setContentView(search);
        search.setMusicSearchOpt(new MusicSearchView.MusicSearchOpt() {
            @Override
            public void searchMusic(String content) {
                MusicQueryWrap query = new MusicQueryWrap();
                query.uid = LoginManager.INSTANCE.getUid();
                query.queryMusic = content;
                // The query goes out under the signed-in uid, and its result rows are passed to
                // showMusicData.
                query.execute().subscribe((MSSTextQueryMusicRsp rsp) -> search.showMusicData(rsp.Items));
            }

            @Override
            public void searchViewHide() {
            }
        });
        EditText field = search.findViewById(R.id.et_search);
        field.setText("bach");
        // Firing IME_ACTION_SEARCH on the field is what calls searchMusic with its text, here
        // "bach".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = search.findViewById(R.id.rv_music);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Air on the G String", songName(list, 0));
    }

    private long peer;
    /**
     * UTF-8 payloads of the custom IM elements the peer has received.
     */
    private final List<String> peerMessages = new ArrayList<>();

    /** The second user signs in on a client of its own and its requests go out under its uid. */
    private Object actAsPeer() throws InterruptedException {
        // Keeps the current header creator so the caller can restore it; every caller casts it
        // back to WnsRequestHeaderCreator and sets it again, otherwise later requests would go out
        // under the peer's uid.
        Object me = ReflectionHelpers.getField(WnsAgent.INSTANCE, "mWnsRequestHeaderCreator");
        Peer second = Peer.signIn("music-b");
        peer = second.uid;
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator(second);
        return me;
    }

    /**
     * Sends one raw request as whoever the current header creator represents, with servant as the
     * command and func as the sub-command, and blocks for the first response.
     */
    private static <T> T send(String servant, String func, Object req, Class<T> rspClass) {
        WnsRequestMessage message = WnsRequestMessage.newBuilder().setCmd(servant).setSubCmd(func).build();
        message.setRequestObject(req);
        return WnsAgent.INSTANCE.sendWnsTafRequest(message, rspClass).toBlocking().first().getResponseObject();
    }

    /** The two users match into one walk; the peer's IM client collects what it is sent. */
    private TogetherManager.TogetherInfo walk() throws Exception {
        // The signed-in user starts matching first at a fixed position, so the peer's StartMatch
        // below must return this user's uid.
        WnsTogetherHandler.INSTANCE.matchTogether(LoginManager.INSTANCE.getUid(), 39.9, 116.4, "110000", 0, 0).toBlocking().first();
        Object me = actAsPeer();
        TIMManager peerIm = new TIMManager();
        // The peer's IM client is logged in and listening before the match is completed.
        peerIm.login(String.valueOf(peer), ImServer.genUserSig(String.valueOf(peer)), null);
        peerIm.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage m : msgs) {
                    // Only the first element of each message is looked at, and only custom
                    // elements are kept.
                    if (m.getElement(0) instanceof TIMCustomElem) {
                        peerMessages.add(new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8));
                    }
                }
                return false;
            }
        });
        UMStartMatchReq start = new UMStartMatchReq();
        start.uid = peer;
        assertEquals(LoginManager.INSTANCE.getUid(), send("Sport.UserMatchServer.UserMatchObj", "StartMatch", start, UMStartMatchRsp.class).match_uid);
        // Back as the first user, who reads the pair's orbit info and restores the walk in the
        // TogetherManager from its group, orbit and start time.
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator((WnsAgent.WnsRequestHeaderCreator) me);
        CheckOrbitInfoRsp orbit = WnsPairRecordsHandler.INSTANCE.checkOrbitInfo().toBlocking().first();
        TogetherManager together = (TogetherManager) QQSportApplication.getInstance().getManager(5);
        together.recoveryTogetherInfo(peer, 0, 0, orbit.orbit_info.group_id, orbit.orbit_info.orbit_id, orbit.orbit_info.startTime);
        return together.getCurrTogetherInfo();
    }

    private static MSSMusicItem song(String text) {
        MSSMusicItem song = WnsMusicSourceHandler.INSTANCE.getQueryMusiceRsp(0L, text).toBlocking().first().Items.get(0);
        // Registers the song's audio URL with ShadowMediaPlayer so the player can prepare it, with
        // a length in ms; for example a 180 s song gets 180 * 1000 = 180000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.AudioUrl), new ShadowMediaPlayer.MediaInfo((int) song.AudioTotalSeconds * 1000, 0));
        return song;
    }

    /**
     * Waits until some collected message contains "SubType": followed by the code, then returns
     * the first such message. The match is by prefix, so a code of 1 would also match 11, 12, 15
     * or 16.
     */
    private String peerMessage(final String subType) throws Exception {
        await(() -> {
            for (String m : peerMessages) {
                if (m.contains("\"SubType\":" + subType)) {
                    return true;
                }
            }
            return false;
        });
        for (String m : peerMessages) {
            if (m.contains("\"SubType\":" + subType)) {
                return m;
            }
        }
        return null;
    }

    private MSSMusicItem playTogether() throws Exception {
        return play(walk(), "danube");
    }

    /** The user invites the walk partner to a song; the partner accepts and both are sent the play message. */
    private MSSMusicItem play(TogetherManager.TogetherInfo walk, String text) throws Exception {
        // Clears both logs so the waits below see only this exchange's states and messages.
        states.clear();
        peerMessages.clear();
        MSSMusicItem song = song(text);
        music.toMusicInvite(activity, song, walk);
        await(() -> states.contains(MusicTableManager.MUSIC_STATE_REQ_PLAYING));
        // The peer's invite message, SubType 12, carries music_invite_msg.invite_id, which the
        // reply must name.
        long invite = new org.json.JSONObject(peerMessage("12")).getJSONObject("music_invite_msg").getLong("invite_id");

        Object me = actAsPeer();
        MusicReplyReq reply = new MusicReplyReq();
        reply.invite_id = invite;
        // Type 1 is the value this flow sends to accept; the play message checked below follows
        // from it.
        reply.type = 1;
        send("Sport.MusicCenterServer.MusicCenterObj", "MusicReply", reply, MusicReplyRsp.class);
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator((WnsAgent.WnsRequestHeaderCreator) me);
        // After the reply the peer must receive a SubType 11 message naming the song, and this
        // user must reach the playing and music-start states.
        assertTrue(peerMessage("11").contains(song.SongId));
        await(() -> music.isPlaying() && states.contains(MusicTableManager.MUSIC_STATE_MUISC_START));
        return song;
    }

    @Test
    public void anAcceptedInvitePlaysTheSongForBoth() throws Exception {
        MSSMusicItem song = playTogether();
        assertEquals(song.SongId, music.getCurrMusicId());
        // The total length is in ms: the song's seconds times 1000, the same duration registered
        // in song().
        assertEquals(song.AudioTotalSeconds * 1000, AudioUtil.getPlayTotalLength());
        // isSelf holds because this user sent the invite.
        assertTrue(music.isSelf());
    }

    /** The partner invites the user, who accepts and likes the song on the music control. */
    @Test
    public void anInvitedUserAcceptsAndLikesTheSong() throws Exception {
        TogetherManager.TogetherInfo walk = walk();
        MSSMusicItem song = song("danube");
        // The roles are reversed here: the peer sends MusicInvite as host, with this user as
        // partner, and this user waits until it shows as invited.
        Object me = actAsPeer();
        MusicInviteReq invite = new MusicInviteReq();
        invite.group_id = walk.groupId;
        invite.host_uid = peer;
        invite.partner_uid = LoginManager.INSTANCE.getUid();
        invite.play_msg = new PlayMsg(song.SongId, song.Singer, song.Song, song.ImageUrl, song.AudioUrl, song.AudioTotalSeconds, 0);
        send("Sport.MusicCenterServer.MusicCenterObj", "MusicInvite", invite, MusicInviteRsp.class);
        WnsAgent.INSTANCE.setWnsRequestHeaderCreator((WnsAgent.WnsRequestHeaderCreator) me);
        await(() -> music.isInvited() && states.contains(MusicTableManager.MUSIC_STATE_REC_PLAYING));

        MusicControlView control = new MusicControlView(activity);
        activity.setContentView(control);
        control.setMusicOptListenser(new MusicControlView.MusicOptListenser() {
            @Override
            public void onAcceptMusic() {
                // Accepting replies with 1, the same value the peer sends in play().
                music.replyMusicPaly(activity, 1);
            }

            @Override
            public void onLikeMusic() {
                music.reqLikeMsg();
            }

            @Override
            public void onCancelMusic() {
            }

            @Override
            public void onRejectMusic() {
            }

            @Override
            public void onMuteMusic() {
            }

            @Override
            public void onMusicTableShow() {
            }

            @Override
            public void onPlayCancel() {
            }
        });
        // The check image is expected to reach onAcceptMusic, after which the song must start and
        // the peer must get SubType 11.
        control.findViewById(R.id.img_rec_check).performClick();
        await(() -> music.isPlaying());
        assertTrue(peerMessage("11").contains(song.SongId));
        // Playing but not self: the song came from the partner's invite.
        assertTrue(!music.isSelf());

        control.findViewById(R.id.tv_play_like).performClick();
        await(() -> music.isLike());
        // A like reaches the peer as a SubType 15 message containing "likes".
        assertTrue(peerMessage("15").contains("likes"));
    }

    /** As the walk screen's song table opens on the played label: after a second song, the one playing heads it and offers to stop. */
    @Test
    public void thePlayedLabelOffersToCancelThePlayingSong() throws Exception {
        TogetherManager.TogetherInfo walk = walk();
        play(walk, "danube");
        music.playCancel();
        // Waiting for SubType 16 makes sure the first song's cancel reached the peer before the
        // second invite, so the played label holds two songs.
        peerMessage("16");
        MSSMusicItem song = play(walk, "bach");
        final MusicTableDataManager data = new MusicTableDataManager(walk.groupId);
        data.loadMusicLable();
        await(() -> !data.getLabelsItems().isEmpty());
        final MusicTableView table = new MusicTableView(activity);
        activity.setContentView(table);
        // setSongId marks the song now playing, so its row shows the cancel text on btn_play
        // instead of the play action.
        table.setSongId(music.getCurrMusicId());
        table.initMusicLable(data.getLabelsItems());
        // Loads label position 0 directly, without a click.
        data.loadMusicData(0).subscribe(items -> table.updateMusicData(items));
        final RecyclerView list = table.findViewById(R.id.rv_music);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(song.Song, songName(list, 0));
        assertEquals("取消播放", ((TextView) list.getChildAt(0).findViewById(R.id.btn_play)).getText().toString());
    }

    @Test
    public void stoppingEndsThePlayForBoth() throws Exception {
        playTogether();
        music.playCancel();
        await(() -> states.contains(MusicTableManager.MUSIC_STATE_REQ_CANCLE));
        // After cancelling, AudioUtil reports a current position of -1 and the manager no longer
        // plays.
        assertEquals(-1, AudioUtil.getPlayCurrentPosition());
        assertTrue(!music.isPlaying());
        // Only the wait matters here: the peer must receive SubType 16, and the returned message
        // is unused.
        peerMessage("16");
    }

    @Test
    public void unpluggingTheHeadsetSilencesTheSong() throws Exception {
        MSSMusicItem song = song("danube");
        MusicPlayMsg play = new MusicPlayMsg();
        play.song_id = song.SongId;
        play.song_name = song.Song;
        play.audio_url = song.AudioUrl;
        play.total_time = song.AudioTotalSeconds;
        music.registerHeadsetPlugReceiver(activity);
        // Plays locally without a walk, with the headset receiver registered; the player is then
        // read from AudioUtil's static sPlayer.
        music.playMusic(play, 0);
        MediaPlayer player = ReflectionHelpers.getStaticField(AudioUtil.class, "sPlayer");
        // Unmuting first sets the left volume to 1, so the later drop to 0 can come only from the
        // broadcast.
        AudioUtil.mediaMute(false, activity);
        assertEquals(1f, org.robolectric.Shadows.shadowOf(player).getLeftVolume(), 0f);

        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast sent when audio is about to move to
        // the speaker, such as when headphones are unplugged; the manager must answer with the
        // mute state and volume 0.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(() -> states.contains(MusicTableManager.MUSIC_STATE_MUISC_MUTE_OPEN));
        assertEquals(0f, org.robolectric.Shadows.shadowOf(player).getLeftVolume(), 0f);
        music.unregisterHeadsetPlugReceiver(activity);
    }

    @Test
    public void theMicButtonRecordsAndShowsTheRecognisersAnswer() throws Exception {
        // Each read sleeps 10 ms and reports the full size as read, so recording moves at a steady
        // pace without real input.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(10);
                return size;
            }
        });
        final MusicTableView table = new MusicTableView(activity);
        final MusicSearchVoiceView voice = new MusicSearchVoiceView(activity);
        final SpeechRecognManager speech = new SpeechRecognManager(activity);
        speech.setVrListener(new SpeechRecognManager.IVoiceResult() {
            @Override
            public void onVoiceStart() {
                voice.startDiscern();
            }

            @Override
            public void onVoiceError() {
                voice.discernError();
            }

            @Override
            public void onVoiceResult(String ret) {
            }
        });
        // The mic button's startRecognize starts the recogniser and the voice view's recording,
        // then shows the voice view, as the screen does.
        table.setLableCheckCb(new MusicTableView.MusicTableOpt() {
            @Override
            public void lableCheck(RadioButton radioButton, int pos) {
            }

            @Override
            public void startRecognize() {
                speech.startRecognize();
                voice.startRecord();
                activity.setContentView(voice);
            }

            @Override
            public void stratSearch() {
            }

            @Override
            public void closeDialog() {
            }
        });
        activity.setContentView(table);
        table.findViewById(R.id.img_mic).performClick();
        final TextView desc = voice.findViewById(R.id.tv_desc);
        // The voice view's prompt must be shown right after the click, before the recogniser
        // answers.
        assertEquals("请说出你想要找的歌曲或歌手名称", desc.getText().toString());
        // the stand-in recogniser answers with its error path; the text also tells whether the app sees a network
        await(() -> desc.getText().toString().equals("没有听到声音,点麦克风重新搜索")
                || desc.getText().toString().equals("网络异常，无法识别语音内容"));
        // Releases the recogniser so it does not outlive the test.
        speech.destory();
    }
}

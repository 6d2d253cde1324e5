/*
 * Robolectric tests for profiles, tags and likes between the signed-in user and a Peer signed in
 * before each test. Peer-side server calls run inside peer.as(), so WnsTogetherHandler's blocking
 * calls on the test thread go out with the peer's uid; calls outside as() go out as the signed-in
 * user. Screens are built with Robolectric. A screen that another activity starts for a result is
 * opened with child and answered with returnResult. find and row locate views by exact text and
 * are polled through StepsTestSupport.await, because server replies arrive asynchronously. These
 * static helpers are also used by PicturesAndChatsTest.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Sport.WalkUserTag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.network.WnsTogetherHandler;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Profiles, tags and likes between the signed-in user and a second user, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class TagsAndLikesTest {
    // The signed-in user's uid; the peer field holds the second user, both set again before each
    // test.
    private long me;
    private Peer peer;

    @Before
    public void signIn() throws Exception {
        me = StepsTestSupport.signIn("openid-me").uid;
        peer = Peer.signIn("openid-peer");
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(QQSportApplication.getInstance(), cls);
    }

    /** The view under root showing exactly text, or null. */
    static View find(View root, String text) {
        ArrayList<View> out = new ArrayList<View>();
        // findViewsWithText matches case-insensitive substrings, so the loop keeps only a
        // case-sensitive exact match. Every hit is cast to TextView.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** The list row showing text, built by the list's adapter, or null. */
    static View row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh by the adapter, with no recycled view, so rows are found
            // whether or not the list has laid them out.
            View v = adapter.getView(i, null, list);
            if (v != null && find(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    /** Opens the screen the activity started for a result, as the system would. */
    static <T extends Activity> T child(Activity from, Class<T> cls) {
        // Fails unless the next activity started for a result is of the expected class, then
        // builds it from that intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    static void returnResult(Activity parent, Activity child) {
        // Hands the child's result code and result intent to the parent, as onActivityResult would
        // after the child finishes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void myProfileOffersToAddTagsAndAPeersShowsTheirNickAndTags() throws Exception {
        // The peer gives itself tag 3 first, so its profile has exactly one tag to show.
        peer.as(() -> WnsTogetherHandler.INSTANCE.editTag(3, 0, Peer.tags(3)).toBlocking().first());

        ProfileActivity mine = Robolectric.buildActivity(ProfileActivity.class, intent(ProfileActivity.class).putExtra("key_peer_uid", me)).setup().get();
        ViewGroup myTags = (ViewGroup) mine.findViewById(R.id.labelLayout);
        StepsTestSupport.await(() -> myTags.getChildCount() > 0);
        // On my own profile, the first entry of the label row is the add-tag entry.
        assertEquals("添加标签", ((TextView) myTags.getChildAt(0)).getText().toString());

        ProfileActivity theirs = Robolectric.buildActivity(ProfileActivity.class, intent(ProfileActivity.class).putExtra("key_peer_uid", peer.uid)).setup().get();
        TextView nick = (TextView) theirs.findViewById(R.id.nickView);
        ViewGroup tags = (ViewGroup) theirs.findViewById(R.id.labelLayout);
        // Waits for both the server-assigned nick and the tags, since they may load separately.
        StepsTestSupport.await(() -> ("user" + peer.uid).equals(nick.getText().toString()) && tags.getChildCount() > 0);
        assertEquals(1, tags.getChildCount());
        assertEquals("爱狗", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void tagsAddedAndRemovedOnTheTagScreensShowOnTheCard() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent(ProfileActivity.class).putExtra("key_peer_uid", me)).setup().get();
        ViewGroup labels = (ViewGroup) profile.findViewById(R.id.labelLayout);
        StepsTestSupport.await(() -> find(labels, "添加标签") != null);
        find(labels, "添加标签").performClick();

        EditTagActivity edit = child(profile, EditTagActivity.class);
        ViewGroup all = (ViewGroup) edit.findViewById(R.id.labelLayout);
        StepsTestSupport.await(() -> find(all, "早起") != null);
        find(all, "早起").performClick();
        find(all, "夜跑").performClick();
        // Although the button is named cancelBtn, the profile afterwards shows both tags chosen
        // here.
        edit.findViewById(R.id.cancelBtn).performClick();
        StepsTestSupport.await(edit::isFinishing);
        returnResult(profile, edit);
        StepsTestSupport.await(() -> find(labels, "早起") != null && find(labels, "夜跑") != null);

        find(labels, "早起").performClick();
        MyTagActivity mine = child(profile, MyTagActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listView);
        StepsTestSupport.await(() -> row(list, "早起") != null);
        // The tag list's cancelBtn is pressed before checkTag; after that click the row
        // disappears.
        mine.findViewById(R.id.cancelBtn).performClick();
        row(list, "早起").findViewById(R.id.checkTag).performClick();
        StepsTestSupport.await(() -> row(list, "早起") == null);
        mine.finish();
        // The tag screen is finished first so its result can be handed back; the profile then
        // shows only the tag that remains.
        returnResult(profile, mine);
        StepsTestSupport.await(() -> find(labels, "早起") == null && find(labels, "夜跑") != null);
    }

    @Test
    public void aPeerWhoLikesMyTagIsListedOnTheTagRecord() throws Exception {
        WnsTogetherHandler.INSTANCE.editTag(3, 0, Peer.tags(1)).toBlocking().first();
        peer.as(() -> WnsTogetherHandler.INSTANCE.likeTag(me, Peer.tags(1)).toBlocking().first());

        TagRecordActivity record = Robolectric.buildActivity(TagRecordActivity.class,
                intent(TagRecordActivity.class).putExtra(TagRecordActivity.KEY_TAG_ID, 1)).setup().get();
        ListView list = (ListView) record.findViewById(R.id.listView);
        StepsTestSupport.await(() -> row(list, "user" + peer.uid) != null);
        assertEquals("给你贴了“早起”标签", ((TextView) row(list, "user" + peer.uid).findViewById(R.id.actionView)).getText().toString());
    }

    @Test
    public void theProfilesTagLikesEntryListsTheLikesOfAllMyTags() throws Exception {
        WnsTogetherHandler.INSTANCE.editTag(3, 0, Peer.tags(1, 3)).toBlocking().first();
        // Two of my tags are liked, and the record opened from the profile must list the likes for
        // both.
        peer.as(() -> WnsTogetherHandler.INSTANCE.likeTag(me, Peer.tags(1, 3)).toBlocking().first());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent(ProfileActivity.class).putExtra("key_peer_uid", me)).setup().get();
        profile.findViewById(R.id.tagLikeLay).performClick();
        // That entry starts its screen without asking for a result, so the plain next-started
        // intent is read.
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(TagRecordActivity.class.getName(), started.getComponent().getClassName());
        TagRecordActivity record = Robolectric.buildActivity(TagRecordActivity.class, started).setup().get();
        ListView list = (ListView) record.findViewById(R.id.listView);
        StepsTestSupport.await(() -> row(list, "给你贴了“早起”标签") != null && row(list, "给你贴了“爱狗”标签") != null);
    }

    @Test
    public void afterAWalkILikeAPeersTagAndOneChosenFromAllTags() throws Exception {
        peer.as(() -> WnsTogetherHandler.INSTANCE.editTag(3, 0, Peer.tags(3)).toBlocking().first());

        LikeTagActivity like = Robolectric.buildActivity(LikeTagActivity.class, intent(LikeTagActivity.class).putExtra("key_peer_uid", peer.uid)).setup().get();
        ListView list = (ListView) like.findViewById(R.id.listView);
        StepsTestSupport.await(() -> row(list, "爱狗") != null);
        // Selects the peer's tag, then uses the footer to add a second tag chosen from all tags.
        list.performItemClick(row(list, "爱狗"), 0, 0);
        like.footerView.performClick();
        LikeTagChooseActivity choose = child(like, LikeTagChooseActivity.class);
        find(choose.findViewById(R.id.labelLayout), "早起").performClick();
        choose.findViewById(R.id.cancelBtn).performClick();
        returnResult(like, choose);
        like.findViewById(R.id.submitBtn).performClick();
        StepsTestSupport.await(like::isFinishing);

        // Read as me after submitting: the peer has two tags, and tag_me is 1 on each.
        List<WalkUserTag> tags = WnsTogetherHandler.INSTANCE.getTagList(peer.uid).toBlocking().first().mate_tags;
        assertEquals(2, tags.size());
        for (WalkUserTag tag : tags) {
            assertEquals(tag.tag_name, 1, tag.tag_me);
        }
    }

    @Test
    public void aPeerWhoLikedMeIsListedAndLikedBack() throws Exception {
        peer.as(() -> WnsTogetherHandler.INSTANCE.interact(1, me).toBlocking().first());
        // After the peer likes me, the peer's own card still counts 0 likes.
        assertEquals(0, peer.as(() -> WnsTogetherHandler.INSTANCE.getCardInfo(0).toBlocking().first()).card_info.like_cnt);

        LikeRecordActivity likes = Robolectric.buildActivity(LikeRecordActivity.class, intent(LikeRecordActivity.class)).setup().get();
        ListView list = (ListView) likes.findViewById(R.id.listView);
        StepsTestSupport.await(() -> row(list, "user" + peer.uid) != null);
        row(list, "user" + peer.uid).findViewById(R.id.likeBtn).performClick();
        StepsTestSupport.await(() -> "1".equals(((TextView) row(list, "user" + peer.uid).findViewById(R.id.likeBtn)).getText().toString()));
        assertEquals(1, peer.as(() -> WnsTogetherHandler.INSTANCE.getCardInfo(0).toBlocking().first()).card_info.like_cnt);
    }
}

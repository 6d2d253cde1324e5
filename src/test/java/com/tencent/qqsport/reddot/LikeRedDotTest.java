/*
 * Follows the like red dot end to end. A user signs in and completes the account setup, the main
 * screen's dot starts hidden, and a second user's Interact call to the server makes it visible.
 * Clicking the drawer's like count then opens the likes screen and hides the dot. The like goes
 * straight to the in-process server, so the dot can only change through the app's reaction, which
 * the test waits for by idling the main looper.
 */
package com.tencent.qqsport.reddot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import Sport.WalkTogetherInteractReq;

import com.tencent.qqsport.R;
import com.tencent.qqsport.activity.LikeRecordActivity;
import com.tencent.qqsport.activity.SimpleMainActivity;
import com.tencent.qqsport.step.StepsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A like from another user sets the like red dot on the main screen's drawer; opening the likes clears it. */
@RunWith(RobolectricTestRunner.class)
public class LikeRedDotTest {
    @After
    public void tearDown() {
        // Signing out drops the app's managers and the per-user database, so the next test starts
        // a fresh session.
        StepsTestSupport.signOut();
    }

    @Test
    public void aNewLikeShowsTheDrawerDotUntilTheLikesAreOpened() throws Exception {
        long me = StepsTestSupport.signIn("openid-liked").getUid();
        StepsTestSupport.loginSuccess(); // the account's setup loads the red dots
        SimpleMainActivity main = Robolectric.buildActivity(SimpleMainActivity.class).setup().get();
        View dot = main.findViewById(R.id.likeRedDotView);
        assertEquals(View.GONE, dot.getVisibility());

        WalkTogetherInteractReq like = new WalkTogetherInteractReq();
        // The request targets the signed-in user through mate_uid.
        like.mate_uid = me;
        like.interact_type = 1;
        // The peer exists only on the server; the call is sent under its uid, and the null reply
        // type means no response is decoded.
        StepsTestSupport.peerCall(StepsTestSupport.peer("openid-liker"), "Sport.WalkTogetherServer.WalkTogetherObj", "Interact", like, null);
        StepsTestSupport.await(() -> dot.getVisibility() == View.VISIBLE);

        ((View) dot.getParent()).findViewById(R.id.likeCountView).performClick(); // the drawer's like count
        // The likes screen is only started, never built, so the dot is hidden by the main screen's
        // handling of the click itself.
        assertEquals(LikeRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
    }
}

/*
 * Robolectric tests for the picture screens and the recent-chats list, each run with the main user
 * signed in through StepsTestSupport and signed out afterwards. Pictures are real JPEG files
 * written to the app's external cache with ImageIO. The album test registers MediaStoreProvider
 * under the media-store authority and inserts one image row, which the app's album and photo
 * screens then read back. Screens started for a result are opened and answered by hand with
 * TagsAndLikesTest's child and returnResult helpers, in the order the app would receive them. The
 * chat test signs a Peer into the IM SDK and sends it a C2C text addressed to the main user.
 */
package com.tencent.qqsport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qqsport.QQSportApplication;
import com.tencent.qqsport.R;
import com.tencent.qqsport.network.WnsTogetherHandler;
import com.tencent.qqsport.photo.CoverListActivity;
import com.tencent.qqsport.photo.PhotoListActivity;
import com.tencent.qqsport.step.StepsTestSupport;
import com.tencent.qqsport.ui.setting.ClipImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Pictures (album, clip, avatar, zoom) and the recent chats list. The pictures are real JPEG files. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.qqsport.component.db.SecurityUtils", "com.tencent.qqsport.component.account.crypto.SecurityKey"})
public class PicturesAndChatsTest {
    // The signed-in user's uid, set again before each test.
    private long me;

    @Before
    public void signIn() throws Exception {
        me = StepsTestSupport.signIn("openid-me").uid;
    }

    @After
    public void tearDown() {
        StepsTestSupport.signOut();
    }

    // Writes a blank width×height RGB image. assertTrue fails if ImageIO has no JPEG writer,
    // because write then returns false.
    private static File jpeg(String name, int width, int height) throws Exception {
        File file = new File(QQSportApplication.getInstance().getExternalCacheDir(), name);
        assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return file;
    }

    /** The device's media store: the rows inserted, every row answering every query. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order, and nothing ever removes them: delete and update
         * change nothing and report 0.
         */
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are the caller's projection. Each stored row supplies its value
            // under each projected name, or null where it has none. Selection, arguments and sort
            // order are ignored, so every query returns all rows in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned uri ends with the new row count, so the first insert gives the table
            // uri followed by "/1".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** One picture in the album "Camera" of the device's media store, which may be written. */
    public static void albumWithAPicture() throws Exception {
        // Registering the provider under MediaStore.AUTHORITY makes the content resolver send this
        // insert, and the app's later media queries, to it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        File picture = jpeg("walk.jpg", 120, 80);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        row.put(MediaStore.Images.Media.BUCKET_ID, "7");
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.Media.SIZE, picture.length());
        row.put(MediaStore.Images.Media.WIDTH, 120);
        row.put(MediaStore.Images.Media.HEIGHT, 80);
        row.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The media-store date columns hold seconds, while lastModified is in milliseconds; hence
        // the division by 1000.
        row.put(MediaStore.Images.Media.DATE_ADDED, picture.lastModified() / 1000);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, picture.lastModified() / 1000);
        QQSportApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(QQSportApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPictureFromTheAlbumIsClippedAndBecomesMyAvatar() throws Exception {
        albumWithAPicture();
        // Opens the face screen in edit mode for my own uid. OnClick(null, 0) then starts the
        // album list for a result.
        FaceZoomActivity face = Robolectric.buildActivity(FaceZoomActivity.class, new Intent(QQSportApplication.getInstance(), FaceZoomActivity.class)
                .putExtra("key_peer_uid", me).putExtra("key_action", FaceZoomActivity.ACTION_EDIT)).setup().get();
        face.OnClick(null, 0);
        CoverListActivity albums = TagsAndLikesTest.child(face, CoverListActivity.class);
        ListView albumList = (ListView) content(albums).getChildAt(0);
        // The album list's first item is the bucket display name inserted by albumWithAPicture.
        assertEquals("Camera", albumList.getAdapter().getItem(0));
        albumList.performItemClick(null, 0, 0);
        PhotoListActivity photos = TagsAndLikesTest.child(albums, PhotoListActivity.class);
        GridView grid = (GridView) photos.findViewById(R.id.staggeredGridView);
        // The photo grid fills asynchronously, so wait for the single inserted picture before
        // building its cell.
        StepsTestSupport.await(() -> grid.getAdapter().getCount() == 1);
        // Selects the picture through the cell built by the adapter, then submits the selection.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photoView).performClick();
        photos.findViewById(R.id.submitBtn).performClick();
        // Results travel back innermost first: photos to albums, then albums to face. Only after
        // that does the face screen start the clip screen.
        TagsAndLikesTest.returnResult(albums, photos);
        TagsAndLikesTest.returnResult(face, albums);
        ClipImageActivity clip = TagsAndLikesTest.child(face, ClipImageActivity.class);
        ((ViewGroup) content(clip).getChildAt(0)).getChildAt(1).performClick();
        TagsAndLikesTest.returnResult(face, clip);
        // The face screen finishes once it has handled the clip result.
        StepsTestSupport.await(face::isFinishing);

        // Reads my together info from the server as the app user. The head url must be non-empty
        // and match what the face screen holds.
        String head = WnsTogetherHandler.INSTANCE.getPeerTogetherInfo(me, 0).toBlocking().first().head_url;
        assertTrue(head, head.length() > 0);
        assertEquals(head, face.faceUrl);
    }

    @Test
    public void aChatPictureOpensZoomedAtTheChosenPage() throws Exception {
        // Two pictures with different sizes (30×20 and 64×48), so the one displayed can be told
        // apart by its aspect ratio.
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(jpeg("a.jpg", 30, 20).getAbsolutePath(), jpeg("b.jpg", 64, 48).getAbsolutePath()));
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, new Intent(QQSportApplication.getInstance(), ImageZoomActivity.class)
                .putStringArrayListExtra(ImageZoomActivity.KEY_PIC_URL, pictures).putExtra(ImageZoomActivity.KEY_PIC_PAGE, 1)).setup().get();
        // Page extra 1 counts from zero and is shown counting from one, so the second of two
        // pictures reads "2 / 2".
        assertEquals("2 / 2", ((TextView) zoom.findViewById(R.id.pageView)).getText().toString());
        StepsTestSupport.await(() -> zoom.mViewPager.mCurrentView != null && zoom.mViewPager.mCurrentView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) zoom.mViewPager.mCurrentView.getDrawable()).getBitmap();
        // Checks that the shown bitmap keeps b.jpg's 64:48 ratio by cross-multiplying, with no
        // float division. For example, a 128×96 bitmap gives 64×96 = 48×128 = 6144.
        assertEquals(64 * shown.getHeight(), 48 * shown.getWidth());
        // A tap on the zoomed picture closes the screen.
        zoom.mViewPager.mCurrentView.performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void recentChatsListThePeersIChattedWith() throws Exception {
        Peer peer = Peer.signIn("openid-peer");
        TIMManager peerIm = new TIMManager();
        // The peer logs into a TIMManager of its own, with a signature generated for its uid.
        peerIm.login(String.valueOf(peer.uid), ImServer.genUserSig(String.valueOf(peer.uid)), null);
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello");
        message.addElement(text);
        peerIm.getConversation(TIMConversationType.C2C, String.valueOf(me)).sendMessage(message, null);

        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class, new Intent(QQSportApplication.getInstance(), RecentActivity.class)).setup().get();
        ListView list = (ListView) recent.findViewById(R.id.listView);
        // Waits until a row shows the peer's server-assigned nick; the list must then hold exactly
        // that one conversation.
        StepsTestSupport.await(() -> TagsAndLikesTest.row(list, "user" + peer.uid) != null);
        assertEquals(1, list.getAdapter().getCount());
    }
}

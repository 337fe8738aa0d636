/*
 * Drives the media posting screens end to end under Robolectric against one StubServer, which is
 * started once for the class and stopped after it, so rows written by one test stay visible to
 * later ones. Each test logs a fresh user in through PostsTestSupport and builds a screen with the
 * launch extras it reads. It then takes the intent that screen started, builds the started screen
 * from it, and feeds that screen's result code back with receiveResult, followed by pause and
 * resume. Album and inAlbum put one real JPEG on external storage and serve its path as the only
 * media-store row. Results are checked on the server: the stored thread or photo row and, for
 * pictures, the size of the uploaded file.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.ChangeImageActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.GodUploadPhotoActivity;
import com.dalvario.dgq.MainPostPushActivity;
import com.dalvario.dgq.PostActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.music.SearchMusicActivity;
import com.dalvario.dgq.richeditor.RichTextEditor;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing posts with media (A11): a picture from the album, a camera shot in a topic chosen afterwards, a song,
 * a long post with a picture in its text (pictures go up through the Qiniu SDK to the stand-in); a goddess photo
 * picked from the gallery and uploaded (A25).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsMediaTest {
    /**
     * Shared by every test in the class, so its tables pile up across tests; lookups therefore use
     * text or ids that belong to a single test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The phone's media store, holding one picture. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself, so inAlbum sets this before
         * registering it; every query returns this path.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, projection, selection and sort: every query gets a one-column cursor whose
         * DATA cell holds path, so the picker always sees exactly one picture.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is ever written: insert, delete and update change no state and report no uri or
         * rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A small picture file of one colour. */
    static File picture(File f, int colour) throws Exception {
        // Creates DCIM/Camera, or the camera's output folder, if it is absent; without it the
        // FileOutputStream would throw FileNotFoundException.
        f.getParentFile().mkdirs();
        // A 40 by 30 bitmap of one colour, written as JPEG at quality 90, gives a non-empty file,
        // which assertUploaded needs for its size above zero check.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Puts a picture in the phone's album. */
    static File inAlbum(String name, int colour) throws Exception {
        // For example, inAlbum("sunset.jpg", Color.RED) writes a red picture to
        // DCIM/Camera/sunset.jpg under external storage.
        File f = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name), colour);
        Album.path = f.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the app's media-store queries to Album;
        // path is set first, and a later call makes queries return the newer picture.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        return f;
    }

    /** Ticks the album's picture on the picker the post screen started and confirms (result 334). */
    static void pickFromAlbum(Intent pick) {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gv_show);
        assertEquals(2, grid.getAdapter().getCount()); // the camera cell and the picture
        // Child 1 is the picture because child 0 is the camera cell; getChildAt only works because
        // setup has already laid out the grid.
        Finger.tap(grid.getChildAt(1).findViewById(R.id.image_view));
        Finger.tap(album.findViewById(R.id.tv_picture_ok));
        // The picker finishes with 334 rather than RESULT_OK; callers pass that same code to the
        // post screen's receiveResult.
        assertEquals(334, shadowOf(album).getResultCode());
    }

    /** Publishes what the post screen holds and waits for the stored post. */
    private static JSONObject publish(PostActivity post, final String text) throws Exception {
        ((EditText) post.findViewById(R.id.et_post_content)).setText(text);
        // The text is set before publishing because the post screen refuses a post with fewer than
        // three characters, as PostsThreadsTest shows.
        Finger.tap(post.findViewById(R.id.tv_post_publish));
        // Waits first for the thread row whose message equals text, then for the success toast,
        // which can arrive later; until's boolean is ignored, so the assertion below is what fails
        // when the wait runs out.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.find("threads", "message", text) != null;
            }
        });
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "你的帖子已成功发布！一大波赞正在赶来……".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("你的帖子已成功发布！一大波赞正在赶来……", ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the wait condition returns only a boolean.
        return server.find("threads", "message", text);
    }

    /**
     * Requires exactly one image; the key is the last path segment of its URL, so a URL ending in
     * /abc.jpg gives abc.jpg, which is then looked up in qiniu_files.
     */
    private static void assertUploaded(JSONObject thread) throws Exception {
        assertEquals(1, thread.getJSONArray("images").length());
        String url = thread.getJSONArray("images").getString(0);
        String key = url.substring(url.lastIndexOf('/') + 1);
        // A missing file makes find return null, so getInt throws and the test fails all the same.
        assertTrue(server.find("qiniu_files", "key", key).getInt("size") > 0);
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedWithThePost() throws Exception {
        // Passing null for the mobile makes login generate a new number.
        PostsTestSupport.login(server, "小黄", 1, null);
        inAlbum("sunset.jpg", Color.RED);
        ActivityController<PostActivity> c = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("tid", 5).putExtra("tv_post_list_title", "美食天地").putExtra("the_type", 30)).setup();
        // These extras make the screen start the album picker on creation; this takes that intent.
        Intent pick = shadowOf(c.get()).getNextStartedActivity();
        pickFromAlbum(pick);
        // No result intent is passed: the picture count checked below shows the screen applies the
        // selection without one.
        shadowOf(c.get()).receiveResult(pick, 334, null);
        // Runs pause and resume before the grid is read, as every flow here does after a result.
        c.pause().resume();
        GridView shown = (GridView) c.get().findViewById(R.id.mgv_post_show_picture);
        assertEquals(2, shown.getAdapter().getCount()); // the picture and the add tile

        assertUploaded(publish(c.get(), "食堂门口的晚霞"));
    }

    @Test
    public void aCameraShotIsUploadedWithThePost() throws Exception {
        // Marks external storage as mounted before the camera flow, whose output file the test
        // writes there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject me = PostsTestSupport.login(server, "小蓝", 0, null);
        // Adds the membership straight into the server's table so that the topic chooser later
        // lists topic 3 as its first row.
        server.add("topic_members", new JSONObject().put("tid", 3).put("uid", me.getInt("uid")).put("datetime", 0));
        // the centre button: camera, isfrommine, no topic yet
        ActivityController<PostActivity> c = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("the_type", 20).putExtra("isfrommine", true)).setup();
        // Even with the camera type and no topic, the first screen started is the album picker,
        // and that picker then starts the capture.
        Intent pick = shadowOf(c.get()).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picker names the output file in EXTRA_OUTPUT; a blue picture is written to that path
        // before RESULT_OK is returned, which plays the camera's part.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()), Color.BLUE);
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        // After the capture result the picker finishes with 334, the same code as an album pick.
        assertEquals(334, shadowOf(album).getResultCode());
        shadowOf(c.get()).receiveResult(pick, 334, null);
        c.pause().resume();

        // With no topic chosen yet, the channel row starts the topic chooser.
        Finger.tap(c.get().findViewById(R.id.ll_post_selectchannel));
        Intent choose = shadowOf(c.get()).getNextStartedActivity();
        MainPostPushActivity topics = Robolectric.buildActivity(MainPostPushActivity.class, choose).setup().get();
        final ListView rows = (ListView) topics.findViewById(R.id.lv_post_push_list);
        // Topic rows load asynchronously; data rows begin after the list's header views, hence the
        // offset used below.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(rows) > 0;
            }
        });
        int first = rows.getHeaderViewsCount();
        assertEquals(3, ((TopicDetail) rows.getAdapter().getItem(first)).tid);
        // Tapping the first data row finishes the chooser with 701 and a result intent carrying
        // the choice, which is passed on as is.
        Finger.tapItem(rows, rows.getChildAt(first), first, 0);
        assertEquals(701, shadowOf(topics).getResultCode());
        shadowOf(c.get()).receiveResult(choose, 701, shadowOf(topics).getResultIntent());
        c.pause().resume();
        // Shows the chosen topic's title, 打工日记 for tid 3, which proves the 701 result was applied.
        assertEquals("打工日记", ((TextView) c.get().findViewById(R.id.ll_post_select_include_top)
                .findViewById(R.id.tv_post_channel)).getText().toString());

        JSONObject p = publish(c.get(), "下班路上拍的");
        assertUploaded(p);
        // The launch intent had no tid, so the stored tid 3 can only come from the chooser.
        assertEquals(3, p.getInt("tid"));
    }

    @Test
    public void aSongIsFoundPickedAndPosted() throws Exception {
        PostsTestSupport.login(server, "小紫", 1, null);
        ActivityController<PostActivity> c = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("tid", 4).putExtra("tv_post_list_title", "音乐分享").putExtra("the_type", 40)).setup();
        // With the_type 40 the post screen starts the song search first.
        Intent find = shadowOf(c.get()).getNextStartedActivity();
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, find).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search_music);
        shadowOf(search).setCurrentFocus(key); // typed into, as a tap does
        key.setText("回家");
        Finger.tap(search.findViewById(R.id.btn_search_music));
        final ListView songs = (ListView) search.findViewById(R.id.alv_search_list);
        // The search answers asynchronously; the server holds exactly one match for 回家.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(songs) > 0;
            }
        });
        assertEquals(1, PostsFeedTest.rows(songs));
        Finger.tapItem(songs, songs.getChildAt(0), 0, 0);
        // The search screen finishes some time after the tap, so the test waits for its result
        // intent before reading code 700.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(search).getResultIntent() != null;
            }
        });
        assertEquals(700, shadowOf(search).getResultCode());
        shadowOf(c.get()).receiveResult(find, 700, shadowOf(search).getResultIntent());
        // This result is applied at once, without a pause and resume, and the song name appears on
        // the post screen.
        assertEquals("回家", ((TextView) c.get().findViewById(R.id.tv_post_hmusic)).getText().toString());

        JSONObject p = publish(c.get(), "下夜班路上听的歌");
        // Name and artist come from the picked search row, while tid 4 comes from the launch
        // intent.
        assertEquals("回家", p.getString("music_name"));
        assertEquals("夜班歌手", p.getString("artist"));
        assertEquals(4, p.getInt("tid"));
    }

    @Test
    public void aLongPostGoesUpWithItsPicturesInPlace() throws Exception {
        PostsTestSupport.login(server, "小橙", 0, null);
        inAlbum("line.jpg", Color.GREEN);
        // Nothing is started on creation here: getNextStartedActivity below returns the intent
        // started by the picture button.
        PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("tid", 3)
                .putExtra("tv_post_list_title", "打工日记").putExtra("isTopic", false)
                .putExtra("postIsFrom", "postListActivity")).setup().get();
        // tv_post_long opens a popup window, and its long-mode row switches the screen to the rich
        // editor read below.
        Finger.tap(post.findViewById(R.id.tv_post_long));
        Finger.tap(shadowOf(post.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_select_mode_long));
        RichTextEditor editor = (RichTextEditor) post.findViewById(R.id.rte_post_richeditor);
        // Types into the block that has focus, which at this point is the only text block.
        editor.getFocus().setText("流水线上的一天");

        Finger.tap(post.findViewById(R.id.tv_post_photographtx));
        Intent pick = shadowOf(post).getNextStartedActivity();
        // In long mode the picker is asked for at most 12 pictures.
        assertEquals(12, pick.getIntExtra("maxPic", 0));
        pickFromAlbum(pick);
        shadowOf(post).receiveResult(pick, 334, null);
        // The picked picture becomes exactly one picture block in the rich editor.
        assertEquals(1, editor.buildPicData().size());

        Finger.tap(post.findViewById(R.id.tv_post_publish));
        // A long post is awaited through the request logged as 1160 rather than by its text, and
        // the newest thread row is taken as that post.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1160") != null;
            }
        });
        List<JSONObject> threads = server.list("threads");
        JSONObject p = threads.get(threads.size() - 1);
        assertUploaded(p);
        String url = p.getJSONArray("images").getString(0);
        String key = url.substring(url.lastIndexOf('/') + 1);
        // message_long must contain both the typed line and the uploaded key, so the picture sits
        // inside the body; the message argument prints the body when the check fails.
        assertTrue(p.getString("message_long"), p.getString("message_long").contains("流水线上的一天"));
        assertTrue(p.getString("message_long"), p.getString("message_long").contains(key));
    }

    @Test
    public void aGoddessPhotoIsPickedAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject me = PostsTestSupport.login(server, "小粉", 0, null);
        ActivityController<GodUploadPhotoActivity> c = Robolectric.buildActivity(GodUploadPhotoActivity.class,
                new Intent().putExtra("fsid", 1).putExtra("sex", 0).putExtra("qi", 0)).setup();
        final GodUploadPhotoActivity god = c.get();
        // Waits for both requests the screen makes on opening, logged as 1108 and 1116, before any
        // tap.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1108") != null && server.last("1116") != null;
            }
        });
        Finger.tap(god.findViewById(R.id.tv_share));
        // Sharing before any photo is chosen is refused with a toast.
        assertEquals("你还没有上传照片", ShadowToast.getTextOfLatestToast());

        Finger.tap(god.findViewById(R.id.btn_upload_photo));
        // Upload asks for confirmation first, and the chooser screen may start only some time
        // after the confirm, hence the wait for a started activity.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(god).peekNextStartedActivity() != null;
            }
        });
        ChangeImageActivity choose = Robolectric.buildActivity(ChangeImageActivity.class,
                shadowOf(god).getNextStartedActivity()).setup().get();
        Finger.tap(choose.findViewById(R.id.btn_photo));
        TakeImageActivity take = Robolectric.buildActivity(TakeImageActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // TakeImageActivity starts a gallery pick as soon as it is created.
        Intent gallery = shadowOf(take).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picture is put in the album only after the pick intent exists, and its file uri is
        // returned as the result data.
        File selfie = inAlbum("me.jpg", Color.MAGENTA);
        shadowOf(take).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(selfie)));
        // Handling the gallery result finishes the take screen.
        assertTrue(take.isFinishing());

        c.pause().resume(); // back on the upload screen
        // Share now uploads the chosen photo: success shows 上传成功, stores a god_photos row for fsid
        // 1 owned by this user, and finishes the upload screen.
        Finger.tap(god.findViewById(R.id.tv_share));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONObject photo = server.find("god_photos", "fsid", 1);
        assertEquals(me.getInt("uid"), photo.getInt("uid"));
        assertTrue(god.isFinishing());
    }
}

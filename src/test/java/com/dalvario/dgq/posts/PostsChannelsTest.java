/*
 * Exercises the channel, ranking, web and download screens under Robolectric on a 360×640 dp xhdpi
 * screen, against one StubServer for the class. Tests log in through PostsTestSupport.login, build
 * activities with Robolectric and act through Finger. They use answered to wait until the server
 * has logged a request for a given action, then check toasts, started intents, or records found
 * with server.find. Answers arrive asynchronously, so several checks also poll with
 * PostsTestSupport.until. Server data carries over between tests, so each test logs in under its
 * own user name.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.CreateTopicSelectTypeActivity;
import com.dalvario.dgq.DownLoadAPPActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.GodGiveMarkActivity;
import com.dalvario.dgq.NymphRankListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RankingActivity;
import com.dalvario.dgq.RecommendTopicActivity;
import com.dalvario.dgq.TopicSearchActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a channel and its review (A16), searching channels and binding a company (A17, A18),
 * the popularity ranking and a mark on a goddess photo (A24, A25), web and download pages (A30),
 * a picture from the album for a web page's file input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsChannelsTest {
    /**
     * Started once before any test and stopped after all of them; every helper and test reads it.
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

    /**
     * True once any request with this action has been logged; callers ignore the result and use
     * the call only to wait.
     */
    private static boolean answered(final String action) throws Exception {
        return PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last(action) != null;
            }
        });
    }

    @Test
    public void aNewChannelNeedsATypeWaitsForReviewThenOpens() throws Exception {
        PostsTestSupport.login(server, "小陈", 1, null);
        CreateTopicSelectTypeActivity create = Robolectric.buildActivity(CreateTopicSelectTypeActivity.class,
                new Intent().putExtra("title", "工友篮球")).setup().get();
        // Waits for the screen's first request, so its data is loaded before the create button is
        // tapped.
        answered("1142");
        Finger.tap(create.findViewById(R.id.btn_topic_create_start));
        assertEquals("请先选择频道分类", ShadowToast.getTextOfLatestToast());

        Finger.tap(create.findViewById(R.id.rl_topic_type));
        Intent picker = shadowOf(create).getNextStartedActivity();
        // Returns position 1 from the type picker under request code 929, and the stored channel
        // gets cid 2 from it.
        shadowOf(create).receiveResult(picker, 929, new Intent().putExtra("position", 1));
        ((EditText) create.findViewById(R.id.et_topic_desc)).setText("下班后一起打篮球的工友来这里");
        Finger.tap(create.findViewById(R.id.btn_topic_create_start));
        answered("1141");
        // The new channel is stored with status -1 and cid 2; the second opening below finds it at
        // status 0.
        final JSONObject channel = server.find("topics", "title", "工友篮球");
        assertEquals(-1, channel.getInt("status"));
        assertEquals(2, channel.getInt("cid"));

        // While the status is still -1, the status screen only shows the review-pending toast.
        Robolectric.buildActivity(TopicStatusAcivity.class, new Intent().putExtra("tid", channel.getInt("tid"))).setup();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "该频道正在审核中...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("该频道正在审核中...", ShadowToast.getTextOfLatestToast());

        // the stand-in's review approves it: opened again, the channel's post list opens
        final TopicStatusAcivity again = Robolectric.buildActivity(TopicStatusAcivity.class,
                new Intent().putExtra("tid", channel.getInt("tid"))).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        assertEquals(com.dalvario.dgq.PostListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The channel record itself now reads status 0.
        assertEquals(0, channel.getInt("status"));
    }

    @Test
    public void channelsAndCompaniesAreFoundAndACompanyIsBound() throws Exception {
        final JSONObject me = PostsTestSupport.login(server, "小周", 0, null);
        // The location permissions are granted so the search screen can receive the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER); // the search rows wait for the phone's place
        fix.setLatitude(22.8);
        fix.setLongitude(113.8);
        fix.setTime(System.currentTimeMillis());
        // Feeds the fix to the location manager; idling the main looper then delivers it before
        // the search runs.
        shadowOf((LocationManager) search.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.et_search)).setText("美食");
        Finger.tap(search.findViewById(R.id.ll_search_start));
        answered("1074");
        final ListView found = (ListView) search.findViewById(R.id.topic_listview);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(found) > 0;
            }
        });
        // Reads the title field of the first data item, at the adapter position right after the
        // headers.
        assertEquals("美食天地", PostsTestSupport.field(found.getAdapter().getItem(found.getHeaderViewsCount()), "title"));
        // a tap on a found row (no field has focus) leaves the search open
        int first = found.getHeaderViewsCount();
        // Adapter position first maps to the child index first minus the first visible position.
        Finger.tapItem(found, found.getChildAt(first - found.getFirstVisiblePosition()), first, found.getItemIdAtPosition(first));
        assertFalse(search.isFinishing());

        final CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class,
                new Intent().putExtra("name", "东莞")).setup().get();
        // a finger on the list while no field has focus
        Finger.touch(companies.findViewById(R.id.company_listview), android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        Finger.tap(companies.findViewById(R.id.ll_create_list_topic));
        // The add-company form is the latest popup window opened by the tap.
        android.view.View add = shadowOf(companies.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) add.findViewById(R.id.et_company_full)).setText("长安五金厂");
        Finger.tap(add.findViewById(R.id.btn_add_company_confirm));
        answered("1039");
        JSONObject mine = server.find("topics", "title", "长安五金厂");
        // The typed company becomes a topic of type 3, and the binding for this user points at its
        // tid.
        assertEquals(3, mine.getInt("type"));
        assertEquals(mine.getInt("tid"), server.find("bindings", "uid", me.getInt("uid")).getInt("tid"));
    }
    @Test
    public void rankingShowsPointsAndAGoddessPhotoGetsAMark() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "小吴", 1, null);
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        answered("1095");
        // After the ranking answer arrives, searches the text of every view in the window for the
        // expected name.
        assertTrue(PostsTestSupport.text(ranking.getWindow().getDecorView()).contains("夜班小芳"));

        // A photo with fsid 1 and thid 50 owned by another uid, to be marked by the logged-in
        // user.
        server.add("god_photos", new JSONObject().put("thid", 50).put("fsid", 1).put("uid", 9002).put("pic", "")
                .put("datetime", 0));
        GodGiveMarkActivity mark = Robolectric.buildActivity(GodGiveMarkActivity.class,
                new Intent().putExtra("fsid", 1).putExtra("thid", 50)).setup().get();
        // Sets the mark field to 80 directly instead of moving the rating control.
        PostsTestSupport.setField(mark, "mark", 80);
        Finger.tap(mark.findViewById(R.id.btn_comm_confrim));
        answered("1115");
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "评分成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The stored mark carries the marker's uid, which matches the logged-in user.
        assertEquals(me.getInt("uid"), server.find("god_marks", "thid", 50).getInt("uid"));
    }

    @Test
    public void aFollowedChannelIsRecommendedFromItsRow() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "小钱", 0, null);
        // Two followed channels, tid 3 and 5; the test expects them in that order, so the second
        // row is tid 5.
        server.add("topic_members", new JSONObject().put("uid", me.getInt("uid")).put("tid", 3));
        server.add("topic_members", new JSONObject().put("uid", me.getInt("uid")).put("tid", 5));
        RecommendTopicActivity recommend = Robolectric.buildActivity(RecommendTopicActivity.class).setup().get();
        final ListView mine = (ListView) recommend.findViewById(R.id.alv_recommend_minetopic);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(mine) == 2;
            }
        });
        Finger.tapItem(mine, mine.getHeaderViewsCount() + 1); // the second row, 美食天地
        Intent post = shadowOf(recommend).getNextStartedActivity();
        assertEquals("美食天地", post.getStringExtra("towntalk"));
        // The intent carries the channel's title and its tid.
        assertEquals(5, post.getIntExtra("tid_url", 0));
    }

    @Test
    public void webAndDownloadPagesOpen() throws Exception {
        PostsTestSupport.login(server, "小郑", 0, null);
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("loadurl", "http://" + server.host() + "/web/notice.html")
                        .putExtra("webView_title", "公告")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_webview);
        // The page URL from the intent must be loaded unchanged.
        assertEquals("http://" + server.host() + "/web/notice.html", shadowOf(view).getLastLoadedUrl());

        DownLoadAPPActivity apps = Robolectric.buildActivity(DownLoadAPPActivity.class).setup().get();
        // Waits for the download list's answer, then for its text to render.
        answered("1146");
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsTestSupport.text(apps_root(apps)).contains("记账本");
            }
        });
        assertTrue(PostsTestSupport.text(apps_root(apps)).contains("记账本"));
    }

    @Test
    public void aWebPagesFileInputTakesAPictureFromTheAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues photo = new ContentValues();                              // a picture in the album
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "gongpai.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into MediaStore gives the content Uri an album pick returns, and its DATA
        // column names the file path the app reads.
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Cursor row = resolver.query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // Creates the folders and writes a real 40×30 JPEG at quality 90, so the path holds an
        // image the app can decode.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("loadurl", "http://" + server.host() + "/web/notice.html")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_webview);
        // A one-element array, so the anonymous callback can store the Uris it receives.
        final Uri[][] chosen = { null };
        // the page's file input tapped: Android 5.0 and later ask the chrome client's onShowFileChooser
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        Finger.tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);   // 从相册中选择
        // Answers the album intent with the inserted picture's Uri, as a gallery would.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        assertEquals(1, chosen[0].length);
        // The callback gets one Uri, pointing at the compressed copy under dalvario/temp rather
        // than at the album file.
        assertTrue(chosen[0][0].getPath().endsWith("/dalvario/temp/compress.jpg"));
    }

    @Test
    public void theHeaderAvatarOfTheMarkersBoardOpensMyOwnProfile() throws Exception {
        // Two logins: the second becomes the current user, and the first only owns the mark seeded
        // below.
        JSONObject other = PostsTestSupport.login(server, "小美", 0, null);
        PostsTestSupport.login(server, "小孙", 1, null);
        server.add("god_marks", new JSONObject().put("fsid", 7).put("uid", other.getInt("uid")).put("thid", 70));
        NymphRankListActivity board = Robolectric.buildActivity(NymphRankListActivity.class,
                new Intent().putExtra("sex", 1).putExtra("fsid", 7)).setup().get();
        answered("1121");
        Finger.tap(board.findViewById(R.id.tv_nymph_list_honey));
        for (int i = 0; i < 60; i++) { // the pager slides as the screen draws its frames
            // Each round idles 16 ms and calls computeScroll so the pager's scroll advances; 60
            // rounds cover 960 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            board.findViewById(R.id.vp_nymph_list).computeScroll();
        }
        // autoListView3 is private, so reflection reads the list behind the tab, and its header
        // avatar is tapped.
        java.lang.reflect.Field honey = NymphRankListActivity.class.getDeclaredField("autoListView3");
        honey.setAccessible(true);
        Finger.tap(((ListView) honey.get(board)).findViewById(R.id.iv_include_god_user_head_image));
        Intent profile = shadowOf(board).getNextStartedActivity();
        // The profile that opens is the current user's: author and sex match the second login.
        assertEquals("小孙", profile.getStringExtra("author"));
        assertEquals(1, profile.getIntExtra("sex", -1));
    }

    /**
     * The decor view is the window's root, so text searches from it cover every view on screen.
     */
    private static android.view.View apps_root(DownLoadAPPActivity a) {
        return a.getWindow().getDecorView();
    }
}

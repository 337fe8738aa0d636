/*
 * Exercises PictureSlelectActivity against a fake media store and the shared "selectPicture" data
 * table held by BaseApp. Media is registered under the "media" authority and answers every query
 * with one DATA column listing the paths in its static list. Each test therefore sets that list
 * and the table before building the activity. The three tests cover picking a file and getting its
 * path back, opening with the table removed, and a scan that finds nothing while an earlier
 * selection is still counted.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.PictureSlelectActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The newer picture picker: the scanned album in the grid, a picture ticked, its path handed back with result 334. */
@RunWith(RobolectricTestRunner.class)
public class NewerPickerTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the picture
     * files exist only while pickAPicture runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A media store that lists the given picture files. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by all tests. The other tests clear it before registering the
         * provider, while pickAPicture only appends to it.
         */
        static final List<String> files = new ArrayList<String>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Uri, projection, selection and sort are all ignored: every query gets the same rows, one
         * per path in files, in insertion order.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (String f : files) {
                cursor.addRow(new Object[] { f });
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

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

    @Test
    public void pickAPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File album = folder.newFolder("DCIM");
        File a = new File(album, "a.jpg");
        File b = new File(album, "b.png");
        // createNewFile returns false for a file that already exists, so this also asserts that
        // both files were created fresh in the new folder.
        assertTrue(a.createNewFile() && b.createNewFile());
        Media.files.add(a.getAbsolutePath());
        Media.files.add(b.getAbsolutePath());
        // "media" is MediaStore's authority, so queries the activity makes on MediaStore content
        // URIs reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // An empty list stands for nothing chosen yet. noPictureFound starts from a one-entry list
        // instead, and theFirstOpenHasNothingChosen removes the table.
        BaseApp.getInstance().setDataTable("selectPicture", new ArrayList<String>());

        PictureSlelectActivity picker = Robolectric.buildActivity(PictureSlelectActivity.class).setup().get();
        final GridView grid = picker.findViewById(R.id.gv_show);
        assertTrue(StubServer.idleUntil(() -> grid.getAdapter() != null));
        // Two scanned files plus the camera cell give a count of 3, with the camera cell first.
        assertEquals(3, grid.getAdapter().getCount()); // the camera cell, a.jpg, b.png
        // Child 2 is the third cell, b.png after the camera cell and a.jpg; that is why the
        // returned path is compared with b below.
        Finger.tap(grid.getChildAt(2));
        // Starting from the empty list, one tick makes the count read 1.
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_select_picture_num)).getText().toString());
        Finger.tap(picker.findViewById(R.id.tv_picture_ok));
        assertEquals(334, Shadows.shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The chosen path comes back through the same data table, read with false as the second
        // argument, rather than through a result intent.
        assertEquals(b.getAbsolutePath(), ((List<?>) BaseApp.getInstance().getDataTable("selectPicture", false)).get(0));
    }

    @Test
    public void theFirstOpenHasNothingChosen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.files.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        // This removes the key entirely rather than setting an empty list; the count must still
        // start at 0.
        BaseApp.getInstance().remvoeDataTable("selectPicture");
        PictureSlelectActivity picker = Robolectric.buildActivity(PictureSlelectActivity.class).setup().get();
        assertEquals("0", ((TextView) picker.findViewById(R.id.tv_select_picture_num)).getText().toString());
    }

    @Test
    public void noPictureFound() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.files.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        List<String> before = new ArrayList<String>();
        before.add("/sdcard/old.jpg");
        BaseApp.getInstance().setDataTable("selectPicture", before);
        PictureSlelectActivity picker = Robolectric.buildActivity(PictureSlelectActivity.class).setup().get();
        // The count comes from the one-entry list set above, even though the scan finds no files;
        // the toast for the empty scan is awaited afterwards.
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_select_picture_num)).getText().toString());
        assertTrue(StubServer.idleUntil(() -> "擦，一张图片没扫描到".equals(ShadowToast.getTextOfLatestToast())));
    }
}

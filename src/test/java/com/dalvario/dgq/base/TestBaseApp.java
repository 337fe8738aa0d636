/*
 * Extends BaseApp so that every test starts with empty process-wide singletons. attachBaseContext
 * first runs BaseApp's own version, then sets the cached instances of QiNiuManager, DBHelper,
 * GetIMData and DailySgin to null by reflection. It also clears JsonCache and destroys an
 * ImageLoader that is still configured.
 */
package com.dalvario.dgq.base;

import android.content.Context;

import com.dalvario.dgq.chat.GetIMData;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.httpclient.JsonCache;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.util.QiNiuManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/**
 * Robolectric makes this application (Test + the manifest's BaseApp, same package) for every test. All tests run
 * in one JVM, so the process-wide singletons the previous test's application filled are cleared before anything
 * of this one uses them, as a new process would start without them.
 */
public class TestBaseApp extends BaseApp {

    @Override
    protected void attachBaseContext(Context base) {
        // after BaseApp has set itself as the app context: a class first loaded here may read it
        super.attachBaseContext(base);
        try {
            // set(null, null) writes static fields. A field that cannot be found or written is
            // rethrown as IllegalStateException, so creating the application fails.
            field(QiNiuManager.class, "instance").set(null, null);
            field(DBHelper.class, "mdbHelper").set(null, null);
            field(GetIMData.class, "getIMData").set(null, null);
            field(DailySgin.class, "sp").set(null, null);
            JsonCache.jsonCache = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // destroy leaves ImageLoader uninitialised, so the new application can initialise it
        // again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        // setAccessible lets reflection write fields that are not public.
        field.setAccessible(true);
        return field;
    }
}

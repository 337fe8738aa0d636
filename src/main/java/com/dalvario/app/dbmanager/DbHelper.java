/*
 * Lazily created singleton whose only job is to ask DataSyncManager's singleton how many records
 * are not yet synced.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.dbmanager.sync.DataSyncManager;

/**
 * 首页的待备份记录数（侧滑栏红点、备份提醒）
 */
public class DbHelper {

    private static DbHelper instance;

    public static DbHelper getInstance(Context context) {
        // Created without locking on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    public int getUnsyncedCount() {
        return DataSyncManager.getInstance().getUnsyncedCount();
    }
}

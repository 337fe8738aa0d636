/*
 * Thin front for backups: every path ends in DataSyncManager.sync with a type number, where 0 is
 * used for overtime records and 1 for work-hour records.
 */
package com.dalvario.app.dbmanager.dao;

import android.os.Handler;

import com.dalvario.app.dbmanager.sync.DataSyncManager;

/**
 * 备份到当前账号：全部（加班、综合工时记录和工资设置）都交给 DataSyncManager
 */
public class BackupManager {

    private static BackupManager instance;

    public static BackupManager getInstance() {
        if (instance == null) {
            instance = new BackupManager();
        }
        return instance;
    }

    public static void syncAll(int type, Handler handler) {
        // type and handler go to DataSyncManager unchanged.
        DataSyncManager.getInstance().sync(type, handler);
    }

    /** 加班模式的 count 条待备份记录 */
    public void backupOvertime(int count, String uid) {
        // Nothing is synced when count is zero or negative; the sync is started with a null
        // handler.
        if (count > 0) {
            DataSyncManager.getInstance().sync(0, null);
        }
    }

    /** 综合工时模式的 count 条待备份记录 */
    public void backupWorkHours(int count, String uid) {
        // Same rule as backupOvertime, with type 1 instead of 0.
        if (count > 0) {
            DataSyncManager.getInstance().sync(1, null);
        }
    }
}

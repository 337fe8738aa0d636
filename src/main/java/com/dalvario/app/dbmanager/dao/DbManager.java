/*
 * Counts pending-backup entries per record type and account id in a private SharedPreferences
 * file. insertRecord and deleteRecord build the key the same way, so a counter that one raises the
 * other removes.
 */
package com.dalvario.app.dbmanager.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.Cache;

/**
 * 账号的待备份记录数：本地改了数据就加一条，备份后清掉
 */
public class DbManager {

    static final String PREFERENCE_NAME = "backup_flags";

    private static DbManager instance;

    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * Opens the file through the context held by ActiveAndroid's Cache on every call, so that
     * context must already be set.
     */
    public SharedPreferences prefs() {
        return Cache.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * @param type 记录类型，0 为加班数据
     */
    public void insertRecord(int type, String uid) {
        String key = "records_" + type + "_" + uid;
        // Reads the current count, taking 0 when the key is absent, and writes it back plus one.
        // Type 0 with uid "u1" touches key records_0_u1, moving it 0 → 1 → 2 on repeated calls.
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).commit();
    }

    public void deleteRecord(int type, String uid) {
        prefs().edit().remove("records_" + type + "_" + uid).commit();
    }
}

/*
 * Writes a per-account int flag into DbManager's shared preferences under "tourist_" or "user_"
 * plus the uid, so guest and signed-in marks with the same uid never overwrite each other.
 */
package com.dalvario.app.dbmanager.dao;

/**
 * 标记账号有未备份的改动：游客和登录用户分开记
 */
public class BackupMarkManager {

    private static BackupMarkManager instance;

    public static BackupMarkManager getInstance() {
        if (instance == null) {
            instance = new BackupMarkManager();
        }
        return instance;
    }

    /** @param flag 0 为有未备份的改动 */
    public void markForTourist(int flag, String uid) {
        // commit writes before returning; a later call with the same uid overwrites the flag.
        DbManager.getInstance().prefs().edit().putInt("tourist_" + uid, flag).commit();
    }

    public void markForUser(int flag, String uid) {
        DbManager.getInstance().prefs().edit().putInt("user_" + uid, flag).commit();
    }
}

/*
 * Clears every key in the pending-backup preferences file at once, for all types and all accounts.
 */
package com.dalvario.app.dbmanager.manager;

import com.dalvario.app.dbmanager.dao.DbManager;

/**
 * 换了账号后清掉本地的待备份计数
 */
public class LocalDataManager {

    public static void reset() {
        DbManager.getInstance().prefs().edit().clear().commit();
    }
}

/*
 * After login, posts to the load endpoint and merges the returned details and settings into local
 * tables without overwriting anything. It then lets CalendarDataManager.migrateLocalData run,
 * starts a DataSyncManager.sync with no handler, and reports MSG_LOAD_DONE right away, without
 * waiting for that upload. On a conflict local data wins: a server detail is saved only when no
 * local detail has its date, and a setting only when none shares its active date.
 */
package com.dalvario.app.dbmanager.sync;

import android.os.Handler;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.net.JjbApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 登录后取回账号在服务器上的加班记录和工资设置（本地没有的日子才写入），
 * 再把本地记录交给这个账号并上传。结束时给 handler 发 MSG_LOAD_DONE 或 MSG_LOAD_FAILED。
 */
public class UserDataManager {

    public static final int MSG_LOAD_DONE = 2;
    public static final int MSG_LOAD_FAILED = -2;

    private static UserDataManager instance;

    public static UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    public void load(final Handler handler) {
        JjbApi.post("/jjb/data/load", new HashMap<String, String>(), new JjbApi.Callback() {
            @Override
            public void onResult(int status, String msg, JSONObject reply) {
                // A null reply or a reply without a data object counts as failure, the same as a
                // non-zero status.
                JSONObject data = reply != null ? reply.optJSONObject("data") : null;
                if (status != 0 || data == null) {
                    DataSyncManager.sendResult(handler, MSG_LOAD_FAILED, 0);
                    return;
                }
                merge(data);
                CalendarDataManager.migrateLocalData();
                // Passes type 0 (a normal sync) with a null handler, so the upload's outcome is
                // not reported to anyone.
                DataSyncManager.getInstance().sync(0, null);
                DataSyncManager.sendResult(handler, MSG_LOAD_DONE, 0);
            }
        });
    }

    static void merge(JSONObject data) {
        JSONArray details = data.optJSONArray("details");
        // The null check in the loop condition skips a missing array; the same applies to settings
        // below.
        for (int i = 0; details != null && i < details.length(); i++) {
            OtDetial d = RecordCodec.toDetail(details.optJSONObject(i));
            if (CalendarDataManager.getDetail(d.getOtDate()) == null) {
                d.save();
            }
        }
        JSONArray settings = data.optJSONArray("settings");
        for (int i = 0; settings != null && i < settings.length(); i++) {
            SalarySettingRow r = RecordCodec.toSetting(settings.optJSONObject(i));
            if (!new Select().from(SalarySettingRow.class)
                    .where("active_date = ?", r.getActiveDate()).exists()) {
                r.save();
            }
        }
    }
}

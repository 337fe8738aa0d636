/*
 * Uploads every overtime detail and salary setting with backup = 0 as two JSON arrays in one POST.
 * On success it marks exactly those captured rows as backed up. The lists are captured before the
 * request and reused in the callback, so rows created while the request is in flight stay at 0 and
 * go out in the next sync. The outcome reaches the caller only through the Handler, and
 * UserDataManager reuses sendResult for its own messages.
 */
package com.dalvario.app.dbmanager.sync;

import android.os.Handler;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.net.JjbApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 备份：把本地未备份（backup=0）的加班记录和工资设置上传到当前账号，成功后标记为已备份。
 * 结束时给 handler 发 MSG_SYNC_DONE（arg1 为 sync 的类型）或 MSG_SYNC_FAILED。
 */
public class DataSyncManager {

    public static final int MSG_SYNC_DONE = 1;
    public static final int MSG_SYNC_FAILED = -1;

    private static DataSyncManager instance;

    public static DataSyncManager getInstance() {
        if (instance == null) {
            instance = new DataSyncManager();
        }
        return instance;
    }

    /**
     * @param type -2 为切换账号前的备份，其它为普通备份
     */
    public void sync(final int type, final Handler handler) {
        // Both queries run on the calling thread before the request is sent.
        final List<OtDetial> details = new Select().from(OtDetial.class).where("backup = 0").execute();
        final List<SalarySettingRow> settings = new Select().from(SalarySettingRow.class)
                .where("backup = 0").execute();
        JSONArray detailArray = new JSONArray();
        JSONArray settingArray = new JSONArray();
        try {
            for (OtDetial d : details) {
                detailArray.put(RecordCodec.toJson(d));
            }
            for (SalarySettingRow r : settings) {
                settingArray.put(RecordCodec.toJson(r));
            }
        } catch (Exception e) {
            sendResult(handler, MSG_SYNC_FAILED, type);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("details", detailArray.toString());
        params.put("settings", settingArray.toString());
        JjbApi.post("/jjb/data/sync", params, new JjbApi.Callback() {
            @Override
            public void onResult(int status, String msg, JSONObject reply) {
                // Status 0 means success. Any other status leaves the rows at backup = 0, so they
                // are sent again next time.
                if (status == 0) {
                    for (OtDetial d : details) {
                        d.setBackup(1);
                        d.save();
                    }
                    for (SalarySettingRow r : settings) {
                        r.setBackup(1);
                        r.save();
                    }
                    sendResult(handler, MSG_SYNC_DONE, type);
                } else {
                    sendResult(handler, MSG_SYNC_FAILED, type);
                }
            }
        });
    }

    /** 本地未备份的记录数 */
    public int getUnsyncedCount() {
        // Adds the unsynced rows of both tables, so 3 details and 1 setting give 4.
        return new Select().from(OtDetial.class).where("backup = 0").count()
                + new Select().from(SalarySettingRow.class).where("backup = 0").count();
    }

    static void sendResult(Handler handler, int what, int arg) {
        // A null handler is allowed: UserDataManager passes null for its background sync, and the
        // result is then dropped.
        if (handler != null) {
            // what carries the result code and arg1 the sync type; arg2 is always 0.
            handler.sendMessage(handler.obtainMessage(what, arg, 0));
        }
    }
}

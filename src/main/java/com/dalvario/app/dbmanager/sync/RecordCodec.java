/*
 * Converts overtime details and salary settings to and from the JSON that sync uploads and load
 * returns. The toJson methods propagate JSONException from put, for example on a NaN or infinite
 * number, and DataSyncManager turns that into a failed sync. The decoding side reads with opt* and
 * fills defaults for missing keys.
 */
package com.dalvario.app.dbmanager.sync;

import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.dbmanager.util.MathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加班记录、工资设置与上传下载用的 JSON 之间的转换
 */
class RecordCodec {

    static JSONObject toJson(OtDetial d) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("ot_date", d.getOtDate());
        o.put("base_salary", d.getBaseSalary());
        o.put("hour_salary", d.getHourSalary());
        o.put("ot_minute", d.getOtMinute());
        o.put("shift", d.getShift());
        o.put("ot_type_code", d.getOtTypeCode());
        o.put("ot_multiple", d.getOtMultiple());
        o.put("ot_remark", d.getOtRemark());
        o.put("leave_type_id", d.getLeaveTypeId());
        o.put("leave_mins", d.getLeaveMins());
        // A null remark is sent as an empty string, because put with null would remove the key
        // instead of writing it.
        o.put("leave_remark", d.getLeaveRemark() == null ? "" : d.getLeaveRemark());
        // Sends total leave pay rather than the rate: getLeaveHour() times getLeaveHourSalary(),
        // rounded to two decimals. For example, 2 hours at 15.5 sends 31.0.
        o.put("leave_hour_salary", MathUtils.round(d.getLeaveHour() * d.getLeaveHourSalary()));
        o.put("update_date", d.getUpdateDate());
        return o;
    }

    static OtDetial toDetail(JSONObject o) {
        OtDetial d = new OtDetial();
        d.setOtDate(o.optString("ot_date"));
        d.setBaseSalary((float) o.optDouble("base_salary", 0));
        d.setHourSalary((float) o.optDouble("hour_salary", 0));
        d.setOtMinute((float) o.optDouble("ot_minute", 0));
        d.setShift(o.optInt("shift", 0));
        d.setOtTypeCode(o.optInt("ot_type_code", 1));
        d.setOtMultiple((float) o.optDouble("ot_multiple", 0));
        d.setOtRemark(o.optString("ot_remark", ""));
        d.setLeaveTypeId(o.optInt("leave_type_id", 2));
        d.setLeaveMins((float) o.optDouble("leave_mins", 0));
        d.setLeaveRemark(o.optString("leave_remark", ""));
        // Reverses the encoding by dividing the total by getLeaveHour(). It runs after
        // setLeaveMins, so the decoded minutes are used. A total of 31.0 over 2 hours gives 15.5.
        // Leave minutes of 0 or less set the rate to 0 without dividing.
        d.setLeaveHourSalary(d.getLeaveMins() > 0 ? (float) o.optDouble("leave_hour_salary", 0) / d.getLeaveHour() : 0);
        d.setUpdateDate(o.optString("update_date", ""));
        // Decoded details are marked backed up, so the next sync does not send them back to the
        // server.
        d.setBackup(1);
        return d;
    }

    static JSONObject toJson(SalarySettingRow r) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("guid", r.getGiud());
        o.put("base_salary", r.getBaseSalary());
        o.put("hour_salary", r.getHourSalary());
        o.put("weekday", r.getWeekday());
        o.put("weekend", r.getWeekend());
        o.put("holiday", r.getHoliday());
        o.put("active_date", r.getActiveDate());
        o.put("create_date", r.getCreateDate());
        return o;
    }

    static SalarySettingRow toSetting(JSONObject o) {
        // The constructor is positional, with the literal 1 as the sixth argument, so this order
        // must match SalarySettingRow's constructor. Missing dates and guid become empty strings.
        return new SalarySettingRow((float) o.optDouble("base_salary", 0),
                (float) o.optDouble("hour_salary", 0), (float) o.optDouble("weekday", 0),
                (float) o.optDouble("weekend", 0), (float) o.optDouble("holiday", 0), 1,
                o.optString("active_date"), o.optString("create_date"), o.optString("guid"));
    }
}

/*
 * Plain holder for one traffic-usage record: upload and download amounts, time, device, app and
 * system details, channel, type, user id and API path. All fields are public and set together by
 * the full constructor, and the class has no table annotation.
 */
package com.dalvario.app.dbmanager.model;

import android.text.TextUtils;

public class FlowRate {
    public String out_flow;//上传流量
    public String in_flow;//下载流量
    public String create_time;//创建时间
    public String device_id;//设备id
    public String model;//设备型号模型
    public String app_version;//app版本
    public String system_version;//系统版本
    public String channel;//上传渠道
    public int type;//类型
    public String uid;//用户id
    public String api_path;//api  path

    public FlowRate(String out_flow, String in_flow, String create_time,
                    String device_id, String model, String app_version,
                    String system_version, String channel, int type, String uid, String api_path) {
        this.out_flow = out_flow;
        this.in_flow = in_flow;
        this.create_time = create_time;
        this.device_id = device_id;
        this.model = model;
        this.app_version = app_version;
        this.system_version = system_version;
        this.channel = channel;
        this.type = type;
        this.uid = uid;
        // A null or empty api_path is stored as "", so after this constructor the field is not
        // null; the other strings are kept as passed, null included.
        if (!TextUtils.isEmpty(api_path))
            this.api_path = api_path;
        else
            this.api_path = "";
    }

    public FlowRate() {
        super();
    }
}

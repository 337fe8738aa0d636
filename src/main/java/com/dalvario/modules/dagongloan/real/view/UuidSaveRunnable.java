/*
 * Writes the device id as UTF-8 into dgd_uuid under the app's files directory, replacing any
 * earlier content. Any error is only printed, so the caller never learns whether the write failed.
 */
package com.dalvario.modules.dagongloan.real.view;

import java.io.File;
import java.io.FileOutputStream;

/** 把设备标识写进应用目录的 dgd_uuid 文件 */
class UuidSaveRunnable implements Runnable {

    private final RealNameActivity activity;
    private final String deviceId;

    UuidSaveRunnable(RealNameActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        try {
            FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "dgd_uuid"));
            // String.valueOf turns a null id into the text "null" instead of throwing.
            out.write(String.valueOf(deviceId).getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Uploads one or more image files to Qiniu storage and reports the resulting keys as one
 * comma-joined string. For each file the MD5 is computed, stored as a pending empty entry in
 * fileFlag and appended to md5List. requestToken then asks the app server for a token, url and
 * domain, and either uploads through UploadManager or records the returned url directly. Each
 * completion fills that file's entry, posts a message to the caller's Handler and calls
 * uploadFinish, which calls back only once no entry is empty. The singleton keeps these
 * collections between calls, so each new upload clears the previous one's state.
 */
package com.dalvario.dgq.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.ApiParamsV2;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 七牛上传管理类
 *
 */
public class QiNiuManager {
    /**
     * 七牛token网络请求工具类
     */
    private HttpPostV2 httpPostV2;
    /**
     * 封装公共请求参数工具类V2版
     */
    private ApiParamsV2 apiParamsV2;
    /**
     * 七牛UploadManager实例
     */
    private UploadManager uploadManager;
    /**
     * 上传成功后返回的图片key集合
     */
    private Map<String, Object> fileFlag = new HashMap<String, Object>();
    /**
     * Keeps MD5s in submission order because the HashMap has none; two identical files share one
     * fileFlag entry but appear twice here, so their key appears twice in the result.
     */
    private List<String> md5List = new ArrayList<String>();
    /**
     * 上传成功后返回的图片key
     */
    private StringBuffer results = new StringBuffer();
    /**
     * 上传图片成功后的回调接口
     */
    private QiNiuCallBack callBack;
    /**
     * 是否停止上传
     */
    private boolean cancle;
    List<String> filePathList;
    /**
     * Created on the first getInstance call; the constructor is public as well, so separate
     * instances with their own state can also exist.
     */
    public static QiNiuManager instance;

    /**
     * 单例化
     *
     * @return
     */
    public static QiNiuManager getInstance() {
        if (instance == null) {
            instance = new QiNiuManager();
        }
        return instance;
    }

    public QiNiuManager() {
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
                .putThreshhold(512 * 1024) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(null) // recorder分片上传时，已上传片记录器
                .recorder(null, null) // keyGen
                // 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(new Zone(new ServiceAddress("http://" + AppConfig.HOST), new ServiceAddress("http://" + AppConfig.HOST))) // 上传地址
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
        httpPostV2 = new HttpPostV2(BaseApp.getInstance());
        apiParamsV2 = new ApiParamsV2();
    }

    /**
     * 上传文件的方法
     *
     * @param filePath 需要上传的文件的地址
     * @param myHandle 将进度传递出去
     * @param cb       上传成功后回调上传的文件key集合
     */
    public void uploadFile(final String filePath, final Handler myHandle, QiNiuCallBack cb) {
        this.callBack = cb;
        fileFlag.clear();
        md5List.clear();
        File file = new File(filePath);
        if (file == null) {
            callBack.finishUploadWithResults("", "");
            return;
        }
        // getFileMD5 returns null for a path that is not a regular file, and the HashMap accepts
        // null as that key.
        fileFlag.put(getFileMD5(file), "");
        md5List.add(getFileMD5(file));
        // A single file is uploaded as it is, without the compression that uploadFiles applies.
        requestToken(file, myHandle);

    }

    /**
     * 设置是否停止上传
     *
     * @param cnacle true表示停止上传
     */
    public void setIsCancle(boolean cnacle) {
        this.cancle = cnacle;
    }

    /**
     * 上传文件
     *
     * @param filePathList 上传文件的地址
     * @param myHandle     将进度传递出去
     * @param cb           上传成功后回调上传的文件key集合
     */
    @SuppressLint("SdCardPath")

    public void uploadFiles(List<String> filePathList, final Handler myHandle, QiNiuCallBack cb) {
        this.callBack = cb;
        fileFlag.clear();
        md5List.clear();
        this.filePathList = filePathList;
        // Each file is first compressed into /sdcard/uploadpictures under a name made from the
        // current time in milliseconds.
        for (int i = 0; i < filePathList.size(); i++) {
            File fileMark = new File("/sdcard/uploadpictures");
            ImageUtil.setMkdir(fileMark.toString());
            String newPath = "/sdcard/uploadpictures/" + System.currentTimeMillis() + ".jpg";
            File file = ImageUtil.compressFile(filePathList.get(i), newPath);
            // On a failed compression the callback receives empty strings and the loop stops;
            // token requests already sent for earlier files are not stopped.
            if (file == null) {
                callBack.finishUploadWithResults("", "");
                break;
            }
            Log.i("tag", "md5" + getFileMD5(file) + "filePathList---------" + filePathList.get(i));
            fileFlag.put(getFileMD5(file), "");
            md5List.add(getFileMD5(file));
            // One token request per file; responses can arrive in any order, which is why md5List,
            // not arrival order, sets the order of the result.
            requestToken(file, myHandle);
        }
    }

    /**
     * 从服务器获取上传图片的token和key
     *
     * @param file     图片文件
     * @param myHandle 进度handler
     */
    public void requestToken(final File file, final Handler myHandle) {
        // The server request is keyed by the file's MD5.
        ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1158(getFileMD5(file));
        httpPostV2.doPost(apiRequest, new HttpPostListener() {
            @Override
            public void OnHttpExecResult(int httpCode, String httpMsg, Object result) {
                if (httpCode == -1) {
                    /**获取七牛的token*/
                    String upToken = httpPostV2.getJsonObject(result, "token").toString();
                    /**获取七牛的url*/
                    String urlStr = httpPostV2.getJsonObject(result, "url");
                    String domain = httpPostV2.getJsonObject(result, "domain");
                    // cancle is checked only when the token arrives; an upload already handed to
                    // UploadManager keeps running.
                    if (!cancle) {
                        uploadImage(upToken, urlStr, file, domain, myHandle);
                    } else {
                        Toast.makeText(BaseApp.getAppContext(), "取消上传", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    // For any httpCode other than -1 nothing is uploaded: the server's url plus
                    // ".jpg" is stored directly, for example "abc" becomes "abc.jpg".
                    String urlStr = httpPostV2.getJsonObject(result, "url");
                    String domain = httpPostV2.getJsonObject(result, "domain");
                    fileFlag.put(QiNiuManager.getFileMD5(file), urlStr
                            + ".jpg");
                    if (!cancle) {
                        String path = file.getAbsolutePath();
                        Message message = new Message();
                        // 222 tells the handler one file is done. 223 signals a failed token
                        // request (OnHttpError) or a failed upload.
                        message.what = 222;
                        myHandle.sendMessage(message);
                        uploadFinish(domain, file);
                    } else {
                        Toast.makeText(BaseApp.getAppContext(), "取消上传", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }

            @Override
            public void OnHttpError(int httpCode, String httpMsg, Object result) {
                Toast.makeText(BaseApp.getAppContext(), httpMsg, Toast.LENGTH_LONG)
                        .show();
                Message message = new Message();
                message.what = 223;
                myHandle.sendMessage(message);
            }
        });
    }

    /**
     * 上传文件的方法
     *
     * @param token 七牛的token
     * @param key   图片key
     */
    private void uploadImage(String token, final String key,
                             final File file, final String domain, final Handler myHandle) {
        // The object key is the server's url plus ".jpg", the same string later stored in
        // fileFlag.
        String keyStr = key + ".jpg";
        uploadManager
                .put(file, keyStr, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String upKey, ResponseInfo rinfo,
                                         JSONObject response) {
                        // A null ResponseInfo or any status other than 200 leaves the entry empty,
                        // so the batch callback does not fire.
                        if (rinfo == null || rinfo.statusCode != 200) {
                            Message failMessage = new Message();
                            failMessage.what = 223;
                            myHandle.sendMessage(failMessage);
                            return;
                        }
                        // 将图片key添加到集合中，用来上传所有图片完成后回调所有图片的key集合
                        String path = file.getAbsolutePath();
                        // The stored value is built from the requested key, not from upKey
                        // returned by the SDK.
                        fileFlag.put(QiNiuManager.getFileMD5(file), key
                                + ".jpg");
                        Message message = new Message();
                        message.what = 222;
                        myHandle.sendMessage(message);
                        uploadFinish(domain, file);
                    }
                }, null);
    }

    /**
     * 判断图片是否全部上传成功的方法
     */
    private void uploadFinish(String domain, File file) {
        // results is reused across calls, so it is emptied before each check.
        if (results.length() > 0) {
            results.delete(0, results.length());
        }
        Iterator<Map.Entry<String, Object>> iterator = fileFlag.entrySet()
                .iterator();
        // Every entry is scanned; any value still "" means a file is pending or has failed.
        boolean isFinish = true;
        while (iterator.hasNext()) {
            Map.Entry<java.lang.String, java.lang.Object> en = (Map.Entry<java.lang.String, java.lang.Object>) iterator
                    .next();
            if (en.getValue().equals("")) {
                isFinish = false;
            }
        }
        if (isFinish) {
            // Joins values in md5List order: MD5s [a, b] mapped to "x.jpg" and "y.jpg" give
            // "x.jpg,y.jpg".
            for (int i = 0; i < md5List.size(); i++) {
                String result = (String) fileFlag.get(md5List.get(i));
                if (results.length() > 0) {
                    results.append(",");
                }
                results.append(result);
            }
            Log.i("tag", "results---------" + results.toString());
            // The domain passed is the one that came with the file whose completion finished the
            // batch.
            callBack.finishUploadWithResults(results.toString(), domain);
        }
    }

    public interface QiNiuCallBack {
        public void finishUploadWithResults(String result, String domain);
    }

    /**
     * 实现生成MD5的方法
     *
     * @return
     */
    public static String getFileMD5(File file) {
        // Stays null and is returned as null when the file is not a regular file or any read or
        // digest step throws.
        String s = null;
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                int len;
                while (true) {
                    len = in.read(buffer, 0, 1024);
                    if (len == -1)
                        break;
                    digest.update(buffer, 0, len);
                }
                in.close();
                // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so a
                // digest starting with a zero byte gives fewer than 32 hex characters.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                s = bigInt.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
                return s;
            }
        }
        return s;
    }
}

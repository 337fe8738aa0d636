/*
 * Keeps one TCP connection to the IM server alive and moves frames between it and the rest of the
 * app. reConn closes everything and starts a Conn thread that retries every 5 s until the socket
 * connects, then starts one RecMsg thread that reads length-prefixed, optionally gzipped frames
 * into GetIMData, and one SendMsg thread that writes heartbeats. The socket, the streams, the
 * threads and the state field are shared between these threads. Any worker failure goes back
 * through reConn, and reConn ignores calls less than 2 s apart. Outgoing commands arrive as local
 * broadcasts, are built with SetSendObjet, and are written on the receiver's thread through the
 * same output stream.
 */
package com.dalvario.dgq.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.httpclient.Gzip;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 聊天Socket操作类
 * 
 */
public class SocketClient
{

    /**
     * Upper bound in bytes (1048576) for an incoming frame body; a larger length prefix drops the
     * connection and reconnects.
     */
    public static final int maxLength = 1048576;// 1M最大空间
    /**
     * Static, so pending chat messages outlive any single SocketClient and are shared by all
     * instances. Keys are MD5 hashes of the message text, so the same text queued twice becomes
     * one entry.
     */
    private static Hashtable<String, String> MsgQueue = new Hashtable<String, String>();

    /**
     * Each state is a distinct power of two, but the code only ever compares state for equality.
     */
    private final int STATE_OPEN = 1;
    private final int STATE_CLOSE = 2;
    private final int STATE_CONNECT_START = 4;
    private final int STATE_CONNECT_SUCCESS = 8;
    private final int STATE_CONNECT_FAILED = 16;
    private final int STATE_CONNECT_WAIT = 32;

    private int state = STATE_CONNECT_START;

    private String IP = "203.0.113.10";

    private int PORT = 58000;

    private Socket socket = null;

    private OutputStream outStream = null;

    private InputStream inStream = null;

    private Thread connThread = null;

    private Thread sendMsgThread = null;

    private Thread recMsgThread = null;

    private long lastConnTime = 0;

    private Context context;

    private BaseApp baseApp;

    private SetSendObjet sendObjet;

    private GetIMData getIMData;

    private SendMsg sendMsg;

    private RecMsg recMsg;

    private SharePreferenceUtil sp;

    private Handler chatCallbackHandler;
    
    private LocalBroadcastManager mLocalBroadcastManager;
    private IntentFilter mIntentFilter;
    private MessageBackReciver mReciver;

    /**
     * Sleep before the next heartbeat. reConn sets it to 15 s, a successful connect to 1 s so the
     * first heartbeat goes out about one second after connecting, and each successful heartbeat to
     * 120 s.
     */
    private long HEART_BEAT_RATE = 15 * 1000;

    /**
     * Registers the broadcast receiver right away, so Destroy must be called to unregister it.
     */
    public SocketClient(Context context)
    {
        this.context = context;
        baseApp = BaseApp.getInstance();
        sendObjet = new SetSendObjet();
        getIMData = GetIMData.getInstance(context);
        sendMsg = new SendMsg();
        recMsg = new RecMsg();
        sp = SharePreferenceUtil.getInstance(context);
        initBroadcast();
    }
    
    public void Destroy(){
        // Unregisters only the receiver; it does not close the socket or stop the threads.
        mLocalBroadcastManager.unregisterReceiver(mReciver);
    }
    
    /**
     * Broadcast初始化
     */
    private void initBroadcast()
    {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("sendSocketMsg");
        mIntentFilter.addAction("needLoginSocket");
        mIntentFilter.addAction("LoginSocketOK");
        mIntentFilter.addAction("chatConfirm");
        mIntentFilter.addAction("sendLogout");
        mIntentFilter.addAction("needDevice");
        mIntentFilter.addAction("pushConfirm");
        mReciver = new MessageBackReciver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        // From here on, the seven actions listed above reach MessageBackReciver.
        mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
    }

    /**
     * 判断SOCKET是否需要连接 当状态不是连接成功、send/rec线程其中一个异常，停止，未开始，都判断为需要连接
     * 
     * @return
     */
    public boolean isNeedConn()
    {
        boolean status = true;

        // Returns false only when the state is connect-success and both the send and receive
        // threads exist and are alive; any other combination asks for a reconnect.
        if (state == STATE_CONNECT_SUCCESS)
            if (sendMsgThread != null && sendMsgThread.isAlive())
                if (recMsgThread != null && recMsgThread.isAlive())
                    status = false;

        return status;
    }

    /**
     * IM打开操作
     */
    public void open()
    {
        reConn();
    }

    /**
     * 连接指定地址
     * 
     * @param host
     * @param port
     */
    public void open(String host, int port)
    {
        this.IP = host;
        this.PORT = port;
        reConn();
    }

    /**
     * 连接
     */
    public synchronized void reConn()
    {
        // Throttle: a call within 2000 ms of the last accepted one does nothing. For example, with
        // lastConnTime at 10000, a call at 11500 is dropped. This also means that when both worker
        // threads fail on the same dead socket, only the first of them triggers a reconnect.
        if (System.currentTimeMillis() - lastConnTime >= 2 * 1000)
        {
            String defineIP = sp.getValue("IMDefineIP", "");
            int definePort = sp.getValue("IMDefinePort", 0);
            // Host and port saved in preferences replace the current ones only when both are set.
            // An empty IP or a port of 0 leaves the values from the fields or from open(host,
            // port) in place.
            if (!defineIP.equals("") && !(definePort == 0))
            {
                IP = defineIP;
                PORT = definePort;
            }
            HEART_BEAT_RATE = 15 * 1000;
            lastConnTime = System.currentTimeMillis();
            // close() interrupts the old threads and sets the closed state, so the state must be
            // reset to open afterwards, or Conn's loop would exit at once.
            close();
            state = STATE_OPEN;
            connThread = new Thread(new Conn());
            connThread.start();
        }
    }

    /**
     * 关闭IM操作
     */
    public synchronized void close()
    {
        // Idempotent: a second close does nothing. Each resource is closed in its own try, with
        // the field nulled in finally, so a failure closing one still releases the others.
        if (state != STATE_CLOSE)
        {
            try
            {
                if (socket != null)
                    socket.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                socket = null;
            }
            try
            {
                if (outStream != null)
                    outStream.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                outStream = null;
            }
            try
            {
                if (inStream != null)
                    inStream.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                inStream = null;
            }
            try
            {
                if (connThread != null && connThread.isAlive())
                    connThread.interrupt();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                connThread = null;
            }
            try
            {
                if (sendMsgThread != null && sendMsgThread.isAlive())
                    sendMsgThread.interrupt();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                sendMsgThread = null;
            }
            try
            {
                if (recMsgThread != null && recMsgThread.isAlive())
                    recMsgThread.interrupt();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                recMsgThread = null;
            }
            // The closed state makes the Conn, RecMsg and SendMsg loops stop at their next check.
            state = STATE_CLOSE;
        }
    }

    /**
     * 获取当前IM操作状态信息
     * 
     * @param stateCode
     * @return
     */
    private String getStatus(int stateCode)
    {
        String outString = "";
        switch (stateCode)
        {
            case STATE_OPEN:
                outString = "Socket打开";
                break;
            case STATE_CLOSE:
                outString = "Socket关闭";
                break;
            case STATE_CONNECT_START:
                outString = "Socket开始连接";
                break;
            case STATE_CONNECT_SUCCESS:
                outString = "Socket连接成功";
                break;
            case STATE_CONNECT_FAILED:
                outString = "Socket连接失败";
                break;
            case STATE_CONNECT_WAIT:
                outString = "Socket等待连接";
                break;
            default:
                break;
        }
        return outString;
    }

    private void updateIMStatus(boolean isOK, String statusMsg)
    {
        // Reports status to the Handler stored under "chatCallbackHandler" with what 600 on
        // success and 601 otherwise. If no Handler is stored, the message is silently dropped.
        Object object = baseApp.getDataTable("chatCallbackHandler", false);
        int what;
        if (isOK)
        {
            what = 600;
        } else
        {
            what = 601;
        }
        if (object != null)
        {
            Message msg = new Message();
            msg.what = what;
            msg.obj = statusMsg;
            chatCallbackHandler = (Handler) object;
            chatCallbackHandler.sendMessage(msg);
        }
    }

    /**
     * SOCKET主体连接线程(发送、接收线程)
     */
    private class Conn implements Runnable
    {
        /**
         * Counts consecutive failed attempts in this Conn run and goes back to 0 on a successful
         * connect.
         */
        int reContimes = 0;

        @Override
        public void run()
        {
            while (state != STATE_CLOSE)
            {
                try
                {
                    if (BaseContext.isNetworkConnected(context))
                    {
                        reContimes++;
                        state = STATE_CONNECT_START;
                        socket = new Socket();
                        // Waits at most 15000 ms for the connect.
                        socket.connect(new InetSocketAddress(IP, PORT), 15000);
                        socket.setKeepAlive(true);
                        state = STATE_CONNECT_SUCCESS;
                        // Makes SendMsg send its first heartbeat about 1 s after connecting
                        // instead of waiting the 15 s set by reConn.
                        HEART_BEAT_RATE = 1 * 1000;
                        reContimes = 0;
                    } else
                    {
                        state = STATE_CONNECT_WAIT;
                        updateIMStatus(false, "无网络，请检查您的网络连接!");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    state = STATE_CONNECT_FAILED;
                    // The timeout status is reported only from the fourth consecutive failure
                    // onward, so brief failures stay silent.
                    if (reContimes > 3)
                    {
                        updateIMStatus(false, "连接超时,正在重新连接...");
                    }
                }

                if (state != STATE_CONNECT_SUCCESS)
                {
                    state = STATE_CONNECT_WAIT;
                    try
                    {
                        // Waits 5 s before the next attempt. An interrupt from close() during this
                        // sleep ends the thread.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        return;
                    }
                } else
                {
                    // 启动发送、接收线程
                    try
                    {
                        updateIMStatus(false, "正在登录...");
                        outStream = socket.getOutputStream();
                        inStream = socket.getInputStream();

                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    // The worker threads start even if getting the streams failed; with null
                    // streams their loops exit at once.
                    sendMsgThread = new Thread(sendMsg);
                    recMsgThread = new Thread(recMsg);
                    sendMsgThread.start();
                    recMsgThread.start();
                    // Conn's job ends once the workers run; later reconnects start a new Conn.
                    break;
                }
            }
        }
    }

    /**
     * 接收Socket
     */
    private class RecMsg implements Runnable
    {

        @Override
        public void run()
        {
            try
            {
                while (state != STATE_CLOSE)
                {
                    if (state == STATE_CONNECT_SUCCESS && inStream != null)
                    {
                        // Reads the length prefix through Util. A length of 0, below -1, or above
                        // maxLength is treated as a broken stream: reConn replaces the connection
                        // and threads, and this thread breaks out.
                        int bodyLength = Util.getBodyLenth(inStream);
                        if (bodyLength == 0 || bodyLength < -1
                                || bodyLength > maxLength)
                        {
                            reConn();
                            break;
                        } else
                        {
                            byte[] body_byte = Util.readBytes(inStream,
                                    bodyLength);
                            // Each body is first tried as gzip; if that yields null or "", the raw
                            // bytes are decoded with the platform default charset instead.
                            String outString = Gzip.gunzip(body_byte);
                            if (outString == null || outString.equals(""))
                                outString = new String(body_byte);
                            // Each decoded frame is handed to GetIMData in arrival order on this
                            // thread.
                            getIMData.getMessage(outString);
                        }
                    } else
                    {
                        break;
                    }
                }
            } catch (SocketException | SocketTimeoutException e)
            {
                // close()关闭时不再重连
                if (state != STATE_CLOSE)
                    reConn();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private class SendMsg implements Runnable
    {

        @Override
        public void run()
        {
            try
            {
                while (state != STATE_CLOSE)
                {
                    if (state == STATE_CONNECT_SUCCESS && outStream != null)
                    {
                        // Waits the current heartbeat interval before each "\r\n" heartbeat. A
                        // failed write reconnects and ends this thread, since reConn starts new
                        // workers.
                        Thread.sleep(HEART_BEAT_RATE);
                        boolean heartOK = sendHeart();
                        if (heartOK)
                        {
                            HEART_BEAT_RATE = 120 * 1000;
                        } else
                        {
                            reConn();
                            break;
                        }
                    } else
                    {
                        break;
                    }
                }
            } catch (Exception e)
            {
                // Also reached when close() interrupts the sleep. The check skips reconnecting
                // after an explicit close; otherwise the 2 s throttle in reConn absorbs a
                // duplicate request.
                if (state != STATE_CLOSE)
                    reConn();
                e.printStackTrace();
            }
        }

        private boolean writeBtye(String message)
        {
            boolean isSendOk = false;
            try
            {
                // Util.byteTOobject turns the text into the bytes written on the wire. Any
                // failure, including a null outStream, returns false instead of throwing.
                byte[] b = Util.byteTOobject(message);
                outStream.write(b);
                outStream.flush();
                isSendOk = true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return isSendOk;
        }

        /**
         * 发送心跳包
         * 
         * @return
         */
        private boolean sendHeart()
        {
            // The heartbeat is only a line break, sent through the same path as other frames.
            String heartMsg = "\r\n";
            return writeBtye(heartMsg);
        }

        /**
         * 登录、注销，确认回复等系统命令发送，不进行储存
         * 
         * @param message
         * @return
         */
        public boolean SendSysCmd(String message)
        {
            return writeBtye(message);
        }

        /**
         * 用户聊天消息发送
         * 
         * @param message
         * @return
         */
        public boolean SendMsgQueue(String message)
        {
            int i = 0;
            try
            {
                if (message != null)
                {
                    // A new message is queued before any write attempt, so if it cannot be sent
                    // now it stays for the next flush.
                    String newMsgkey = MD5.MD5_32(message);
                    MsgQueue.put(newMsgkey, message);
                }
                Iterator<String> itr = MsgQueue.keySet().iterator();
                while (itr.hasNext())
                {
                    String key = itr.next();
                    String msg = MsgQueue.get(key);
                    // Flushes the whole queue, not just the new message. Entries that fail to
                    // write stay queued for a later call, such as the flush after LoginSocketOK.
                    if (writeBtye(msg) == true)
                    {
                        i++;
                        if (i % 100 == 0)
                        {
                            // Pauses 500 ms after every 100 successful writes, for example after
                            // the 100th and the 200th.
                            Thread.sleep(500);
                        }
                        itr.remove();
                    }
                }
                return true;
            } catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 通知广播接收器
     */
    class MessageBackReciver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context ctx, Intent intent)
        {
            String action = intent.getAction();
            //正常消息发送
            if (action.equals("sendSocketMsg"))
            {
                if (intent.hasExtra("sendMsg"))
                {
                    String sendMsgString = intent.getStringExtra("sendMsg");
                    // Chat messages go through the persistent queue, unlike the system commands
                    // below.
                    sendMsg.SendMsgQueue(sendMsgString);
                }
            }
            //登录Socket
            else if (action.equals("needLoginSocket"))
            {
                if (BaseApp.isLogin())
                {
                    // The login frame is sent only while the app reports a logged-in user.
                    String sendMsgString = sendObjet.setIMLogin();
                    sendMsg.SendSysCmd(sendMsgString);
                }
            }
            //登录成功
            else if (action.equals("LoginSocketOK"))
            {
                updateIMStatus(true, "连接成功");
                // After login succeeds, the null argument adds nothing and only flushes messages
                // queued while disconnected.
                sendMsg.SendMsgQueue(null);
            }
            //退出
            else if (action.equals("sendLogout"))
            {
                String sendMsgString = sendObjet.setIMLogout();
                sendMsg.SendSysCmd(sendMsgString);
            }
            //消息确认
            else if (action.equals("chatConfirm"))
            {
                String mid = intent.getStringExtra("mid");
                int to = intent.getIntExtra("to", 0);
                // A missing "to" extra defaults to 0, and 0 or a negative value sends no
                // confirmation.
                if (to > 0)
                {
                    String confirmMsg = sendObjet.setConfirmMsg(mid, to);
                    sendMsg.SendSysCmd(confirmMsg);
                }

            }
            //设备注册
            else if (action.equals("needDevice"))
            {
                String sendMsgString = sendObjet.setDevice();
                sendMsg.SendSysCmd(sendMsgString);
            }
            //推送的消息确认
            else if (action.equals("pushConfirm"))
            {
                int pushID = intent.getIntExtra("pushID", 0);
                // Same rule: a missing or non-positive pushID sends nothing.
                if (pushID > 0)
                {
                    String confirmMsg = sendObjet.setConfirmPush(pushID);
                    sendMsg.SendSysCmd(confirmMsg);
                }
            }
        }

    }

}

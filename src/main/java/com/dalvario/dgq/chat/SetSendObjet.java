/*
 * Builds the JSON text frames that the chat socket client sends to the IM server, one method per
 * command type (login, logout, device registration, roster, delivery confirmations and several
 * chat variants). Every method starts from getBaseImUser, which fills the fields common to all
 * frames, then sets the command-specific fields on that IMUser and serializes it with the shared
 * Gson instance. The methods keep no state between calls apart from socketRev, so they can be
 * called in any order. Chat and confirmation builders return an empty string when any step throws,
 * and callers get that empty text instead of an exception.
 */
package com.dalvario.dgq.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.message.IMUser;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;

public class SetSendObjet
{
    Context ctx;

    IMUser imuser;

    String socketRev = "";

    Gson gson = new Gson();

    /**
     * Overwrites the empty initializer, so every frame built by getBaseImUser carries "1.4" as its
     * version.
     */
    public SetSendObjet()
    {
        socketRev = "1.4";
    }

    String pkgName = BaseApp.PACKAGE_NAME;
    String channel = BaseContext.getChannel();

    /**
     * Common header for every frame: the protocol version, the command type passed in (for example
     * "login" or "chat"), the package name as appid, and "android" as referer. It returns a new
     * IMUser on each call, so callers never share or mutate one frame object.
     */
    public IMUser getBaseImUser(String type)
    {
        IMUser imuser = new IMUser();
        imuser.setVersion(socketRev);
        imuser.setType(type);
        imuser.setAppid(BaseApp.PACKAGE_NAME);
        imuser.setReferer("android");
        return imuser;
    }

    /**
     * IM登录
     * 
     * @return 返回登录所需要的数据
     */
    public String setIMLogin()
    {
        // The login frame identifies the user by the current uid and sends the current session
        // value as the password, read from BaseApp at call time.
        IMUser imuser = getBaseImUser("login");
        imuser.setUser(BaseApp.userBaseInfos.uid);
        imuser.setPassword(BaseApp.getSession());
        return gson.toJson(imuser);
    }

    public String setDevice()
    {
        // The device frame puts the uid in "from" and the device ID in "body".
        IMUser imuser = getBaseImUser("device");
        imuser.setFrom(BaseApp.userBaseInfos.uid);
        imuser.setBody(BaseApp.userBaseInfos.deviceID);
        return gson.toJson(imuser);
    }

    /**
     * IM登出
     * 
     * @return 返回登出所需要的数据
     */
    public String setIMLogout()
    {
        // Logout carries only the common header fields.
        IMUser imuser = getBaseImUser("logout");
        return gson.toJson(imuser);
    }

    /**
     * 聊天消息接收确认
     * 
     * @param mid
     * @param from
     * @return
     */
    public String setConfirmMsg(String mid, int from)
    {

        String temp = "";
        try
        {
            // Each confirmation gets a fresh sn from BaseContext.get_GUID(32), so two
            // confirmations of the same mid still differ in sn.
            String sn = BaseContext.get_GUID(32);
            IMUser imuser = getBaseImUser("confirmchat");
            // The "from" parameter is written into the user field, not into from.
            imuser.setUser(from);
            imuser.setMid(mid);
            imuser.setSn(sn);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Stays "" if building or serializing failed.
        return temp;
    }

    /**
     * 通知成功确认
     * 
     * @param pushID
     * @return
     */
    public String setConfirmPush(int pushID)
    {

        String temp = "";
        try
        {
            // The push confirmation sends only the push ID on top of the header.
            IMUser imuser = getBaseImUser("confirmpush");
            imuser.setPushID(pushID);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 发送聊天消息
     * 
     * @param from_uid
     * @param to_uid
     * @param content
     * @return
     */
    public String setChatMsg(int from_uid, int to_uid, String content,
            String sn, String contentType)
    {
        String temp = "";
        try
        {
            // Plain chat, five arguments: content goes to body unchanged. Any exception is
            // swallowed and "" is returned, so an empty result means the frame could not be built.
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setSn(sn);
            imuser.setContentType(contentType);
            imuser.setBody(content);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }

    /**
     * 发送聊天消息（图片）
     * 
     * @param from_uid
     * @param to_uid
     * @param content
     * @return
     */
    public String setChatMsg(int from_uid, int to_uid, String content,
            String bigimage, String sn, String contentType)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setSn(sn);
            imuser.setContentType(contentType);
            String body = "";
            // Here content is treated as a path read through ImageUtil.readBitmap and converted
            // with bitmaptoString. Body is filled only when contentType is exactly "image"; any
            // other type sends an empty body, and bigimage is set in both cases. This overload is
            // chosen over the voice one by its String fifth argument.
            if ("image".equals(contentType))
                body = ImageUtil.bitmaptoString(
                        ImageUtil.readBitmap(content), 100);
            imuser.setBody(body);
            imuser.setBigimage(bigimage);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }

    /**
     * 发送聊天消息
     * 
     * @param from_uid
     * @param to_uid
     * @param content
     * @param thid
     * @param sn
     * @return
     */
    public String setChatMsg(int from_uid, int to_uid, String content,
            int thid, String sn, String post_content, String post_image,
            String contentType)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setBody(content);
            // Thread chat sets thid, together with the post text and image that the chat refers
            // to.
            imuser.setThid(thid);
            imuser.setSn(sn);
            imuser.setPost_content(post_content);
            imuser.setPost_image(post_image);
            imuser.setContentType(contentType);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }

    public String setChatMsgApp(int from_uid, int to_uid, String content,
            int appThid, String sn, String post_content, String post_image,
            String contentType)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setBody(content);
            // Same fields as the thid overload, except the ID goes into appthid instead of thid.
            imuser.setAppthid(appThid);
            imuser.setSn(sn);
            imuser.setPost_content(post_content);
            imuser.setPost_image(post_image);
            imuser.setContentType(contentType);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }

    public String setChatMsg(int from_uid, int to_uid, String content,
            int tid, int thid, String sn, String post_content,
            String post_image, String contentType)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setBody(content);
            // This overload sets both tid and thid.
            imuser.setTid(tid);
            imuser.setThid(thid);
            imuser.setSn(sn);
            imuser.setPost_content(post_content);
            imuser.setPost_image(post_image);
            imuser.setContentType(contentType);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }

    /**
     * 发送聊天消息（语音）
     * 
     * @param from_uid
     * @param to_uid
     * @param content
     * @return
     */
    public String setChatMsg(int from_uid, int to_uid, String content,
            String sn, String contentType, long voicetime)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            // Voice chat: content is a file path whose bytes are Base64-encoded into body by
            // FileUtil.encodeBase64File, and voicetime is sent alongside. A failure reading the
            // file makes the method return "".
            String body = FileUtil.encodeBase64File(content);
            imuser.setBody(body);
            imuser.setSn(sn);
            imuser.setContentType(contentType);
            imuser.setVoicetime(voicetime);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {

        }
        return temp;
    }

    public String setRoster()
    {
        IMUser imuser = getBaseImUser("roster");
        // The roster request names the current uid as the sender.
        imuser.setFrom(BaseApp.userBaseInfos.uid);
        return gson.toJson(imuser);
    }

    public String setShareTidChatMsg(int from_uid, int to_uid, String content,
            int tid, String sn, String post_content, String post_image,
            String contentType)
    {
        String temp = "";
        try
        {
            IMUser imuser = getBaseImUser("chat");
            imuser.setFrom(from_uid);
            imuser.setTo(to_uid);
            imuser.setBody(content);
            // Sets tid but not thid, unlike the nine-argument setChatMsg.
            imuser.setTid(tid);
            imuser.setSn(sn);
            imuser.setPost_content(post_content);
            imuser.setPost_image(post_image);
            imuser.setContentType(contentType);
            temp = gson.toJson(imuser);
        } catch (Exception e)
        {
            
        }
        return temp;
    }
}

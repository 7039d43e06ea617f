/*
 * Wraps one shared static IWXAPI for WeChat sharing and login. registerToWX, which
 * isPhoneSupportWXApi also runs, must succeed first: it creates the API once and resets it to null
 * whenever registration fails. While it is null, every other public method returns false or does
 * nothing. Each share method registers the app again, wraps a media object with createMessage,
 * tags the request with buildTransaction and returns what sendReq reports, while login sends an
 * auth request whose state string BaseWXEntryActivity.onResp later checks.
 */
package com.iflytek.inputmethod.common.tencent.mm;

import android.content.Context;
import android.os.Build;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

public class WXShareUtils {

    /**
     * 分享到微信好友
     */
    public final static int SHARE_TO_FRIEND = 0;
    /**
     * 分享到微信朋友圈
     */
    public final static int SHARE_TO_TIMELINE = 1;

    private final static String TAG = WXShareUtils.class.getSimpleName();

    /**
     * Shared by all static methods; null means nothing is registered or the last registration
     * failed, and unregisterToWX leaves it set.
     */
    private static IWXAPI mWxApi;

    /**
     * Passed as the last argument of every BitmapUtils.generateThumbData call here.
     */
    private final static int MAX_THUMB_SIZE = 32000;

    /**
     * 分享朋友圈SDK最低版本支持
     */
    private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Compared with Build.VERSION.SDK_INT, so Android API level 7 and above pass and level 6
     * fails.
     */
    private final static int SDK_SUPPORT_MIN_VERSION = 7;

    /**
     * 默认的缩略图的宽度
     */
    public final static int DEFAULT_THUMB_WIDTH = 200;

    /**
     * 默认的缩略图的高度
     */
    public final static int DEFAULT_THUMB_HEIGHT = 200;

    /**
     * Returns false instead of failing when no API is registered, as isWXAppSupportAPI does too.
     */
    private static boolean isWXAppInstalled() {
        boolean installed = false;
        if (mWxApi != null) {
            installed = mWxApi.isWXAppInstalled();
        }
        return installed;
    }

    private static boolean isWXAppSupportAPI() {
        boolean support = false;
        if (mWxApi != null) {
            support = mWxApi.isWXAppSupportAPI();
        }
        return support;
    }

    private static boolean isPhoneSDKSupportAPI() {
        return Build.VERSION.SDK_INT >= SDK_SUPPORT_MIN_VERSION;
    }

    /**
     * 判断该手机是否满足分享微信的条件
     */
    public static boolean isPhoneSupportWXApi(Context context) {
        // Registering first makes the mWxApi checks below meaningful on a first call; the
        // conditions short-circuit, so a failed registration stops before any WeChat query.
        registerToWX(context, "YOUR_WECHAT_APP_ID");
        return (mWxApi != null && isWXAppInstalled() && isWXAppSupportAPI() && isPhoneSDKSupportAPI());
    }

    /**
     * 注册到微信
     */
    public static boolean registerToWX(Context mContext, String appId) {
        boolean isSuccess = false;
        try {
            // An existing instance is reused, so appId only matters for the first creation; later
            // calls just register it again on that instance.
            if (mWxApi == null) {
                mWxApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appId, false);
            }
            //将应用的appId注册到微信
            if (mWxApi.registerApp(appId)) {
                isSuccess = true;
            } else {
                // Dropping the instance on a refused registration makes every share and login
                // method skip its work until registerToWX succeeds.
                mWxApi = null;
            }
        } catch (Exception ex) {
            isSuccess = false;
            // Any exception during creation or registration, such as one from a null context, also
            // clears the instance and reports false.
            mWxApi = null;
        }
        return isSuccess;
    }

    /**
     * 取消之前的微信注册
     */
    public static void unregisterToWX() {
        try {
            if (null != mWxApi) {
                // mWxApi is not cleared here, so share methods called afterwards still run and
                // register the app again.
                mWxApi.unregisterApp();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 打开微信应用
     */
    public static boolean openWXApp() {
        boolean result = false;
        if (mWxApi != null) {
            result = mWxApi.openWXApp();
        }
        return result;
    }

    /**
     * 该微信版本是否支持分享朋友圈
     */
    public static boolean isSpTimeLine() {
        boolean supportShare = false;
        // Compares the API version WeChat reports with the fixed timeline minimum; a missing
        // instance counts as unsupported.
        if (mWxApi != null && mWxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            supportShare = true;
        }
        return supportShare;
    }

    /**
     * 微信登录
     */
    public static void login() {
        if (mWxApi != null) {
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; the state below must match the string checked in
            // BaseWXEntryActivity.onResp, or that activity finishes without passing the reply on.
            req.scope = "snsapi_userinfo";
            req.state = "ifly_ime_login";  //回调时用于校验
            mWxApi.sendReq(req);
        }
    }

    /**
     * 分享文本内容到微信
     *
     * @param text  要分享的文本内容
     * @param scene 分享的场景，参见{@link #SHARE_TO_FRIEND}和{@link #SHARE_TO_TIMELINE}
     */
    public static boolean textShare(final String text, final int scene) {
        boolean result = false;
        // Every share method repeats this guard and then registers the fixed app id again before
        // it builds its request.
        if (mWxApi != null) {
            // 注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            // 初始化一个WXTextObject对象
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            // The text is also used as the message description; there is no title and no
            // thumbnail.
            WXMediaMessage msg = createMessage(textObject, null, text, null);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction = buildTransaction("text");
            req.message = msg;
            // scene is passed through unchecked; callers are expected to use SHARE_TO_FRIEND or
            // SHARE_TO_TIMELINE.
            req.scene = scene;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "textShare text = " + text + "scene = " + scene);
            }
            // 调用api接口发送数据到微信
            result = mWxApi.sendReq(req);
        }
        return result;
    }

    /**
     * 分享本地图片到微信
     */
    public static boolean localImageShare(String shareImagePath, int dstWidth, int dstHeight, int scene) {
        boolean result = false;
        if (mWxApi != null) {
            // 注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            // A null or empty path, or a file that does not exist, returns false without sending
            // anything.
            if (shareImagePath != null && shareImagePath.length() != 0) {
                File file = new File(shareImagePath);
                if (file.exists()) {
                    // 初始化一个WXImageObject对象，填写图片的路径
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(shareImagePath);
                    // 构造一个WXMediaMessage对象，设置数据信息
                    byte[] thumbByte = BitmapUtils.generateThumbData(shareImagePath, dstWidth, dstHeight, MAX_THUMB_SIZE);
                    WXMediaMessage msg = createMessage(imgObj, null, null, thumbByte);
                    //设置请求数据
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = scene;
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "localImageShare shareImagePath = " + shareImagePath + "dstWidth = " + dstWidth + "dstHeight = " + dstHeight + "scene = " + scene);
                    }
                    // 调用api接口发送数据到微信
                    result = mWxApi.sendReq(req);
                }
            }
        }
        return result;
    }

    /**
     * 分享音乐链接到微信
     */
    public static boolean musicShare(String musicUrl, String title, String description, String thumbUrl, int dstWidth, int dstHeight, int scene) {
        boolean result = false;
        if (mWxApi != null) {
            // 注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = musicUrl;
            // The thumbnail is read from thumbUrl, while the music itself is only referenced by
            // musicUrl; videoShare and webPageShare build their messages the same way.
            byte[] thumbByte = BitmapUtils.generateThumbData(thumbUrl, dstWidth, dstHeight, MAX_THUMB_SIZE);
            WXMediaMessage msg = createMessage(music, title, description, thumbByte);
            //设置请求参数
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("music");
            req.message = msg;
            req.scene = scene;
            //调用api接口发送数据到微信
            result = mWxApi.sendReq(req);
        }
        return result;
    }

    /**
     * 分享视频到微信
     */
    public static boolean videoShare(String videoUrl, String title, String description, String thumbUrl, int dstWidth, int dstHeight, int scene) {
        boolean result = false;
        if (mWxApi != null) {
            // 注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = videoUrl;
            byte[] thumbByte = BitmapUtils.generateThumbData(thumbUrl, dstWidth, dstHeight, MAX_THUMB_SIZE);
            WXMediaMessage msg = createMessage(video, title, description, thumbByte);
            //设置调用参数
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;
            req.scene = scene;
            //调用api接口发送数据到微信
            result = mWxApi.sendReq(req);
        }
        return result;
    }

    /**
     * 分享网页到微信
     */
    public static boolean webPageShare(String url, String title, String description, String thumbUrl, int dstWidth, int dstHeight, int scene) {
        boolean result = false;
        if (mWxApi != null) {
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            byte[] thumbByte = BitmapUtils.generateThumbData(thumbUrl, dstWidth, dstHeight, MAX_THUMB_SIZE);
            WXMediaMessage msg = createMessage(webpage, title, description, thumbByte);
            //设置请求参数
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "webPageShare url = " + url + "title = " + title + "des = " + description + "scene = " + scene);
            }
            //调用api接口发送数据到微信
            result = mWxApi.sendReq(req);
        }
        return result;
    }

    /**
     * 分享Gif表情到微信
     */
    public static boolean emojiShare(String localFilePath, int scene, int dstWidth, int dstHeight) {
        // Unlike the other share methods, this one takes scene before dstWidth and dstHeight.
        boolean result = false;
        if (mWxApi != null) {
            // 注册到微信
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXEmojiObject emoji = new WXEmojiObject();
            emoji.emojiPath = localFilePath;
            // The emoji file also serves as the thumbnail source, scaled to dstWidth by dstHeight.
            String thumbPath = localFilePath;
            byte[] thumbByte = BitmapUtils.generateThumbData(thumbPath, dstWidth, dstHeight, MAX_THUMB_SIZE);
            WXMediaMessage msg = createMessage(emoji, null, null, thumbByte);
            //设置请求参数
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("emoji");
            req.message = msg;
            req.scene = scene;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "emojiShare path = " + localFilePath + "dstWidth = " + dstWidth + "dstHeight = " + dstHeight + "scene = " + scene);
            }
            //调用API接口发送数据到微信
            result = mWxApi.sendReq(req);
        }
        return result;
    }

    /**
     * 简单封装下WXMediaMessage
     */
    private static WXMediaMessage createMessage(WXMediaMessage.IMediaObject mediaObject, String title, String des, byte[] thumbByte) {
        // A null argument leaves the matching WXMediaMessage field at its default, so callers pass
        // null for any part a share type lacks, as localImageShare does for title and description.
        WXMediaMessage msg = new WXMediaMessage();
        if (mediaObject != null) {
            msg.mediaObject = mediaObject;
        }
        if (title != null) {
            msg.title = title;
        }
        if (des != null) {
            msg.description = des;
        }
        if (thumbByte != null) {
            msg.thumbData = thumbByte;
        }
        return msg;
    }

    /**
     * 简单封装了下transaction方法
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type so each request gets its own label,
        // e.g. "img" at 1000 ms gives "img1000"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

/*
 * Connects a Unity game to the WeChat Open SDK through one shared IWXAPI, created by WechatInit,
 * which must run before any other request method. Login, payment and the three share methods each
 * first store the Unity GameObject and callback method names in the public fields, then build an
 * SDK request and send it with sendReq. Image sharing also decodes the image and recompresses it
 * as a JPEG thumbnail of at most 32 KB. The static helpers handle screen size, transaction IDs and
 * bitmap conversion.
 */
package cn.cymezo.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;

public class WeChatPlugin {
    private static WeChatPlugin _instance = null;
    /**
     * Set once by WechatInit and reused by LoginWechat when it registers again.
     */
    public static String APP_ID = null;

    public String GameObjectName = "GameObjectName";
    public String unityCallBackFuncName = "WXCallback";

    public static WeChatPlugin getInstance() {
        if (_instance == null) {
            _instance = new WeChatPlugin();
        }
        return _instance;
    }

    /**
     * One PayReq is reused across payments; each WeChatPayReq call overwrites the fields it sets
     * before sending.
     */
    private PayReq req = new PayReq();
    private IWXAPI wxAPI = null;


    public void WechatInit(String appid) {
        // Only the first call creates and registers the API; later calls, even with another app
        // ID, change nothing.
        if (wxAPI == null) {
            APP_ID = appid;
            // Uses Unity's current activity as the context, so the Unity player must be running.
            wxAPI = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, appid);
            wxAPI.registerApp(appid);
        }
    }

    public boolean IsWechatInstalled() {
        return wxAPI.isWXAppInstalled();
    }

    // registers with the app id saved by WechatInit; the appId argument is not used
    public void LoginWechat(String appId, String scope, String gameObject, String unityCallback) {
        wxAPI.registerApp(APP_ID);
        Log.d("Unity", "进入登录环节");
        GameObjectName = gameObject;
        unityCallBackFuncName = unityCallback;
        SendAuth.Req req = new SendAuth.Req();
        // The requested scope is fixed; the caller's scope argument travels as the request state
        // instead.
        req.scope = "snsapi_userinfo";
        req.state = scope;
        wxAPI.sendReq(req);
    }

    public void WeChatPayReq(String APPID, String partnerid, String prepayid, String noncestr, String timestamp, String sign, String gameObject, String unityCallback) {

        GameObjectName = gameObject;
        unityCallBackFuncName = unityCallback;


        req.appId = APPID;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        // Fixed package value for the app-pay request; the other fields come from the caller's
        // prepay data.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        wxAPI.sendReq(req);
    }

    //Share text    //scene:0  session    1:timeline    2: favorite
    public void WXShareText(int scene, String text, String gameObject, String unityCallback) {
        GameObjectName = gameObject;
        unityCallBackFuncName = unityCallback;
        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        //发送文本类型的消息时，title 字段不起作用
        msg.description = text;
        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("text"); //transaction 字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        wxAPI.sendReq(req);
    }




    public void WXShareImage(int scene, byte[] imageBytes, byte[] thumbbyte, String gameObject, String unityCallback) {
        GameObjectName = gameObject;
        unityCallBackFuncName = unityCallback;
        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(imageBytes);

        WXMediaMessage msg = new WXMediaMessage();


        msg.mediaObject = imgObj;

        //设置缩略图  把图片转成Bitmap   再降低质量压缩
        // 把Bitmap转成 缩略图
        Bitmap bmp = rgb2Bitmap(imageBytes);
        // The first thumbnail is the full-size image at quality 100; afterwards only the JPEG
        // quality is lowered, never the dimensions.
        msg.thumbData = bmpToByteArray(bmp, false, 100);
        int oldQuality = 100;  // 缩略图最大 32KB
        // Quality drops 10 at a time (100, 90, 80…) until the thumbnail is at most 32768 bytes or
        // quality reaches 0.
        while (msg.thumbData != null && msg.thumbData.length > 1024 * 32 && oldQuality > 0) {
            oldQuality = oldQuality - 10;
            // For example, if quality 100 gives 50 KB and 70 gives 30 KB, the loop runs three
            // times and stops at 70; at quality 0 the result is kept even if it is still larger.
            msg.thumbData = bmpToByteArray(bmp, false, oldQuality);
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = BuildTransaction("img");
        request.message = msg;
        request.scene = scene;
        wxAPI.sendReq(request);

        // Recycled only after sending, as the message holds the compressed bytes and not the
        // bitmap itself.
        bmp.recycle();
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    // '0'=(FromScene)WXSceneSession : Session
//    1: Share Friend
//    2: Collection  WXSceneFavourite
//    3: WXSceneSpecifiedsession
//    4: WXScenetalkroom

    public void WXShareWebPage(int scene, String webpageUrl, String title, String description, byte[] thumbData, String gameObject, String unityCallback) {
        GameObjectName = gameObject;
        unityCallBackFuncName = unityCallback;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        // This constructor sets webpage as the message's media object.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is sent as given, without the size reduction WXShareImage applies.
        msg.thumbData = thumbData;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxAPI.sendReq(req);
    }


    /**
     * Returns the type followed by the current time in milliseconds, or just the time for a null
     * type, so a call with "img" gives "img" plus that number.
     */
    static String BuildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Bitmap转byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Always encodes JPEG, whatever the source format; quality is the 0–100 JPEG quality.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);

        // Recycling happens only after compress has written the pixels into the stream.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * rgb转Bitmap
     */

    public static Bitmap rgb2Bitmap(byte[] rgb) {
        // Decodes compressed image bytes through BitmapFactory, which returns null when the data
        // cannot be decoded; an empty array returns null without decoding.
        if (rgb.length != 0) {
            return BitmapFactory.decodeByteArray(rgb, 0, rgb.length);
        } else {
            return null;
        }
    }


}

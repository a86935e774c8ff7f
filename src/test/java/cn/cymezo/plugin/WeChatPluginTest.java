/*
 * Tests WeChatPlugin against the WeChat package that WeChatAppStandIn installs. setUp clears the
 * plugin's _instance field, gives UnityPlayer a fresh activity, installs the package and calls
 * WechatInit with "wx-first". Each plugin call starts one activity, and sent() takes that intent
 * and returns its extras. Because sent() removes the intent it reads, each test calls it once for
 * each request it made.
 */
package cn.cymezo.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatPluginTest {
    private WeChatPlugin plugin;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Field instance = WeChatPlugin.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Clearing _instance with a null receiver forces getInstance to build a new plugin, so
        // each test's WechatInit is the first one.
        instance.set(null, null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        WeChatAppStandIn.install(UnityPlayer.currentActivity);
        plugin = WeChatPlugin.getInstance();
        plugin.WechatInit("wx-first");
    }

    /** The extras of the request that reached the WeChat app. */
    private static Bundle sent() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row would read
        // two different requests.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
    }

    @Test
    public void installedFollowsTheWeChatApp() {
        assertTrue(plugin.IsWechatInstalled());
        // Removing the package is enough to make IsWechatInstalled report false, so the plugin
        // checks the package manager on each call.
        shadowOf(UnityPlayer.currentActivity.getPackageManager()).removePackage(WeChatAppStandIn.PACKAGE);
        assertFalse(plugin.IsWechatInstalled());
    }

    @Test
    public void loginSendsFixedScopeWithCallersScopeAsStateAndFirstInitWins() {
        // The second init is ignored: the content line still names wx-first, even though login is
        // called with wx-second.
        plugin.WechatInit("wx-second");
        plugin.LoginWechat("wx-second", "game_login", "Player", "OnLogin");
        Bundle login = sent();
        assertEquals("snsapi_userinfo", login.getString("_wxapi_sendauth_req_scope"));
        assertEquals("game_login", login.getString("_wxapi_sendauth_req_state"));
        assertEquals("weixin://sendreq?appid=wx-first", login.getString("_mmessage_content"));
        // unityCallBackFuncName holds the name of the callback given to the latest call.
        assertEquals("OnLogin", plugin.unityCallBackFuncName);
    }

    @Test
    public void payReqSendsTheGivenFields() {
        plugin.WeChatPayReq("wx-pay-app", "partner-1", "prepay-2", "nonce-3", "1700000000", "sign-4", "Shop", "OnPay");
        Bundle pay = sent();
        assertEquals("wx-pay-app", pay.getString("_wxapi_payreq_appid"));
        assertEquals("partner-1", pay.getString("_wxapi_payreq_partnerid"));
        assertEquals("prepay-2", pay.getString("_wxapi_payreq_prepayid"));
        assertEquals("nonce-3", pay.getString("_wxapi_payreq_noncestr"));
        assertEquals("1700000000", pay.getString("_wxapi_payreq_timestamp"));
        assertEquals("sign-4", pay.getString("_wxapi_payreq_sign"));
        // "Sign=WXPay" is not one of the arguments; the plugin supplies it for every pay request.
        assertEquals("Sign=WXPay", pay.getString("_wxapi_payreq_packagevalue"));
    }

    @Test
    public void textShareCarriesSceneAndText() {
        plugin.WXShareText(1, "high score 42", "Share", "OnShare");
        Bundle text = sent();
        assertEquals(1, text.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("high score 42", text.getString("_wxtextobject_text"));
        // The text is also sent as the message description, so both keys carry it.
        assertEquals("high score 42", text.getString("_wxobject_description"));
    }

    @Test
    public void webPageShareCarriesSceneUrlTitleDescriptionAndThumbnail() {
        byte[] thumb = {1, 2, 3};
        plugin.WXShareWebPage(2, "https://game.test/invite", "Join me", "A round together", thumb, "Share", "OnShare");
        Bundle page = sent();
        assertEquals(2, page.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("https://game.test/invite", page.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("Join me", page.getString("_wxobject_title"));
        assertEquals("A round together", page.getString("_wxobject_description"));
        assertArrayEquals(thumb, page.getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void imageShareThumbnailIsRecompressedToAtMost32KB() {
        int size = 600;
        int[] pixels = new int[size * size];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            int x = i % size;
            int y = i / size;
            // Red and green are the coordinate plus up to 39 of noise, wrapped at 256, and blue is
            // x*y/600 wrapped. The seed keeps the sizes the same from run to run.
            pixels[i] = Color.rgb((x + random.nextInt(40)) % 256, (y + random.nextInt(40)) % 256, x * y / size % 256);
        }
        Bitmap image = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        // At quality 100 this bitmap encodes to more than 32 * 1024 = 32768 bytes, so the
        // thumbnail has to be recompressed to pass the assertion below.
        assertTrue(WeChatPlugin.bmpToByteArray(image, false, 100).length > 32 * 1024);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        plugin.WXShareImage(0, png.toByteArray(), null, "Share", "OnShare");
        Bundle shared = sent();
        assertEquals(0, shared.getInt("_wxapi_sendmessagetowx_req_scene"));
        // The image itself is passed on unchanged; only the thumbnail is made smaller.
        assertArrayEquals(png.toByteArray(), shared.getByteArray("_wximageobject_imageData"));
        int thumbnail = shared.getByteArray("_wxobject_thumbdata").length;
        assertTrue("thumbnail of " + thumbnail + " bytes", thumbnail > 0 && thumbnail <= 32 * 1024);
    }

    @Test
    public void imageShareThumbnailStillOver32KBAtQualityZeroIsSentAsItIs() {
        int size = 1000;
        int[] pixels = new int[size * size];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // OR with Color.BLACK sets the alpha byte to 0xFF, so every pixel is opaque random
            // noise.
            pixels[i] = random.nextInt() | Color.BLACK;
        }
        Bitmap noise = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        byte[] atQualityZero = WeChatPlugin.bmpToByteArray(noise, false, 0);
        // Random noise stays above 32768 bytes even at quality 0, so no quality the plugin can
        // choose brings the thumbnail under the limit.
        assertTrue(atQualityZero.length > 32 * 1024);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.PNG, 100, png);

        plugin.WXShareImage(0, png.toByteArray(), null, "Share", "OnShare");
        // In that case the thumbnail is the quality-0 encoding, byte for byte.
        assertArrayEquals(atQualityZero, sent().getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void screenSizeMatchesTheDisplay() {
        // xxhdpi has a density of 3, so 400dp by 700dp gives 1200 by 2100 pixels.
        RuntimeEnvironment.setQualifiers("w400dp-h700dp-xxhdpi");
        assertEquals(1200, WeChatPlugin.getScreenWidth(UnityPlayer.currentActivity));
        assertEquals(2100, WeChatPlugin.getScreenHeight(UnityPlayer.currentActivity));
    }
}

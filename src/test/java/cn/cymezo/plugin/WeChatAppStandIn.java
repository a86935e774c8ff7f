package cn.cymezo.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * Stand-in for the WeChat app (a host program on the device): a com.tencent.mm package in
 * Robolectric's package manager, signed with the signature that the WeChat SDK checks (read from
 * the SDK at run time) and holding the pay entry meta-data. With it installed, every sendReq
 * starts WeChat's entry activity, and the request is in the started intent's extras.
 */
public final class WeChatAppStandIn {
    public static final String PACKAGE = "com.tencent.mm";

    public static void install(Context context) throws ReflectiveOperationException {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo app = new PackageInfo();
        app.packageName = PACKAGE;
        app.signatures = new Signature[] {new Signature((String) signature.get(null))};
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = PACKAGE;
        app.applicationInfo.metaData = new Bundle();
        app.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                PACKAGE + ".plugin.base.stub.WXPayEntryActivity");
        shadowOf(context.getPackageManager()).installPackage(app);
    }
}

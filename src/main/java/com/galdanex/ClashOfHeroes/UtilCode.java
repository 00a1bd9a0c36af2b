/*
 * Reads the CHANNEL entry from the application's manifest meta-data, and gives null if the package
 * lookup fails.
 */
package com.galdanex.ClashOfHeroes;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UtilCode {
    // 渠道号：AndroidManifest.xml 中 application 的 meta-data "CHANNEL"
    public static String getSubChannel(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null when the CHANNEL key is absent.
            return info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

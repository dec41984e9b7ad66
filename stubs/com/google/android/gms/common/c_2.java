// Plain stand-in of Google Play services (an ad-id service; not served by any reachable registry).
// The availability check: 0 when Play services' package is installed on the device.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class c_2 {
    public static final String PACKAGE = "com.google.android.gms";
    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    /**
     * @return 0 when available, 1 (service missing) when not
     */
    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

// Small working replacement of the runtime-permission helper (not served by any reachable
// registry). a(activity).a().a(permissions...).a(callback) checks each permission against the
// activity: all granted -> callback.a(granted, true); otherwise the missing ones are asked for with
// the activity's requestPermissions and callback.b(denied, false) is called.
package com.a.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    public static final int REQUEST_CODE = 0x3a2;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** Keeps asking when denied before; this helper always asks again. */
    public a_2 a() {
        return this;
    }

    public a_2 a(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void a(c_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.a(granted, true);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
            callback.b(denied, false);
        }
    }
}

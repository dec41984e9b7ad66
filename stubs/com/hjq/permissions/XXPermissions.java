// Small working replacement of the XXPermissions runtime-permission helper (not served by any
// reachable registry). with(activity).constantRequest().permission(permissions...).request(callback)
// checks each permission against the activity: all granted -> callback.hasPermission(granted, true)
// at once. Otherwise a headless fragment that the helper adds to the activity asks for the missing
// ones and is removed once the user has answered; then callback.hasPermission(granted, true) when
// every asked permission was granted, else callback.noPermission(denied, false). Nothing is called
// before the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {
    public static final int REQUEST_CODE = 0x3a2;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Keeps asking when denied before; this helper always asks again. */
    public XXPermissions constantRequest() {
        return this;
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermission callback) {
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
            callback.hasPermission(granted, true);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.granted = granted;
            fragment.asked = denied;
            fragment.callback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
            fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Asks for the missing permissions and takes the user's answer back to the callback. */
    public static class RequestFragment extends Fragment {
        private List<String> granted;
        private List<String> asked;
        private OnPermission callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> denied = new ArrayList<>(asked);
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED && denied.remove(names[i])) {
                    granted.add(names[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
            } else {
                callback.noPermission(denied, false);
            }
        }
    }
}

package com.game.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Holds one process-wide UUID in a static field. It is filled on the first construction and reused
 * by every later instance.
 */
public class DeviceUuidFactory {

    protected static final String PREFS_FILE = "nuttech.xml";
    protected static final String PREFS_DEVICE_ID = "uuid";
    protected static UUID uuid;

    public DeviceUuidFactory(Context context) {

        // Double-checked, so only the first caller reads the prefs or derives the ID. The Context
        // is used only then.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    // A stored value that is not a UUID string makes UUID.fromString throw
                    // IllegalArgumentException.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Derive the UUID from the Android ID
                        try {
                            // nameUUIDFromBytes is name-based, so the same Android ID always
                            // yields the same UUID. With no Android ID a random one is stored.
                            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns the UUID derived from the Android ID and cached in the prefs file.
     * @return a UUID for the current device.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}

// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current = null;

    private final String id;
    private final String name;
    private final String picture;
    private final String link;

    public Profile(String id, String name, String picture, String link) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.link = link;
    }

    public static Profile f() {
        return current;
    }

    public static void setCurrent(Profile profile) {
        current = profile;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    /** The picture at the asked size. */
    public Uri a(int width, int height) {
        return picture == null ? Uri.EMPTY : Uri.parse(picture).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }

    public Uri c() {
        return link == null ? Uri.EMPTY : Uri.parse(link);
    }
}

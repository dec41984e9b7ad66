// Plain stand-in of the Facebook SDK (a sign-in service).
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

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * With no picture this stub gives Uri.EMPTY, where the SDK builds a Graph API picture address
     * from the id.
     */
    public Uri getProfilePictureUri(int width, int height) {
        return picture == null ? Uri.EMPTY : Uri.parse(picture).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }

    public Uri getLinkUri() {
        return link == null ? Uri.EMPTY : Uri.parse(link);
    }
}

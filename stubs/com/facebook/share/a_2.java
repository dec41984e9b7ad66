// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// Direct share, through the Graph API, which this stand-in does not reach: it always answers with
// an error.
package com.facebook.share;

import com.facebook.g;
import com.facebook.i;
import com.facebook.share.model.ShareContent;

public class a_2 {
    public static void a(ShareContent content, g<b_2.a_2> callback) {
        callback.a(new i("Direct share is not available"));
    }
}

// Plain stand-in of the LINE SDK (a sign-in service; not served by any reachable registry).
// The sign-in screen is the LINE app: getLoginIntent makes the intent that starts it, with the
// extras "channel_id" and "scopes". Its answer comes back as the activity result's data:
//   no data                                   -> CANCEL
//   "error" (a message)                       -> AUTHENTICATION_AGENT_ERROR
//   "access_token", "user_id", "display_name",
//   "status_message", "picture_url" (optional) -> SUCCESS; the credential is kept until logout
//   anything else                             -> INTERNAL_ERROR
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;

import java.util.ArrayList;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.name().toLowerCase());
        }
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId).putStringArrayListExtra("scopes", scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
        }
        if (data.hasExtra("error")) {
            return new LineLoginResult(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, null, null);
        }
        String token = data.getStringExtra("access_token");
        String userId = data.getStringExtra("user_id");
        if (token == null || userId == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null);
        }
        String picture = data.getStringExtra("picture_url");
        LineCredential credential = new LineCredential(new LineAccessToken(token));
        LineApiClient.keep(credential);
        return new LineLoginResult(LineApiResponseCode.SUCCESS, credential, new LineProfile(userId,
                data.getStringExtra("display_name"), picture == null ? null : Uri.parse(picture),
                data.getStringExtra("status_message")));
    }
}

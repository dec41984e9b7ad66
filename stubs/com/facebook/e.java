// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// The callback manager: the sign-in screen and the share dialog are other apps, started for a
// result on request codes of their own; their answers come back here through the activity's
// onActivityResult. Every answer may carry "error" (a message) and "authorization_error" (true
// when the user's authorization failed).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class e {
    public static class a_2 {
        public static e a() {
            return new e();
        }
    }

    /** Reads the answer to one request code. */
    public interface Answer {
        void onAnswer(int resultCode, Intent data);
    }

    private final Map<Integer, Answer> answers = new HashMap<>();

    public void register(int requestCode, Answer answer) {
        answers.put(requestCode, answer);
    }

    /** @return whether the result answered a request of this SDK */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Answer answer = answers.get(requestCode);
        if (answer == null) {
            return false;
        }
        answer.onAnswer(resultCode, data);
        return true;
    }

    /** The error that an answer carries, or null. */
    public static i errorOf(Intent data) {
        if (data == null || !data.hasExtra("error")) {
            return null;
        }
        String message = data.getStringExtra("error");
        return data.getBooleanExtra("authorization_error", false) ? new f(message) : new i(message);
    }
}

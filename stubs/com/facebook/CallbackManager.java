// Plain stand-in of the Facebook SDK (a sign-in service).
// The callback manager: the sign-in screen and the share dialog are other apps, started for a
// result on request codes of their own; their answers come back here through the activity's
// onActivityResult. Every answer may carry "error" (a message) and "authorization_error" (true
// when the user's authorization failed).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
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
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Answer answer = answers.get(requestCode);
        if (answer == null) {
            return false;
        }
        answer.onAnswer(resultCode, data);
        return true;
    }

    /** The error that an answer carries, or null. */
    public static FacebookException errorOf(Intent data) {
        if (data == null || !data.hasExtra("error")) {
            return null;
        }
        String message = data.getStringExtra("error");
        return data.getBooleanExtra("authorization_error", false) ? new FacebookAuthorizationException(message) : new FacebookException(message);
    }
}

// Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so each script that Java hands
// to the game is logged and kept in order, where a test can read what the game was told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString " + value);
        evaluated.add(value);
        return 1;
    }
}

/*
 * Gives the game's JavaScript static entry points to drive AgentWebPlugin's web view activities
 * and to hear back from them. Loading URLs, calling into the page and closing are passed to the
 * plugin that SDKWrapper finds by name, and nothing happens if it is missing. Two script strings
 * registered from the game are evaluated on the GL thread. One runs after a close; the other is a
 * format string used when the web page sends a message, and the message is escaped before it is
 * inserted.
 */
package com.game.agentweb;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AgentWebBridge {

    private static final String TAG = AgentWebBridge.class.getSimpleName();

    /**
     * Script that runs unchanged after finishActivity closes a web view. An empty string disables
     * it.
     */
    private static String onCloseWeb = "";
    /**
     * Format string with one %s slot for messages from the web page. An empty string makes
     * jsCallJava do nothing.
     */
    private static String onJsCallJava = "";

    private static AgentWebPlugin getAgentWebPlugin(){
        try {
            return (AgentWebPlugin) SDKWrapper.getInstance().findSdk("AgentWebPlugin");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void finishActivity() {
        AgentWebPlugin agentWebPlugin = getAgentWebPlugin();
        if ( agentWebPlugin != null){
            agentWebPlugin.finishActivity();
            // The close callback fires right after finishing is requested, not when the activity
            // is actually gone.
            onFinishActivty();
        }
    }

    public static void jsCallJava(final String arg) {
        Log.d(TAG, "jsCallJava " + arg);

        Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity)SDKWrapper.getInstance().getContext());
        if (cocos2dxActivity == null || onJsCallJava.length() <= 0) {
            return;
        }

        cocos2dxActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                // The argument is escaped so it can sit inside a quoted string in the format. For
                // example, with the format onMsg('%s') and the input it's, the script becomes
                // onMsg('it\'s').
                Cocos2dxJavascriptJavaBridge.evalString(String.format(onJsCallJava, escapeJsString(arg)));
            }
        });
    }

    /**
     * Adds a backslash before backslashes, quotes, backticks and dollar signs, and writes line
     * breaks, including U+2028 and U+2029, as escape sequences because JavaScript treats them as
     * line terminators. This keeps the text a single string literal. A null value becomes an empty
     * string.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '`': sb.append("\\`"); break;
                case '$': sb.append("\\$"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void loadUrl(String url) {
        Log.d(TAG, "[loadUrl] loadUrl, url =" + url);
        AgentWebPlugin agentWebPlugin = getAgentWebPlugin();
        if ( agentWebPlugin != null){
            agentWebPlugin.loadUrl(url);
        }
    }

    public static void loadUrlWithToolbar(String url) {
        Log.d(TAG, "[loadUrlWithToolbar] loadUrl, url =" + url);
        AgentWebPlugin agentWebPlugin = getAgentWebPlugin();
        if ( agentWebPlugin != null){
            agentWebPlugin.loadUrlWithToolbar(url);
        }
    }

    /**
     * Stores the close callback script and always returns 1.
     */
    public static int onCloseCallBack(String param){
        onCloseWeb = param;
        return 1;
    }

    /**
     * Evaluates the stored close script with no arguments, or does nothing when no activity or no
     * script is available.
     */
    public static void onFinishActivty() {
        Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity)SDKWrapper.getInstance().getContext());
        if (cocos2dxActivity == null || onCloseWeb.length() <= 0) {
            return;
        }

        cocos2dxActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(onCloseWeb);
            }
        });
    }

    public static void onWebCallCocos(String param) {
        // Registers the format string that jsCallJava fills with the escaped message.
        onJsCallJava = param;
    }

    public static void quickCallJs(String val) {
        Log.d(TAG, "quickCallJs " + val);

        AgentWebPlugin agentWebPlugin = getAgentWebPlugin();
        if ( agentWebPlugin != null){
            agentWebPlugin.quickCallJs(val);
        }
    }
}

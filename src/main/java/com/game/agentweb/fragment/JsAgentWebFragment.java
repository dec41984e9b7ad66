/*
 * A web fragment that exposes an AndroidInterface object to page scripts under the name "android"
 * and passes URL loads and JS calls on to the inherited mAgentWeb. getInstance attaches the bundle
 * as arguments. onViewCreated registers the object after super has run, and only when mAgentWeb is
 * set. loadUrl and quickCallJs use mAgentWeb directly, so they belong after the view is created.
 */
package com.game.agentweb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.agentweb.common.AndroidInterface;

public class JsAgentWebFragment extends AgentWebFragment {
    /**
     * A null bundle leaves the fragment with no arguments at all, not an empty Bundle.
     */
    public static final JsAgentWebFragment getInstance(Bundle params) {
        JsAgentWebFragment fragment = new JsAgentWebFragment();
        if ( null != params ) {
            fragment.setArguments(params);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册java对象给js
        if (null != mAgentWeb) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, getActivity()));
        }
    }

    public void loadUrl(String url) {
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * 快速调用Js方法
     * @param method
     */
    public void quickCallJs(String method) {
        mAgentWeb.getJsAccessEntrace().quickCallJs(method);
    }

    /**
     * 快速调用Js方法
     * @param method
     * @param param
     */
    public void quickCallJs(String method,String param) {
        // The string param goes to the page as the single argument of the JS function named by
        // method.
        mAgentWeb.getJsAccessEntrace().quickCallJs(method,param);
    }
}

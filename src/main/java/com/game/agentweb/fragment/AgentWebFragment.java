package com.game.agentweb.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.agentweb.R;
import com.game.agentweb.widget.WebLayout;
import com.just.agentweb.AgentWeb;

/**
 * Shows a page in a WebLayout inside its own view, and loads the "url" argument once the view is
 * there.
 */
public class AgentWebFragment extends Fragment {
    protected AgentWeb mAgentWeb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb = new AgentWeb((ViewGroup) view, new WebLayout(getActivity()));
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }
}

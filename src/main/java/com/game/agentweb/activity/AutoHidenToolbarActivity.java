package com.game.agentweb.activity;

import android.app.Activity;
import android.os.Bundle;

import com.game.agentweb.R;
import com.game.agentweb.fragment.JsAgentWebFragment;

/**
 * Shows the page of its "url" extra, without a toolbar. The running instance is kept in inst.
 */
public class AutoHidenToolbarActivity extends Activity {
    public static AutoHidenToolbarActivity inst = null;

    private JsAgentWebFragment mAgentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Bundle params = new Bundle();
        params.putString("url", getIntent().getStringExtra("url"));
        mAgentWebFragment = JsAgentWebFragment.getInstance(params);
        getFragmentManager().beginTransaction().add(R.id.container, mAgentWebFragment).commit();
        keep(this);
    }

    /**
     * Sets the static inst of this activity's own class.
     */
    protected void keep(AutoHidenToolbarActivity running) {
        inst = running;
    }

    @Override
    protected void onDestroy() {
        keep(null);
        super.onDestroy();
    }

    public void loadUrl(String url) {
        mAgentWebFragment.loadUrl(url);
    }

    public void quickCallJs(String val) {
        mAgentWebFragment.quickCallJs(val);
    }
}

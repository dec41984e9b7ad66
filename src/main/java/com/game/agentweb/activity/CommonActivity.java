package com.game.agentweb.activity;

/**
 * Shows the page of its "url" extra below the action bar, whose title is the app's label.
 */
public class CommonActivity extends AutoHidenToolbarActivity {
    public static CommonActivity inst = null;

    @Override
    protected void keep(AutoHidenToolbarActivity running) {
        inst = (CommonActivity) running;
    }
}

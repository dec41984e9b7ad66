// Plain stand-in of the TwinklingRefreshLayout pull-to-refresh layout (not served by any reachable
// registry): a FrameLayout with no pull effects.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pure scroll mode: no refresh or load-more views. This stand-in has no pull effects at all.
     */
    public void setPureScrollModeOn() {
    }
}

// Plain stand-in of the Adjust SDK (an ad attribution service whose servers are not called here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}

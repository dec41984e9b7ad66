// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// The purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void a(e result, List<i> purchases);
}

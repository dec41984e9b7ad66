// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// The product details listener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(e result, List<k> details);
}

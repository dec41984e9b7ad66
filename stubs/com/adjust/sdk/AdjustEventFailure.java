// Plain stand-in of the Adjust SDK (an ad attribution service whose servers are not called here).
// Nothing fails here: no event is ever reported as failed.
package com.adjust.sdk;

public class AdjustEventFailure {
}

// Plain stand-in of Google Play services (an ad-id service).
// Play services is there but must be repaired (never thrown by this stand-in).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

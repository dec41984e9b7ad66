// Plain stand-in of the LINE SDK (a sign-in service; not served by any reachable registry).
package com.linecorp.linesdk;

public enum Scope {
    PROFILE
}

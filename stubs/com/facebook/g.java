// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook;

public interface g<T> {
    /** Success. */
    void a(T result);

    /** Canceled. */
    void a();

    /** Error. */
    void a(i error);
}

// Small working replacement of the runtime-permission helper (not served by any reachable
// registry): the answer to a request.
package com.a.a;

import java.util.List;

public interface c_2 {
    /** The granted permissions; all is true when every asked permission is granted. */
    void a(List<String> granted, boolean all);

    /** The denied permissions; never is true when the user chose not to be asked again. */
    void b(List<String> denied, boolean never);
}

// Small working replacement of the XXPermissions runtime-permission helper (not served by any
// reachable registry): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The granted permissions; all is true when every asked permission is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** The denied permissions; never is true when the user chose not to be asked again. */
    void noPermission(List<String> denied, boolean never);
}

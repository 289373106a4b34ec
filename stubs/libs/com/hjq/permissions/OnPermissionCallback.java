// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: one of them is denied for good (the system asks no more). */
    void onDenied(List<String> permissions, boolean never);
}

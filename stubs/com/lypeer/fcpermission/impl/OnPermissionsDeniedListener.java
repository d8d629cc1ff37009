// Replacement of fcpermission's denied listener (library com.lypeer.fcpermission), written from
// UpdateDeviceActivity's call.
package com.lypeer.fcpermission.impl;

import java.util.List;

public interface OnPermissionsDeniedListener {

    void onPermissionsDenied(int requestCode, List<String> perms);
}

// Replacement of fcpermission's granted listener (library com.lypeer.fcpermission), written from
// UpdateDeviceActivity's call.
package com.lypeer.fcpermission.impl;

import java.util.List;

public interface OnPermissionsGrantedListener {

    void onPermissionsGranted(int requestCode, List<String> perms);
}

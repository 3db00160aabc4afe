/*
 * Gates LoginActivity.getReadPhoneState behind the READ_PHONE_STATE permission.
 * getReadPhoneStateWithPermissionCheck calls it at once when the permission is held, and otherwise
 * asks the system with request code 0.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  private static final int REQUEST_GETREADPHONESTATE = 0;

  private static final String[] PERMISSION_GETREADPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private LoginActivityPermissionsDispatcher() {
  }

  static void getReadPhoneStateWithPermissionCheck(@NonNull LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATE)) {
      target.getReadPhoneState();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETREADPHONESTATE, REQUEST_GETREADPHONESTATE);
    }
  }

  /**
   * Runs getReadPhoneState only for request code 0, and only if verifyPermissions accepts the
   * grant results; a denial or any other code does nothing.
   */
  static void onRequestPermissionsResult(@NonNull LoginActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETREADPHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getReadPhoneState();
      }
      break;
      default:
      break;
    }
  }
}

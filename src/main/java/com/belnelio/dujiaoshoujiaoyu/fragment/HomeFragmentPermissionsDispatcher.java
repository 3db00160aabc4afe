/*
 * Runs HomeFragment.getStorageMethod only once both external storage permissions are held: the
 * check method calls it at once if they are already granted, otherwise asks the fragment to
 * request them, and onRequestPermissionsResult calls it when the answer comes back granted.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
  /**
   * Ties the request to its result; the switch below ignores every other code, so another request
   * from the fragment needs a different value.
   */
  private static final int REQUEST_GETSTORAGEMETHOD = 0;

  private static final String[] PERMISSION_GETSTORAGEMETHOD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private HomeFragmentPermissionsDispatcher() {
  }

  static void getStorageMethodWithPermissionCheck(@NonNull HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETSTORAGEMETHOD)) {
      target.getStorageMethod();
    } else {
      target.requestPermissions(PERMISSION_GETSTORAGEMETHOD, REQUEST_GETSTORAGEMETHOD);
    }
  }

  static void onRequestPermissionsResult(@NonNull HomeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSTORAGEMETHOD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getStorageMethod();
        } 
        // If any permission is denied nothing runs and the fragment gets no further call from
        // here.
        break;
      default:
        break;
    }
  }
}

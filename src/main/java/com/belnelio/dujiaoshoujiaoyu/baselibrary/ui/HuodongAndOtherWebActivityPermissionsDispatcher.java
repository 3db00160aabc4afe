/*
 * Runs getCameraStorageMethod on the activity only once external storage write, storage read and
 * camera are all granted. If they already are, it calls straight through; otherwise it requests
 * them, and the activity's permission callback must forward to onRequestPermissionsResult.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HuodongAndOtherWebActivityPermissionsDispatcher {

  private static final int REQUEST_GETCAMERASTORAGEMETHOD = 0;

  private static final String[] PERMISSION_GETCAMERASTORAGEMETHOD = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private HuodongAndOtherWebActivityPermissionsDispatcher() {
  }

  static void getCameraStorageMethodWithPermissionCheck(HuodongAndOtherWebActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERASTORAGEMETHOD)) {
      target.getCameraStorageMethod();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERASTORAGEMETHOD, REQUEST_GETCAMERASTORAGEMETHOD);
    }
  }

  static void onRequestPermissionsResult(HuodongAndOtherWebActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {

      case REQUEST_GETCAMERASTORAGEMETHOD:
        // If any of the three is denied, the method is not called and no new prompt is made.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCameraStorageMethod();
        }
    }
  }
}

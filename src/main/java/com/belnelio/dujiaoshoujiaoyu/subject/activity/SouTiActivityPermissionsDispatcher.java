/*
 * Asks for camera and both storage permissions before calling the activity's getCameraMethod. If
 * all three are already held, it calls the method at once; otherwise it requests them under code
 * 0. The activity forwards its permission result here, and getCameraMethod runs only when the
 * reply carries code 0 and every requested permission was granted.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SouTiActivityPermissionsDispatcher {
  private static final int REQUEST_GETCAMERAMETHOD = 0;

  private static final String[] PERMISSION_GETCAMERAMETHOD = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SouTiActivityPermissionsDispatcher() {
  }

  static void getCameraMethodWithPermissionCheck(@NonNull SouTiActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAMETHOD)) {
      target.getCameraMethod();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAMETHOD, REQUEST_GETCAMERAMETHOD);
    }
  }

  static void onRequestPermissionsResult(@NonNull SouTiActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAMETHOD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCameraMethod();
        }
        break;
      default:
        break;
    }
  }
}

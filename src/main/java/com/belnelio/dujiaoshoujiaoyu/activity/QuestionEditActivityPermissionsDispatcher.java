/*
 * Runs the activity's camera method only once the CAMERA permission is held: it calls it directly
 * when already granted, otherwise requests the permission under code 2 and calls it from
 * onRequestPermissionsResult when the activity hands the grant results back.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QuestionEditActivityPermissionsDispatcher {
  private static final int REQUEST_GETCAMERAMETHOD = 2;

  private static final String[] PERMISSION_GETCAMERAMETHOD = new String[] {"android.permission.CAMERA"};

  private QuestionEditActivityPermissionsDispatcher() {
  }

  static void getCameraMethodWithPermissionCheck(QuestionEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAMETHOD)) {
      target.getCameraMethod();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAMETHOD, REQUEST_GETCAMERAMETHOD);
    }
  }

  static void onRequestPermissionsResult(QuestionEditActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAMETHOD:
      // A denial leaves the method uncalled, and other request codes are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getCameraMethod();
      }
      break;
      default:
      break;
    }
  }
}

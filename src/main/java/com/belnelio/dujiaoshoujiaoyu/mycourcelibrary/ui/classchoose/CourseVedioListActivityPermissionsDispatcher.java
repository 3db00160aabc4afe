/*
 * Runs CourseVedioListActivity.getStorageMethod only when both external storage write and read
 * permissions are held. If they are missing, it asks the system for them with request code 0. The
 * activity must forward its onRequestPermissionsResult here, so the method runs once the grant
 * arrives.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CourseVedioListActivityPermissionsDispatcher {
    private static final int REQUEST_GETSTORAGEMETHOD = 0;

    private static final String[] PERMISSION_GETSTORAGEMETHOD = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private CourseVedioListActivityPermissionsDispatcher() {
    }

    static void getStorageMethodWithPermissionCheck(CourseVedioListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSTORAGEMETHOD)) {
            target.getStorageMethod();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETSTORAGEMETHOD, REQUEST_GETSTORAGEMETHOD);
        }
    }

    static void onRequestPermissionsResult(CourseVedioListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETSTORAGEMETHOD:
                // verifyPermissions requires every result to be granted. On any denial,
                // getStorageMethod is not called and nothing else happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getStorageMethod();
                }
                break;
            default:
                break;
        }
    }
}

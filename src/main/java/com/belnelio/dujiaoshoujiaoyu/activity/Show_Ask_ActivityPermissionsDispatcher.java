/*
 * Checks the microphone permission for Show_Ask_Activity and calls its getRecord either at once or
 * after the user grants the request.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Show_Ask_ActivityPermissionsDispatcher {
    /**
     * Request code that onRequestPermissionsResult matches to tell that a result belongs to this
     * request.
     */
    private final static int REQUEST_GETRECORD =3;
    private static final String [] PERMISSION_GETRECORD = new String[]{"android.permission.RECORD_AUDIO"};
    private Show_Ask_ActivityPermissionsDispatcher(){

    }
    static void getRecordWithPermissionCheck(Show_Ask_Activity target){
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETRECORD)) {
            target.getRecord();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETRECORD, REQUEST_GETRECORD);
        }
    }

    /**
     * Expects the activity to pass in its permission result; getRecord runs only when
     * verifyPermissions accepts the grant results.
     */
    static void onRequestPermissionsResult(Show_Ask_Activity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETRECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getRecord();
                }
                break;
            default:
                break;
        }
    }
}

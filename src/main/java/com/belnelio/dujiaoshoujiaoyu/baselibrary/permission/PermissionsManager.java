/*
 * One shared instance handles every request. It first filters out granted permissions and runs
 * onGranted at once when none remain; otherwise it records the action with its missing set and
 * asks the system. The activity's permission callback must forward the results to
 * notifyPermissionsChange, which settles each pending action that waited on them.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asks only for the permissions not yet granted and keeps each action until the results for its
 * permissions arrive through notifyPermissionsChange (from onRequestPermissionsResult).
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager instance = new PermissionsManager();

    /**
     * Holds the permissions each action still waits for. An action put in again replaces its
     * earlier set.
     */
    private final Map<PermissionsResultAction, Set<String>> pendingActions = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] missing = addPendingAction(activity, permissions, action);
        if (missing != null)
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // The fragment's host activity is used for the granted check, while the request itself
        // goes through the fragment.
        String[] missing = addPendingAction(fragment.getActivity(), permissions, action);
        if (missing != null)
            fragment.requestPermissions(missing, REQUEST_CODE);
    }

    /**
     * @return the permissions still to ask for, or null when all are granted (onGranted has run)
     */
    private synchronized String[] addPendingAction(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission))
                missing.add(permission);
        }
        // An empty permissions array also gives an empty list, so onGranted runs at once.
        if (missing.isEmpty()) {
            action.onGranted();
            return null;
        }
        pendingActions.put(action, new HashSet<>(missing));
        return missing.toArray(new String[0]);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Iterates over a copy of the keys because actions are removed from the map inside the
        // loop.
        for (PermissionsResultAction action : new ArrayList<>(pendingActions.keySet())) {
            Set<String> waiting = pendingActions.get(action);
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                // Results for permissions this action did not ask for are skipped.
                if (!waiting.contains(permissions[i]))
                    continue;
                // The first denial removes the action and calls onDenied once. Later results in
                // the same array are not looked at for that action.
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    pendingActions.remove(action);
                    action.onDenied(permissions[i]);
                    break;
                }
                waiting.remove(permissions[i]);
            }
            // remove returns null when the action was already dropped on denial, so onGranted
            // cannot follow onDenied. For example, an action waiting on {CAMERA, RECORD_AUDIO}
            // with only CAMERA granted stays pending with {RECORD_AUDIO}.
            if (waiting.isEmpty() && pendingActions.remove(action) != null)
                action.onGranted();
        }
    }
}

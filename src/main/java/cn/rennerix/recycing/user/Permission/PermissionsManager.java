/*
 * Runtime permission requests go through one shared manager.
 * requestPermissionsIfNecessaryForResult asks only for the permissions not yet granted and parks
 * the callback in pendingActions with that missing set. The activity's permission result must then
 * be passed to notifyPermissionsChange, which settles the parked callbacks. A callback gets at
 * most one of onGranted or onDenied and is removed once it does.
 */
package cn.rennerix.recycing.user.Permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态权限申请：只申请尚未获得的权限，结果交给等待中的回调
 */
public class PermissionsManager {
    /**
     * Created on the first getInstance call, without synchronization.
     */
    private static PermissionsManager mInstance;
    /**
     * 等待结果的回调，以及各自还没有获得的权限
     */
    private final Map<PermissionsResultAction, Set<String>> pendingActions = new HashMap<>();

    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // The missing permissions are copied into a set so notifyPermissionsChange can tick them
        // off one by one. Because the action is the map key, passing the same action object again
        // replaces its earlier entry.
        pendingActions.put(action, new HashSet<>(missing));
        // The request code is always 1, so notifyPermissionsChange cannot tell requests apart and
        // checks every pending action.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Map.Entry<PermissionsResultAction, Set<String>>> iterator = pendingActions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = iterator.next();
            // A denied permission that the action is waiting on ends it with onDenied at once. A
            // granted one is removed from its set, and onGranted fires when the set is empty.
            // Example: an action waiting on {CAMERA, LOCATION} gets CAMERA granted and LOCATION
            // denied. CAMERA leaves the set, and LOCATION then triggers onDenied("LOCATION").
            for (int i = 0; i < permissions.length; i++) {
                if (!entry.getValue().contains(permissions[i])) {
                    continue;
                }
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    entry.getKey().onDenied(permissions[i]);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking pendingActions. The break skips the remaining results for an action
                    // that is already settled.
                    iterator.remove();
                    break;
                }
                entry.getValue().remove(permissions[i]);
                if (entry.getValue().isEmpty()) {
                    entry.getKey().onGranted();
                    iterator.remove();
                    break;
                }
            }
        }
    }
}

/*
 * Gates SignActivity.initMap behind five runtime permissions. initMapWithCheck runs initMap
 * straight away when all of them are held. Otherwise it either hands the activity a
 * PermissionRequest for its rationale dialog or asks the system directly. The system's answer
 * returns through onRequestPermissionsResult, which chooses initMap, the denied toast or the
 * never-ask callback.
 */
package com.lanritia.sport.main.movement.sign;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SignActivityPermissionsDispatcher {

    /**
     * Request code that links ActivityCompat.requestPermissions to the matching case in
     * onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_INITMAP = 3;

    private static final String[] PERMISSION_INITMAP = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private SignActivityPermissionsDispatcher() {
    }

    static void initMapWithCheck(SignActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
            target.initMap();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITMAP)) {
            target.showRationaleForLocation(new InitMapPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
        }
    }

    static void onRequestPermissionsResult(SignActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITMAP:
                // For apps targeting below API 23, the grant array is not consulted. The current
                // permission state decides instead, and any missing permission counts as a denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
                    target.showDeniedForLocation();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initMap();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITMAP)) {
                    target.showNeverAskForLocation();
                } else target.showDeniedForLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so that a rationale dialog left open does not keep a finished
     * activity alive. Both actions do nothing once the activity has been collected.
     */
    private static final class InitMapPermissionRequest implements PermissionRequest {
        private final WeakReference<SignActivity> weakTarget;

        private InitMapPermissionRequest(SignActivity target) {
            this.weakTarget = new WeakReference<SignActivity>(target);
        }

        @Override
        public void proceed() {
            SignActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
        }

        @Override
        public void cancel() {
            SignActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}

/*
 * Gates SplashActivity.sendMsg behind location, storage, phone-state and camera permissions.
 * sendMsgWithCheck calls sendMsg at once when all six are granted, shows the activity's rationale
 * when the system asks for one, or else requests them with code 4. The activity must forward
 * permission results to onRequestPermissionsResult, which calls sendMsg only when every permission
 * was granted and otherwise picks the denied or never-ask callback.
 */
package com.lanritia.sport.main;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_SENDMSG = 4;

    private static final String[] PERMISSION_SENDMSG = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void sendMsgWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDMSG)) {
            target.sendMsg();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENDMSG)) {
            target.showRationaleForLocation(new SendMsgPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SENDMSG, REQUEST_SENDMSG);
        }
    }

    /**
     * For targets below API 23, the current permission state decides denial instead of
     * grantResults. After a refusal, the never-ask branch is chosen when the system no longer
     * wants a rationale shown.
     */
    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SENDMSG:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDMSG)) {
                    target.showDeniedForLocation();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.sendMsg();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENDMSG)) {
                    target.showNeverAskForLocation();
                } else {
                    target.showDeniedForLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the rationale UI and holds the activity weakly, so a pending rationale does not
     * keep a destroyed activity alive; both actions do nothing once the activity is gone. proceed
     * asks again with the same request code 4, and cancel reports denial.
     */
    private static final class SendMsgPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SendMsgPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, SplashActivityPermissionsDispatcher.PERMISSION_SENDMSG, 4);
            }
        }

        @Override
        public void cancel() {
            SplashActivity target = this.weakTarget.get();
            if(target != null) {
                target.showDeniedForLocation();
            }
        }
    }
}

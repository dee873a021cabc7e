/*
 * Gates RunningActivity's map setup behind five location, storage and phone-state permissions.
 * initMapWithCheck does one of three things: it calls initMap at once, it hands the activity a
 * rationale request to confirm or cancel, or it asks the system directly. The activity must
 * forward the system's answer to onRequestPermissionsResult. That method matches the shared
 * request code and then calls initMap or one of the two denial callbacks. The rationale request
 * holds the activity weakly, so a late proceed or cancel does nothing once the activity is gone.
 */
package com.lanritia.sport.main.exercise.running;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RunningActivityPermissionsDispatcher {
  /**
   * Both the outgoing request and the result switch use this code, so changing it here keeps them
   * matched.
   */
  private static final int REQUEST_INITMAP = 0;

  private static final String[] PERMISSION_INITMAP = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private RunningActivityPermissionsDispatcher() {
  }

  static void initMapWithCheck(RunningActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
      target.initMap();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITMAP)) {
        target.showRationaleForLocation(new InitMapPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
      }
    }
  }

  static void onRequestPermissionsResult(RunningActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITMAP:
      // For apps targeting below API 23 the grant array is not used; a fresh check of the held
      // permissions decides whether to report denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
            target.showDeniedForLocation();
      } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initMap();
        } else {
          // A denial with no rationale left to show is reported as "never ask again" rather than a
          // plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITMAP)) {
            target.showNeverAskForLocation();
          } else {
            target.showDeniedForLocation();
          }
        }
      break;
      default:
      break;
    }
  }

  private static final class InitMapPermissionRequest implements PermissionRequest {
    private final WeakReference<RunningActivity> weakTarget;

    private InitMapPermissionRequest(RunningActivity target) {
      this.weakTarget = new WeakReference<RunningActivity>(target);
    }

    @Override
    public void proceed() {
      RunningActivity target = weakTarget.get();
      // If the activity has been collected, the request is dropped silently.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
    }

    @Override
    public void cancel() {
      RunningActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocation();
    }
  }
}

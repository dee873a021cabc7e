/*
 * Routes calls to LocationActivity.initMap through a runtime check of five permissions.
 * initMapWithCheck calls initMap at once when all are held, and otherwise shows the activity's
 * rationale dialog or asks for them under request code 1. The activity forwards the answer to
 * onRequestPermissionsResult, which runs initMap when the grant check passes and otherwise chooses
 * the denied or never-ask handler.
 */
package com.lanritia.sport.main.find.sportsCircle.location;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Delegates to the annotated methods of LocationActivity depending on whether the
// required permissions have been granted.
final class LocationActivityPermissionsDispatcher {
  /**
   * Marks the permission answer for initMap. Other request codes fall to the default branch and
   * are ignored.
   */
  private static final int REQUEST_INITMAP = 1;
  /**
   * Must list the same permissions as the annotations on initMap, or the check and the request
   * would cover different sets.
   */
  private static final String[] PERMISSION_INITMAP = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private LocationActivityPermissionsDispatcher() {
  }

  static void initMapWithCheck(LocationActivity target) {
    // Every permission in the array must be held; one missing one takes the request path.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
      target.initMap();
    } else {
      // The rationale dialog replaces the direct request; its request object asks again only if
      // the user agrees.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITMAP)) {
        target.showRationaleForLocation(new InitMapPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
      }
    }
  }

  static void onRequestPermissionsResult(LocationActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITMAP:
      // For apps targeting below API 23, the permissions actually held decide the outcome, not
      // grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMAP)) {
        target.showDeniedForLocation();
        break;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initMap();
      } else {
        // A denial with no rationale to show is treated as "never ask again".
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

  /**
   * Handed to the rationale dialog so that the user's choice there either asks again or reports a
   * denial.
   */
  private static final class InitMapPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending dialog does not keep the activity alive. Both methods do
     * nothing once it has been collected.
     */
    private final WeakReference<LocationActivity> weakTarget;

    private InitMapPermissionRequest(LocationActivity target) {
      this.weakTarget = new WeakReference<LocationActivity>(target);
    }

    @Override
    public void proceed() {
      LocationActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP);
    }

    @Override
    public void cancel() {
      LocationActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocation();
    }
  }
}

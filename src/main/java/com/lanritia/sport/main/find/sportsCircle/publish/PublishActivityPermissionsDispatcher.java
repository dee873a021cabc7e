/*
 * Gates PublishActivity.initListeners behind five runtime permissions. initListenersWithCheck
 * calls it at once when all are held, otherwise shows the activity's rationale dialog or asks the
 * system directly. The answer comes back through the activity to onRequestPermissionsResult, which
 * calls initListeners on a full grant or one of the denial methods.
 */
package com.lanritia.sport.main.find.sportsCircle.publish;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PublishActivityPermissionsDispatcher {
  /**
   * LocationActivity also uses code 2, but permission results arrive in
   * onRequestPermissionsResult, not onActivityResult.
   */
  private static final int REQUEST_INITLISTENERS = 2;

  private static final String[] PERMISSION_INITLISTENERS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private PublishActivityPermissionsDispatcher() {
  }

  static void initListenersWithCheck(PublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLISTENERS)) {
      target.initListeners();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLISTENERS)) {
        target.showRationaleForLocation(new InitListenersPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITLISTENERS, REQUEST_INITLISTENERS);
      }
    }
  }

  static void onRequestPermissionsResult(PublishActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITLISTENERS:
      // When the app targets a version below M, the held permissions are checked directly instead
      // of grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLISTENERS)) {
          target.showDeniedForLocation();
          return;
        }
      // initListeners runs only when every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initListeners();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLISTENERS)) {
            target.showNeverAskForLocation();
          } else {
            target.showDeniedForLocation();
          }
        }
        break;
    }
  }

  private static final class InitListenersPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep the activity alive; if it is gone, proceed and
     * cancel do nothing.
     */
    private final WeakReference<PublishActivity> weakTarget;

    private InitListenersPermissionRequest(PublishActivity target) {
      this.weakTarget = new WeakReference<PublishActivity>(target);
    }

    @Override
    public void proceed() {
      PublishActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITLISTENERS, REQUEST_INITLISTENERS);
    }

    @Override
    public void cancel() {
      PublishActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocation();
    }
  }
}

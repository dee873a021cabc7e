/*
 * Shows the app name as a splash screen, asks for the location, storage, phone-state and camera
 * permissions, and then sends the user on. A PermissionsDispatcher helper decides which annotated
 * method runs. sendMsg runs once all six permissions are granted, the rationale dialog runs when
 * the system says an explanation should come first, and the denied and never-ask handlers close
 * the screen. Once permissions are settled, sendMsg uses the saved user ID to choose between the
 * login screen and the main screen.
 */
package com.lanritia.sport.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.tool.PreferencesManager;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：申请权限后，已登录进入主页，否则进入登录页
 */
@RuntimePermissions
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        // Runs sendMsg at once if every listed permission is already granted; otherwise the helper
        // starts the system request, showing the rationale first when needed.
        SplashActivityPermissionsDispatcher.sendMsgWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void sendMsg() {
        // An empty stored user ID means nobody is logged in, so login comes first.
        if ("".equals(PreferencesManager.getInstance().getUserID())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void showRationaleForLocation(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("是否开启定位、存储、电话和相机权限？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the system permission request that the rationale paused.
                        request.proceed();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Drops the request without asking the system again.
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void showDeniedForLocation() {
        Toast.makeText(this, "已拒绝开启权限，无法使用应用", Toast.LENGTH_SHORT).show();
        // The app is not usable without all six permissions, so the splash closes instead of
        // moving on.
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void showNeverAskForLocation() {
        Toast.makeText(this, "请在系统设置中开启应用权限", Toast.LENGTH_SHORT).show();
        // The system will not show the prompt again, so the user must grant the permissions in
        // settings before relaunching.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the helper, which calls sendMsg, the denied handler or the
        // never-ask handler, depending on the outcome.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

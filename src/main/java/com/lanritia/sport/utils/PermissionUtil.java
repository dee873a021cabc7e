/*
 * Wraps the AndPermission library so Android runtime permissions are requested only when they are
 * not already granted. Each request is tagged with one of the request codes below. Every request
 * path casts the given Context to Activity, so callers must pass an Activity.
 */
package com.lanritia.sport.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;

public class PermissionUtil {
    /**
     * 启动Activity中添加权限
     */
    public static final int REQUEST_CODE_INITIALIZE =100;
    /**
     * 单独权限
     */
    public static final int REQUEST_CODE_ONLY=101;
    /*
    多个权限的请求码
     */
    public static final int REQUEST_CODE_PERMISSION_MULTI =102;
    /**
     * 判断你的版本是否支持权限管理
     */
    public static boolean isSupport(int apiNo){
        // Compares the running platform level with apiNo. For example, isSupport(23) is true on
        // API 23 and above.
        return Build.VERSION.SDK_INT>=apiNo;
    }

    /**
     * 单独的权限申请
     *
     * @param context {@link Context}
     * @param ManifestPermission {@link String}
     */
    public static void checkOnlyPermission(Context context, String ManifestPermission) {
        // Nothing is sent when the permission is already held, so no result callback arrives in
        // that case.
        if (!AndPermission.hasPermission(context,ManifestPermission)) {
            AndPermission.with((Activity) context)
                    .requestCode(REQUEST_CODE_ONLY)
                    .permission(ManifestPermission)
                    .send();
        }
    }

    /**
     * 多个权限的申请
     *
     * @param context {@link Context}
     * @param ManifestPermission {@link String}
     */
    public static void checkMorePermission(Context context, @NonNull String... ManifestPermission) {
        // When hasPermission reports the set as not granted, all listed permissions are requested
        // together under REQUEST_CODE_PERMISSION_MULTI.
        if (!AndPermission.hasPermission(context,ManifestPermission)) {
            AndPermission.with((Activity) context)
                    .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                    .permission(ManifestPermission).send();
        }
    }



    /**
     * 检查授权ANdroid 6.0
     * permissionType 根据授权申请类别
     */
    public static void checkPermission(Context context,
                                       int permissionType) {
        switch (permissionType) {
            case REQUEST_CODE_INITIALIZE:
                // REQUEST_CODE_INITIALIZE only selects this branch. The request itself goes out
                // under REQUEST_CODE_PERMISSION_MULTI, so result handling must check that code.
                if (!AndPermission.hasPermission(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.with((Activity) context)
                            .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                            .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;
            // Any other permissionType does nothing.
            default:
                break;
        }
    }

}

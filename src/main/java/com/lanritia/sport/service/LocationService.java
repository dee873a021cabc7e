/*
 * Wraps a Baidu LocationClient. The constructor applies the default options, and callers add
 * listeners that receive each fix. The start and stop methods check isStarted, so repeated calls
 * are harmless.
 */
package com.lanritia.sport.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装 LocationClient，统一设置定位参数和监听
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        // With these defaults the client reports a fix every 3000 ms once started.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 默认参数：百度经纬度坐标，每 3 秒定位一次，带地址和位置描述
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        return option;
    }

    /** 新参数在下次 start 时生效 */
    public void setLocationOption(LocationClientOption option) {
        // The client is stopped and stays stopped; the caller must call start again to use the new
        // options.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    public void start() {
        // The first start begins periodic fixes; later calls take the else branch below instead of
        // starting twice.
        if (!client.isStarted()) {
            client.start();
        } else {
            // 已启动时再请求一次：扫描间隔为 0 时每次 start 得到一次新定位
            client.requestLocation();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }

    public void requestLocation() {
        // Asks for a fix whether or not the client is started.
        client.requestLocation();
    }
}

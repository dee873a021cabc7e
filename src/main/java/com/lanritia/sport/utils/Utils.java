/*
 * Two static helpers. One reads the class name of the top activity of the most recent task. The
 * other returns the first non-loopback IPv4 address found across the device's network interfaces.
 */
package com.lanritia.sport.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Utils {

    public static String getRunningActivityName(Context context) {
        // Asks for at most one task and takes element 0, so an empty task list throws
        // IndexOutOfBoundsException.
        String runningActivity = ((ActivityManager.RunningTaskInfo)((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0)).topActivity.getClassName();
        return runningActivity;
    }

    public static String getIpAddressString()  {
        try {
            for(Enumeration<NetworkInterface> enNetI =
                        NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for(Enumeration<InetAddress> enumIpAddr =
                            netI.getInetAddresses(); enumIpAddr.hasMoreElements();)  {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 and loopback addresses are skipped. Interfaces are scanned in
                    // enumeration order, and the first match wins.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress())  {
                        return inetAddress.getHostAddress();
                    }

                }
            }
        }  catch (SocketException ex){
            ex.printStackTrace();
        }
        // Reached when no address qualifies or when enumerating interfaces threw.
        return "";
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location): one fix, as LocationClient builds it from the platform's.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int gpsAccuracyStatus;
    String city;
    Address address = new Address(null);

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    /** 0 unknown, 1 good, 2 medium, 3 bad. */
    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }
}

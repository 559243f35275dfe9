// Stand-in for a location result of the location service: the city found for the device, or none.
package com.baidu.location;

public class BDLocation {

    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    /** The city, or null when none was found. */
    public String getCity() {
        return city;
    }
}

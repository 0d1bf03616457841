package com.baidu.location;

/**
 * Stand-in for the location SDK's fix: the address parts only.
 */
public class BDLocation {
    /**
     * No coordinates here, unlike Baidu's BDLocation, which has latitude and longitude.
     */
    private final String province;
    private final String city;
    private final String district;

    public BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

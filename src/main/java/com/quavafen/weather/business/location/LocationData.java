package com.quavafen.weather.business.location;

/**
 * A place: province, city and district names, and how it was chosen (mode 1 located, 2 picked by
 * hand).
 */
public class LocationData {

    private int mode;
    private String province;
    private String city;
    private String district;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** The place itself: two locations with equal names give equal strings. */
    @Override
    public String toString() {
        return "LocationData{province=" + province + ", city=" + city + ", district=" + district + "}";
    }
}

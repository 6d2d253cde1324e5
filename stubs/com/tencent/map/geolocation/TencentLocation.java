// Stand-in for the location SDK's TencentLocation: an Android Location plus the address parts
// android.location.Geocoder found for it (empty strings where it found none).
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

/**
 * Wraps one Android Location and copies Geocoder's first Address into strings once, at
 * construction; the SDK's location also reports such things as altitude, bearing and nearby
 * places, which this stub does not offer.
 */
public class TencentLocation {
    private final Location location;
    private String nation = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String street = "";
    private String address = "";

    TencentLocation(Location location, Address a) {
        this.location = location;
        if (a != null) {
            nation = text(a.getCountryName());
            province = text(a.getAdminArea());
            city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
            // Android's Address has no administrative-area code; its postal code stands in.
            cityCode = text(a.getPostalCode());
            district = text(a.getSubLocality());
            street = text(a.getThoroughfare());
            address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    /** Metres per second. */
    public float getSpeed() {
        return location.getSpeed();
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "TencentLocation[" + getLatitude() + "," + getLongitude() + " " + province + city + district + "]";
    }
}

/*
 * Holds a store's shop name and postal address (address, city, pincode and country) together with
 * an appointment date and time, all as unvalidated strings. Fields start null because there is no
 * constructor.
 */
package com.lorsator.Model;

public class StoreDetailModel {
    private String address;
    /**
     * Appointment date and time are separate strings, and no format or combination of them is
     * checked here.
     */
    private String appointmentDate;
    private String appointmentTime;
    private String city;
    private String country;
    private String pincode;
    private String shopName;

    public String getAddress() {
        return this.address;
    }

    public String getAppointmentDate() {
        return this.appointmentDate;
    }

    public String getAppointmentTime() {
        return this.appointmentTime;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getPincode() {
        return this.pincode;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * The parameter is named shop_name, but it sets shopName, matching getShopName.
     */
    public void setShopName(String shop_name) {
        this.shopName = shop_name;
    }
}

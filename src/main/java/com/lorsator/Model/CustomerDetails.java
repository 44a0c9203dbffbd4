/*
 * Data holder for an appointment, store duty or report row. Values are set once through a
 * constructor and read through getters; there are no setters. The long constructor fills every
 * field but outstanding_amount. The short one chains to it with empty strings for the order, trip,
 * store and duty fields, then sets outstanding_amount, so no field is null unless a caller passes
 * null.
 */
package com.lorsator.Model;

/**
 * One appointment or store duty row, as the list, home and report replies give it. Every field
 * starts as "", so a report row built with the short constructor still compares safely.
 */
public class CustomerDetails {
    /**
     * Every field starts as an empty string and is then overwritten by the constructor's argument,
     * null included.
     */
    String id = "";
    String customer_id = "";
    String customer_name = "";
    String customer_email = "";
    String customer_phone = "";
    String address = "";
    String area = "";
    String city = "";
    String state = "";
    String country = "";
    String pincode = "";
    String appointment_time = "";
    String appointment_date = "";
    String is_allowend_trip = "";
    String ticket = "";
    String is_order_complete = "";
    String kilometer = "";
    String transportation = "";
    String duty_type = "";
    String store_id = "";
    String store_name = "";
    String status = "";
    String conveyance_amount = "";
    String is_cancel_duty = "";
    /**
     * Set only by the report constructor; the full constructor leaves it empty.
     */
    String outstanding_amount = "";
    /**
     * Last parameter of the full constructor; it stays empty on report rows.
     */
    String accepted = "";

    /**
     * Full row of an appointment or store duty.
     */
    public CustomerDetails(String id, String customer_id, String customer_name,
            String customer_email, String customer_phone, String address, String area, String city,
            String state, String country, String pincode, String appointment_time,
            String appointment_date, String is_allowend_trip, String ticket,
            String is_order_complete, String kilometer, String transportation, String duty_type,
            String store_id, String store_name, String status, String conveyance_amount,
            String is_cancel_duty, String accepted) {
        // Parameters are stored as given, without trimming or checks, so a null argument replaces
        // the empty default.
        this.id = id;
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.customer_email = customer_email;
        this.customer_phone = customer_phone;
        this.address = address;
        this.area = area;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pincode = pincode;
        this.appointment_time = appointment_time;
        this.appointment_date = appointment_date;
        this.is_allowend_trip = is_allowend_trip;
        this.ticket = ticket;
        this.is_order_complete = is_order_complete;
        this.kilometer = kilometer;
        this.transportation = transportation;
        this.duty_type = duty_type;
        this.store_id = store_id;
        this.store_name = store_name;
        this.status = status;
        this.conveyance_amount = conveyance_amount;
        this.is_cancel_duty = is_cancel_duty;
        this.accepted = accepted;
    }

    /**
     * Report row: the appointment fields plus the outstanding amount; the trip fields stay "".
     */
    public CustomerDetails(String id, String customer_id, String customer_name,
            String customer_email, String customer_phone, String address, String area, String city,
            String state, String country, String pincode, String appointment_time,
            String appointment_date, String is_allowend_trip, String ticket,
            String outstanding_amount) {
        // The ten empty strings fill, in order, is_order_complete, kilometer, transportation,
        // duty_type, store_id, store_name, status, conveyance_amount, is_cancel_duty and accepted.
        this(id, customer_id, customer_name, customer_email, customer_phone, address, area, city,
                state, country, pincode, appointment_time, appointment_date, is_allowend_trip, ticket,
                "", "", "", "", "", "", "", "", "", "");
        // Set after the chained call because the full constructor takes no outstanding_amount.
        this.outstanding_amount = outstanding_amount;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Named getCustomerid, not getCustomer_id, though it returns customer_id.
     */
    public String getCustomerid() {
        return this.customer_id;
    }

    public String getCustomer_name() {
        return this.customer_name;
    }

    public String getCustomer_email() {
        return this.customer_email;
    }

    public String getCustomer_phone() {
        return this.customer_phone;
    }

    public String getAddress() {
        return this.address;
    }

    public String getArea() {
        return this.area;
    }

    public String getCity() {
        return this.city;
    }

    public String getState() {
        return this.state;
    }

    public String getCountry() {
        return this.country;
    }

    public String getPincode() {
        return this.pincode;
    }

    public String getAppointment_time() {
        return this.appointment_time;
    }

    public String getAppointment_date() {
        return this.appointment_date;
    }

    /**
     * Returns the string as stored; callers compare it as text.
     */
    public String getIs_allowend_trip() {
        return this.is_allowend_trip;
    }

    public String getTicket() {
        return this.ticket;
    }

    /**
     * Empty on report rows, since the report constructor passes an empty string for it.
     */
    public String getIs_order_complete() {
        return this.is_order_complete;
    }

    public String getKilometer() {
        return this.kilometer;
    }

    public String getTransportation() {
        return this.transportation;
    }

    public String getDuty_type() {
        return this.duty_type;
    }

    public String getStore_id() {
        return this.store_id;
    }

    public String getStore_name() {
        return this.store_name;
    }

    /**
     * Empty on report rows, since the report constructor passes an empty string for it.
     */
    public String getStatus() {
        return this.status;
    }

    public String getConveyance_amount() {
        return this.conveyance_amount;
    }

    public String getIs_cancel_duty() {
        return this.is_cancel_duty;
    }

    /**
     * Non-empty only on rows built by the report constructor with a value.
     */
    public String getOutstanding_amount() {
        return this.outstanding_amount;
    }

    /**
     * Empty on report rows, since the report constructor passes an empty string for it.
     */
    public String getAccepted() {
        return this.accepted;
    }
}

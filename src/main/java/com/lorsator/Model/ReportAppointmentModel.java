/*
 * Holds one conveyance report row as seven strings that the constructor sets once and getters read
 * back. There are no setters and no parsing, so distance, charge and per-kilometre amount all stay
 * text.
 */
package com.lorsator.Model;

/**
 * One conveyance report row. The time is kept as the server sends it (HH:mm:ss).
 */
public class ReportAppointmentModel {
    String ticket_no = "";
    String travelled_km = "";
    String charge = "";
    String per_km_amount = "";
    String date = "";
    String time = "";
    String transportation = "";

    /**
     * The arguments are positional Strings. Swapping date and time, or charge and per_km_amount,
     * compiles and stores each value in the other's field.
     */
    public ReportAppointmentModel(String ticket_no, String travelled_km, String charge,
            String per_km_amount, String date, String time, String transportation) {
        this.ticket_no = ticket_no;
        this.travelled_km = travelled_km;
        this.charge = charge;
        this.per_km_amount = per_km_amount;
        this.date = date;
        this.time = time;
        this.transportation = transportation;
    }

    public String getTicket_no() {
        return this.ticket_no;
    }

    public String getTravelled_km() {
        return this.travelled_km;
    }

    public String getCharge() {
        return this.charge;
    }

    public String getPer_km_amount() {
        return this.per_km_amount;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Returned unchanged, so callers that show or compare the time get the server's text as it
     * arrived.
     */
    public String getTime() {
        return this.time;
    }

    public String getTransportation() {
        return this.transportation;
    }
}

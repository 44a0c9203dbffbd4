/*
 * Holds one ticket's id and ticket number as strings. The empty-string defaults are replaced by
 * whatever the constructor receives, null included.
 */
package com.lorsator.Model;

public class AssignedTicketModel {
    String id = "";
    String ticketNo = "";

    public AssignedTicketModel(String id, String ticketNumber) {
        this.id = id;
        this.ticketNo = ticketNumber;
    }

    public String getId() {
        return this.id;
    }

    public String getTicketNo() {
        return this.ticketNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}

/*
 * Holds one transport mode's id and name as strings. Both stay null until set, since there is no
 * constructor and no defaults.
 */
package com.lorsator.Model;

public class TransportModeModel {
    private String transportionId;
    private String transportionName;

    public String getTransportionId() {
        return this.transportionId;
    }

    public String getTransportionName() {
        return this.transportionName;
    }

    public void setTransportionId(String transportionId) {
        this.transportionId = transportionId;
    }

    public void setTransportionName(String transportionName) {
        this.transportionName = transportionName;
    }
}

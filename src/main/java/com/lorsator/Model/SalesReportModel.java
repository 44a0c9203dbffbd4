/*
 * Holds one sales report row as strings: customer, product model, ticket number, sale date and
 * time, and the total, paid and pending amounts. There is no constructor, so every field is null
 * until its setter runs. Accessors use underscored names such as getPaid_amount over camelCase
 * fields.
 */
package com.lorsator.Model;

public class SalesReportModel {
    private String customerName;
    /**
     * Amounts are stored as text, and nothing here checks that paid plus pending equals the total.
     */
    private String paidAmount;
    private String pendingAmount;
    private String productModel;
    /**
     * Date and time are kept as separate strings with no format enforced.
     */
    private String salesDate;
    private String salesTime;
    private String ticketNo;
    private String totalAmount;

    public String getCustomer_name() {
        return this.customerName;
    }

    public String getPaid_amount() {
        return this.paidAmount;
    }

    public String getPending_amount() {
        return this.pendingAmount;
    }

    public String getProduct_model() {
        return this.productModel;
    }

    public String getSales_date() {
        return this.salesDate;
    }

    public String getSales_time() {
        return this.salesTime;
    }

    public String getTicket_no() {
        return this.ticketNo;
    }

    public String getTotal_amount() {
        return this.totalAmount;
    }

    public void setCustomer_name(String customer_name) {
        this.customerName = customer_name;
    }

    public void setPaid_amount(String paid_amount) {
        this.paidAmount = paid_amount;
    }

    public void setPending_amount(String pending_amount) {
        this.pendingAmount = pending_amount;
    }

    public void setProduct_model(String product_model) {
        this.productModel = product_model;
    }

    public void setSales_date(String sales_date) {
        this.salesDate = sales_date;
    }

    public void setSales_time(String sales_time) {
        this.salesTime = sales_time;
    }

    public void setTicket_no(String ticket_no) {
        this.ticketNo = ticket_no;
    }

    public void setTotal_amount(String total_amount) {
        this.totalAmount = total_amount;
    }
}

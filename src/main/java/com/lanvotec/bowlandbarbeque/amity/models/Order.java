/*
 * Holds one order's values as passed to its constructor and returns them through getters. All
 * instance fields are private and there are no setters, so an Order's values cannot change after
 * it is built. Timestamps, status and money amounts are kept as Strings exactly as given, with no
 * parsing or validation, so any numeric or date conversion is left to callers.
 */
package com.lanvotec.bowlandbarbeque.amity.models;

/**
 *         This class is model for order
 *         which serves as a getter for orders.
 */

public class Order {


    private String created_at;
    private String updated_at;
    private String completed_at;
    private String status;
    private String currency;
    /**
     * The amount fields are text, so comparing them as Strings orders them by character and not by
     * value: "10.00".compareTo("9.00") is negative because '1' sorts before '9'.
     */
    private String total;
    private String subtotal;
    private String total_shipping;
    private String total_discount;
    private String shipping_methods;
    private String pd_method_id;
    private String pd_method_title;
    private String li;
    private String sl;
    /**
     * This is a Boolean object rather than a boolean, so it can hold null; getPd_paid then returns
     * null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean pd_paid;

    /**
     * The int fields are primitives, so unlike the String and Boolean fields they can never be
     * null.
     */
    private int id;
    private int order_number;
    private int total_line_items_quantity;
    private int cid;

    private static int lastContactId = 0;

    /**
     * Each argument is stored by reference in parameter order, with no null or format checks. Many
     * neighbouring parameters share a type, so swapping two of them, such as total and subtotal,
     * still compiles and only shows up when the values are read.
     */
    public Order(String created_at, String updated_at, String completed_at, String status, String currency, String total, String subtotal, String total_shipping, String total_discount, String shipping_methods, String pd_method_id, String pd_method_title, String li, String sl, Boolean pd_paid, int id, int order_number, int total_line_items_quantity, int cid) {
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.completed_at = completed_at;
        this.status = status;
        this.currency = currency;
        this.total = total;
        this.subtotal = subtotal;
        this.total_shipping = total_shipping;
        this.total_discount = total_discount;
        this.shipping_methods = shipping_methods;
        this.pd_method_id = pd_method_id;
        this.pd_method_title = pd_method_title;
        this.li = li;
        this.sl = sl;
        this.pd_paid = pd_paid;
        this.id = id;
        this.order_number = order_number;
        this.total_line_items_quantity = total_line_items_quantity;
        this.cid = cid;
    }




    public String getCreated_at()
    {
        return created_at;
    }

    public String getUpdated_at()
    {
        return updated_at;
    }

    public String getCompleted_at()
    {
        return completed_at;
    }

    public String getStatus()
    {
        return status;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getTotal()
    {
        return total;
    }

    public String getSubtotal()
    {
        return subtotal;
    }

    public String getTotal_shipping()
    {
        return total_shipping;
    }

    public String getTotal_discount()
    {
        return total_discount;
    }

    public String getShipping_methods()
    {
        return shipping_methods;
    }

    public String getPd_method_id()
    {
        return pd_method_id;
    }

    public String getPd_method_title()
    {
        return pd_method_title;
    }

    public String getLi()
    {
        return li;
    }

    public String getSl()
    {
        return sl;
    }

    public Boolean getPd_paid()
    {
        return pd_paid;
    }

    public int getId()
    {
        return id;
    }

    public int getOrder_number()
    {
        return order_number;
    }

    public int getTotal_line_items_quantity()
    {
        return total_line_items_quantity;
    }

    public int getCid()
    {
        return cid;
    }
}

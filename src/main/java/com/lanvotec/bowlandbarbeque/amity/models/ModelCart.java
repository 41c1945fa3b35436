/*
 * Immutable value for one cart line: every field is set by the constructor and only read
 * afterwards. The constructor takes ptotal first, then pid, quantity, pname and pprice, so callers
 * must keep that order. Nothing here ties ptotal to quantity and pprice.
 */
package com.lanvotec.bowlandbarbeque.amity.models;

/**
 * One line of the cart: the product, how many and the line total.
 */
public class ModelCart {

    private int ptotal;
    private int pid;
    private int quantity;
    private String pname;
    private int pprice;

    public ModelCart(int ptotal, int pid, int quantity, String pname, int pprice) {
        this.ptotal = ptotal;
        this.pid = pid;
        this.quantity = quantity;
        this.pname = pname;
        this.pprice = pprice;
    }

    public int getPtotal()
    {
        return ptotal;
    }

    public int getPid()
    {
        return pid;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public String getPname()
    {
        return pname;
    }

    public int getPprice()
    {
        return pprice;
    }
}

/*
 * Keeps the cart as one static list shared across the process. Each updateCart call appends a new
 * entry without merging repeats of the same id, and returns that same list.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.Application;

import com.lanvotec.bowlandbarbeque.amity.models.ModelCart;

import java.util.ArrayList;
import java.util.List;

public class CartController extends Application {
    static List<ModelCart> carts = new ArrayList<ModelCart>();



    public static List<ModelCart> updateCart(
            int atotal, int aid,
            int aquantity, String aname, int aprice){





            carts.add(new ModelCart(atotal,aid,aquantity,aname,aprice));

            return carts;
        }



}

/*
 * Lists the items of the shared cart held by CartController and lets the user go to checkout. On
 * opening it builds the navigation drawer, clears the app's notifications and binds the static
 * cart list to a vertical RecyclerView through CartAdapter. It then shows either the checkout
 * button or the empty-cart image.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanvotec.bowlandbarbeque.amity.adapters.CartAdapter;
import com.lanvotec.bowlandbarbeque.amity.models.ModelCart;

import java.util.List;

public class Cart extends FunctionsApp
        implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener {
    List<ModelCart>cartse;
    Button btncheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart);
        btncheckout=(Button)findViewById(R.id.btnCheckout);
        drawercreate();
        NotificationManager nMgr = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only cart-related ones.
        nMgr.cancelAll();


        // This is a reference to the static list itself, not a copy, so the adapter shows whatever
        // CartController holds.
        cartse=CartController.carts;
        RecyclerView rvOrders = (RecyclerView)findViewById(R.id.rccartitems);
        CartAdapter adapter = new CartAdapter(this, cartse);
        rvOrders.setAdapter(adapter);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        // The button and the empty-cart image are chosen once here from the list's state at
        // creation; nothing in this class updates them afterwards.
        if(!cartse.isEmpty())
        {
            btncheckout.setVisibility(View.VISIBLE);
            btncheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Cart.this, Checkout.class);
                    startActivity(i);
                }
            });



        }
        else
        {
            ImageView nof=(ImageView)findViewById(R.id.nof);
            nof.setVisibility(View.VISIBLE);
        }








    }



}

package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopstub.ShopServer;

/** The cart and the checkout. */
public class CartTest extends AppTest {

    /**
     * Puts two lines in the cart: 2 of Chicken Biryani at 250 (product 101, line total 500) and 1
     * of Pepper Chicken at 210 (product 105). The cart total is therefore 500 + 210 = 710, the
     * figure the order test expects.
     */
    static void fillCart() {
        CartController.updateCart(500, 101, 2, "Chicken Biryani", 250);
        CartController.updateCart(210, 105, 1, "Pepper Chicken", 210);
    }

    @Test
    public void cartListsItemsRemovesTheTappedOneAndChecksOut() throws Exception {
        loggedIn("1");
        fillCart();
        Cart cart = open(Cart.class);
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.rccartitems);
        assertEquals(Arrays.asList("Chicken Biryani", " x 2", "500", "Pepper Chicken", " x 1", "210"), texts(rows));
        // Removes the second row, Pepper Chicken. The list changes after the click, hence the
        // wait, and the line that remains must be product 101.
        rows.getChildAt(1).findViewById(R.id.cartproductremove).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("Chicken Biryani", " x 2", "500"), texts(rows));
        assertEquals(101, CartController.carts.get(0).getPid());

        cart.findViewById(R.id.btnCheckout).performClick();
        assertEquals(Checkout.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void emptyCartShowsNoItemsImage() {
        // Nothing is added here, so the empty image must show and the checkout button must be
        // hidden.
        Cart cart = open(Cart.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.nof).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.btnCheckout).getVisibility());
    }

    @Test
    public void placingACashOrderStoresItMessagesTheShopAndShowsIt() throws Exception {
        loggedIn("1");
        launch();
        fillCart();
        Checkout checkout = open(Checkout.class);
        // The test waits until the item table shows the last item before it reads the screen.
        waitFor(() -> texts(checkout.findViewById(R.id.itemso)).contains("Pepper Chicken"));
        assertEquals("4 Lake View\nPark Street\nSpringfield\n682001\nKerala", text(checkout, R.id.UAddress));
        assertEquals("Asha Rao", text(checkout, R.id.fname));
        assertTrue(texts(checkout.findViewById(R.id.itemso)).containsAll(Arrays.asList("Chicken Biryani", "2", "Rs.250", "500")));
        // COD is the option selected by default, and it appears as method_id cod in the stored
        // order.
        assertEquals("Pay via COD", ((Spinner) checkout.findViewById(R.id.checkoutoptions)).getSelectedItem());

        checkout.findViewById(R.id.btnPlaceorder).performClick();
        Intent intent = next(checkout);
        assertEquals(ViewOrder.class.getName(), intent.getComponent().getClassName());
        // ShopServer numbers orders as 1001 plus the number already stored, so this first order is
        // 1001.
        assertEquals("1001", intent.getStringExtra("orderid"));
        JSONObject order = ShopServer.orders.get(0);
        // ShopServer computes 710 itself as price × quantity summed over the posted lines, and it
        // matches the cart total from fillCart.
        assertEquals("710", order.getString("total"));
        assertEquals("cod", order.getJSONObject("payment_details").getString("method_id"));
        assertEquals("1", order.getString("customer_id"));
        // A placed order leaves the cart empty.
        assertTrue(CartController.carts.isEmpty());
        NotificationManager notifications = (NotificationManager) checkout.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Order : 1001", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        // The shop SMS can arrive after the next activity starts, so the test waits for ShopServer
        // to record it. Each entry holds the recipient, the sender and the message.
        waitFor(() -> !ShopServer.sms.isEmpty());
        assertEquals("9000000002", ShopServer.sms.get(0)[0]);
        assertEquals("SHOPID", ShopServer.sms.get(0)[1]);
        assertEquals("Order:1001,Asha(9876543210),Adr:4 Lake View,Park Street,682001,Springfield", ShopServer.sms.get(0)[2]);
    }

    @Test
    public void aFailedOrderKeepsTheCartAndAFailedProfileLoadSaysSo() throws Exception {
        loggedIn("1");
        launch();
        // Product 999 is meant to match no shop product. ShopServer.createOrder then finds no line
        // items and answers with an error instead of an order.
        CartController.updateCart(300, 999, 1, "Seasonal Special", 300);
        Checkout checkout = open(Checkout.class);
        waitFor(() -> texts(checkout.findViewById(R.id.itemso)).contains("Seasonal Special"));
        checkout.findViewById(R.id.btnPlaceorder).performClick();
        waitFor(() -> "Order not placed,Please try later".equals(toast()));
        // After the failure the cart keeps its line and no next screen is started.
        assertEquals(1, CartController.carts.size());
        assertNull(shadowOf(checkout).getNextStartedActivity());

        // With the server stopped, Checkout's profile request cannot connect. The screen must
        // toast and must not leave its progress dialog showing.
        ShopServer.stop();
        open(Checkout.class);
        waitFor(() -> "Something went wrong".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkoutWithoutACitySendsTheUserToProfile() throws Exception {
        // User 2 has no city, so opening Checkout sends them straight to Profile.
        loggedIn("2");
        fillCart();
        Checkout checkout = open(Checkout.class);
        assertEquals(Profile.class.getName(), next(checkout).getComponent().getClassName());
    }
}

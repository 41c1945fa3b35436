/*
 * Checks the orders list and a single order. Orders are placed on ShopServer by posting a checkout
 * form directly. ShopServer stores orders in posting order and numbers them from 1001, so the
 * first posted order is 1001 and the second is 1002. ViewOrder is opened directly with an orderid
 * extra.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The user's orders and one order. */
public class OrdersTest extends AppTest {

    /** Posts an order for user 1 as Checkout does. */
    static void order(String productId, int quantity) throws Exception {
        // The form sends one line item. ShopServer reads line_items[i] keys from index 0 for as
        // long as they exist, and it prices each line from its own product data, not from the
        // form. The form sends no email or phone, so the stored billing leaves both empty.
        FormBody.Builder form = new FormBody.Builder().add("first_name", "Asha").add("last_name", "Rao")
                .add("address_1", "4 Lake View").add("address_2", "Park Street").add("city", "Springfield")
                .add("state", "Kerala").add("postcode", "682001").add("payment_method", "cod")
                .add("payment_method_title", "Cash on Delivery").add("customer_id", "1")
                .add("line_items[0][product_id]", productId).add("line_items[0][quantity]", String.valueOf(quantity));
        // The od key in the query makes ShopServer create an order, and the form fields are merged
        // with the query parameters. The response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url("http://localhost:18080/apii/newapi.php?od=1").post(form.build()).build()).execute().close();
    }

    /**
     * Logs the user in, launches the app, and opens the orders screen from the drawer item with id
     * 1890712. It returns the activity that the started intent opens.
     */
    static Orders orders(String userId) throws Exception {
        loggedIn(userId);
        MainActivity main = (MainActivity) launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1890712, 0);
        return open(next(main));
    }

    @Test
    public void ordersListTheUsersOrdersAndOpenOne() throws Exception {
        // Product 108 costs 280, so this order comes to 560. Product 110 makes up the rest of the
        // 710, so it costs 150.
        order("108", 2);
        order("110", 1);
        Orders orders = orders("1");
        RecyclerView rows = (RecyclerView) orders.findViewById(R.id.rcorders);
        waitFor(() -> rows.getChildCount() == 2);
        // tmsp shows the customer's total spent, which ShopServer sums over all of that customer's
        // orders: 560 + 150 = 710.
        assertEquals(" INR 710", text(orders, R.id.tmsp));
        assertTrue(texts(rows.getChildAt(0)).containsAll(Arrays.asList("   Order ID : 1001", " Processing", " 560")));
        // The date line shows only the day part of created_at, which ShopServer writes as
        // yyyy-MM-ddTHH:mm:ssZ in UTC.
        assertTrue(texts(rows.getChildAt(1)).get(1).matches("   Date : \\d{4}-\\d\\d-\\d\\d"));
        rows.getChildAt(1).findViewById(R.id.orderview).performClick();
        assertEquals("1002", next(orders).getStringExtra("orderid"));
    }

    @Test
    public void noOrdersShowsTheEmptyImage() throws Exception {
        // User 2 has no orders, so the empty image appears once loading finishes.
        Orders orders = orders("2");
        waitFor(() -> orders.findViewById(R.id.nof).getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewOrderShowsItsDetailsAndItems() throws Exception {
        order("108", 2);
        loggedIn("1");
        launch();
        ViewOrder view = open(new Intent(context(), ViewOrder.class).putExtra("orderid", "1001"));
        // The details load from ShopServer after the screen opens, so the test waits for the order
        // number first.
        waitFor(() -> text(view, R.id.order_detail).equals("Order No : 1001"));
        assertEquals(" Status : Processing", text(view, R.id.orderstatusdetail));
        assertEquals(" Paid via : Cash on Delivery", text(view, R.id.ordervia));
        // Free shipping and 0 come from the single shipping line that ShopServer adds to every
        // order.
        assertEquals(" Shipping rate : Free shipping : 0", text(view, R.id.sltotal));
        assertEquals(" Name : Asha Rao", text(view, R.id.fname));
        // order() sends neither phone nor email, so the stored billing has both empty. The values
        // checked on these two lines must therefore come from another source.
        assertEquals(" Mobile : 9876543210", text(view, R.id.phone));
        assertEquals(" Email : asha@mail.example", text(view, R.id.email));
        assertEquals("4 Lake View\nPark Street\nSpringfield\n682001\nKerala", text(view, R.id.address));
        // The total is 2 × 280 = 560.
        assertEquals("Total Bill :560", text(view, R.id.order_total));
        assertEquals(Arrays.asList("Sl.No", "Item", "Quantity", "Price", "1", "Butter Chicken", "2", "Rs.280"), texts(view.findViewById(R.id.itemso)));
    }
}

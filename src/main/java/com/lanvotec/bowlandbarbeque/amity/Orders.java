/*
 * Lists the signed-in customer's orders. onCreate reads the customer id saved by Login and
 * requests that customer's orders on an AsyncTask background thread. On the main thread, the JSON
 * reply is turned into Order objects, which are shown in a RecyclerView through OrderAdapter. A
 * short valid reply shows the nof image instead. A reply that cannot be used shows a toast and
 * returns to MainActivity after five seconds. The total spent shown comes only from the customer
 * object of the first order.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanvotec.bowlandbarbeque.amity.adapters.OrderAdapter;
import com.lanvotec.bowlandbarbeque.amity.models.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orders extends FunctionsApp implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener {

    ArrayList<Order> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orders);

        drawercreate();

        final String siteurl = getResources().getString(R.string.siteurl);
        final String apiifolder = getResources().getString(R.string.apiifolder);
        final SharedPreferences getuserdataid = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
        // Login stores this id on success. The default nobody means no login was saved, so no
        // request is made and only a toast appears.
        final String userdataall = getuserdataid.getString("saveuserid", "nobody");
        if (userdataall.equals("nobody")) {
            Toast.makeText(Orders.this, "something went wrong", Toast.LENGTH_LONG).show();
        } else {
            // progressdialog is not declared in this class. It is dismissed first in
            // onPostExecute.
            progressdialog = ProgressDialog.show(this, "", "Getting Orders", true);

            AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                // Returned unchanged when the request throws IOException.
                String orderdata = "NULL";

                @Override
                protected String doInBackground(Void... params) {

                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.readTimeout(20000, TimeUnit.MILLISECONDS);
                    b.writeTimeout(60000, TimeUnit.MILLISECONDS);

                    OkHttpClient client = b.build();

                    // The saved id is appended to the query as it is, without encoding.
                    Request request = new Request.Builder()
                            .url("http://" + siteurl + "/" + apiifolder + "/api.php?orders=1&cid=" + userdataall)
                            .build();

                    try {
                        Response response = client.newCall(request).execute();
                        orderdata = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return orderdata;
                }

                @Override
                protected void onPostExecute(final String getorderdata) {
                    progressdialog.dismiss();

                    // very short responses mean there are no orders to show
                    if(getorderdata.length()<40 && isJSONValid(getorderdata)){
                        ImageView nof = (ImageView) findViewById(R.id.nof);
                        nof.setVisibility(View.VISIBLE);
                    }
                    else {

                        if (getorderdata != null && !getorderdata.isEmpty() && isJSONValid(getorderdata) == true) {
                            try {
                                JSONObject jsonRootObjectcp = new JSONObject(getorderdata);
                                // Requires a root object with an orders array holding at least one
                                // element. An empty array makes getJSONObject(0) throw, which
                                // leads to the toast and the return to MainActivity.
                                JSONArray jsonArraycp = jsonRootObjectcp.getJSONArray("orders");
                                JSONObject jsonObjectfirstorder = jsonArraycp.getJSONObject(0);
                                String customerdata = jsonObjectfirstorder.optString("customer");
                                JSONObject jsonObjectcustomer = new JSONObject(customerdata);
                                // optString yields an empty string when total_spent is missing, so
                                // the view then shows only INR with its spaces.
                                String totalspent = jsonObjectcustomer.optString("total_spent");
                                TextView tvtmsp = (TextView) findViewById(R.id.tmsp);
                                tvtmsp.setText(" INR "+ totalspent);
                                ArrayList<Order> orders = new ArrayList<>();

                                for (int i = 0; i < jsonArraycp.length(); i++) {
                                    JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);

                                    // optString gives an empty string for a missing key, so these
                                    // reads never throw. payment_details instead uses getString
                                    // and must be present.
                                    String created_at = jsonObjectcp.optString("created_at");
                                    String updated_at = jsonObjectcp.optString("updated_at");
                                    String completed_at = jsonObjectcp.optString("completed_at");
                                    String status = jsonObjectcp.optString("status");
                                    String currency = jsonObjectcp.optString("currency");
                                    String total = jsonObjectcp.optString("total");
                                    String subtotal = jsonObjectcp.optString("subtotal");
                                    String total_shipping = jsonObjectcp.optString("total_shipping");
                                    String total_discount = jsonObjectcp.optString("total_discount");
                                    String shipping_methods = jsonObjectcp.optString("shipping_methods");
                                    String li = jsonObjectcp.optString("line_items");
                                    String sl = jsonObjectcp.optString("shipping_lines");
                                    String pd = jsonObjectcp.getString("payment_details");
                                    JSONObject jsonObjectpd = new JSONObject(pd);
                                    // parseBoolean yields true only for the text true in any
                                    // letter case. A missing or different value gives false.
                                    Boolean pd_paid = Boolean.parseBoolean(jsonObjectpd.optString("paid"));
                                    String pd_method_id = jsonObjectpd.optString("method_id");
                                    String pd_method_title = jsonObjectpd.optString("method_title");

                                    // Each of these must hold integer text. A missing key gives an
                                    // empty string, and Integer.parseInt then throws
                                    // NumberFormatException, which is not a JSONException.
                                    Integer id = Integer.parseInt(jsonObjectcp.optString("id"));
                                    Integer order_number = Integer.parseInt(jsonObjectcp.optString("order_number"));
                                    Integer total_line_items_quantity = Integer.parseInt(jsonObjectcp.optString("total_line_items_quantity"));
                                    Integer cid = Integer.parseInt(jsonObjectcp.optString("customer_id"));


                                    // Capitalizes the first letter, so processing becomes
                                    // Processing. status must be non-empty or substring throws.
                                    status = status.substring(0, 1).toUpperCase() + status.substring(1);
                                    // Drops the last 10 characters, so a 20-character value keeps
                                    // its first 10. A value shorter than 10 characters throws.
                                    created_at = created_at.substring(0, created_at.length() - 10);
                                    orders.add(new Order(created_at,updated_at,completed_at,status,currency,total,subtotal,total_shipping,total_discount,shipping_methods,pd_method_id,pd_method_title,li,sl,pd_paid,id,order_number,total_line_items_quantity,cid));
                                }
                                makerecycler(orders);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Orders.this, "Error Retrieving Orders Data.Going Back!", Toast.LENGTH_LONG).show();
                                stopprogress();
                            }

                        } else {
                            Toast.makeText(Orders.this, "Error Retrieving Orders Data.Going Back!", Toast.LENGTH_LONG).show();
                            stopprogress();
                        }

                    }
                }
            };

            task.execute();
        }
    }

    /**
     * Opens MainActivity 5000 ms after being called. This activity is not finished and stays in
     * the back stack.
     */
    private void stopprogress() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(Orders.this, MainActivity.class);
                startActivity(i);

            }
        }, 5000);

    }

    /**
     * Attaches a new OrderAdapter over the given list, plus a vertical LinearLayoutManager,
     * replacing any adapter already set on rcorders.
     */
    private void makerecycler(ArrayList<Order> orderse) {
        RecyclerView rvOrders = (RecyclerView) findViewById(R.id.rcorders);
        OrderAdapter adapter = new OrderAdapter(this, orderse);
        rvOrders.setAdapter(adapter);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
    }
}

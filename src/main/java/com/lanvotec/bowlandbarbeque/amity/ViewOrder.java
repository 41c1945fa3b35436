/*
 * Shows one order's details. It reads an order id from the launching intent and fetches that
 * order's JSON from the site API on a background thread. Only if that reply passes the checks does
 * it fetch the saved user's profile, then fill the text views and an item table from both replies
 * on the UI thread. The second request is started from the first task's onPostExecute, so the
 * order text is captured by the nested task and both replies are parsed together. One shared
 * progressdialog field is replaced for each phase, and every failure path shows a toast and calls
 * stopprogress.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOrder extends FunctionsApp implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {

    String userid=null;
    /**
     * firstname, lastname, phone and email are filled from the profile reply inside the second
     * callback, so they stay null until that parse succeeds.
     */
    String firstname=null,lastname=null,phone=null,email=null,billing=null;
    /**
     * The address parts and cud are set from the billing address and profile JSON in the same
     * callback; a getString that throws leaves the later ones null.
     */
    String addr_1=null,addr_2=null,cit=null,stat=null,postc=null,coun=null,cud=null;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.vieworder);
    FloatingActionButton fabb = (FloatingActionButton) findViewById(R.id.fab);
    // The floating action button is hidden on this screen.
    fabb.setVisibility(View.INVISIBLE);
    drawercreate();
    final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // cancelAll removes every notification this app has posted, so opening an order clears them
    // all, not only one tied to this order.
    mNotificationManager.cancelAll();
    // Host and folder come from string resources, so both requests go to the same server path.
    final String siteurl=getResources().getString(R.string.siteurl);
    final String apifolder=getResources().getString(R.string.apifolder);
    final String apiifolder=getResources().getString(R.string.apiifolder);
    final TextView view = (TextView) findViewById(R.id.order_detail);

    String orderid = null;

    final Intent iin = getIntent();
    final Bundle bundle = iin.getExtras();
    // With no extras, orderid stays null and the concatenation below writes the text "null" into
    // the query.
    if (bundle != null) {
        orderid = bundle.getString("orderid");

    }
    // The id is appended exactly as received, with no URL encoding.
    String orderurl="http://"+siteurl+"/"+apiifolder+"/api.php?orderid="+orderid;
   // orderid is reassigned above, so it cannot be captured by the anonymous tasks; this unchanged
   // copy can be, and is shown as the order number.
   String finalOrderid = orderid;
    // The indeterminate dialog stays up until the first onPostExecute dismisses it or stopprogress
    // does.
    progressdialog = ProgressDialog.show(ViewOrder.this, "", "Getting Order Data", true);
    AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
        // A failed request returns this literal text rather than null, so whether the screen
        // proceeds rests on the isJSONValid check.
        String orderdata="NULL";

        @Override
        protected String doInBackground(Void... voids) {
            OkHttpClient.Builder b= new OkHttpClient.Builder();
            // Read timeout is 20 seconds and write timeout 60 seconds; the connect timeout keeps
            // OkHttp's default.
            b.readTimeout(20*1000, TimeUnit.MILLISECONDS);
            b.writeTimeout(60*1000, TimeUnit.MILLISECONDS);
            OkHttpClient client = b.build();
            Request request = new Request.Builder().url(orderurl).build();
            try {
                // execute blocks, which is acceptable only because doInBackground runs off the
                // main thread.
                Response response = client.newCall(request).execute();
                orderdata = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return orderdata;
        }
        @Override
        protected void onPostExecute(String getorderdata) {

            // Runs on the UI thread. Proceeds only when the text is non-null, non-empty and passes
            // isJSONValid; otherwise it shows a toast and schedules the return to Orders.
            if (getorderdata != null && !getorderdata.isEmpty() && isJSONValid(getorderdata)) {

                // The first dialog must be dismissed before the field is pointed at a new one, or
                // it would stay on screen with no reference left to close it.
                progressdialog.dismiss();
                SharedPreferences spgetlogindata = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
                // When no id was saved under this key, the default "demouser" is sent, so the
                // profile request still goes out.
                String userdataall = spgetlogindata.getString("saveuserid","demouser");
                String PURL = "http://" + siteurl + "/" + apiifolder + "/newapi.php?profile=" + userdataall;

                progressdialog = ProgressDialog.show(ViewOrder.this, "", "Loading Order", true);
                // Nested task; its doInBackground mirrors the outer one but fetches the profile
                // URL.
                AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                    String loguser = "NULL";

                    @Override
                    protected String doInBackground(Void... voids) {
                        OkHttpClient.Builder b = new OkHttpClient.Builder();
                        b.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
                        b.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = b.build();
                        Request request = new Request.Builder().url(PURL).build();
                        try {
                            Response response = client.newCall(request).execute();
                            loguser = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return loguser;
                    }

                    @Override
                    protected void onPostExecute(String getuserstatus) {
                        // Only the profile text is checked here; the order text was already
                        // checked by the outer callback.
                        if (getuserstatus != null && !getuserstatus.isEmpty() && isJSONValid(getuserstatus)) {
                            progressdialog.dismiss();
                            TextView tvfname = (TextView) findViewById(R.id.fname);
                            TextView tvordertotal = (TextView) findViewById(R.id.order_total);
                            TextView tvordertotal2 = (TextView) findViewById(R.id.order_total2);
                            TextView tvemail = (TextView) findViewById(R.id.email);
                            TextView tvphone = (TextView) findViewById(R.id.phone);
                            TextView tvaddress = (TextView) findViewById(R.id.address);
                            TextView tvorderid = (TextView) findViewById(R.id.order_detail);
                            TextView tvorderstatusdetail = (TextView) findViewById(R.id.orderstatusdetail);
                            TextView tvordervia = (TextView) findViewById(R.id.ordervia);
                            TextView tvsltoal = (TextView) findViewById(R.id.sltotal);

                            // Any JSONException stops filling at that point: views set before the
                            // failing call keep their new text, later ones are left as laid out,
                            // and the dialog is already gone.
                            try {
                                JSONObject jsonObjectorderdata = new JSONObject(getorderdata);
                                // The order sits under the key "order"; it is read as a string and
                                // parsed again into its own object.
                                String getorderjson = jsonObjectorderdata.getString("order");
                                JSONObject jsonObjectorder = new JSONObject(getorderjson);
                                // optString yields "" for a missing key, while getString throws,
                                // so billing_address and payment_details are required and these
                                // fields are not.
                                String created_at = jsonObjectorder.optString("created_at");
                                String status = jsonObjectorder.optString("status");
                                String total = jsonObjectorder.optString("total");
                                String billingaddress = jsonObjectorder.getString("billing_address");
                                String li = jsonObjectorder.optString("line_items");
                                String sl = jsonObjectorder.optString("shipping_lines");
                                // If shipping_lines is missing, optString gives "", which does not
                                // parse as an array and sends control to the catch.
                                JSONArray jsonArraysl = new JSONArray(sl);
                                // An empty shipping array becomes an empty object, so the method
                                // title and total below both read as "".
                                JSONObject jsonObjectsl = jsonArraysl.length() > 0 ? jsonArraysl.getJSONObject(0) : new JSONObject();
                                String sl_method_title = jsonObjectsl.optString("method_title");
                                String sl_method_total = jsonObjectsl.optString("total");

                                String pd = jsonObjectorder.getString("payment_details");
                                JSONObject jsonObjectpd = new JSONObject(pd);
                                String pd_method_title = jsonObjectpd.optString("method_title");
                                Integer id = Integer.parseInt(jsonObjectorder.optString("id"));
                                Integer order_number = Integer.parseInt(jsonObjectorder.optString("order_number"));
                                Integer order_quantity = Integer.parseInt(jsonObjectorder.optString("total_line_items_quantity"));
                                Integer customer_id = Integer.parseInt(jsonObjectorder.optString("customer_id"));
                                // Capitalizes the first letter only, e.g. "processing" becomes
                                // "Processing".
                                status = status.substring(0, 1).toUpperCase() + status.substring(1);
                                String created = created_at.substring(0, created_at.length() - 10);
                                tvorderstatusdetail.setText(" Status : " + status);
                                tvordervia.setText(" Paid via : " + pd_method_title);

                                JSONObject jsonObject2 = new JSONObject(getuserstatus);

                                // Every profile key is read with getString, so each must be
                                // present; the mobile number shown comes from the "username" key.
                                cud = jsonObject2.getString("id");
                                firstname = jsonObject2.getString("first_name");
                                lastname = jsonObject2.getString("last_name");
                                phone = jsonObject2.getString("username");
                                email = jsonObject2.getString("email");

                                // billing_address is parsed as a nested object and all six keys
                                // are required.
                                JSONObject jsonObjectbilling = new JSONObject(billingaddress);
                                addr_1 = jsonObjectbilling.getString("address_1");
                                addr_2 = jsonObjectbilling.getString("address_2");
                                cit = jsonObjectbilling.getString("city");
                                stat = jsonObjectbilling.getString("state");
                                postc = jsonObjectbilling.getString("postcode");
                                coun = jsonObjectbilling.getString("country");


                                tvsltoal.setText(" Shipping rate : " + sl_method_title + " : " + sl_method_total);
                                tvfname.setText(" Name : " + firstname + " " + lastname);
                                tvemail.setText(" Email : " + email);
                                tvphone.setText(" Mobile : " + phone);
                                tvorderid.setText("Order No : " + finalOrderid);
                                // Address lines are joined in the order address 1, address 2,
                                // city, postcode, state, one per line.
                                tvaddress.setText(addr_1 + "\n" + addr_2 + "\n" + cit + "\n" + postc + "\n" + stat);
                                // The same total is written to two separate views.
                                tvordertotal.setText("Total Bill :" + total);
                                tvordertotal2.setText("Total Bill :" + total);
                                // A header row is appended to the table; nothing removes existing
                                // rows first.
                                TableLayout stk = (TableLayout) findViewById(R.id.itemso);
                                TableRow tbrow0 = new TableRow(ViewOrder.this);
                                TextView tv0 = new TextView(ViewOrder.this);
                                tv0.setText("Sl.No");
                                tv0.setGravity(Gravity.CENTER);
                                tv0.setBackgroundResource(R.drawable.cell_shape);
                                tbrow0.addView(tv0);
                                TextView tv1 = new TextView(ViewOrder.this);
                                tv1.setText("Item");
                                tv1.setGravity(Gravity.CENTER);
                                tv1.setBackgroundResource(R.drawable.cell_shape);
                                tbrow0.addView(tv1);
                                TextView tv2 = new TextView(ViewOrder.this);
                                tv2.setText("Quantity");
                                tbrow0.addView(tv2);
                                tv2.setBackgroundResource(R.drawable.cell_shape);
                                TextView tv3 = new TextView(ViewOrder.this);
                                // tv2's gravity is set here, after it was added to the row; this
                                // still applies because the row has not been laid out yet.
                                tv2.setGravity(Gravity.CENTER);
                                tv3.setGravity(Gravity.CENTER);
                                tv3.setText("Price");
                                tbrow0.addView(tv3);
                                tv3.setBackgroundResource(R.drawable.cell_shape);
                                tv0.setPadding(10, 10, 10, 10);
                                tv1.setPadding(10, 10, 10, 10);
                                tv2.setPadding(10, 10, 10, 10);
                                tv3.setPadding(10, 10, 10, 10);
                                tv0.setTextSize(12);
                                tv1.setTextSize(12);
                                tv2.setTextSize(12);
                                tv3.setTextSize(12);
                                tv0.setTextColor(Color.WHITE);
                                tv1.setTextColor(Color.WHITE);
                                tv2.setTextColor(Color.WHITE);
                                tv3.setTextColor(Color.WHITE);
                                // setBackgroundColor replaces the cell_shape background set
                                // earlier, so header cells end up as plain fill with white text.
                                tv0.setBackgroundColor(Color.parseColor("#db4336"));
                                tv1.setBackgroundColor(Color.parseColor("#db4336"));
                                tv2.setBackgroundColor(Color.parseColor("#db4336"));
                                tv3.setBackgroundColor(Color.parseColor("#db4336"));
                                stk.addView(tbrow0);
                                // If line_items is missing or not an array, this throws after the
                                // header row is already in the table, leaving a header with no
                                // items.
                                JSONArray jsonArraycp = new JSONArray(li);
                                for( int i = 0; i < jsonArraycp.length(); i++ ) {
                                    // Serial numbers are 1-based: index 0 is shown as "1".
                                    final int ii=i+1;
                                    JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);
                                    String li_name = jsonObjectcp.optString("name");
                                    // name, price and quantity use optString, so a missing key
                                    // shows as an empty cell rather than failing.
                                    String li_price = jsonObjectcp.optString("price");
                                    String li_quantity = jsonObjectcp.optString("quantity");
                                    TableRow tbrow = new TableRow(ViewOrder.this);
                                    TextView t1v = new TextView(ViewOrder.this);
                                    t1v.setText(""+ii);
                                    t1v.setGravity(Gravity.CENTER);
                                    tbrow.addView(t1v);
                                    TextView t2v = new TextView(ViewOrder.this);
                                    t2v.setText(li_name);
                                    t2v.setGravity(Gravity.CENTER);
                                    tbrow.addView(t2v);
                                    TextView t3v = new TextView(ViewOrder.this);
                                    t3v.setText(li_quantity);
                                    t3v.setGravity(Gravity.CENTER);
                                    tbrow.addView(t3v);
                                    TextView t4v = new TextView(ViewOrder.this);
                                    // The price text is shown with a fixed "Rs." prefix added in
                                    // front of the raw value.
                                    t4v.setText("Rs."+li_price);
                                    t4v.setGravity(Gravity.CENTER);
                                    tbrow.addView(t4v);
                                    t1v.setBackgroundResource(R.drawable.cell_shape);
                                    t2v.setBackgroundResource(R.drawable.cell_shape);
                                    t3v.setBackgroundResource(R.drawable.cell_shape);
                                    t4v.setBackgroundResource(R.drawable.cell_shape);
                                    t1v.setPadding(10, 10, 10, 10);
                                    t2v.setPadding(10, 10, 10, 10);
                                    t3v.setPadding(10, 10, 10, 10);
                                    t4v.setPadding(10, 10, 10, 10);
                                    t1v.setTextSize(12);
                                    t2v.setTextSize(12);
                                    t3v.setTextSize(12);
                                    t4v.setTextSize(12);
                                    t1v.setTextColor(Color.BLACK);
                                    t2v.setTextColor(Color.BLACK);
                                    t3v.setTextColor(Color.BLACK);
                                    t4v.setTextColor(Color.BLACK);
                                    // Each item row is appended below the header in array order.
                                    stk.addView(tbrow);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The exception text is also logged under the tag "ABCD".
                                Log.d("ABCD",e.toString());
                            }
                        } else {
                            // Second failure path: the order loaded but the profile reply failed
                            // the checks.
                            Toast.makeText(ViewOrder.this, "Order data cannot be retrieved,Please Try later", Toast.LENGTH_SHORT).show();
                            stopprogress();
                        }
                    }
                };
                // Started from onPostExecute, which runs on the main thread as AsyncTask requires
                // for execute.
                task.execute();

            } else {
                // First failure path: the order reply failed the checks, so no profile request is
                // made.
                Toast.makeText(ViewOrder.this, "Order data cannot be retrieved,Please Try later.", Toast.LENGTH_SHORT).show();
                stopprogress();
            }
        }
    };
    // Starts the chain; onCreate returns at once while the request runs.
    task.execute();
}
    /**
     * Used by both failure paths. The Handler is created from onPostExecute on the main thread, so
     * the delayed runnable also runs there, 3000 ms later.
     */
    private void stopprogress() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Dismisses whichever dialog the field holds at that moment, the first or the
                // second. This activity is not finished, so it stays beneath Orders in the back
                // stack.
                progressdialog.dismiss();
                Intent i=new Intent(ViewOrder.this, Orders.class);
                startActivity(i);
            }
        }, 3000);
    }
}

/*
 * Checkout screen: it loads the signed-in user's profile from the site API, shows the address and
 * contact details, builds a table of the cart items and submits the order. The profile request
 * runs in an AsyncTask; its onPostExecute fills the profile fields, draws the table and wires the
 * payment spinner and the place-order button. The button reads those fields and the spinner's
 * choice, then calls makeorder, which posts the order form on another background task. When a
 * cash-on-delivery order succeeds, makeorder empties the shared cart, calls createnotif to post a
 * notification and send an SMS, and opens ViewOrder. The order form needs the values set by the
 * profile callback, so placing an order only works once that callback has run.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanvotec.bowlandbarbeque.amity.models.ModelCart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Checkout extends FunctionsApp implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * The same list object as CartController.carts once the profile has loaded, so changes made
     * here, such as clear(), also empty the app-wide cart. It stays null until then.
     */
    List<ModelCart> cartse;
    private ProgressBar progressBar;
    /**
     * Filled from the profile response in onPostExecute and read later by the order form and the
     * SMS text. pmn and pmt hold the payment method code and title chosen in the spinner.
     */
    String userid = null,
            firstname = null,
            lastname = null,
            phone = null,
            email = null,
            billing = null,
            addr_1 = null,
            addr_2 = null,
            cit = null,
            stat = null,
            postc = null,
            coun = null, cud = null,
            pmn = null,
            pmt = null,
            pmmerchantid = "YOUR_MERCHANT_ID",
            pmkey = "YOUR_KEY",
            pmsalt = "YOUR_SALT",
            getpmethod="-1";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout);
        drawercreate();
        String siteurl = getResources().getString(R.string.siteurl);
        String apiifolder = getResources().getString(R.string.apiifolder);
        // When no user id has been saved, the profile request goes out with the id "guest".
        SharedPreferences userdata = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
        String userdataall = userdata.getString("saveuserid", "guest");
        // The query carries the saved id, so a user id of 42 ends the URL in
        // newapi.php?profile=42.
        final String PURL = "http://" + siteurl + "/" + apiifolder + "/newapi.php?profile=" + userdataall;
        // Both branches of the profile task's onPostExecute dismiss this dialog.
        progressdialog = ProgressDialog.show(Checkout.this, "", "Loading ", true);
        // Loads the user's profile, then builds the order summary table
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
            // Returned as it is when the request throws, so onPostExecute receives the text "NULL"
            // instead of a profile.
            String loguser = "NULL";
            @Override
            protected String doInBackground(Void... voids) {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                // Reads may take up to 20 seconds and writes up to 60 seconds before OkHttp gives
                // up with an IOException.
                b.readTimeout(20000, TimeUnit.MILLISECONDS);
                b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                Request request = new Request.Builder().url(PURL).build();
                try {
                    Response response = client.newCall(request).execute();
                    // Reads the whole response body into one string, which onPostExecute later
                    // parses as the profile JSON.
                    loguser = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return loguser;

            }

            protected void onPostExecute(String getuserstatus) {
                // The body is only parsed after this check passes. An empty body, a failed request
                // or invalid JSON all end in the generic error toast.
                if (getuserstatus != null && !getuserstatus.isEmpty() && isJSONValid(getuserstatus)) {
                    progressdialog.dismiss();
                    cartse = CartController.carts;
                    TextView tvaddress = (TextView) findViewById(R.id.UAddress);
                    TextView tvfname = (TextView) findViewById(R.id.fname);
                    TextView tvemail = (TextView) findViewById(R.id.email);
                    TextView tvphone = (TextView) findViewById(R.id.phone);
                    Button btnplaceorder = (Button) findViewById(R.id.btnPlaceorder);
                    try {
                        JSONObject jsonObjectprofile = new JSONObject(getuserstatus);
                        cud = jsonObjectprofile.getString("id");
                        firstname = jsonObjectprofile.getString("first_name");
                        lastname = jsonObjectprofile.getString("last_name");
                        // The phone number shown and sent with the order comes from the profile's
                        // "username" field.
                        phone = jsonObjectprofile.getString("username");
                        email = jsonObjectprofile.getString("email");
                        // billing is a nested object. getString gives its JSON text, which is
                        // parsed again on the next line to read the address parts.
                        billing = jsonObjectprofile.getString("billing");
                        JSONObject jsonObjectbi = new JSONObject(billing);
                        addr_1 = jsonObjectbi.getString("address_1");
                        addr_2 = jsonObjectbi.getString("address_2");
                        cit = jsonObjectbi.getString("city");
                        stat = jsonObjectbi.getString("state");
                        postc = jsonObjectbi.getString("postcode");
                        // Without a billing city the user has to complete the profile first
                        if (cit.isEmpty()) {
                            // Profile opens instead of the summary, so no table is built and the
                            // button gets no listener on this path.
                            Intent i = new Intent(Checkout.this, Profile.class);
                            startActivity(i);
                        } else {
                            // The address is shown one part per line, in this order: address
                            // lines, city, postcode, state.
                            tvaddress.setText(addr_1 + "\n" + addr_2 + "\n" + cit + "\n" + postc + "\n" + stat);
                            tvfname.setText(firstname+" "+lastname);
                            tvphone.setText(phone);
                            tvemail.setText(email);
                            TableLayout stk = (TableLayout) findViewById(R.id.itemso);

                            // Header row. Its five columns follow the same order as the cells each
                            // item row adds below.
                            TableRow tbrow0 = new TableRow(Checkout.this);

                            TextView tv0 = new TextView(Checkout.this);
                            TextView tv1 = new TextView(Checkout.this);
                            TextView tv2 = new TextView(Checkout.this);
                            TextView tv3 = new TextView(Checkout.this);
                            TextView tv4 = new TextView(Checkout.this);

                            tv0.setBackgroundResource(R.drawable.cell_shape);
                            tv1.setBackgroundResource(R.drawable.cell_shape);
                            tv2.setBackgroundResource(R.drawable.cell_shape);
                            tv3.setBackgroundResource(R.drawable.cell_shape);
                            tv4.setBackgroundResource(R.drawable.cell_shape);

                            tv0.setGravity(Gravity.CENTER);
                            tv1.setGravity(Gravity.CENTER);
                            tv2.setGravity(Gravity.CENTER);
                            tv3.setGravity(Gravity.CENTER);
                            tv4.setGravity(Gravity.CENTER);

                            tv0.setText("Sl.No");
                            tv1.setText("Item");
                            tv2.setText("Quantity");
                            tv3.setText("Price");
                            tv4.setText("Total");

                            tbrow0.addView(tv0);
                            tbrow0.addView(tv1);
                            tbrow0.addView(tv2);
                            tbrow0.addView(tv3);
                            tbrow0.addView(tv4);

                            tv0.setPadding(20, 20, 20, 20);
                            tv1.setPadding(20, 20, 20, 20);
                            tv2.setPadding(20, 20, 20, 20);
                            tv3.setPadding(20, 20, 20, 20);
                            tv4.setPadding(20, 20, 20, 20);

                            tv0.setTextSize(10);
                            tv1.setTextSize(10);
                            tv2.setTextSize(10);
                            tv3.setTextSize(10);
                            tv4.setTextSize(10);

                            tv0.setTextColor(Color.WHITE);
                            tv1.setTextColor(Color.WHITE);
                            tv2.setTextColor(Color.WHITE);
                            tv3.setTextColor(Color.WHITE);
                            tv4.setTextColor(Color.WHITE);

                            tv0.setBackgroundColor(Color.parseColor("#db4336"));
                            tv1.setBackgroundColor(Color.parseColor("#db4336"));
                            tv2.setBackgroundColor(Color.parseColor("#db4336"));
                            tv3.setBackgroundColor(Color.parseColor("#db4336"));
                            tv4.setBackgroundColor(Color.parseColor("#db4336"));
                            stk.addView(tbrow0);

                            // One row per cart item. The serial number starts at 1, so the first
                            // item shows "1". An empty cart gives only the header, and the spinner
                            // and button get no listeners.
                            for (int i = 0; i < cartse.size(); i++) {
                                int ii=i+1;
                                String li_name = cartse.get(i).getPname();
                                String li_price = String.valueOf(cartse.get(i).getPprice());
                                final String li_quantity = String.valueOf(cartse.get(i).getQuantity());
                                TableRow tbrow = new TableRow(Checkout.this);
                                TextView t1v = new TextView(Checkout.this);
                                t1v.setText("" + ii);
                                t1v.setGravity(Gravity.CENTER);
                                tbrow.addView(t1v);
                                TextView t2v = new TextView(Checkout.this);
                                t2v.setText(li_name);
                                t2v.setGravity(Gravity.CENTER);
                                tbrow.addView(t2v);
                                TextView t3v = new TextView(Checkout.this);
                                t3v.setText(li_quantity);
                                t3v.setGravity(Gravity.CENTER);
                                tbrow.addView(t3v);
                                TextView t4v = new TextView(Checkout.this);
                                // The price column shows the price with a "Rs." prefix. The total
                                // column shows a bare number.
                                t4v.setText("Rs." + li_price);
                                t4v.setGravity(Gravity.CENTER);
                                tbrow.addView(t4v);
                                TextView t5v = new TextView(Checkout.this);
                                // The line total is quantity times unit price: quantity 2 at price
                                // 150 shows 300. Both values must be whole-number strings,
                                // otherwise parseInt throws NumberFormatException, which the
                                // JSONException handler below does not catch.
                                t5v.setText(""+(Integer.parseInt(li_quantity)*Integer.parseInt(li_price)));
                                t5v.setGravity(Gravity.CENTER);
                                tbrow.addView(t5v);
                                t1v.setBackgroundResource(R.drawable.cell_shape);
                                t2v.setBackgroundResource(R.drawable.cell_shape);
                                t3v.setBackgroundResource(R.drawable.cell_shape);
                                t4v.setBackgroundResource(R.drawable.cell_shape);
                                t5v.setBackgroundResource(R.drawable.cell_shape);
                                t1v.setPadding(20, 20, 20, 20);
                                t2v.setPadding(20, 20, 20, 20);
                                t3v.setPadding(20, 20, 20, 20);
                                t4v.setPadding(20, 20, 20, 20);
                                t5v.setPadding(20, 20, 20, 20);
                                t1v.setTextSize(12);
                                t2v.setTextSize(12);
                                t3v.setTextSize(12);
                                t4v.setTextSize(12);
                                t5v.setTextSize(12);
                                t1v.setTextColor(Color.BLACK);
                                t2v.setTextColor(Color.BLACK);
                                t3v.setTextColor(Color.BLACK);
                                t4v.setTextColor(Color.BLACK);
                                t5v.setTextColor(Color.BLACK);
                                stk.addView(tbrow);
                                Spinner spcheckoutoptions = (Spinner) findViewById(R.id.checkoutoptions);
                                List<String> checkoutmethods = new ArrayList<String>();
                                // Position 0 is the prompt and position 1 is cash on delivery. The
                                // listener maps these positions to the payment fields.
                                checkoutmethods.add("Select Checkout Option");
                                checkoutmethods.add("Pay via COD");
                                ArrayAdapter<String> checkoutadapter = new ArrayAdapter<String>(Checkout.this.getApplicationContext(), R.layout.spinner_item, checkoutmethods);
                                checkoutadapter.setDropDownViewResource(R.layout.spinner_item_drop);
                                spcheckoutoptions.setAdapter(checkoutadapter);
                                // Preselects cash on delivery so that the listener's position-1
                                // branch applies without the user choosing.
                                spcheckoutoptions.setSelection(1);
                                spcheckoutoptions.setOnItemSelectedListener(
                                        new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                // Any position other than 1 stores "nodata", which
                                                // the button's check treats as no payment method.
                                                if (position == 1) {
                                                    getpmethod = "1";
                                                    pmn = "cod";
                                                    pmt="Cash on Delivery";
                                                } else {
                                                    getpmethod = "0";
                                                    pmn = "nodata";
                                                    pmt="nodata";
                                                }

                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                                Toast.makeText(Checkout.this, "Please select payment method", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                );
                                btnplaceorder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog is dismissed either in the else branch below
                                        // or in makeorder's onPostExecute once the post has
                                        // finished.
                                        progressdialog = ProgressDialog.show(Checkout.this, "", "Loading ...", true);
                                        // Only a real payment choice lets the order go out. The
                                        // prompt position leaves both values at "nodata".
                                        if (!pmn.equals("nodata") && !pmt.equals("nodata")) {
                                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                                            nameValuePairs.add(new BasicNameValuePair("first_name", firstname));
                                            nameValuePairs.add(new BasicNameValuePair("last_name", lastname));
                                            nameValuePairs.add(new BasicNameValuePair("address_1", addr_1));
                                            nameValuePairs.add(new BasicNameValuePair("address_2", addr_2));
                                            nameValuePairs.add(new BasicNameValuePair("city", cit));
                                            nameValuePairs.add(new BasicNameValuePair("state", stat));
                                            nameValuePairs.add(new BasicNameValuePair("postcode", postc));
                                            nameValuePairs.add(new BasicNameValuePair("country", coun));
                                            nameValuePairs.add(new BasicNameValuePair("email", email));
                                            nameValuePairs.add(new BasicNameValuePair("phone", phone));
                                            nameValuePairs.add(new BasicNameValuePair("payment_method", pmn));
                                            nameValuePairs.add(new BasicNameValuePair("payment_method_title", pmt));
                                            nameValuePairs.add(new BasicNameValuePair("discount_total", ""));
                                            // Cart items become indexed form keys, so two items
                                            // produce line_items[0][product_id],
                                            // line_items[0][quantity], line_items[1][product_id]
                                            // and line_items[1][quantity].
                                            for (int isi=0;isi<cartse.size();isi++)
                                            {
                                                String linp="line_items["+isi+"][product_id]";
                                                String linq="line_items["+isi+"][quantity]";
                                                nameValuePairs.add(new BasicNameValuePair(linp, String.valueOf(cartse.get(isi).getPid())));
                                                nameValuePairs.add(new BasicNameValuePair(linq, String.valueOf(cartse.get(isi).getQuantity())));
                                            }
                                            nameValuePairs.add(new BasicNameValuePair("coupon_lines", "102"));
                                            nameValuePairs.add(new BasicNameValuePair("shipping_lines_total", "103"));
                                            // cud holds the profile's "id" value, which is sent as
                                            // the order's customer id.
                                            nameValuePairs.add(new BasicNameValuePair("customer_id", cud));
                                            nameValuePairs.add(new BasicNameValuePair("set_paid", "false"));
                                            // pmn is passed on so that makeorder can decide what
                                            // to do after a successful post.
                                            makeorder(nameValuePairs, pmn);
                                        } else {
                                            progressdialog.dismiss();
                                            Toast.makeText(Checkout.this, "Please select payment method", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Checkout.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressdialog.dismiss();
                    Toast.makeText(Checkout.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        };
        task.execute();
    }

    /**
     * Posts the order form built by the place-order button and handles the reply on the main
     * thread. A reply with an "id" counts as a placed order. Only the "cod" method then goes on to
     * the notification and ViewOrder.
     */
    private void makeorder(final List<NameValuePair> nameValuePairs, final String pmstatus) {
        String siteurl = getResources().getString(R.string.siteurl);
        String apiifolder = getResources().getString(R.string.apiifolder);
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String s="";
                try {
                    HttpClient httpclient=new DefaultHttpClient();
                    // The od=1 query selects the order endpoint of the same API that served the
                    // profile.
                    HttpPost httppost= new HttpPost("http://" + siteurl + "/"+apiifolder+"/newapi.php?od=1");

                    // The name-value pairs are sent URL-encoded as a form body.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response=httpclient.execute(httppost);

                    if(response!=null)
                    {
                        // The reply is decoded as ISO-8859-1 and rebuilt with a newline after each
                        // line. An empty body makes the first readLine return null, which becomes
                        // the text "null\n" and then fails the JSON parse below.
                        BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"iso-8859-1"),8);
                        StringBuilder sb=new StringBuilder();
                        sb.append(reader.readLine()+"\n");
                        String line=null;
                        while ((line=reader.readLine())!=null){
                            sb.append(line+"\n");
                        }
                        reader.close();
                        s = sb.toString();
                    }
                    else {
                        // This text is not JSON, so onPostExecute shows the order-failed toast for
                        // it.
                        s="Error";
                    }
                } catch (Exception e) {
                    // Any failure while posting or reading the reply returns null, which is
                    // handled by the early return in onPostExecute.
                    s=null;
                    e.printStackTrace();
                }
                return s;
            }
            @Override
            protected void onPostExecute(String getuserstatus) {
                Log.d("ABCD", "ORDER STATUS" + getuserstatus);
                if (getuserstatus == null) {
                    progressdialog.dismiss();
                    Toast.makeText(Checkout.this, "Order not placed,Please try later", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject jsonObjectcp = new JSONObject(getuserstatus);
                    String oid = jsonObjectcp.getString("id");
                    // The value is not used, but getString throws when "total" is absent, so a
                    // reply without it is treated as a failed order.
                    jsonObjectcp.getString("total");
                    // Empties the shared cart only after the reply has parsed. A failed order
                    // leaves the cart as it was.
                    cartse.clear();
                    progressdialog.dismiss();
                    // For any other method the dialog is simply dismissed and the screen stays
                    // open.
                    if (pmstatus.equals("cod")) {
                        createnotif(oid);
                        Intent i = new Intent(Checkout.this, ViewOrder.class);
                        i.putExtra("orderid", oid);
                        startActivity(i);
                    }
                } catch (JSONException e) {
                    progressdialog.dismiss();
                    Toast.makeText(Checkout.this, "Order not placed,Please try later", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }
    // Shows the order notification and sends an SMS about the order
    private void createnotif(String orderid)
    {
        Log.d("ABCD","CREATENOTIF");
        // The admin data is stored as JSON text. The default "guest" is not a JSON array, so
        // without stored data the catch below logs the error and neither a notification nor an SMS
        // is sent.
        SharedPreferences spgetloaddata = getSharedPreferences("GETLOADDATA", MODE_PRIVATE);
        admind = spgetloaddata.getString("admindata", "guest");
        try {
            JSONArray ja1=new JSONArray(admind);
            // Only the first entry of the array is used for the contact number and the SMS
            // settings.
            JSONObject firstobject=ja1.getJSONObject(0);
            getmobile=firstobject.getString("mobile");
            getemail=firstobject.getString("email");
            gettomobile=firstobject.getString("tomobile");
            getaddress=firstobject.getString("address");
            String smsusername=firstobject.getString("smsusername");
            String smspassword=firstobject.getString("smspassword");
            String smsid=firstobject.getString("smsid");
            Intent intent = new Intent(this, ViewOrder.class);
            intent.putExtra("orderid",orderid);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping the notification opens ViewOrder for this order id. FLAG_ONE_SHOT lets the
            // PendingIntent be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            // The notification plays the bundled ordersound resource instead of the system default
            // sound.
            Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ordersound);
            NotificationCompat.Builder mBuilder =
                    (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.minilogob)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.minilogob))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setContentTitle("Order : "+orderid)
                            .setContentText("Order "+orderid+" Successfully Placed,We will contact you soon.Call "+getmobile+" for more details");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every order is posted with id 0, so a newer order notification replaces the earlier
            // one.
            notificationManager.notify(0, mBuilder.build());
            AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                String foruser = "NULL";
                @Override
                protected String doInBackground(Void... voids) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.readTimeout(20000, TimeUnit.MILLISECONDS);
                    b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                    OkHttpClient client = b.build();
                    // Only the message part is percent-encoded. The username, password and numbers
                    // are added to the query as they are. The message holds the order id, the
                    // customer's name and phone, and the billing address.
                    String smsurl=getResources().getString(R.string.smsurl)+"?username="+smsusername+"&password="+smspassword+"&to="+gettomobile+"&from="+smsid+"&message="+Uri.encode("Order:"+orderid+","+firstname+"("+phone+"),Adr:"+addr_1+","+addr_2+","+postc+","+cit);
                    Log.d("ABCD","Sending order SMS for "+orderid);
                    Request request = new Request.Builder().url(smsurl).build();
                    try {
                        Response response = client.newCall(request).execute();
                        foruser = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return foruser;
                }
                protected void onPostExecute(String getsmsstatus) {
                    // Logs the gateway reply, or "NULL" when the request threw.
                    Log.d("ABCD",getsmsstatus);
                }
            };
            task.execute();
        } catch (JSONException e)
        {
            e.printStackTrace();
            Log.d("ABCD",e.toString());
        }
    }
}

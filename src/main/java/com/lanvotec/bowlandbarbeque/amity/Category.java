/*
 * Opens the product listing for one category, identified either by a numeric "catid" or by a
 * "catslugger" slug from the intent extras. A nonzero id triggers a background HTTP request for
 * the category record, whose name, slug and product count then feed createProductsData and the
 * screen title. With no id, a usable slug is turned into a title directly and listed with a fixed
 * count. A missing slug or the slug "1" sends the user to MainActivity instead. The loading dialog
 * is shown before either listing path and dismissed once it completes or fails.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.util.Log;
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

public class Category extends FunctionsApp
        implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);


        //server and SMS settings from resources

        String siteurl=  getResources().getString(R.string.siteurl);
        String apifolder=  getResources().getString(R.string.apifolder);
        String apiifolder=  getResources().getString(R.string.apiifolder);
        String tomobile=  getResources().getString(R.string.tomobile);
        String StrSMSID=  getResources().getString(R.string.SMSID);
        String StrUsername=  getResources().getString(R.string.SMSUSERNAME);
        String StrPassword=  getResources().getString(R.string.SMSPASSWORD);



        drawercreate();
        Intent iin = getIntent();
        int catid = 0;
        String catslugger = null;
        final Bundle b = iin.getExtras();
        if(b!=null)
        {
            catid =b.getInt("catid");
            catslugger =b.getString("catslugger");
        }

        // The URL is built even when catid is 0 but only requested in the nonzero branch; for
        // catid 5 it ends in "api.php?getcatbyid=5".
        final String curl = "http://"+   siteurl + "/"  + apiifolder + "/api.php?getcatbyid=" + String.valueOf(catid);





        if(String.valueOf(catid)==null || String.valueOf(catid).equals("0") || catid==0)
        {
            // A null slug or the slug "1" counts as no category, so the user is redirected instead
            // of shown a list.
            if(catslugger!=null && !catslugger.equals("1"))
            {
                progressdialog = ProgressDialog.show(Category.this, "", "Loading Products.", true);

                // The title comes from the slug alone, so "hot-wings" becomes "HOT WINGS"; no
                // category request is made on this path.
                String catname = catslugger.replace("-", " ").toUpperCase();

                //session controls
                SharedPreferences spsavelogindata;
                SharedPreferences.Editor edit;
                spsavelogindata = getSharedPreferences("SAVELOGINDATA", MODE_PRIVATE);
                edit = spsavelogindata.edit();
                String abrt = spsavelogindata.getString("savelogindata", "tester");
                Log.d("ABCD",abrt);
                // The count argument is fixed at "100" here, since no category record was fetched
                // to supply the real count.
                createProductsData("", siteurl, "cat", catslugger,"100","cat_product_view",
                        catname,"v");
                setTitle(catname);
                progressdialog.dismiss();

            }
            else
            {

                Intent intent = new Intent(Category.this, MainActivity.class);
                startActivity(intent);

            }

        }
        else
        {



        progressdialog = ProgressDialog.show(Category.this, "", "Loading Products!", true);



            class LoadCategory extends AsyncTask<Void, String, String> {
                @Override
                protected String doInBackground(Void... voids) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    // These settings wait up to 20 seconds for response data and 60 seconds for
                    // sending; a timeout surfaces as an IOException below.
                    b.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
                    b.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);

                    OkHttpClient client = b.build();

                    // The value stays "NULL" if the request fails, which the JSONArray parse in
                    // onPostExecute rejects, so a network failure ends in the JSONException
                    // handler.
                    String foruser = "NULL";

                    Request request = new Request.Builder().url(curl).build();


                    try {
                        Response response = client.newCall(request).execute();
                        foruser = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return foruser;

                }



                @Override
                protected void onPostExecute(String getcatdata) {
                    try {
                        Log.d("ABCD",getcatdata);
                        JSONArray jsonArraycp = new JSONArray(getcatdata);
                        JSONObject jsonObjectcp = jsonArraycp.getJSONObject(0);

                        //to know the catagory name

                        String catname = jsonObjectcp.optString("catname");
                        String catslug = jsonObjectcp.optString("catslug");
                        String catcount = jsonObjectcp.optString("catcount");
                        Log.d("ABCD",catcount);
                        //session controls
                        SharedPreferences spsavelogindata;
                        SharedPreferences.Editor edit;
                        spsavelogindata = getSharedPreferences("SAVELOGINDATA", MODE_PRIVATE);
                        edit = spsavelogindata.edit();
                        String abrt = spsavelogindata.getString("savelogindata", "tester");
                        Log.d("ABCD",abrt);
                        // Unlike the slug-only path, the slug and product count come from the
                        // server record rather than the intent.
                        createProductsData("", siteurl, "cat", catslug,catcount,"cat_product_view",
                                catname,"v");
                        setTitle(catname);
                        progressdialog.dismiss();



                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog.dismiss();
                            Toast.makeText(Category.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }


                    }

                }

            ;



            LoadCategory send = new LoadCategory();
            send.execute();



        }


    }
}

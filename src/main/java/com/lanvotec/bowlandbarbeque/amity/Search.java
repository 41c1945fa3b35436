/*
 * Search results screen. onCreate takes the query from the searchtext extra, titles the screen
 * with it and fetches matches with one GET to the site's api.php on a background thread. The reply
 * string goes to searchData, inherited from FunctionsApp, which lays out the results; the
 * progressdialog field is inherited too. The home button opens MainActivity.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Search extends FunctionsApp
        implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        drawercreate();
        final String siteurl = getResources().getString(R.string.siteurl);
        // A different string resource from Register's apifolder; this one holds the folder of
        // api.php.
        final String apiifolder = getResources().getString(R.string.apiifolder);
        // Set by the screen that starts this one; the home screen's search box sends the typed
        // text here.
        final String searchtext = getIntent().getStringExtra("searchtext");
        setTitle(searchtext);

        findViewById(R.id.btnhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Search.this, MainActivity.class));
            }
        });

        progressdialog = ProgressDialog.show(Search.this, "", "Searching", true);
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
            // Stays "NULL" if the request fails, and that marker is handed to searchData in place
            // of a reply.
            String foruser = "NULL";

            @Override
            protected String doInBackground(Void... params) {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.readTimeout(20000, TimeUnit.MILLISECONDS);
                b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                Request request = new Request.Builder()
                        .url("http://" + siteurl + "/" + apiifolder + "/api.php?search=" + Uri.encode(searchtext))
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    foruser = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return foruser;
            }

            @Override
            protected void onPostExecute(String getsearchdata) {
                // The spinner is dismissed before searchData runs, on success and on failure
                // alike.
                progressdialog.dismiss();
                searchData(getsearchdata);
            }
        };
        task.execute();
    }
}

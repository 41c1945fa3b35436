/*
 * Fetches four api.php queries one after another on a background thread with one shared client,
 * and moves on only when all four answers have arrived. The answer to queries[i] is stored under
 * keys[i]. A single IOException abandons the whole batch, so the preferences are written all or
 * nothing. On failure the screen stays open with a toast and there is no retry.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launcher: loads the banners, categories, recent products and the shop's contact data into
 * GETLOADDATA, then opens Login, or MainActivity for a user who is logged in.
 */
public class Splash extends AppCompatActivity {
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String siteurl = getResources().getString(R.string.siteurl);
        final String apiifolder = getResources().getString(R.string.apiifolder);
        // Parallel to queries, so both arrays must keep the same length and order; for example,
        // the answer to recent=1&count=6 is stored under recentproducts.
        final String[] keys = {"banners", "categoriesmenu", "recentproducts", "admindata"};
        final String[] queries = {"banners=1", "categories=1", "recent=1&count=6", "admindata=1"};
        // Indeterminate spinner kept in a field so that onPostExecute can dismiss it.
        progressdialog = ProgressDialog.show(this, "", "Loading", true);

        AsyncTask<Void, String, String[]> task = new AsyncTask<Void, String, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.readTimeout(20000, TimeUnit.MILLISECONDS);
                b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                // Sized from queries and filled in order. A failure partway would leave later
                // slots null, so the catch returns null instead of this array.
                String[] loaddata = new String[queries.length];
                try {
                    for (int i = 0; i < queries.length; i++) {
                        Request request = new Request.Builder()
                                .url("http://" + siteurl + "/" + apiifolder + "/api.php?" + queries[i])
                                .build();
                        Response response = client.newCall(request).execute();
                        // Any HTTP status is stored as it is; only transport failures count as
                        // errors.
                        loaddata[i] = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return loaddata;
            }

            @Override
            protected void onPostExecute(String[] loaddata) {
                progressdialog.dismiss();
                // Null means at least one request failed, so nothing is saved and no screen is
                // opened.
                if (loaddata == null) {
                    Toast.makeText(Splash.this, "Error Retrieving data,Please try later", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences.Editor editorloaddata = getSharedPreferences("GETLOADDATA", MODE_PRIVATE).edit();
                for (int i = 0; i < keys.length; i++) {
                    editorloaddata.putString(keys[i], loaddata[i]);
                }
                // commit writes synchronously, so the next screen can read the data as soon as it
                // starts.
                editorloaddata.commit();
                SharedPreferences spgetlogindata = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
                // Only the presence of saveuserid in SAVEUSERID decides the route; its value is
                // not checked.
                Intent i = new Intent(Splash.this, spgetlogindata.contains("saveuserid") ? MainActivity.class : Login.class);
                startActivity(i);
                // finish takes the splash off the back stack, so Back does not return to it.
                finish();
            }
        };
        task.execute();
    }
}

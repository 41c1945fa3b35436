/*
 * Registration screen. userRegister checks the five fields in order, then sends them as query
 * parameters of one GET to the site's user/register endpoint on a background thread. It acts on
 * the reply on the main thread. A JSON reply whose status is ok shows a message for three seconds
 * and then opens Login; other JSON shows the reply's error text. A reply that isJSONValid rejects
 * shows a generic toast. The progressdialog field is shared by both stages.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends FunctionsApp {

    /**
     * Holds whichever progress dialog is showing: first the Registering spinner, then the success
     * message. Each is dismissed through this field.
     */
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Register");
        setContentView(R.layout.register);
    }

    /**
     * All fields are read before the id is checked, so only a click on BtnRegister acts. Checks
     * stop at the first failure: any empty field, then a mobile shorter than 10 characters, then
     * Forget.isValidEmail. For example, a mobile of 95555 passes the empty check and fails the
     * length check.
     */
    public void userRegister(View v) {
        final String strfirstname = ((EditText) findViewById(R.id.first_name)).getText().toString();
        final String strlastname = ((EditText) findViewById(R.id.last_name)).getText().toString();
        final String strusermobile = ((EditText) findViewById(R.id.usermobile)).getText().toString();
        final String struseremail = ((EditText) findViewById(R.id.useremailid)).getText().toString();
        final String struserpassword = ((EditText) findViewById(R.id.userpassword)).getText().toString();
        final String siteurl = getResources().getString(R.string.siteurl);
        final String apifolder = getResources().getString(R.string.apifolder);

        if (v.getId() == R.id.BtnRegister) {
            if (strfirstname.isEmpty() || strlastname.isEmpty() || strusermobile.isEmpty() || struseremail.isEmpty() || struserpassword.isEmpty()) {
                Toast.makeText(this, "Please fill all details correctly", Toast.LENGTH_LONG).show();
            } else if (strusermobile.length() < 10) {
                Toast.makeText(this, "Enter Mobile Number Correctly", Toast.LENGTH_LONG).show();
            } else if (!Forget.isValidEmail(struseremail)) {
                Toast.makeText(this, "Please fill email correctly", Toast.LENGTH_LONG).show();
            } else {
                progressdialog = ProgressDialog.show(Register.this, "", "Registering", true);
                AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                    // If the request fails this marker string is returned in place of a reply
                    // body.
                    String reguser = "NULL";

                    @Override
                    protected String doInBackground(Void... params) {
                        OkHttpClient.Builder b = new OkHttpClient.Builder();
                        // Read timeout of 20 s and write timeout of 60 s. A slower server raises
                        // IOException, which leaves reguser at its marker.
                        b.readTimeout(20000, TimeUnit.MILLISECONDS);
                        b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = b.build();
                        // Each value is Uri.encode'd, so characters such as & or spaces in a field
                        // do not split the query. The mobile number is sent as the username.
                        Request request = new Request.Builder()
                                .url("http://" + siteurl + "/" + apifolder + "/user/register/?username=" + Uri.encode(strusermobile)
                                        + "&email=" + Uri.encode(struseremail) + "&user_pass=" + Uri.encode(struserpassword)
                                        + "&first_name=" + Uri.encode(strfirstname) + "&last_name=" + Uri.encode(strlastname) + "&insecure=cool")
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            // Any HTTP status is accepted here; the body of an error reply is
                            // passed on and judged only by the JSON check.
                            reguser = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return reguser;
                    }

                    @Override
                    protected void onPostExecute(String getregstatus) {
                        // Dismissed before the reply is read, so the spinner goes away in every
                        // outcome.
                        progressdialog.dismiss();
                        if (isJSONValid(getregstatus)) {
                            try {
                                JSONObject jsonObject = new JSONObject(getregstatus);
                                // getString throws JSONException when status is missing. The catch
                                // below only prints it, so no message is shown in that case.
                                if (jsonObject.getString("status").equals("ok")) {
                                    // The field now holds this new dialog, so the delayed runnable
                                    // dismisses it rather than the spinner already dismissed
                                    // above.
                                    progressdialog = ProgressDialog.show(Register.this, "", "Registered, please log in", true);
                                    // A Handler made on the main thread posts the runnable back
                                    // there after 3000 ms. Nothing finishes this screen, so Login
                                    // opens on top of it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressdialog.dismiss();
                                            startActivity(new Intent(Register.this, Login.class));
                                        }
                                    }, 3000);
                                } else {
                                    // Shows the server's error text, or a default when the reply
                                    // has no error field. For example, a mobile that is already
                                    // taken shows "Mobile number already registered."
                                    Toast.makeText(Register.this, jsonObject.optString("error", "Something went wrong"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Register.this, "Error Retrieving data,Please try later", Toast.LENGTH_LONG).show();
                        }
                    }
                };
                task.execute();
            }
        }
    }

    /**
     * Opens Login without finishing this screen.
     */
    public void gotologin(View v) {
        Intent i = new Intent(this, Login.class);
        startActivity(i);
    }
}

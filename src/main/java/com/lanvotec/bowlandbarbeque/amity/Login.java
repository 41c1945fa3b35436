/*
 * Shows stored contact details and signs the user in. onCreate fills two text views from a JSON
 * array saved in shared preferences. The login button's handler checks the mobile and password
 * fields, then requests an auth cookie on an AsyncTask background thread. When the reply's status
 * is ok, the user id and full name are written to the SAVEUSERID preferences, which Orders later
 * reads, and MainActivity opens after a 3 second dialog. Any other status shows a failure dialog
 * for the same time. Other buttons open Register or Forget.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends FunctionsApp {
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("User Details");
        setContentView(R.layout.login);
        // admind keeps the saved JSON text. When nothing is stored, the default nobody is not a
        // JSON array, so the parse below throws and both text views keep their layout text.
        SharedPreferences spload = getSharedPreferences("GETLOADDATA", MODE_PRIVATE);
        admind = spload.getString("admindata","nobody");
        TextView mobile = (TextView)findViewById(R.id.textViewmobile);
        TextView email = (TextView)findViewById(R.id.textViewemail);
        try {
            // get JSONObject from the saved admin data
            JSONArray dataArr = new JSONArray(admind);
            // Only the first element is read. An empty array, or a missing mobile or email key,
            // throws JSONException, which is logged and otherwise ignored.
            JSONObject obj = dataArr.getJSONObject(0);

            String getmobile = obj.getString("mobile");
             String getemail = obj.getString("email");
            mobile.setText(getmobile);
            email.setText(getemail);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("ABCD",e.toString() );
        }
    }

        public void userLogin(View v) {

        // The dialog is shown before any validation, so every early exit below must dismiss it.
        progressdialog = ProgressDialog.show(this, "", "Logging in", true);
        final Button BtnLogin;

        final EditText userpassword = (EditText) findViewById(R.id.userpassword);
        final EditText usermobile = (EditText) findViewById(R.id.usermobile);
        final String struserpassword = userpassword.getText().toString();
        final String strusermobile = usermobile.getText().toString();
        final String siteurl = getResources().getString(R.string.siteurl);
        final String apifolder = getResources().getString(R.string.apifolder);
        final String  apiifolder = getResources().getString(R.string.apiifolder);

        BtnLogin = (Button) findViewById(R.id.BtnLogin);

        if (v.getId() == R.id.BtnLogin) {
            // Both fields must be non-empty before the length check runs.
            if (strusermobile == null || strusermobile.isEmpty() || struserpassword == null || struserpassword.isEmpty()){
                progressdialog.dismiss();
                Toast.makeText(Login.this, "Please fill all details correctly", Toast.LENGTH_LONG).show();
            }
            else {
                // Only a minimum of 10 characters is checked, so longer input and non-digit
                // characters pass.
                if (strusermobile.length() < 10) {
                    progressdialog.dismiss();
                    Toast.makeText(Login.this, "Enter Mobile Number Correctly", Toast.LENGTH_LONG).show();
                } else {

                    AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                        // Returned unchanged when the request throws IOException.
                        String loguser = "NULL";

                        @Override
                        protected String doInBackground(Void... params) {

                            OkHttpClient.Builder b = new OkHttpClient.Builder();
                            b.readTimeout(20000, TimeUnit.MILLISECONDS);
                            b.writeTimeout(60000, TimeUnit.MILLISECONDS);

                            OkHttpClient client = b.build();

                            // Built with the apiifolder resource. Both user values are
                            // percent-encoded with Uri.encode before being appended to the query.
                            Request request = new Request.Builder()
                                    .url("http://" + siteurl + "/" + apiifolder + "/user/generate_auth_cookie/?username=" + Uri.encode(strusermobile) + "&password=" + Uri.encode(struserpassword) + "&insecure=cool")
                                    .build();

                            try {
                                Response response = client.newCall(request).execute();
                                loguser = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return loguser;
                        }

                        @Override
                        protected void onPostExecute(final String getuserstatus) {
                            progressdialog.dismiss();

                            // The reply is parsed only if it is non-empty and isJSONValid accepts
                            // it. Otherwise a toast is shown and no dialog follows.
                            if (getuserstatus != null && !getuserstatus.isEmpty() && isJSONValid(getuserstatus) == true) {

                                try {
                                    JSONObject jsonObject = new JSONObject(getuserstatus);
                                    String userstatus = jsonObject.getString("status");
                                    if (userstatus.equals("ok")) {

                                        // The user value is read as text and parsed again as its
                                        // own object. Its id, firstname and lastname keys are
                                        // required; firstname A and lastname B give the saved name
                                        // A B.
                                        String getuserdata = jsonObject.getString("user");
                                        JSONObject jsonObject2 = new JSONObject(getuserdata);
                                        String getuserid = jsonObject2.getString("id");
                                        String getusername = jsonObject2.getString("firstname") + " "+jsonObject2.getString("lastname");

                                        progressdialog = ProgressDialog.show(Login.this, "", "Logged in", true);
                                        SharedPreferences spsavelogindata = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
                                        SharedPreferences.Editor editorsavelogindata = spsavelogindata.edit();
                                        editorsavelogindata.putString("saveuserid", getuserid);
                                        editorsavelogindata.putString("saveusername", getusername);
                                        // commit writes synchronously, so the id is stored before
                                        // MainActivity starts three seconds later and Orders can
                                        // read it.
                                        editorsavelogindata.commit();
                                        stopprogress("M");
                                    } else {

                                        // Any status other than ok, not only an error status, is
                                        // reported as a wrong username or password.
                                        progressdialog = ProgressDialog.show(Login.this, "", "Wrong username/password", true);
                                        stopprogress("NM");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Login.this, "Error Retrieving data,Please try later", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(Login.this, "Error Retrieving data,Please try later", Toast.LENGTH_LONG).show();
                            }

                        }

                        // Both paths dismiss the current dialog after 3000 ms. Only a go equal to
                        // M then opens MainActivity.
                        private void stopprogress(final String go) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (go.equals("M")) {
                                        progressdialog.dismiss();
                                        Intent i = new Intent(Login.this, MainActivity.class);
                                        startActivity(i);
                                    } else {
                                        progressdialog.dismiss();
                                    }

                                }
                            }, 3000);
                        }
                    };

                    task.execute();
                }
            }

        }
    }


    public void gotoregister(View v) {
        final Button BtnRegister;

        BtnRegister = (Button) findViewById(R.id.BtnRegister);

        // Opens Register only when the clicked view is BtnRegister.
        if (v.getId() == R.id.BtnRegister) {
            Intent i = new Intent(this, Register.class);
            startActivity(i);
        }
    }

    public void gotoforgetpassword(View v) {
        final Button BtnForget;

        BtnForget = (Button) findViewById(R.id.BtnForget);

        // Opens Forget only when the clicked view is BtnForget.
        if (v.getId() == R.id.BtnForget) {
            Intent i = new Intent(this, Forget.class);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen as a new task. This activity is not finished and stays behind it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

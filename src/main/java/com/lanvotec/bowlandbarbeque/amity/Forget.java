/*
 * Handles the password reset screen. After the email field passes a pattern check, the reset
 * button's handler sends a GET request on an AsyncTask background thread and reads the JSON reply
 * on the main thread. The reply's status picks one of three messages. Each message is shown in a
 * progress dialog that a delayed Handler task dismisses, and only the success case then opens
 * Login. Back press goes to the home screen instead of the previous screen.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Forget extends FunctionsApp {

    /**
     * Shared by the click handler, onPostExecute and the delayed task. It is replaced each time a
     * new dialog is shown, so every later dismiss acts on whichever dialog was shown last.
     */
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Reset Password");
        setContentView(R.layout.forgot);
    }

    /**
     * Acts only when the clicked view is BtnForget. An invalid email shows a toast and sends no
     * request.
     */
    public void gotoforgetpasswordr(View v) {
        final Button BtnForget;
        final Button BtnLogin;
        BtnForget = (Button) findViewById(R.id.BtnForget);
        BtnLogin = (Button) findViewById(R.id.BtnLogin);
        final TextView stremailid = (TextView) findViewById(R.id.useremailid);
        final String btnstremail = stremailid.getText().toString();
        final String siteurl = getResources().getString(R.string.siteurl);
        final String apifolder = getResources().getString(R.string.apifolder);
        final String  apiifolder = getResources().getString(R.string.apiifolder);
        if (v.getId() == R.id.BtnForget) {
            if(!isValidEmail(btnstremail)){
                Toast.makeText(this, "Please fill email correctly", Toast.LENGTH_LONG).show();
            }
            else{
                // Shown before the task starts and dismissed first in onPostExecute, so it covers
                // the whole network round trip.
                progressdialog = ProgressDialog.show(Forget.this, "", "Please wait", true);
                AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                    // Returned unchanged when the request throws IOException. This text is not a
                    // JSON object, so onPostExecute then falls into its JSONException branch and
                    // shows Something went wrong.
                    String foruser = "NULL";

                    @Override
                    protected String doInBackground(Void... params) {

                        OkHttpClient.Builder b = new OkHttpClient.Builder();
                        b.readTimeout(20000, TimeUnit.MILLISECONDS);
                        b.writeTimeout(60000, TimeUnit.MILLISECONDS);

                        OkHttpClient client = b.build();

                        // Uri.encode escapes the address, so characters such as @ or + reach the
                        // server as percent escapes instead of breaking the query string.
                        Request request = new Request.Builder()
                                .url("http://" + siteurl + "/" + apifolder + "/user/retrieve_password/?user_login=" + Uri.encode(btnstremail) + "&insecure=cool")
                                .build();

                        try {
                            Response response = client.newCall(request).execute();
                            // The body is read whatever the HTTP status code is, so an error page
                            // also reaches onPostExecute and is judged by whether it parses as
                            // JSON.
                            foruser = response.body().string();
                            Log.d("ABCD", foruser);
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                        return foruser;
                    }

                    @Override
                    protected void onPostExecute(final String getuserstatus) {

                        progressdialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(getuserstatus);
                            String userstatus = jsonObject.getString("status");
                            // Success keeps its message for 8000 ms and then opens Login. The
                            // other outcomes show for 3000 ms and stay on this screen.
                            if (userstatus.equals("ok")) {
                                progressdialog = ProgressDialog.show(Forget.this, "", "Please check you mail", true);
                                stopprogress(8000,"intent");
                            } else if(userstatus.equals("error")){
                                progressdialog = ProgressDialog.show(Forget.this, "", "No user found", true);
                                stopprogress(3000,"");
                            }
                            else{
                                progressdialog = ProgressDialog.show(Forget.this, "", "Something went wrong", true);
                                stopprogress(3000,"");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressdialog = ProgressDialog.show(Forget.this, "", "Something went wrong", true);
                            stopprogress(3000,"");
                        }
                    }

                    // The Handler is created here, during onPostExecute on the main thread, so the
                    // dismissal runs there too. A tent equal to intent also starts Login after the
                    // delay.
                    private void stopprogress(int time,final String tent) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressdialog.dismiss();
                                if(tent.equals("intent")){
                                    Intent i = new Intent(Forget.this,Login.class);
                                    startActivity(i);
                                }
                            }
                        }, time);
                    }
                };

                task.execute();
            }

        }
    }


    public void gotologin(View v) {
        final Button BtnLogin;

        BtnLogin = (Button) findViewById(R.id.BtnLogin);

        if (v.getId() == R.id.BtnLogin) {
            Intent i = new Intent(this, Login.class);
            startActivity(i);
        }
    }


    //Email validation Method
    public final static boolean isValidEmail(CharSequence target) {
        // A null input returns false. Otherwise the whole text must match Android's EMAIL_ADDRESS
        // pattern, so an empty string or one with trailing spaces fails.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the launcher home screen as a new task. This activity is not finished and stays
        // in the back stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

/*
 * Shows and edits the signed-in customer's profile. onCreate reads the user id saved in the
 * "SAVEUSERID" preferences, fetches the profile JSON over HTTP on a background task, and fills the
 * name, contact and billing address fields from it. When the stored billing city or state is
 * empty, the address fields are filled from the device location through GPSTracker and Geocoder
 * instead. If neither location permission is granted, it asks for them first, and
 * onRequestPermissionsResult then does the lookup. saveuserdata sends the edited fields back as
 * query parameters, and on a JSON reply it stores the full name and opens MainActivity, while
 * onStart and onStop bracket an App Indexing view action.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends FunctionsApp
        implements BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener,NavigationView.OnNavigationItemSelectedListener {

    /**
     * Profile values set while parsing the downloaded JSON. phone and email have no edit fields,
     * so saveuserdata sends back these loaded values rather than anything read from the views.
     */
    String userid=null,firstname=null,lastname=null,phone=null,email=null;
    TextView textview;
    GPSTracker gps;
    private GoogleApiClient client;
    ProgressDialog progressdialog;
    /**
     * billing holds the raw text of the nested "billing" JSON object, and address1, address2,
     * cityName, stateName and postCode are parsed from it.
     */
    String billing=null,address1=null,address2=null;
    /**
     * cityName and stateName decide, both after loading and after a permission result, whether the
     * stored address is shown or the device location is geocoded. Both stay null until a profile
     * parses.
     */
    String cityName=null;
    String stateName=null;
    String postCode=null;
    String country = null;
    Button saveprofiledata;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the location permission reply.
     */
    private int LOCATION_PERMISSION_CODE = 23;
    /**
     * The profile's "id", sent as cid when saving. If loading failed it is still null, and string
     * concatenation then puts the text "null" into the save URL.
     */
    String customerId=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Profile Details");
        setContentView(R.layout.profile);
        drawercreate();
        String siteurl = getResources().getString(R.string.siteurl);
        String apiifolder = getResources().getString(R.string.apiifolder);
        final EditText first_name = (EditText) findViewById(R.id.first_name);
        final EditText last_name = (EditText) findViewById(R.id.last_name);
        final EditText address_1 = (EditText) findViewById(R.id.address_1);
        final EditText address_2 = (EditText) findViewById(R.id.address_2);
        final EditText city = (EditText) findViewById(R.id.city);
        final EditText state = (EditText) findViewById(R.id.state);
        final EditText postcode = (EditText) findViewById(R.id.postcode);
        // City and state can only be filled by code, either from the stored profile or from the
        // geocoder. TYPE_NULL suppresses the soft keyboard, and disabling and unfocusing the
        // fields blocks taps.
        city.setInputType(InputType.TYPE_NULL);
        state.setInputType(InputType.TYPE_NULL);
        city.setEnabled(false);
        city.setFocusable(false);
        state.setEnabled(false);
        state.setFocusable(false);
        SharedPreferences spgetlogindata= getSharedPreferences("SAVEUSERID", MODE_PRIVATE);

        // Falls back to "guestuser" when no login id was saved, and that value is then requested
        // as the profile.
        String userdataall = spgetlogindata.getString("saveuserid", "guestuser");

        String PURL = "http://"+siteurl+"/"+apiifolder+"/newapi.php?profile="+userdataall;
        // Shown before the task starts. onPostExecute dismisses it first, whatever the outcome.
        progressdialog = ProgressDialog.show(Profile.this, "", "Loading Profile", true);
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
            // Returned unchanged if the request throws IOException. Because it is non-empty, it
            // still reaches the isJSONValid check in onPostExecute.
            String loguser = "NULL";

            // Runs off the UI thread and blocks on execute. A fresh OkHttp client is built for
            // each call, with a 20 second read timeout and a 60 second write timeout.
            @Override
            protected String doInBackground(Void... params) {
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.readTimeout(20000, TimeUnit.MILLISECONDS);
                b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                OkHttpClient client = b.build();
                Request request = new Request.Builder()
                        .url(PURL)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    loguser = response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return loguser;
            }

            // Runs on the UI thread. The address section below runs whether or not parsing
            // succeeded, so a failed load leaves cityName null and falls through to the location
            // lookup.
            @Override
            protected void onPostExecute(String getuserstatus) {
                progressdialog.dismiss();
                Log.d("ABCD", "DOWNLOADED "+getuserstatus);
                // Parses only a non-empty body that passes isJSONValid. Anything else just shows a
                // toast.
                if (getuserstatus != null && !getuserstatus.isEmpty() && isJSONValid(getuserstatus)) {
                    try {
                        EditText first_name = (EditText) findViewById(R.id.first_name);
                        EditText last_name = (EditText) findViewById(R.id.last_name);
                        EditText address_1 = (EditText) findViewById(R.id.address_1);
                        EditText address_2 = (EditText) findViewById(R.id.address_2);
                        EditText city = (EditText) findViewById(R.id.city);
                        EditText state = (EditText) findViewById(R.id.state);
                        EditText postcode = (EditText) findViewById(R.id.postcode);
                        // getString throws JSONException when a key is missing. That jumps to the
                        // catch and leaves every later field at its previous value. For example, a
                        // missing "billing" key leaves the address fields null, so the geocoding
                        // branch runs.
                        JSONObject jsonObject = new JSONObject(getuserstatus);
                        customerId= jsonObject.getString("id");
                        firstname = jsonObject.getString("first_name");
                        lastname = jsonObject.getString("last_name");
                        // The "username" value is the one shown as the mobile number.
                        phone = jsonObject.getString("username");
                        email = jsonObject.getString("email");
                        billing = jsonObject.getString("billing");

                        // getString on a nested object returns its JSON text, which is parsed
                        // again here to read the address keys.
                        JSONObject billingJson = new JSONObject(billing);
                        address1 = billingJson.getString("address_1");
                        address2 = billingJson.getString("address_2");
                        cityName = billingJson.getString("city");
                        stateName = billingJson.getString("state");
                        postCode = billingJson.getString("postcode");

                        TextView profilephone = (TextView) findViewById(R.id.profile_phone);
                        TextView profileemail = (TextView) findViewById(R.id.profile_email);
                        profilephone.setText(" Mobile Number : " + phone);
                        profileemail.setText(" Email ID      : " + email);
                        profilephone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, R.drawable.tick, 0);
                        profileemail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, R.drawable.tick, 0);
                        first_name.setText(firstname);
                        last_name.setText(lastname);
                        // A tick appears only for more than one character: "A" gets none and "Al"
                        // gets one. The address checks below use >= 2, which means the same.
                        if(firstname.length()>1)
                        {
                            first_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                        }
                        if(lastname.length()>1)
                        {
                            last_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Profile.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }

                }else {
                        Toast.makeText(Profile.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }

                saveprofiledata = (Button) findViewById(R.id.BtnSaveUserData);
                Log.d("ABCD", "CITY "+cityName+"STATE"+stateName);

                // The stored address is used only when both city and state are non-empty. A saved
                // city with an empty state goes to the location branch.
                if (cityName != null && !cityName.isEmpty() && stateName != null && !stateName.isEmpty()) {
                    Log.d("ABCD", "CITY PRESENT,SO GET ADDRESS FROM DB");
                    address_1.setText(address1);
                    address_2.setText(address2);
                    city.setText(cityName);
                    state.setText(stateName);
                    postcode.setText(postCode);
                    // address1, address2 and postCode come from the same parse block that set
                    // cityName and stateName.
                    if (postCode.length() >= 2) {
                        postcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    }
                    if (address2.length() >= 2) {
                        address_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    }
                    if (stateName.length() >= 2) {
                        state.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    }
                    if (cityName.length() >= 2) {
                        city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    }
                    if (address1.length() >= 2) {
                        address_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    }

                } else {
                    Log.d("ABCD", "CITY IS EMPTY SO ASK PERMISSIONS AND GET GEO DATA");
                    // Permissions are requested only when neither fine nor coarse is granted. If
                    // either one is held, the lookup runs immediately. The reply arrives later in
                    // onRequestPermissionsResult with LOCATION_PERMISSION_CODE.
                    if (ActivityCompat.checkSelfPermission(Profile.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Profile.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
                        Log.d("ABCD", "ASK PERMISSIONS AND GET DATA FROM GEO FROM ON REQUEST");
                    } else {
                        Log.d("ABCD", "PEMISSIONS PRESENT ,SO GET GEO DATA");
                        gps = new GPSTracker(Profile.this);
                        // When canGetLocation is false, showSettingsAlert is called and no field
                        // is filled.
                        if (gps.canGetLocation()) {

                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            Log.d("ABCD",String.valueOf(latitude)+String.valueOf(longitude));
                            // The English locale makes returned place names come back in English.
                            // At most one result is requested. An IOException from the geocoder
                            // leaves every field as it was.
                            Geocoder geocoder = new Geocoder(Profile.this, Locale.ENGLISH);
                            try {
                                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                                if (addresses != null && !addresses.isEmpty()) {
                                    Address returnedAddress = addresses.get(0);
                                    String postalcode = returnedAddress.getPostalCode();
                                    String localityString = returnedAddress.getLocality();
                                    String stateString = returnedAddress.getAdminArea();
                                    String subAdminArea = returnedAddress.getSubAdminArea();
                                    // Joins the first two address lines with a space, or uses only
                                    // the first line when there is no second. For example, "12
                                    // Main St" and "Block B" give "12 Main St Block B".
                                    String address = returnedAddress.getAddressLine(0) + (returnedAddress.getAddressLine(1) == null ? "" : " " + returnedAddress.getAddressLine(1));

                                    // The geocoded street text goes into address_2, with the
                                    // sub-admin area appended when present. address_1 is left for
                                    // the user to fill.
                                    address_2.setText(subAdminArea == null ? address : address + " " + subAdminArea);
                                    city.setText(localityString);
                                    state.setText(stateString);
                                    postcode.setText(postalcode);
                                    // Address getters can return null, so each value is checked
                                    // before its length is read. address cannot be null because it
                                    // is built by concatenation.
                                    if (postalcode != null && postalcode.length() >= 2) {
                                        postcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                    }
                                    if (stateString != null && stateString.length() >= 2) {
                                        state.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                    }
                                    if (localityString != null && localityString.length() >= 2) {
                                        city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                    }
                                    if (address.length() >= 2) {
                                        address_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                    }

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            gps.showSettingsAlert();
                        }
                    }

                }

                }
        };
        // The GoogleApiClient is created in onCreate, which runs before onStart, where it is
        // connected.
        task.execute();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * View callback that does nothing unless the view is BtnSaveUserData. It validates the form,
     * sends it, and only on a JSON reply records the name and moves to MainActivity.
     */
    public void saveuserdata(View v){

        if(v.getId()==R.id.BtnSaveUserData)
        {

            EditText first_name = (EditText) findViewById(R.id.first_name);
            EditText last_name = (EditText) findViewById(R.id.last_name);
            EditText address_1 = (EditText) findViewById(R.id.address_1);
            EditText address_2 = (EditText) findViewById(R.id.address_2);
            EditText city = (EditText) findViewById(R.id.city);
            EditText state = (EditText) findViewById(R.id.state);
            EditText postcode = (EditText) findViewById(R.id.postcode);

            String strfirst_name = first_name.getText().toString();
            String strlast_name = last_name.getText().toString();
            String straddress_1 = address_1.getText().toString();
            String straddress_2 = address_2.getText().toString();
            String strcity = city.getText().toString();
            String strstate = state.getText().toString();
            String strpostcode = postcode.getText().toString();
            // Unencoded copies of the names, kept final for the inner task. They are encoded in
            // the URL and stored raw as the display name.
            final String strfirstname = first_name.getText().toString();
            final String strlastname = last_name.getText().toString();

            // Percent-encodes values so they fit in the query string. For example, "Flat 4, Block
            // B" becomes "Flat%204%2C%20Block%20B". An empty value stays empty, so the check below
            // is unaffected.
            straddress_1= Uri.encode(straddress_1);
            straddress_2= Uri.encode(straddress_2);
            strcity= Uri.encode(strcity);
            strstate= Uri.encode(strstate);
            strpostcode= Uri.encode(strpostcode);

            // All seven fields must be non-empty, otherwise a toast is shown and nothing is sent.
            // Only emptiness is checked, so a single space (encoded as "%20") passes.
            if(strfirst_name != null && !strfirst_name.isEmpty() && strlast_name != null && !strlast_name.isEmpty() && straddress_1 != null && !straddress_1.isEmpty() && straddress_2 != null && !straddress_2.isEmpty() && strcity != null && !strcity.isEmpty() && strstate != null && !strstate.isEmpty() && strpostcode != null && !strpostcode.isEmpty() ) {

                String siteurl= getResources().getString(R.string.siteurl);
                String apiifolder= getResources().getString(R.string.apiifolder);
                progressdialog = ProgressDialog.show(Profile.this, "", "Please wait! Saving Data", true);

                // phone and email come from the loaded profile fields, not the views. The whole
                // update is sent as one GET URL.
                final String curl="http://"+siteurl+"/"+apiifolder+"/newapi.php?cu=1&cid="+customerId+"&address_1="+straddress_1+"&address_2="+straddress_2+"&city="+strcity+"&state="+strstate+"&postcode="+strpostcode+"&phone="+Uri.encode(phone)+"&email="+Uri.encode(email)+"&first_name="+Uri.encode(strfirstname)+"&last_name="+Uri.encode(strlastname);

                Log.d("ABCD", "Saving profile of customer " + customerId);

                AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
                    // Fallback reply returned when the request throws. Like the load, it then
                    // depends on isJSONValid.
                    String reguser = "NULL";
                    @Override
                    protected String doInBackground(Void... params) {
                        OkHttpClient.Builder b = new OkHttpClient.Builder();
                        b.readTimeout(20000, TimeUnit.MILLISECONDS);
                        b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = b.build();
                        Request request = new Request.Builder()
                                .url(curl)
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            reguser = response.body().string();
                            Log.d("ABCD", "Profile saved for customer " + customerId);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return reguser;
                    }

                    @Override
                    protected void onPostExecute(String getregstatus) {
                        progressdialog.dismiss();
                        // Success is judged only by the reply being valid JSON, and its contents
                        // are not read. The saved name joins first and last name with a space, so
                        // "A" and "B" give "A B".
                        if (getregstatus != null && !getregstatus.isEmpty() && isJSONValid(getregstatus)) {

                            SharedPreferences spsavelogindata= getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
                            SharedPreferences.Editor editorsavelogindata = spsavelogindata.edit();

                            editorsavelogindata.putString("saveusername", strfirstname+" "+strlastname);
                            // commit writes synchronously, so the new name is on disk before the
                            // next activity starts.
                            editorsavelogindata.commit();

                            Intent i = new Intent(Profile.this,MainActivity.class);
                            // This activity is not finished, so it stays on the back stack.
                            startActivity(i);

                        }else {
                            Toast.makeText(Profile.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                };
                task.execute();


            }else{

                Toast.makeText(this, "Please fill all details correctly", Toast.LENGTH_LONG).show();

            }


        }
    }

    /**
     * Handles the permission reply started from onPostExecute. The city and state fields are
     * locked again here as in onCreate. Only the first result is checked, and given the request
     * order that is ACCESS_COARSE_LOCATION.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("ABCD", "ON REQ GET GEO DATA");
        final EditText first_name = (EditText) findViewById(R.id.first_name);
        final EditText last_name = (EditText) findViewById(R.id.last_name);
        final EditText address_1 = (EditText) findViewById(R.id.address_1);
        final EditText address_2 = (EditText) findViewById(R.id.address_2);
        final EditText city = (EditText) findViewById(R.id.city);
        final EditText state = (EditText) findViewById(R.id.state);
        final EditText postcode = (EditText) findViewById(R.id.postcode);

        city.setInputType(InputType.TYPE_NULL);
        state.setInputType(InputType.TYPE_NULL);
        city.setEnabled(false);
        city.setFocusable(false);
        state.setEnabled(false);
        state.setFocusable(false);
        // an interrupted permission request delivers empty results
        if (grantResults.length > 0) {
            Log.d("ABCD", "GRANT "+String.valueOf(grantResults[0]));
        }

        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Please make sure everything is correct", Toast.LENGTH_LONG).show();
                // If a city and state are already stored, no lookup is made and only a message is
                // shown.
                if (cityName != null && !cityName.isEmpty() && stateName != null && !stateName.isEmpty()) {
                    Toast.makeText(this, "Something went wrong 2", Toast.LENGTH_LONG).show();
                } else {
                    gps = new GPSTracker(Profile.this);
                    // As in onCreate, a false canGetLocation shows the settings alert and fills
                    // nothing.
                    if (gps.canGetLocation()) {

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        Log.d("ABCD",String.valueOf(latitude)+String.valueOf(longitude));
                        Geocoder geocoder = new Geocoder(Profile.this, Locale.ENGLISH);
                        try {
                            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address returnedAddress = addresses.get(0);
                                String postalcode = returnedAddress.getPostalCode();
                                String localityString = returnedAddress.getLocality();
                                String stateString = returnedAddress.getAdminArea();
                                // Unlike the onCreate path, the sub-admin area is not appended to
                                // the street text here.
                                String address = returnedAddress.getAddressLine(0) + (returnedAddress.getAddressLine(1) == null ? "" : " " + returnedAddress.getAddressLine(1));

                                address_2.setText(address);
                                city.setText(localityString);
                                state.setText(stateString);
                                postcode.setText(postalcode);
                                // The names are reset to the loaded values, which replaces
                                // anything typed while the permission dialog was open.
                                first_name.setText(firstname);
                                last_name.setText(lastname);

                                if (postalcode != null && postalcode.length() >= 2) {
                                    postcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                }
                                if (address.length() >= 2) {
                                    address_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                }
                                if (stateString != null && stateString.length() >= 2) {
                                    state.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                }
                                if (localityString != null && localityString.length() >= 2) {
                                    city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                                }

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        gps.showSettingsAlert();
                    }
                }
                }else{
                // Reached on denial and on an empty result array. The address fields stay as they
                // were.
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }




    /**
     * Builds a new TYPE_VIEW App Indexing action, marked completed, for a Thing named "Profile
     * Page" with a fixed URL. onStart and onStop each build their own copy.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Profile Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        // The client is connected before the index view starts. onStop ends the view before
        // disconnecting, so both calls happen while the client is connected.
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        // Mirrors onStart in reverse: the view is ended first, then the client is disconnected.
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}

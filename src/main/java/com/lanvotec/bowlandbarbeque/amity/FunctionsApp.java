/*
 * Shared base activity for a shop app that builds its screens from JSON. onCreate applies
 * StrictMode policies and loads four cached JSON strings from the GETLOADDATA preferences into
 * fields. The other methods turn those fields, network replies or passed-in text into views:
 * drawercreate builds the navigation menu, the two slider methods fill image carousels, and
 * createProductsData and searchData fill RecyclerViews through the horizontal and vertical
 * adapters. These builders look their views up with findViewById, so they need onCreate to have
 * run and a layout holding the referenced ids to be set first; otherwise the lookups return null.
 * Menu, drawer and search callbacks then route the user to other activities through Intents.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanvotec.bowlandbarbeque.amity.adapters.RecyclerViewDataAdapterH;
import com.lanvotec.bowlandbarbeque.amity.adapters.RecyclerViewDataAdapterV;
import com.lanvotec.bowlandbarbeque.amity.models.SectionDataModel;
import com.lanvotec.bowlandbarbeque.amity.models.SingleItemModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionsApp extends AppCompatActivity
        implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Raw JSON text copied from preferences in onCreate; the four contact fields start as "" and
     * stay "" whenever the admin JSON cannot be parsed.
     */
    String bannersd, categoriesmenud, recentproductsd, admind,getmobile="",gettomobile="",getemail="",getaddress="";
    /**
     * Shared by sliderBannercreate and sliderProductcreate; each call reassigns it to its own
     * slider view, so it holds whichever slider was built last.
     */
    private SliderLayout mDemoSlider;
    ProgressDialog progressdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Thread policy only logs disk and network access on the main thread, while the VM policy
        // also kills the process when a leaked SQLite object is found.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // Each missing key falls back to the placeholder "alex", so later code sees non-JSON text
        // instead of null.
        SharedPreferences spgetloaddata = getSharedPreferences("GETLOADDATA", MODE_PRIVATE);

        String editTextMadhu = "alex";

        bannersd = spgetloaddata.getString("banners", editTextMadhu);
        categoriesmenud = spgetloaddata.getString("categoriesmenu", editTextMadhu);
        recentproductsd = spgetloaddata.getString("recentproducts", editTextMadhu);
        admind = spgetloaddata.getString("admindata", editTextMadhu);

        try {

            // Only the first object of the admin array is read; if admindata is missing, the
            // fallback "alex" is not a JSON array, so this throws and the catch leaves the contact
            // fields as "".
            JSONObject jsonobject = new JSONArray(admind).getJSONObject(0);
            getmobile = jsonobject.getString("mobile");
            getemail = jsonobject.getString("email");
            gettomobile = jsonobject.getString("tomobile");
            getaddress = jsonobject.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("ABCD", e.toString());
        }

        // super.onCreate runs only after the preferences have been read, so every field is filled
        // before any subclass code that follows the super call runs.
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the toolbar, floating button, drawer toggle and navigation menu; the menu holds a
     * fixed account section and one item per category found in categoriesmenud.
     */
    public void drawercreate(){

        String classnamethis = this.getClass().getSimpleName();

        // Login data saved elsewhere under SAVEUSERID; a missing name falls back to "mad" and
        // shows up in the "Hi" header.
        SharedPreferences spgetlogindata = getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
        String editTextMadhu = "mad";
        String userdataid = spgetlogindata.getString("saveuserid", editTextMadhu);
        String userdataname = spgetlogindata.getString("saveusername", editTextMadhu);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);





        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button always opens the Contact screen, whatever activity is showing.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Contact.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registering the toggle as listener keeps the hamburger icon in step with the drawer, and
        // syncState aligns it with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);

        toggle.syncState();






        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // This activity handles the clicks itself in onNavigationItemSelected, which matches items
        // by the ids assigned below.
        navigationView.setNavigationItemSelectedListener(this);





        Menu menu = navigationView.getMenu();
        SubMenu accountmenu = menu.addSubMenu("Hi "+userdataname);
        // The four account items use the fixed ids 1890710 to 1890713; onNavigationItemSelected
        // checks for these exact values, so changing one here means changing it there too.
        accountmenu.add(1, 1890710, 0, "Home").setIcon(R.drawable.ic_home_black_18dp);
        accountmenu.add(1, 1890711, 0, "Profile").setIcon(R.drawable.ic_account_circle_black_18dp);
        accountmenu.add(1, 1890712, 0, "Orders").setIcon(R.drawable.ic_loyalty_black_18dp);
        accountmenu.add(1, 1890713, 0, "Logout").setIcon(R.drawable.ic_power_settings_new_black_18dp);




        SubMenu topChannelMenu = menu.addSubMenu("Categories");



        // Grab the JSON

        try {
            // Expects an object with a "product_categories" array of objects carrying "id" and
            // "name".
            JSONObject jsonRootObjectcp = new JSONObject(categoriesmenud);
            JSONArray jsonArraycp = jsonRootObjectcp.optJSONArray("product_categories");

            // Add one menu item per category, using the category id as item id
            for(int i=0; i < jsonArraycp.length(); i++){
                JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);
                String jput = jsonObjectcp.getString("name");
                // The category's numeric id becomes the menu item id, so a category with id "15"
                // yields item id 15, which the else branch of onNavigationItemSelected sends on as
                // "catid".
                topChannelMenu.add(0, Integer.parseInt(jsonObjectcp.getString("id")) , 0, jput).setIcon(R.drawable.ic_restaurant_menu_black_18dp);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(this,"JSON EXCEPTION",Toast.LENGTH_LONG).show();
        }



        navigationView.invalidate();

        // Sets the last menu item's title to its current value, so the visible text does not
        // change.
        MenuItem mi = menu.getItem(menu.size() - 1);
        mi.setTitle(mi.getTitle());



    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);


        // The search item's action view is the support SearchView, so the inflated main menu must
        // declare it under the id search.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        // Capture Text and perform any action
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Search Action
                startsearchp(query); // call the method that handles searching
                // Returning false lets the SearchView run its own default submit handling after
                // the Search screen has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        return true;
    }

    /**
     * Hands the submitted query to the Search activity under the "searchtext" extra.
     */
    protected void startsearchp(String stextsearch){
        Intent intent = new Intent(this, Search.class);
        intent.putExtra("searchtext",stextsearch);
        Log.d("ABCD", stextsearch);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.cart) {
            Intent i = new Intent(this, Cart.class);
            startActivity(i);
            return true;
        }else if (id == R.id.call_number) {
            // Builds a tel: URI from the tomobile string resource and not from the gettomobile
            // field loaded in onCreate.
            String mobile = "tel:" + getResources().getString(R.string.tomobile);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Uri number = Uri.parse(mobile);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);
            } else {
                Toast.makeText(this,"Call "+mobile,Toast.LENGTH_LONG).show();
            }
        return true;
        } else if (id == R.id.mail_us) {
            String mail = getResources().getString(R.string.email);
            String appfullname = getResources().getString(R.string.app_full_name);
            // The recipient goes in EXTRA_EMAIL and the subject is built from the app's full name;
            // a chooser lets the user pick the mail client.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:" + mail));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "About "+appfullname);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Write a  message");
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
            }
        return true;
        } else if (id == R.id.logout) {
            Intent r = new Intent(this, Login.class);
            // Logout removes the saved id and name and uses commit, which writes synchronously, so
            // the values are gone before Login starts.
            SharedPreferences spsavelogindata = getApplicationContext().getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
            SharedPreferences.Editor editorsavelogindata = spsavelogindata.edit();
            editorsavelogindata.remove("saveuserid");
            editorsavelogindata.remove("saveusername");
            editorsavelogindata.commit();
            startActivity(r);
        return true;
        } else if (id == R.id.action_settings) {
            // Settings opens a fixed web address in whatever app handles ACTION_VIEW for it.
            String url = "http://developer.example";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // Fixed ids select the account actions; any other id is treated as a category id added by
        // drawercreate.
        int id = item.getItemId();
        if (id == 1890710) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (id == 1890711) {
                Intent intent = new Intent(this, Profile.class);
                startActivity(intent);
        } else if (id == 1890712) {
            Intent intent = new Intent(this, Orders.class);
            startActivity(intent);
        } else if (id == 1890713) {
            // Same logout steps as the toolbar logout item: clear the saved id and name, then open
            // Login.
            Intent r = new Intent(this, Login.class);
            SharedPreferences spsavelogindata = getApplicationContext().getSharedPreferences("SAVEUSERID", MODE_PRIVATE);
            SharedPreferences.Editor editorsavelogindata = spsavelogindata.edit();
            editorsavelogindata.remove("saveuserid");
            editorsavelogindata.remove("saveusername");
            editorsavelogindata.commit();
            startActivity(r);
        } else {
            // Handle go to category activity here
            id = item.getItemId();
            Intent intent = new Intent(this, Category.class);
            // The id is passed as an int extra, so the Category screen receives the number that
            // drawercreate parsed from the category JSON.
            intent.putExtra("catid", id);
            startActivity(intent);

            // Only the category branch closes the drawer before returning.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }

    /**
     * Fills one RecyclerView with a single section of products. recent picks the source: "recent"
     * reads the cached recentproductsd JSON, anything else fetches from the server at sturl.
     * catattr and catname form the query pair, catcount the count, catid names the RecyclerView's
     * resource id, catfullname and catname become the header title and slug, and hv "h" selects
     * the horizontal adapter, any other value the vertical one.
     */
    public void createProductsData(String recent, String sturl, String catattr, String catname, String catcount, String catid, String catfullname, String hv) {
        String ctname = catname;
        String ctcount = catcount;
        String ctfullname = catfullname;
        String cthv = hv;

        // Resolves the view id by name at run time, so catid must be the id name written in the
        // layout; getIdentifier returns 0 when no id with that name exists.
        int ctid = this.getResources().getIdentifier(catid, "id", this.getPackageName());

        ArrayList<SectionDataModel> CatProductsData1 = new ArrayList<>();
        RecyclerView cat_recycler_view1 = (RecyclerView) findViewById(ctid);


        // Both adapters wrap the same list, so whichever one is attached sees the section once it
        // is added to CatProductsData1.
        RecyclerViewDataAdapterH catadapter1 = new RecyclerViewDataAdapterH(this, CatProductsData1);
        RecyclerViewDataAdapterV catadapter2 = new RecyclerViewDataAdapterV(this, CatProductsData1);
        cat_recycler_view1.setHasFixedSize(true);

        if(cthv.equals("h")) {
            cat_recycler_view1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            cat_recycler_view1.setAdapter(catadapter1);
        }else{
            cat_recycler_view1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            cat_recycler_view1.setAdapter(catadapter2);
        }





        // One section per call: its header shows the full name and carries the short name as slug,
        // and all fetched products go into it.
        SectionDataModel cpdm = new SectionDataModel();
        cpdm.setHeaderTitle(ctfullname);
        cpdm.setHeaderSlug(ctname);


        // When the recentproducts key was never saved, the fallback "alex" is not empty, so this
        // branch runs and the parse fails into the catch below without adding anything.
        if(recent.equals("recent") && !recentproductsd.isEmpty()){

            // Grab the JSON

            try {
                JSONObject jsonRootObjectcp = new JSONObject(recentproductsd);
                // getJSONArray throws when "products" is missing, so the section is never added
                // and the list stays empty; the per-field optString calls below give "" for
                // missing keys instead of throwing.
                JSONArray jsonArraycp = jsonRootObjectcp.getJSONArray("products");
                ArrayList<SingleItemModel> singleItemcp = new ArrayList<>();
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < jsonArraycp.length(); i++) {
                    JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);
                    String cptitle = jsonObjectcp.optString("title");
                    String cpid = jsonObjectcp.optString("id");
                    String cpsku = jsonObjectcp.optString("sku");
                    String cpprice = jsonObjectcp.optString("price");
                    String cpregular_price = jsonObjectcp.optString("regular_price");
                    String cpsale_price = jsonObjectcp.optString("sale_price");
                    String cpstock_quantity = jsonObjectcp.optString("stock_quantity");
                    String cpin_stock = jsonObjectcp.optString("in_stock");
                    String cppurchaseable = jsonObjectcp.optString("purchaseable");
                    String cpvisible = jsonObjectcp.optString("visible");
                    String cpweight = jsonObjectcp.optString("weight");
                    String cpshipping_required = jsonObjectcp.optString("shipping_required");
                    String cpshipping_taxable = jsonObjectcp.optString("shipping_taxable");
                    String cpdescription = jsonObjectcp.optString("description");
                    String cpshort_description = jsonObjectcp.optString("short_description");
                    String cpreviews_allowed = jsonObjectcp.optString("reviews_allowed");
                    String cpaverage_rating = jsonObjectcp.optString("average_rating");
                    String cprating_count = jsonObjectcp.optString("rating_count");
                    String cpfeatured_src = jsonObjectcp.optString("featured_src");
                    String cpimages = jsonObjectcp.optString("images");

                    // The constructor takes the twenty values in this fixed order; searchData
                    // passes the same order, so both must change together.
                    singleItemcp.add(new SingleItemModel(cptitle, cpid, cpsku, cpprice, cpregular_price, cpsale_price, cpstock_quantity, cpin_stock, cppurchaseable, cpvisible, cpweight, cpshipping_required, cpshipping_taxable, cpdescription, cpshort_description, cpreviews_allowed, cpaverage_rating, cprating_count, cpfeatured_src, cpimages));

                }

                //now creating all items in the section before adding the section to the data
                cpdm.setAllItemsInSection(singleItemcp);

                //now create the data in a class
                CatProductsData1.add(cpdm);

                // The adapter is notified only after the section is in the shared list, which
                // makes the RecyclerView redraw with it.
                if(cthv.equals("h")) {
                    catadapter1.notifyDataSetChanged();
                }else{
                    catadapter2.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("ABCD", e.toString());
            }

        }else if(recent.equals("recent") && recentproductsd.isEmpty()){

            Toast.makeText(getBaseContext(), "Error Retrieving Recent Products", Toast.LENGTH_LONG).show();

        }else {

            // Fetches one category's products off the main thread; doInBackground does the HTTP
            // call and onPostExecute parses on the main thread, where touching the adapter is
            // allowed.
            AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {

                // Starts as the text "NULL", so a failed request hands that text to onPostExecute,
                // where isJSONValid rejects it and a toast is shown.
                String foruser = "NULL";
                ArrayList<SingleItemModel> singleItemcp = new ArrayList<>();
                @Override
                protected String doInBackground(Void... params) {

                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    // Reads may wait 20 seconds and writes 60 seconds before the call fails with
                    // an IOException.
                    b.readTimeout(20000, TimeUnit.MILLISECONDS);
                    b.writeTimeout(60000, TimeUnit.MILLISECONDS);
                    OkHttpClient client = b.build();


                    // With catattr "category", catname "bbq" and catcount "10" the request path is
                    // /apii/api.php?category=bbq&count=10 on the host given by sturl.
                    Request request = new Request.Builder()
                            .url("http://" + sturl +"/apii/api.php?"+ catattr+"="+ctname+"&count="+ctcount)
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        // The whole body is read into a string here, on the background thread, so
                        // onPostExecute gets ready text.
                        foruser = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return foruser;
                }

                @Override
                protected void onPostExecute(String getuserstatus) {
                    // if statement added to know whether the result is null

                    if (getuserstatus != null && !getuserstatus.isEmpty() && isJSONValid(getuserstatus)) {

                        try {
                            JSONObject jsonRootObjectcp = new JSONObject(getuserstatus);
                            // Same item layout as the recent branch: a "products" array whose
                            // fields are read with optString, so missing fields become "".
                            JSONArray jsonArraycp = jsonRootObjectcp.getJSONArray("products");

                            //noinspection ForLoopReplaceableByForEach
                            for (int i = 0; i < jsonArraycp.length(); i++) {
                                JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);
                                String cptitle = jsonObjectcp.optString("title");
                                String cpid = jsonObjectcp.optString("id");
                                String cpsku = jsonObjectcp.optString("sku");
                                String cpprice = jsonObjectcp.optString("price");
                                String cpregular_price = jsonObjectcp.optString("regular_price");
                                String cpsale_price = jsonObjectcp.optString("sale_price");
                                String cpstock_quantity = jsonObjectcp.optString("stock_quantity");
                                String cpin_stock = jsonObjectcp.optString("in_stock");
                                String cppurchaseable = jsonObjectcp.optString("purchaseable");
                                String cpvisible = jsonObjectcp.optString("visible");
                                String cpweight = jsonObjectcp.optString("weight");
                                String cpshipping_required = jsonObjectcp.optString("shipping_required");
                                String cpshipping_taxable = jsonObjectcp.optString("shipping_taxable");
                                String cpdescription = jsonObjectcp.optString("description");
                                String cpshort_description = jsonObjectcp.optString("short_description");
                                String cpreviews_allowed = jsonObjectcp.optString("reviews_allowed");
                                String cpaverage_rating = jsonObjectcp.optString("average_rating");
                                String cprating_count = jsonObjectcp.optString("rating_count");
                                String cpfeatured_src = jsonObjectcp.optString("featured_src");
                                String cpimages = jsonObjectcp.optString("images");

                                singleItemcp.add(new SingleItemModel(cptitle, cpid, cpsku, cpprice, cpregular_price, cpsale_price, cpstock_quantity, cpin_stock, cppurchaseable, cpvisible, cpweight, cpshipping_required, cpshipping_taxable, cpdescription, cpshort_description, cpreviews_allowed, cpaverage_rating, cprating_count, cpfeatured_src, cpimages));

                            }

                            //now creating all items in the section before adding the section to the data
                            cpdm.setAllItemsInSection(singleItemcp);

                            //now create the data in a class
                            CatProductsData1.add(cpdm);

                            // The adapter picked by hv is the one attached to the view, so that is
                            // the one to notify.
                            if(cthv.equals("h")) {
                                catadapter1.notifyDataSetChanged();
                            }else{
                                catadapter2.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("ABCD", e.toString());
                        }

                    } else {
                        Toast.makeText(getBaseContext(), "Some thing went Wrong", Toast.LENGTH_LONG).show();
                    }
                }

            };
            // Starts the fetch; createProductsData returns at once and the list fills in later
            // when onPostExecute runs.
            task.execute();
        }

    }

    /**
     * Builds the banner carousel from bannersd. Element 0 carries "count" and elements 1 to count
     * each carry a key "img" plus their own index; with count "2" it reads img1 from element 1 and
     * img2 from element 2.
     */
    public void sliderBannercreate() {
        String sitefullname = getResources().getString(R.string.app_full_name);

        try {
            JSONArray jArray = new JSONArray(bannersd);
            JSONObject jcount = jArray.getJSONObject(0);
            // Indexes beyond the array end make getJSONObject throw into the catch, and because
            // slides are only added after this loop, no slide is shown in that case.
            Integer pcount = Integer.parseInt(jcount.getString("count"));
            mDemoSlider = (SliderLayout)findViewById(R.id.slider);
            // A LinkedHashMap keeps insertion order, so slides appear in index order; each key is
            // the app's full name plus the index, which keeps the keys distinct.
            HashMap<String,String> url_maps = new LinkedHashMap<String, String>();

            for (int i = 1; i <= pcount; i++){

                JSONObject json = jArray.getJSONObject(i);
                String jput = json.getString("img"+i+"");

                String p = sitefullname+String.valueOf(i);
                url_maps.put(p,jput);

            }

            for(String name : url_maps.keySet()){
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .description(name)
                        .image(url_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                //add your extra information
                textSliderView.bundle(new Bundle());
                // The slide's own key is stored as "extra" in its bundle, so a click listener can
                // tell which slide it came from.
                textSliderView.getBundle()
                        .putString("extra",name);
                mDemoSlider.addSlider(textSliderView);

            }
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            // Sets the auto-cycle time to 10000 ms.
            mDemoSlider.setDuration(10000);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("ABCD", e.toString());
            Toast.makeText(this,"Some thing went Wrong",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a product's image carousel in slider22 from aimages, a JSON array of objects with
     * "src". Each slide is labelled with the product title, a space and its index, for example
     * "Ribs 0", "Ribs 1".
     */
    public void sliderProductcreate(final String atitle, String aimages) {
            try {
                mDemoSlider = (SliderLayout)findViewById(R.id.slider22);
                JSONArray jsonArraypd = new JSONArray(aimages);
                HashMap<String,String> url_maps = new LinkedHashMap<String, String>();
                //noinspection ForLoopReplaceableByForEach
                for(int ii=0; ii < jsonArraypd.length(); ii++) {
                    JSONObject e = jsonArraypd.getJSONObject(ii);

                    // getString throws when an image lacks "src"; the broad catch then shows a
                    // toast and no slides are added, since they are only added after this loop.
                    String jput = e.getString("src");
                    String p = atitle+" "+String.valueOf(ii);
                    url_maps.put(p,jput);

                }

                for(String name : url_maps.keySet()){
                    TextSliderView textSliderView = new TextSliderView(this);
                    textSliderView
                            .description(name)
                            .image(url_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {

                                    // Clicking a slide opens BigImage with that slide's image
                                    // source under "imgname".
                                    Intent i = new Intent(getBaseContext(), BigImage.class);
                                    i.putExtra("imgname", url_maps.get(name));
                                    startActivity(i);

                                }
                            })
                    ;
                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra",name);
                    mDemoSlider.addSlider(textSliderView);

                }
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                mDemoSlider.setDuration(10000);
                // Page changes of this slider are reported to this activity's ViewPagerEx
                // callbacks below.
                mDemoSlider.addOnPageChangeListener(this);
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(this,"Some thing went Wrong",Toast.LENGTH_LONG).show();
            }

    }

    /**
     * Listener for banner slides; it takes no action.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Shows search results in the search_view RecyclerView. datasearch must be a JSON array; each
     * object's "name", "id", "sku", prices and "images" are read, the first image's "src" becomes
     * the featured image, and all other fields are set to null.
     */
    public void searchData(String datasearch) {
        String search = datasearch;

        // Resolved by name like createProductsData, so the layout must declare an id named
        // search_view.
        int ctid = this.getResources().getIdentifier("search_view", "id", this.getPackageName());

        ArrayList<SectionDataModel> CatProductsData1 = new ArrayList<>();
        RecyclerView cat_recycler_view1 = (RecyclerView) findViewById(ctid);
        cat_recycler_view1.setHasFixedSize(true);


        RecyclerViewDataAdapterV catadapter1 = new RecyclerViewDataAdapterV(this, CatProductsData1);

        cat_recycler_view1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cat_recycler_view1.setAdapter(catadapter1);



        SectionDataModel cpdm = new SectionDataModel();
        // Results go into one section whose header reads "Hi".
        cpdm.setHeaderTitle("Hi");

        // Grab the JSON

        ArrayList<SingleItemModel> singleItemcp = new ArrayList<>();
        try {
            JSONArray jsonArraycp = new JSONArray(search);

            // An empty array skips the section and reveals the "no products" image and the home
            // button, which the layout must contain.
            if(jsonArraycp.length() > 0) {

                //noinspection ForLoopReplaceableByForEach,SpellCheckingInspection
                for (int i = 0; i < jsonArraycp.length(); i++) {
                    JSONObject jsonObjectcp = jsonArraycp.getJSONObject(i);
                    String cptitle = jsonObjectcp.optString("name");
                    String cpid = jsonObjectcp.optString("id");
                    String cpsku = jsonObjectcp.optString("sku");
                    String cpprice = jsonObjectcp.optString("price");
                    String cpregular_price = jsonObjectcp.optString("regular_price");
                    String cpsale_price = jsonObjectcp.optString("sale_price");
                    String cpstock_quantity = null;
                    String cpin_stock = null;
                    String cppurchaseable = null;
                    String cpvisible = null;
                    String cpweight = null;
                    String cpshipping_required = null;
                    String cpshipping_taxable = null;
                    String cpdescription = null;
                    String cpshort_description = null;
                    String cpreviews_allowed = null;
                    String cpaverage_rating = null;
                    String cprating_count = null;
                    String cpfeatured_src = null;
                    String cpimages = jsonObjectcp.optString("images");

                    // A missing "images" key gives "", which JSONArray cannot parse; the catch
                    // then shows a toast and no results are shown, because the section is only
                    // added after the loop.
                    JSONArray jsonArraypd = new JSONArray(cpimages);
                    HashMap<String, String> url_mapscf = new HashMap<String, String>();
                    // Use the first image as the featured image
                    for (int ii = 0; ii < 1 && ii < jsonArraypd.length(); ii++) {
                        JSONObject e = jsonArraypd.getJSONObject(ii);

                        cpfeatured_src = e.getString("src");

                    }

                    singleItemcp.add(new SingleItemModel(cptitle, cpid, cpsku, cpprice, cpregular_price, cpsale_price, cpstock_quantity, cpin_stock, cppurchaseable, cpvisible, cpweight, cpshipping_required, cpshipping_taxable, cpdescription, cpshort_description, cpreviews_allowed, cpaverage_rating, cprating_count, cpfeatured_src, cpimages));

                }

                //now creating all items in the section before adding the section to the data
                cpdm.setAllItemsInSection(singleItemcp);

                //now create the data in a class
                CatProductsData1.add(cpdm);

            }else{
                // Makes the empty result visible to the user as a toast in addition to the image
                // and button below.
                Toast.makeText(this,"No Products Found",Toast.LENGTH_LONG).show();
                ImageView tvnpf = (ImageView) findViewById(R.id.npf);
                Button btnbgh = (Button) findViewById(R.id.btnhome);
                tvnpf.setVisibility(View.VISIBLE);
                btnbgh.setVisibility(View.VISIBLE);
                tvnpf.setImageResource(R.drawable.npf);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this,"SEARCH JSON EXCEPTION",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks for the preferences XML file on disk rather than opening the preferences; for
     * "SAVEUSERID" it tests dataDir/shared_prefs/SAVEUSERID.xml.
     */
    public boolean preferenceFileExist(String fileName) {
    File f = new File(getApplicationContext().getApplicationInfo().dataDir + "/shared_prefs/" +
            fileName + ".xml");
            return f.exists();
    }

    // Increment Quantity
    public void qIncrement (View v){
        // Click handler for the quantity plus button; the id check below means a different view
        // passed in changes nothing.
        Button button = (Button) findViewById(R.id.increment_button_view);
        EditText get_quantity = (EditText) findViewById(R.id.quantity_text_view);
        // The field gets a new InputFilterMinMax(1, 10) on every click, replacing any filters set
        // before.
        get_quantity.setFilters(new InputFilter[]{new InputFilterMinMax(1, 10)});
        int intPresentVal = 0;
        if (v.getId() == R.id.increment_button_view) {
            String presentValStr = get_quantity.getText().toString(); // Get the String representation
            // A cleared field counts as 0, so the first press writes 1; at 10 nothing changes,
            // which caps the quantity.
            intPresentVal = presentValStr.isEmpty() ? 0 : Integer.parseInt(presentValStr); // convert the value to an integer, a cleared field to 0

            // if intPresentVal is less than 10 increment.
            if(intPresentVal < 10) {
                intPresentVal = intPresentVal + 1;
                // Update the TexTView to display the new value.
                get_quantity.setText(String.valueOf(intPresentVal));
            }
        }

    }
    // Decrement Quantity
    public void qDecrement (View v){
        // Click handler for the quantity minus button; only the decrement button's id passes the
        // check below.
        Button button = (Button) findViewById(R.id.decrement_button_view);
        EditText get_quantity = (EditText) findViewById(R.id.quantity_text_view);
        get_quantity.setFilters(new InputFilter[]{new InputFilterMinMax(1, 10)});
        int intPresentVal = 0;
        if (v.getId() == R.id.decrement_button_view) {
            String presentValStr = get_quantity.getText().toString(); // Get the String representation
            intPresentVal = presentValStr.isEmpty() ? 0 : Integer.parseInt(presentValStr); // convert the value to an integer, a cleared field to 0


            // The floor is 1: a value of 1 stays 1, and an empty field parses as 0 and is left
            // empty.
            if(intPresentVal > 1 ){
                intPresentVal = intPresentVal - 1;
                // Update the TexTView to display the new value.
                get_quantity.setText(String.valueOf(intPresentVal));

            }
        }

    }


    /**
     * Logs the product name and opens the Cart screen; the other arguments are not read in this
     * body.
     */
    public void addtocartdata(String pname, String pid, String nos, String vid, String spec, String other) {

        Log.d("ABCD","Adding product: "+pname);

        Intent intent = new Intent(this, Cart.class);
        startActivity(intent);
    }
    // Returns a random number between 1 and 9.
    public static int getrandomnumber() {
        // nextInt(9) yields 0 to 8, and adding 1 shifts this to 1 to 9; a new Random is made on
        // each call.
        int n = new Random().nextInt(9) +1;
        return n;
    }

    /**
     * Reports whether text parses as either a JSON object or a JSON array: "{}" and "[1]" give
     * true, while "" and "NULL" fail both parses and give false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch(JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch(JSONException ex1) {
                return false;
            }
        }
        return true;
    }

}

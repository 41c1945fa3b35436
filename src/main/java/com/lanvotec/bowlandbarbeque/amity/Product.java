/*
 * Shows one product: the "~"-separated record in the launching intent's "pdata" extra fills the
 * name, prices, discount, description and a square image slider, and related items are requested
 * as well. onCreate must set the layout before getproductdata looks up its views. The fields
 * filled from the record are later read by the add-to-cart click handler and by createnotif. A
 * click adds the product to the shared CartController cart only if its id is not already there,
 * then posts a notification that opens the Cart screen. Otherwise it shows a toast and plays an
 * error sound.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanvotec.bowlandbarbeque.amity.models.ModelCart;

import java.util.ArrayList;
import java.util.List;

public class Product extends FunctionsApp implements
  BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {

  /**
   * Points at the shared CartController.carts list; it is reassigned on every add-to-cart click.
   */
  List<ModelCart> cartItems;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.product);
    String siteurl = getResources().getString(R.string.siteurl);
    // Get the Intent that started this activity and extract the string
    getproductdata();
    createProductsData("recent", siteurl, "recent", "1", "6", "related_products", "Related Items", "h");

  }

  String title;
  String images;
  String description;
  String short_description;
  String average_rating;
  String rating_count;
  String featured_src;
  String purchaseable;
  String productId;
  String regular_price;
  String sale_price;
  String sku;
  String price;
  String stock_quantity;
  String in_stock;
  String visible;
  String weight;
  String shipping_required;
  String shipping_taxable;
  String reviews_allowed;
  String quantity;
  Integer discount;
  List<ModelCart> carts = new ArrayList<>();

  private void getproductdata() {
    // Access state singleton class
    CartController globalCart = ( CartController ) getApplicationContext();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    SliderLayout mDemoSlider = ( SliderLayout ) findViewById(R.id.slider22);
    ViewGroup.LayoutParams params = mDemoSlider.getLayoutParams();
    // The slider is the screen width less 30 pixels, and the next line makes it square. For
    // example, a 1080-pixel-wide screen gives 1050 by 1050.
    params.width = metrics.widthPixels - 30;
    params.height = params.width;
    mDemoSlider.setLayoutParams(params);
    drawercreate();

    TextView ProductName = ( TextView ) findViewById(R.id.tvProductName);
    TextView ProductPrice = ( TextView ) findViewById(R.id.tvProductPrice);
    TextView ProductMrp = ( TextView ) findViewById(R.id.tvProductMRP);
    TextView ProductDescription = ( TextView ) findViewById(R.id.tvProductDescription);
    TextView ProductDiscount = ( TextView ) findViewById(R.id.tvProductDiscount);
    final Button btnaddtocart = ( Button ) findViewById(R.id.btnAddtoCart);

    Intent intent = getIntent();

// Get the extras (if there are any)
    Bundle extras = intent.getExtras();
    // With no extras the views stay empty and the add-to-cart button gets no listener.
    if (extras != null)
    {
      String value = extras.getString("pdata");
      // Fields are read by position, from 0 (title) to 19 (images). A record with fewer than 20
      // parts throws ArrayIndexOutOfBoundsException.
      String[] datas = value.split("~");
      // Removes the literal text "null" wherever it appears in the title.
      title = datas[0].replace("null", "");

      productId = datas[1];
      sku = datas[2];
      price = datas[3];
      regular_price = datas[4];
      sale_price = datas[5];
      // The test compares price with regular_price, but the formula below uses sale_price. Integer
      // division truncates: regular 300 and sale 200 give 100*100/300 = 33.
      if (regular_price.equals(price))
      {
        discount = 0;
      }
      else
      {
        discount = ((Integer.parseInt(regular_price) - Integer.parseInt(sale_price)) * 100) / Integer.parseInt(regular_price);
      }
      stock_quantity = datas[6];
      in_stock = datas[7];
      purchaseable = datas[8];
      visible = datas[9];
      weight = datas[10];
      shipping_required = datas[11];
      shipping_taxable = datas[12];
      description = datas[13];
      // Wrapped in CDATA markers and kept in a field; this screen does not display it.
      short_description = "<![CDATA[" + datas[14] + "]]>";
      reviews_allowed = datas[15];
      average_rating = datas[16];
      rating_count = datas[17];
      featured_src = datas[18];
      images = datas[19];
      setTitle(title);
      sliderProductcreate(title, images);
      ProductDescription.setText(Html.fromHtml(description));
      ProductMrp.setText("Rs " + regular_price);
      ProductPrice.setText("Rs " + price);
      ProductName.setText(title);
      ProductDiscount.setText(discount + "% OFF");
      EditText getQuantity = (EditText) findViewById(R.id.quantity_text_view);
      // The quantity field gets the bounds "1" and "10".
      getQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "10")});
      // Read once at setup; the click handler reads the field again so that later edits count.
      quantity = getQuantity.getText().toString();

      btnaddtocart.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
          cartItems = CartController.carts;
          // The duplicate check is by product id only. A second click on the same product never
          // changes the quantity already stored.
          if (!containsa(cartItems, Integer.valueOf(productId)))
          {
            EditText getQuantity = (EditText) findViewById(R.id.quantity_text_view);
            quantity = getQuantity.getText().toString();
            // A cleared field counts as the least quantity, 1.
            if (quantity.isEmpty()) {
              quantity = "1";
            }
            Toast.makeText(v.getContext(), "Item " + title + " was added to cart", Toast.LENGTH_LONG).show();
            // The first argument is the line total. For example, price 150 and quantity 3 give
            // 450. parseInt throws if price is not a plain integer.
            CartController.updateCart(Integer.parseInt(price) * Integer.parseInt(quantity), Integer.parseInt(productId), Integer.parseInt(quantity), title, Integer.parseInt(price));
            createnotif();
          }
          else {
            Toast.makeText(v.getContext(), "Item " + title + " was already in cart", Toast.LENGTH_SHORT).show();
            // A new MediaPlayer is created on every rejected click and released when it has played.
            MediaPlayer  mp = MediaPlayer.create(Product.this, R.raw.audioerror);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer player) {
                player.release();
              }
            });
            mp.start();
          }
        }
      });
    }
  }

  /**
   * Linear scan of the cart. pid is unboxed so that values are compared, not Integer references.
   * An empty list returns false.
   */
  private boolean containsa(List<ModelCart> items, Integer pid) {
    for (ModelCart object : items) {
      if (object.getPid() == pid.intValue()) {
        return true;
      }
    }
    return false;
  }

  private void createnotif() {
    Intent intent = new Intent(this, Cart.class);
    // CLEAR_TOP means opening the cart from the notification reuses an existing Cart activity in
    // the task and closes the activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // FLAG_ONE_SHOT makes this pending intent usable only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
      PendingIntent.FLAG_ONE_SHOT);

    // Builds a URI for the raw cartsound resource from the package name and its resource id.
    Uri defaultSoundUri= Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cartsound);
    NotificationCompat.Builder mBuilder =
      ( NotificationCompat.Builder ) new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.minilogob)
        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.minilogob))
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .setContentIntent(pendingIntent)
        .setContentTitle("Item Added")
        .setContentText("Item " + title + " was added to cart");


    NotificationManager notificationManager = ( NotificationManager ) getSystemService(Context.NOTIFICATION_SERVICE);

    // The fixed id 0 makes each new add replace the previous notification instead of stacking.
    notificationManager.notify(0 /* ID of notification */, mBuilder.build());
  }

  public void viewcart(View v) {
    // Only the buy-now button opens the cart; any other view passed here does nothing.
    if (v.getId() == R.id.btnBuyNow) {
      Intent i = new Intent(this, Cart.class);
      startActivity(i);

    }
  }
}

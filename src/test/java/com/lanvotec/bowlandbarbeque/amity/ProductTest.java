/*
 * Checks the product screen reached from the home screen's first category row: its prices and
 * discount, the quantity stepper, add to cart, buy now and the full-size image. Each test starts
 * with product(), which also asserts that the pdata extra names Mutton Biryani with id 102.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A product and its big image. */
public class ProductTest extends AppTest {

    /** Opens the second card of the Biryani row: Mutton Biryani, 320 on sale at 280. */
    static Product product() throws Exception {
        MainActivity main = BrowseTest.home();
        // The home screen nests one card list inside each category row. The first row's inner list
        // holds the product cards.
        RecyclerView cards = ((RecyclerView) main.findViewById(R.id.cat_products_view1)).getChildAt(0).findViewById(R.id.recycler_view_list);
        cards.getChildAt(1).performClick();
        Intent intent = next(main);
        assertTrue(intent.getCharSequenceExtra("pdata").toString().startsWith("Mutton Biryani~102~"));
        return open(intent);
    }

    @Test
    public void productShowsItsDetailsAndAddsToCartOnce() throws Exception {
        Product product = product();
        assertEquals("Mutton Biryani", text(product, R.id.tvProductName));
        assertEquals("Rs 280", text(product, R.id.tvProductPrice));
        assertEquals("Rs 320", text(product, R.id.tvProductMRP));
        // The discount is (320 − 280) / 320 = 12.5%, and the screen shows 12, so the fraction is
        // dropped.
        assertEquals("12% OFF", text(product, R.id.tvProductDiscount));
        assertEquals("Layered rice and tender mutton.", text(product, R.id.tvProductDescription));
        assertTrue(texts(product.findViewById(R.id.related_products)).contains("Related Items"));

        // Two increments take the quantity from 1 to 3. Adding then stores one line of 3 × 280 =
        // 840.
        product.findViewById(R.id.increment_button_view).performClick();
        product.findViewById(R.id.increment_button_view).performClick();
        product.findViewById(R.id.btnAddtoCart).performClick();
        assertEquals("Item Mutton Biryani was added to cart", toast());
        assertEquals(1, CartController.carts.size());
        assertEquals(3, CartController.carts.get(0).getQuantity());
        assertEquals(840, CartController.carts.get(0).getPtotal());
        NotificationManager notifications = (NotificationManager) product.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Item Added", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // Robolectric's player needs media info for a data source before it can play it. Here it
        // learns the error sound and its 300 ms duration. The create listener collects the player
        // made by the next click so the test can check that it is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + product.getPackageName() + "/" + R.raw.audioerror),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        List<MediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        product.findViewById(R.id.btnAddtoCart).performClick();
        // Adding the same product a second time keeps a single line and plays the error sound
        // instead of adding again.
        assertEquals("Item Mutton Biryani was already in cart", toast());
        assertEquals(1, CartController.carts.size());
        assertTrue(sounds.get(0).isPlaying());

        product.findViewById(R.id.btnBuyNow).performClick();
        assertEquals(Cart.class.getName(), next(product).getComponent().getClassName());
    }

    @Test
    public void quantityStaysWithinOneToTen() throws Exception {
        Product product = product();
        // Decrement stops at 1 and increment stops at 10, so 12 clicks starting from 1 still end
        // at 10.
        product.findViewById(R.id.decrement_button_view).performClick();
        assertEquals("1", text(product, R.id.quantity_text_view));
        for (int i = 0; i < 12; i++) {
            product.findViewById(R.id.increment_button_view).performClick();
        }
        assertEquals("10", text(product, R.id.quantity_text_view));
        product.findViewById(R.id.decrement_button_view).performClick();
        assertEquals("9", text(product, R.id.quantity_text_view));

        ((EditText) product.findViewById(R.id.quantity_text_view)).setText("");
        product.findViewById(R.id.decrement_button_view).performClick();
        product.findViewById(R.id.increment_button_view).performClick();
        assertEquals("1", text(product, R.id.quantity_text_view));
        ((EditText) product.findViewById(R.id.quantity_text_view)).setText("");
        product.findViewById(R.id.btnAddtoCart).performClick();
        assertEquals(1, CartController.carts.get(0).getQuantity());
    }

    @Test
    public void tappingASlideOpensTheBigImage() throws Exception {
        Product product = product();
        ((View) product.findViewById(R.id.daimajia_slider_image).getParent()).performClick();
        Intent intent = next(product);
        // ShopServer builds this URL from the request host and the product id. It serves the same
        // picture for every /images/ path.
        assertEquals("http://localhost:18080/images/product102.png", intent.getStringExtra("imgname"));
        BigImage big = open(intent);
        // The image loads asynchronously, so the test waits until the view has a drawable.
        waitFor(() -> ((ImageView) big.findViewById(R.id.prdviewbg)).getDrawable() != null);
        big.findViewById(R.id.gobackbtn).performClick();
        // The back button finishes BigImage.
        assertTrue(big.isFinishing());
    }
}

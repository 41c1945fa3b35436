/*
 * Checks the home screen's round button, its toolbar menu and the drawer logout, each for user 1
 * after launch. Every action is checked through the intent it starts, which the test reads with
 * next.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import org.junit.Test;

/** The contact page and the toolbar menu. */
public class MenuTest extends AppTest {

    /**
     * Logs user 1 in and launches the app. The logout test calls it a second time because logging
     * out clears the saved user.
     */
    static MainActivity home() throws Exception {
        loggedIn("1");
        return (MainActivity) launch();
    }

    @Test
    public void roundButtonOpensTheShopsContactPage() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.fab).performClick();
        Contact contact = open(next(main));
        // ShopServer serves the contact page on its port 18080 at the path /contact/.
        assertEquals("http://localhost:18080/contact/", shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void menuOpensCartDialsMailsAndShowsSettings() throws Exception {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.cart);
        assertEquals(Cart.class.getName(), next(main).getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.call_number);
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        shadowOf(main).clickMenuItem(R.id.mail_us);
        // Mail goes through a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("orders@restaurant.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("About Restaurant Menu", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals("http://developer.example", next(main).getDataString());
    }

    @Test
    public void menuAndDrawerLogoutForgetTheUser() throws Exception {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.logout);
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
        // Logout removes the saved user id key from the SAVEUSERID preferences.
        assertFalse(context().getSharedPreferences("SAVEUSERID", 0).contains("saveuserid"));

        // The first logout cleared the user, so home logs in again before the drawer item with id
        // 1890713 is tried and checked the same way.
        main = home();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1890713, 0);
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
        assertFalse(context().getSharedPreferences("SAVEUSERID", 0).contains("saveuserid"));
    }
}

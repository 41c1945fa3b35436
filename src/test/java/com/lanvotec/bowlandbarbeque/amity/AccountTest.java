/*
 * Drives the account screens through the real activities. Each test launches from Splash, types
 * into fields, clicks buttons and then waits for a toast, a dialog message, a saved preference or
 * a started activity. The helpers build every flow from the launcher, so each one first loads the
 * shop data. Expected values follow what ShopServer replies; for example, 9876543210 with secret1
 * logs in as user 1 and a new registration gets user 3.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopstub.ShopServer;

/** Start, log in, register and reset the password. */
public class AccountTest extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * launch goes through Splash, which opens Login only when no saveuserid is stored; otherwise
     * the cast fails. The click runs synchronously, so local validation toasts are already shown
     * on return, while server replies need waitFor.
     */
    static Login login(String mobile, String password) throws Exception {
        Login login = (Login) launch();
        type(login, R.id.usermobile, mobile);
        type(login, R.id.userpassword, password);
        login.findViewById(R.id.BtnLogin).performClick();
        return login;
    }

    /**
     * Casts the latest dialog to ProgressDialog, so it is only usable while the newest dialog is
     * one of the app's progress messages.
     */
    static String dialog() {
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void launcherLoadsShopDataThenOpensLoginOrHome() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof Login);
        SharedPreferences loaddata = context().getSharedPreferences("GETLOADDATA", 0);
        // Each stored value is the raw reply body, so the banner reply is checked by its leading
        // JSON.
        assertTrue(loaddata.getString("banners", "").startsWith("[{\"count\":\"3\"}"));
        assertTrue(loaddata.getString("categoriesmenu", "").contains("Biryani"));
        assertTrue(loaddata.getString("recentproducts", "").contains("Gulab Jamun"));
        assertTrue(loaddata.getString("admindata", "").contains("9000000002"));

        // A stored user id switches the launcher's choice to MainActivity on the next launch.
        loggedIn("1");
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void launcherWithoutTheShopShowsAToast() {
        // With the server stopped, the launcher's requests fail and it shows its toast instead of
        // moving on.
        ShopServer.stop();
        Splash splash = open(Splash.class);
        waitFor(() -> toast() != null);
        assertEquals("Error Retrieving data,Please try later", toast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginWithTheRightPairOpensHome() throws Exception {
        Login login = login("9876543210", "secret1");
        assertEquals("9000000001", text(login, R.id.textViewmobile));
        assertEquals("orders@restaurant.example", text(login, R.id.textViewemail));
        waitFor(() -> context().getSharedPreferences("SAVEUSERID", 0).contains("saveuserid"));
        assertEquals("1", context().getSharedPreferences("SAVEUSERID", 0).getString("saveuserid", ""));
        // Advances the main looper's clock by three seconds so the delayed move to MainActivity
        // runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyShortAndWrongInput() throws Exception {
        // Each attempt relaunches from Splash, and toast reads the most recent toast, so each
        // assertion sees the message of its own attempt.
        login("", "secret1");
        assertEquals("Please fill all details correctly", toast());
        // 98765 is not empty but is shorter than 10 characters.
        login("98765", "secret1");
        assertEquals("Enter Mobile Number Correctly", toast());
        Login login = login("9876543210", "wrong");
        waitFor(() -> dialog().equals("Wrong username/password"));
        // A wrong password stores no user id.
        assertFalse(context().getSharedPreferences("SAVEUSERID", 0).contains("saveuserid"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Reaches Register through Login's register button, fills the five fields with a fixed name
     * and the password secret3, then clicks register.
     */
    static Register register(String mobile, String email) throws Exception {
        Login login = (Login) launch();
        login.findViewById(R.id.BtnRegister).performClick();
        Register register = open(next(login));
        type(register, R.id.first_name, "Mira");
        type(register, R.id.last_name, "Das");
        type(register, R.id.usermobile, mobile);
        type(register, R.id.useremailid, email);
        type(register, R.id.userpassword, "secret3");
        register.findViewById(R.id.BtnRegister).performClick();
        return register;
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        Register register = register("9555555555", "mira@mail.example");
        // Success shows this message first; idling three seconds then runs Register's delayed
        // start of Login.
        waitFor(() -> dialog().equals("Registered, please log in"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Login.class.getName(), next(register).getComponent().getClassName());
        login("9555555555", "secret3");
        waitFor(() -> context().getSharedPreferences("SAVEUSERID", 0).contains("saveuserid"));
        assertEquals("3", context().getSharedPreferences("SAVEUSERID", 0).getString("saveuserid", ""));
    }

    @Test
    public void registerRefusesBadInputAndATakenMobile() throws Exception {
        // The attempts follow Register's check order: mira@ passes the empty and length checks and
        // fails the email check, 95555 fails the length check, and an empty mobile fails the first
        // check.
        register("9555555555", "mira@");
        assertEquals("Please fill email correctly", toast());
        register("95555", "mira@mail.example");
        assertEquals("Enter Mobile Number Correctly", toast());
        register("", "mira@mail.example");
        assertEquals("Please fill all details correctly", toast());
        // A mobile already held by user 1 passes the local checks and is refused by the server,
        // whose error text becomes the toast.
        Register register = register("9876543210", "mira@mail.example");
        waitFor(() -> "Mobile number already registered.".equals(toast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /**
     * Reaches the reset screen through Login's forget button, types the email and clicks the
     * button of the same id there.
     */
    static Forget forget(String email) throws Exception {
        Login login = (Login) launch();
        login.findViewById(R.id.BtnForget).performClick();
        Forget forget = open(next(login));
        type(forget, R.id.useremailid, email);
        forget.findViewById(R.id.BtnForget).performClick();
        return forget;
    }

    @Test
    public void resetForAKnownEmailGoesBackToLogin() throws Exception {
        Forget forget = forget("asha@mail.example");
        waitFor(() -> dialog().equals("Please check you mail"));
        // Idles eight seconds of main-looper time before expecting Login to have been started.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(Login.class.getName(), next(forget).getComponent().getClassName());
    }

    @Test
    public void resetRefusesMalformedAndUnknownEmails() throws Exception {
        // An address without @ is refused locally, before any request.
        forget("asha.mail.example");
        assertEquals("Please fill email correctly", toast());
        Forget forget = forget("nobody@mail.example");
        waitFor(() -> dialog().equals("No user found"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}

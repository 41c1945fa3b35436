/*
 * Before each test ShopServer is started and CartController.carts is cleared, so no cart survives
 * from an earlier test. Background work runs on real threads, so the helpers poll: waitFor idles
 * the main looper, checks its condition and sleeps, and fails the test when it runs out of rounds.
 * The other helpers open activities from intents and read toasts, preferences and visible texts.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Starts the shop stand-in and the app's launcher, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startShop() throws Exception {
        ShopServer.start();
        CartController.carts.clear();
    }

    /** Waits, running the main thread, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds of at least 20 ms each allow at least ten seconds, plus the time the idle
        // calls take.
        for (int i = 0; i < 500; i++) {
            // Runs main-thread work that is waiting, such as an AsyncTask's onPostExecute, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The next activity that this one starts, once it has started it. */
    static Intent next(Activity activity) {
        // A one-element array lets the lambda store what it finds. getNextStartedActivity hands
        // out each started intent once, so the first non-null result must be kept.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the intent must be explicit; the
        // caller's T is assumed through an unchecked cast.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and passing the intent lets
        // getIntent see its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs the launcher and opens the screen it goes on to. */
    static Activity launch() throws ClassNotFoundException {
        // Splash opens the next screen only after its data has loaded, so next waits for that
        // start.
        return open(next(open(Splash.class)));
    }

    static void loggedIn(String userId) {
        // Stores a user id, which the launcher checks for, and the name the home drawer greets.
        context().getSharedPreferences("SAVEUSERID", 0).edit().putString("saveuserid", userId).putString("saveusername", "Asha Rao").commit();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with all its children. The walk is
        // depth-first with each parent before its children, so texts come in layout order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Fails the test when the id is not in the activity's layout.
        assertNotNull(view);
        return view.getText().toString();
    }
}

/*
 * Checks the profile screen: loading the user from ShopServer, saving edits back to it, refusing a
 * save that has an empty field, and filling an empty address from the device location. locatedAt
 * sets the GPS fix, and ShadowPlaceGeocoder turns two fixed points into addresses. User 1 has a
 * full address, and user 2 has no city.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The profile, its location fill and its save. */
public class ProfileTest extends AppTest {

    /** The device's geocoder (named in robolectric.properties): one address at 9.97, 76.28. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Coordinates are compared with exact equality, so only the literal pairs that the tests
         * pass to locatedAt give an address, and any other point gives an empty list. maxResults
         * is ignored. The 9.98, 76.29 address has only a first line and a state, with no locality
         * or postcode.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (latitude == 9.98 && longitude == 76.29) {
                Address address = new Address(Locale.ENGLISH);
                address.setAddressLine(0, "Marine Drive");
                address.setAdminArea("Kerala");
                found.add(address);
            }
            if (latitude == 9.97 && longitude == 76.28) {
                Address address = new Address(Locale.ENGLISH);
                address.setAddressLine(0, "7 Harbour Road");
                address.setAddressLine(1, "Fort");
                address.setLocality("Kochi");
                address.setAdminArea("Kerala");
                address.setSubAdminArea("Ernakulam");
                address.setPostalCode("682002");
                found.add(address);
            }
            return found;
        }
    }

    /**
     * Opens Profile through the drawer item with id 1890711. It waits until the first name is
     * filled because the user is loaded from ShopServer after the screen opens.
     */
    static Profile profile(String userId) throws Exception {
        loggedIn(userId);
        MainActivity main = (MainActivity) launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1890711, 0);
        Profile profile = open(next(main));
        waitFor(() -> !text(profile, R.id.first_name).isEmpty());
        return profile;
    }

    /**
     * Returns ShopServer's stored user as raw JSON without the password, so a test can check what
     * a save sent.
     */
    static String shopUser(String userId) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://localhost:18080/apii/newapi.php?profile=" + userId).build())
                .execute().body().string();
    }

    @Test
    public void profileShowsTheUserAndSavesChanges() throws Exception {
        Profile profile = profile("1");
        assertEquals(" Mobile Number : 9876543210", text(profile, R.id.profile_phone));
        assertEquals(" Email ID      : asha@mail.example", text(profile, R.id.profile_email));
        assertEquals("Springfield", text(profile, R.id.city));
        assertEquals("682001", text(profile, R.id.postcode));
        ((EditText) profile.findViewById(R.id.first_name)).setText("Asha Kumari");
        ((EditText) profile.findViewById(R.id.address_1)).setText("#5 Lake View & Co");
        profile.findViewById(R.id.BtnSaveUserData).performClick();

        MainActivity main = open(next(profile));
        // The drawer greeting is built from the saved first and last name.
        assertEquals("Hi Asha Kumari Rao", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(0).getTitle().toString());
        assertTrue(shopUser("1").contains("\"first_name\":\"Asha Kumari\""));
        assertTrue(shopUser("1").contains("\"address_1\":\"#5 Lake View & Co\""));
    }

    static void locatedAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void profileWithoutACityFillsItFromTheLocation() throws Exception {
        locatedAt(9.97, 76.28);

        Profile profile = profile("2");
        // Opening user 2's profile requests location permissions, and the second permission in the
        // request is fine location.
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[1]);
        shadowOf(profile.getApplication()).grantPermissions(asked);
        // Robolectric does not answer a permission request by itself, so the test grants the
        // permissions and delivers the result. The geocoder result then fills the empty fields,
        // and the two address lines are joined with a space into address_2.
        profile.onRequestPermissionsResult(23, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Kochi", text(profile, R.id.city));
        assertEquals("Kerala", text(profile, R.id.state));
        assertEquals("682002", text(profile, R.id.postcode));
        assertEquals("7 Harbour Road Fort", text(profile, R.id.address_2));

        ((EditText) profile.findViewById(R.id.address_1)).setText("Flat 2");
        profile.findViewById(R.id.BtnSaveUserData).performClick();
        next(profile);
        assertTrue(shopUser("2").contains("\"city\":\"Kochi\""));
    }

    @Test
    public void locationWithoutPostcodeOrCityFillsWhatItHas() throws Exception {
        locatedAt(9.98, 76.29);
        // Both permissions are granted before the screen opens, so the profile fills from the
        // location with no onRequestPermissionsResult call in the test.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Profile profile = profile("2");
        assertEquals("Marine Drive", text(profile, R.id.address_2));
        assertEquals("Kerala", text(profile, R.id.state));
        // This address has no postcode or locality, so those fields stay empty.
        assertEquals("", text(profile, R.id.postcode));
        // A result that names no permissions leaves the filled fields unchanged.
        profile.onRequestPermissionsResult(23, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Marine Drive", text(profile, R.id.address_2));
        assertEquals("", text(profile, R.id.city));
    }

    @Test
    public void saveWithAnEmptyFieldIsRefused() throws Exception {
        Profile profile = profile("1");
        ((EditText) profile.findViewById(R.id.postcode)).setText("");
        profile.findViewById(R.id.BtnSaveUserData).performClick();
        assertEquals("Please fill all details correctly", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }
}

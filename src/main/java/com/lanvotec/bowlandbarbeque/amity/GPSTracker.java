/*
 * Looks up one last known location when the object is built and keeps it for the getters; the
 * settings dialog is the fallback when none was found. GPS is tried before the network provider,
 * and a provider is asked only while no fix has been found. Callers check canGetLocation before
 * reading the coordinates, because both getters read the stored location directly.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known location, from GPS or else the network; callers hold the location
 * permission before they make one.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * Null until an enabled provider returns a last known fix. It is set at most once, in the
     * constructor, and is not refreshed afterwards.
     */
    private Location location;

    @SuppressWarnings("MissingPermission")
    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The null check makes the network provider a fallback: once GPS gives a fix, the
            // loop's second pass leaves it alone. getLastKnownLocation may itself return null, and
            // then the next provider is tried.
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    // Offers the location settings when no fix is known
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location-source settings screen. The tracker does not
                        // query again afterwards, so a new GPSTracker is needed to pick up a fix.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}

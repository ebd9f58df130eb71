/*
 * Finds one place for the device and broadcasts it through sticky EventBus events, so subscribers
 * that register later still receive it. startLocating checks permission and scans the enabled
 * providers in PROVIDERS order. It then either geocodes the freshest last known fix at once, or
 * registers a single listener that removes itself after its first fix. resolve runs the Geocoder
 * off the main thread and posts either the LocationData or a failure back. pendingListener and
 * pendingManager are shared between startLocating and that listener, so a second startLocating
 * while one is waiting adds nothing.
 */
package com.quavafen.weather.business.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.quavafen.weather.business.event.LocationTipEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.HandlerUtils;
import unnamed.PermissionHelper;

/**
 * Finds where the device is: one fix from the platform LocationManager (the newest last known fix,
 * or else the next one a provider reports), turned into province, city and district by the
 * Geocoder. The place is posted as a sticky LocationData of mode 1; a failure as a sticky
 * LocateFailedEvent. Either way a sticky LocationTipEvent follows.
 */
public class LocationHelper {

    /**
     * Scanned in this order: when both are enabled, GPS is the provider asked for new updates.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /**
     * One instance per process, created by the first getInstance call.
     */
    private static LocationHelper instance;

    private Context context;
    /** Waits for a fix when no provider had one; null when not waiting. */
    private LocationListener pendingListener;
    private LocationManager pendingManager;

    private LocationHelper(Context context) {
        // The application context outlives any activity, so the singleton keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        } else {
            // Later callers also replace the stored context with their own application context.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void startLocating() {
        // Fails with type 0 only when both fine and coarse permission are missing; either one is
        // enough to go on.
        if (PermissionHelper.isPermissionMissing(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionHelper.isPermissionMissing(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail(0);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        Location newest = null;
        // Example: GPS enabled with a last fix at time 5000 and network enabled with one at 8000
        // picks the network fix; with no last fixes at all, provider stays GPS and the code waits
        // for updates.
        for (String name : PROVIDERS) {
            if (!manager.isProviderEnabled(name)) {
                continue;
            }
            if (provider == null) {
                provider = name;
            }
            Location last = manager.getLastKnownLocation(name);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
        }
        // No enabled provider is reported as type 1, the same as a fix that cannot be turned into
        // an address.
        if (provider == null) {
            fail(1);
            return;
        }
        if (newest != null) {
            resolve(newest);
            return;
        }
        // A listener is already waiting; registering another would post the place twice.
        if (pendingListener != null) {
            return;
        }
        pendingManager = manager;
        pendingListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Removing itself first keeps this a one-shot fix, and clearing the field lets a
                // later startLocating register again.
                pendingManager.removeUpdates(this);
                pendingListener = null;
                resolve(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Zero minimum time and distance ask for the first fix as soon as it comes; callbacks
        // arrive on the main looper.
        manager.requestLocationUpdates(provider, 0L, 0f, pendingListener, Looper.getMainLooper());
    }

    /** The Geocoder may go to the network, so it runs off the main thread; events go out on it. */
    private void resolve(Location location) {
        // Captured before going async, so the task uses the context current at this call.
        Context appContext = context;
        HandlerUtils.runAsync(() -> {
            List<Address> addresses = null;
            try {
                // Asks for at most one address; an IOException or an out-of-range coordinate
                // leaves addresses null, which ends in fail(1).
                addresses = new Geocoder(appContext, Locale.SIMPLIFIED_CHINESE)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (addresses == null || addresses.isEmpty()) {
                HandlerUtils.post(() -> fail(1));
                return;
            }
            Address address = addresses.get(0);
            LocationData data = new LocationData();
            data.setMode(1);
            // Missing names become empty strings, so an address without a district still yields a
            // LocationData.
            data.setProvince(orEmpty(address.getAdminArea()));
            data.setCity(orEmpty(address.getLocality()));
            data.setDistrict(orEmpty(address.getSubLocality()));
            HandlerUtils.post(() -> {
                // Clearing the sticky failure first means a late subscriber sees this place, not
                // an earlier failure.
                EventBus.getDefault().removeStickyEvent(LocateFailedEvent.class);
                EventBus.getDefault().postSticky(data);
                EventBus.getDefault().postSticky(new LocationTipEvent());
            });
        });
    }

    private static String orEmpty(String name) {
        return name == null ? "" : name;
    }

    /**
     * Posts on whatever thread calls it; resolve routes its failure through HandlerUtils.post.
     */
    private void fail(int errorType) {
        EventBus.getDefault().postSticky(new LocateFailedEvent(errorType));
        EventBus.getDefault().postSticky(new LocationTipEvent());
    }
}

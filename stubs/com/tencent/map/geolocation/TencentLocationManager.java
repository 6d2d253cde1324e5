// Stand-in for the location SDK's TencentLocationManager: hands requests on to Android's
// LocationManager (GPS and network providers) and turns each Android fix into a TencentLocation,
// with the address from android.location.Geocoder when the request level asks for it.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request first drops the listener's earlier registration. It then registers a Relay for
 * every GPS or network provider on the calling thread's looper, or the main looper, so fixes from
 * both providers reach the listener separately and unmerged. With allowCache, the first provider
 * that has a last known fix passes it on before requestLocationUpdates returns. Any request level
 * above zero makes every fix wait for a Geocoder lookup on that looper's thread.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, List<Relay>> relays = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    /** One manager per application (a new one only where the application context changed, as between tests). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /** Returns 0 when the request was accepted, 1 when the device has no provider, 2 without the permission. */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (lm != null) {
            for (String p : lm.getAllProviders()) {
                if (LocationManager.GPS_PROVIDER.equals(p) || LocationManager.NETWORK_PROVIDER.equals(p)) {
                    providers.add(p);
                }
            }
        }
        if (providers.isEmpty()) {
            return 1;
        }
        // one Android listener per provider
        List<Relay> registered = new ArrayList<>();
        relays.put(listener, registered);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        try {
            for (String p : providers) {
                Relay relay = new Relay(request, listener);
                lm.requestLocationUpdates(p, request.interval, 0, relay, looper);
                registered.add(relay);
            }
            if (request.allowCache) {
                for (String p : providers) {
                    Location last = lm.getLastKnownLocation(p);
                    if (last != null) {
                        registered.get(0).onLocationChanged(last);
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            removeUpdates(listener);
            return 2;
        }
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        List<Relay> registered = relays.remove(listener);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (registered != null && lm != null) {
            for (Relay relay : registered) {
                lm.removeUpdates(relay);
            }
        }
    }

    private Address lookUp(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private class Relay implements LocationListener {
        final TencentLocationRequest request;
        final TencentLocationListener listener;

        Relay(TencentLocationRequest request, TencentLocationListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            Address address = request.requestLevel > 0 ? lookUp(location) : null;
            listener.onLocationChanged(new TencentLocation(location, address), 0, "OK");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(provider, 1, "enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(provider, 0, "disabled");
        }
    }
}

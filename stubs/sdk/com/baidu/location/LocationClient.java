package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient. No location service is asked: a fix is
 * made from these system properties (each one optional):
 * <ul>
 * <li>{@code location.lat}  latitude, e.g. 23.1291</li>
 * <li>{@code location.lng}  longitude, e.g. 113.2644</li>
 * <li>{@code location.city} city as the SDK names it, e.g. 广州市</li>
 * </ul>
 * A property that is not set is reported the way the SDK reports a failed fix: coordinates
 * 4.9E-324 (Double.MIN_VALUE) and no city (null). Listeners always get a BDLocation, never null.
 * <p>
 * start() and each requestLocation() made while started deliver one fix to the registered
 * listeners, on the main thread, after the call returns. A fix is dropped if stop() came first.
 * The option's scan span brings no repeated fixes: the position from the properties does not
 * change.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            deliver();
        }
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(coordinate("location.lat"),
                        coordinate("location.lng"), System.getProperty("location.city"));
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static double coordinate(String property) {
        String value = System.getProperty(property);
        return value == null ? Double.MIN_VALUE : Double.parseDouble(value.trim());
    }
}

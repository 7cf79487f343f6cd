package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.welmeza.qhdongnai.MainActivity;

public class LocationHelper {

    public final MainActivity activity;

    public boolean locationReady = false;

    public Location lastLocation;

    // The coordinates last sent to the page
    public double latitude = 0.0;

    public double longitude = 0.0;

    public LocationHelper(MainActivity mainActivity) {
        activity = mainActivity;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without the location permission getLastKnownLocation throws SecurityException.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                locationReady = true;
                lastLocation = manager.getLastKnownLocation(provider);
                break;
            }
        }
    }

    /**
     * Location is off: open the system's location settings for the user to turn it on.
     */
    public void requestLocation() {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}

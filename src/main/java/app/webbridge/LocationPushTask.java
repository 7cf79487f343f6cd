/*
 * Runnable posted by WebAppBridge.getLocation. It refreshes the coordinates stored in
 * activity.locationHelper and passes them to the page's window.func.onAppLocation handler as one
 * "lat|lng" string, then logs them.
 */
package app.webbridge;

import android.location.Location;
import android.util.Log;

import com.welmeza.qhdongnai.MainActivity;

public class LocationPushTask implements Runnable {

    public final MainActivity activity;

    public LocationPushTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {

        // refresh the stored coordinates from the last known location, if any
        LocationHelper helper = activity.locationHelper;
        Location location = helper.lastLocation;
        if (location != null) {
            helper.latitude = location.getLatitude();
        }
        // With no lastLocation, the latitude and longitude already held by the helper are sent
        // unchanged.
        Double lat = helper.latitude;

        if (location != null) {
            helper.longitude = location.getLongitude();
        }
        Double lng = helper.longitude;

        // String.format turns each Double into text, so 10.5 and 106.7 give '10.5|106.7'; a null
        // value becomes the text null.
        MainActivity.runScript(activity, String.format("if(window.func && typeof window.func.onAppLocation == 'function'){ window.func.onAppLocation('%1s|%2s'); }", lat, lng));

        Log.d("LNGLAT", "{lat: " + lat + "," + "lng: " + lng + "}");
    }

}

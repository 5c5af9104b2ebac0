/*
 * Holds one lazily created instance that owns a LocationService. init must run before the service
 * exists, and each init call creates a new one.
 */
package app.gallery.ui;

import android.content.Context;

import com.baidu.location.service.LocationService;

public class LocationHelper {
    private static LocationHelper instance ;
    private LocationService locationService;

    public static LocationHelper getInstance(){
        if (null == instance){
            instance = new LocationHelper();
        }
        return instance;
    }

    public void init(Context context){
        locationService = new LocationService(context);
    }
}

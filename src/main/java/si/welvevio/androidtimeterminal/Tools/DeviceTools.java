package si.welvevio.androidtimeterminal.Tools;

import android.os.Build;

public class DeviceTools {

    /**
     * Maker and model of the device, e.g. "Maker Model"; the model alone when it already starts
     * with the maker's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}

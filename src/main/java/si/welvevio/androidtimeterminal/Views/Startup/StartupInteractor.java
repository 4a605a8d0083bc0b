/*
 * Runs the startup checks and setup against the app's SQLite configuration store, opening a fresh
 * ATTSQLiteHelper in each method. The check methods report through listener callbacks; the setup
 * methods log and swallow any exception. Settings are checked by making sure a server URL row
 * exists, registration by the presence of a UID row, and permissions by fine-location access.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;

public class StartupInteractor implements IStartupInteractor {

    public final String TAG = "StartupInteractor";
    Context context;

    @Inject
    public StartupInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void test(IStartupListener listener) {
        listener.onTest();
    }

    @Override
    public void checkForSettings(IStartupListener listener) {
        Log.d(TAG, "Checking for server address from DB");
        String errorMsg;
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration url = db.getDeviceConfiguration(ConfigEnum.CONF_URL);

            // A missing URL row is created with the default AH_SERVER_URL; when IS_PROD is set, a
            // stored value that the != check finds different is replaced by it.
            if (url == null) {
                db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, ConfigEnum.AH_SERVER_URL.getValue(), "URL of AH server"));
            } else if (url.getValue() != ConfigEnum.AH_SERVER_URL.getValue() && ConfigEnum.IS_PROD.getBoolValue()) {
                url.setValue(ConfigEnum.AH_SERVER_URL.getValue());
                db.updateDeviceConfiguration(url);
            }

            // Re-reads the row so the result reflects what the insert or update stored; null here
            // reports the no-address message.
            url = db.getDeviceConfiguration(ConfigEnum.CONF_URL);

            if (url != null) {
                listener.onSettingsValid();
                return;
            }
            else {
                errorMsg = context.getString(R.string.msg_check_settings_no_address);
            }
        } catch (Exception e) {
            // Any database failure becomes onSettingsInvalid with the generic error message, which
            // leads the presenter to onboarding.
            Log.d(TAG, "Exception occurred while checking settings...", e);
            errorMsg = context.getString(R.string.msg_check_settings_error);
        }

        listener.onSettingsInvalid(errorMsg);
    }

    @Override
    public void checkForDeviceRegistration(IStartupListener listener) {
        Log.d(TAG, "checkForDeviceRegistration checking is device is already registered");
        try {
            DeviceConfiguration uid = new ATTSQLiteHelper(context).getDeviceConfiguration(ConfigEnum.CONF_UID);

            // Presence of a CONF_UID row is the only test of registration; its value is not
            // inspected.
            if (uid != null) {
                Log.e(TAG, "checkForDeviceRegistration device is registered");
                listener.onDeviceRegistered();
            } else {
                Log.e(TAG, "checkForDeviceRegistration device is not registered");
                listener.onDeviceNotRegistered(context.getString(R.string.msg_device_not_registered));
            }

        } catch (Exception ex) {
            // A failed lookup is reported the same way as an unregistered device.
            Log.e(TAG, "checkForDeviceRegistration exception occured when checking if device is registered", ex);
            listener.onDeviceNotRegistered(context.getString(R.string.msg_device_not_registered));
        }
    }

    @Override
    public void checkForPermissions(IStartupListener listener) {
        // Below API 23 permissions are granted at install, so the check passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionsAcquired();
            return;
        }

        // Collects each missing permission; only fine location is checked, so the array holds zero
        // or one entry.
        ArrayList<String> askForPermissions = new ArrayList<>();

        int permissionCheck = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            askForPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (askForPermissions.size() > 0) {
            listener.onRequestPermissions(askForPermissions.toArray(new String[0]));
        } else {
            listener.onPermissionsAcquired();
        }

    }

    @Override
    public void generatePairingCode() {
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            // Adds a CONF_PAIRING_CODE row with a newly generated code on each call, with no check
            // for an existing one; a failure is only logged.
            String pairingCode = PasswordTools.generatePairingCode();

            db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE, pairingCode, "Pairing code used to pair device with DAP."));
        } catch (Exception ex) {
            Log.e(TAG, "generatePairingNumber exception occurred while generating pairing code");
        }
    }

    @Override
    public void saveDefaultUrlIfNeeded() {
        Log.d(TAG, "Saving server URL...");
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration url = db.getDeviceConfiguration(ConfigEnum.CONF_URL);

            // Only inserts: unlike checkForSettings it never overwrites an existing URL.
            if (url == null) {
                db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_URL, ConfigEnum.AH_SERVER_URL.getValue(), "URL of AH server"));
            }
        } catch (Exception ex) {
            Log.e(TAG, "saveUrl exception occurred while saving URL", ex);
        }
    }
}

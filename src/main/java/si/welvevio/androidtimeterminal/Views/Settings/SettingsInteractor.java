/*
 * Reads and writes device configuration rows (PIN, server URL, UID, pairing code, last-online
 * time, language) through ATTSQLiteHelper. Apart from pinExists, which returns a boolean, results
 * go to an ISettingsListener callback, usually with a message taken from string resources. Each
 * method opens its own helper from the injected context and catches exceptions itself, so a
 * failure becomes an error callback or, in some methods, only a log entry. PINs are stored and
 * compared only as hashes from PasswordTools.hashPassword. The calls are synchronous, so callbacks
 * run on the caller's thread before the method returns.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;
import si.welvevio.androidtimeterminal.Tools.TimeTools;

/**
 * SettingsInteractor's responsibilities are:
 * - SettingsPresenter communication and,
 * - communication with the database
 * */
public class SettingsInteractor implements ISettingsInteractor {

    private final String TAG = SettingsInteractor.class.getSimpleName();

    /**
     * Application context.
     * */
    Context context;

    @Inject
    public SettingsInteractor(Context context){
        // The context serves two purposes: it opens the database helper and it resolves the
        // user-facing message strings passed to the listener.
        this.context = context;
    }

    /**
     * Check if pin exists.
     * */
    @Override
    public boolean pinExists() {
        // Any exception while reading the row is treated as no PIN, so the presenter will offer to
        // set a new one rather than clear it.
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            DeviceConfiguration pin = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);

            // Only the presence of a CONF_PIN row is tested; its stored hash is not inspected.
            return pin != null;
        }catch(Exception e){
            Log.e(TAG, "checkIfPinSet exception occurred while reading PIN");
            return false;
        }
    }

    /**
     * Clear PIN. Will delete PIN record from db.
     * */
    @Override
    public void clearPin(ISettingsListener listener){
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            DeviceConfiguration pin = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);
            db.deleteDeviceConfiguration(pin);

            // Reached only if the delete did not throw. On failure the listener is not called, so
            // the view keeps showing the PIN as set.
            listener.onPinCleared();
        }catch(Exception e){
            Log.e(TAG, "clearPin exception occurred while clearing PIN");
        }
    }

    /**
     * Save PIN.
     * */
    @Override
    public void savePin(ISettingsListener listener, String pin, String confirmedPin){
        Log.d(TAG, "Saving PIN...");

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            // A null or empty PIN is rejected with msg_pin_not_set before any hashing or matching
            // is attempted.
            if(pin != null && pin.length() > 0){
                DeviceConfiguration pwdConf = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);

                // The hash is computed before the two entries are compared; a null result is
                // treated as a hashing failure below.
                String hashedPassword = PasswordTools.hashPassword(pin);
                if(hashedPassword != null){
                    // A null confirmedPin never equals pin, so it is reported as a mismatch.
                    if(pin.equals(confirmedPin)){
                        // Re-entering the same PIN gives the same hash and skips the write, but
                        // the listener still receives onPinSaved.
                        if(pwdConf != null && pwdConf.getValue().equals(hashedPassword)){
                            Log.d(TAG, "PIN has not changed so no need to update it.");
                        }else{
                            Log.d(TAG, "PIN changed so it should be saved.");
                            // With no existing row a new one is inserted; otherwise the existing
                            // row's value is replaced, so at most one PIN row is written by this
                            // method.
                            if(pwdConf == null){
                                Log.d(TAG, "Saving new PIN to DB.");
                                DeviceConfiguration deviceConfiguration = new DeviceConfiguration(ConfigEnum.CONF_PIN, hashedPassword, "PIN used to access settings.");

                                db.addDeviceConfiguration(deviceConfiguration);
                            }else{
                                Log.d(TAG, "Updating PIN value.");
                                pwdConf.setValue(hashedPassword);
                                db.updateDeviceConfiguration(pwdConf);
                            }
                        }

                        listener.onPinSaved(context.getString(R.string.msg_pin_saved));
                    }else{
                        Log.d(TAG, "PIN and confirm PIN don't match!");
                        listener.onPinNotSaved(context.getString(R.string.msg_pin_not_equal));
                    }
                }else{
                    Log.d(TAG, "Exception occurred while hashing PIN!");
                    listener.onPinNotSaved(context.getString(R.string.msg_pin_exception));
                }
            }else{
                Log.d(TAG, "PIN is null or empty.");
                listener.onPinNotSaved(context.getString(R.string.msg_pin_not_set));
            }
        }catch(Exception e){
            // Database failures report the same msg_pin_exception message as a hashing failure.
            Log.e(TAG, "savePin exception occurred while saving PIN", e);
            listener.onPinNotSaved(context.getString(R.string.msg_pin_exception));
        }
    }

    /**
     * Save URL to database.
     * */
    @Override
    public void saveUrl(ISettingsListener listener, String url, boolean showConfirmation){
        Log.d(TAG, "Saving server URL...");
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration urlConf = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
            // An existing URL is overwritten only when showConfirmation is true. With false, a
            // stored URL is kept as it is, which lets the presenter's prepareDevice store the
            // default URL only when none exists.
            if(urlConf != null){
                //Update existing record
                if(showConfirmation){
                    urlConf.setValue(url);
                    db.updateDeviceConfiguration(urlConf);
                    listener.onUrlSaved(context.getString(R.string.msg_url_saved));
                }
            }else{
                //Create new record
                urlConf = new DeviceConfiguration(ConfigEnum.CONF_URL, url, "URL of AH server");
                // A new record is written whatever showConfirmation is; the listener is notified
                // only when asked to.
                db.addDeviceConfiguration(urlConf);
                if(showConfirmation){
                    listener.onUrlSaved(context.getString(R.string.msg_url_saved));
                }
            }
        }catch(Exception e){
            // Failures are only logged and the listener is not notified, so no toast appears.
            Log.e(TAG, "saveUrl exception occurred while saving URL", e);
        }
    }

    /**
     * Check if URL setup is done.
     * */
    @Override
    public void validateUrlSettings(ISettingsListener listener){
        Log.d(TAG, "validateUrlSettings Checking if URL settings exist");
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration deviceConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
            // Only the existence of a CONF_URL row counts, not its content. On success the
            // presenter continues with isDeviceRegistered.
            if(deviceConfiguration != null){
                Log.d(TAG, "validateUrlSettings URL is already stored in DB");
                //URL is already configured.
                listener.onSettingsCheckSuccess();
            }else{
                Log.d(TAG, "validateUrlSettings URL is not stored in DB");
                //URL is not configured.
                listener.onSettingsCheckFailure(context.getString(R.string.msg_pin_and_url_not_set));
            }
        }catch(Exception e){
            Log.e(TAG, "validateUrlSettings exception occurred while checking settings", e);
            // An exception gets its own callback, onSettingsCheckError, separate from
            // onSettingsCheckFailure used for a missing URL.
            listener.onSettingsCheckError(context.getString(R.string.msg_check_settings_error));
        }
    }

    /**
     * Check if there's a UID stored in device configuration.
     * If everything's ok you should be redirected to home activity, pairing screen otherwise.
     * */
    @Override
    public void isDeviceRegistered(ISettingsListener listener) {
        Log.d(TAG, "checkForDeviceRegistration checking is device is already registered");
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration uid = db.getDeviceConfiguration(ConfigEnum.CONF_UID);

            // Registration is decided only by the presence of a CONF_UID row.
            if (uid != null) {
                //Device is registered we should go to home.
                Log.e(TAG, "isDeviceRegistered device is registered");
                listener.onDeviceRegistered();
            } else {
                //We should go to pairing screen.
                Log.e(TAG, "isDeviceRegistered device is not registered");
                listener.onDeviceNotRegistered();
            }
        } catch (Exception e) {
            // On an exception neither callback runs, so the view does not navigate anywhere.
            Log.e(TAG, "isDeviceRegistered exception occurred when checking if device is registered", e);
        }
    }

    /**
     * Load pairing code from DB and push to view.
     * */
    @Override
    public void loadPairingCode(ISettingsListener listener){
        Log.d(TAG, "loadPairingCode loading pairing code");
        DeviceConfiguration pairingCode;

        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            pairingCode = db.getDeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE);

            if(pairingCode != null){
                Log.d(TAG, "loadPairingCode pairing code loaded " + pairingCode.toString());
                listener.onPairingCodeLoaded(pairingCode.getValue());
            }else{
                Log.d(TAG, "loadPairingCode no pairing code found. Device si not paired yet.");
                // A missing code is reported through the same success callback with the not-paired
                // label, so the pairing label always receives text unless an exception occurs.
                listener.onPairingCodeLoaded(context.getString(R.string.lbl_not_paired));
            }
        }catch(Exception e){
            Log.e(TAG, "loadPairingCode exception occurred while loading pairingCode from DB.", e);
            listener.onPairingCodeLoadError(context.getString(R.string.msg_error_loading_pairing_code));
        }
    }

    /***
     Unpair device.

     Clears clockings, buttons and device configuration from db. With a PIN set, the access code
     must match it first.
     * */
    @Override
    public void unpairDevice(ISettingsListener listener, String accessCode){
        Log.d(TAG, "unpairDevice unpairing device");
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration pin = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);
            // When a PIN is set, the access code is hashed and compared with the stored hash, and
            // a mismatch returns before anything is cleared. With no PIN row the condition
            // short-circuits, so any access code is accepted, null included, and it is not hashed.
            if(pin != null && !pin.getValue().equals(PasswordTools.hashPassword(accessCode))){
                listener.onDeviceNotUnpaired(context.getString(R.string.msg_pin_not_correct));
                return;
            }
            // The clears run in sequence. If a later one throws, the earlier tables stay cleared
            // and the listener gets onDeviceNotUnpaired.
            db.clearClockings();
            db.clearButtons();
            db.clearDeviceConfiguration();

            // The presenter answers this by calling prepareDevice, which stores the default URL if
            // none exists and generates a new pairing code.
            listener.onDeviceUnpaired(context.getString(R.string.msg_device_unpaired));
        }catch(Exception e){
            Log.e(TAG, "upairDevice exception occured while unpairing device.", e);
            listener.onDeviceNotUnpaired(context.getString(R.string.msg_device_not_unpaired));
        }
    }

    /**
     * Load all of the data that might be interesting to view a user.
     * */
    @Override
    public void loadStatistics(ISettingsListener listener){
        Log.d(TAG, "loading device statistics.");

        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            // The clockings count is delivered first. If a later step throws, the view keeps this
            // count and also gets onError.
            listener.onStoredClockingsCountLoaded(db.getClockings().size());

            DeviceConfiguration lastOnline = db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE);

            if(lastOnline != null){
                DeviceConfiguration languageConf = db.getDeviceConfiguration(ConfigEnum.CONF_LANG);
                // "sl-si" keeps the day-first pattern; any other language value, or no language
                // row, switches to month-first.
                String dateFormat = "dd.MM.yyyy HH:mm:ss";
                if(languageConf != null && "sl-si".equals(languageConf.getValue())){
                    dateFormat = "dd.MM.yyyy HH:mm:ss";
                }else{
                    dateFormat = "MM/dd/yyyy HH:mm:ss";
                }
                // The stored value is taken as seconds and multiplied by 1000 to get milliseconds,
                // for example "1500000000" becomes 1500000000000. A non-numeric value throws and
                // is reported through onError.
                listener.onLastOnlineClockingLoaded(TimeTools.getDate(Long.parseLong(lastOnline.getValue()) * 1000, dateFormat));
            }else{
                listener.onLastOnlineClockingLoaded(context.getString(R.string.msg_no_data));
            }
        }catch(Exception e){
            Log.e(TAG, "exception occurred while fetching device statistics", e);
            listener.onError(context.getString(R.string.msg_error_loading_statistics));
        }
    }

    /**
     * Fetches URL from database and loads it in the dialog, or default URL set in ConfigEnum.AH_SERVER_URL.
     * Only available when developer options are enabled.
     * */
    @Override
    public void loadUrlAndShowDialog(ISettingsListener listener){
        // A value of 1 means developer options are on; a missing setting defaults to 0 and counts
        // as off.
        boolean devModeOn = Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        if (devModeOn) {
            try{
                ATTSQLiteHelper db = new ATTSQLiteHelper(context);
                DeviceConfiguration url = db.getDeviceConfiguration(ConfigEnum.CONF_URL);
                // With no stored URL the dialog is pre-filled with the default server URL from
                // ConfigEnum.
                String preloadedUrl = (url != null) ? url.getValue() : ConfigEnum.AH_SERVER_URL.getValue();

                listener.onShowUrlDialog(preloadedUrl);
            }catch(Exception e){
                // A database error is only logged, so no dialog and no message appear.
                Log.e(TAG, "exception occurred while fetching device url", e);
            }
        }else{
            listener.onError(context.getString(R.string.msg_developer_mode_disabled));
        }
    }

    /**
     * Generate a new pairingCode and add it to DB.
     * */
    @Override
    public void generatePairingCode(ISettingsListener listener){
        try{
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            String pairingCode = PasswordTools.generatePairingCode();
            // The code is written through addDeviceConfiguration, not updateDeviceConfiguration.
            db.addDeviceConfiguration(new DeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE, pairingCode, "Pairing code used to pair device with DAP."));
            // The presenter handles this by reloading the code from the database through
            // loadPairingCode, rather than using the value passed here.
            listener.onPairingCodeGenerated(pairingCode);
        }catch(Exception e){
            Log.e(TAG, "generatePairingNumber exception occurred while generating pairing code");
            listener.onPairingCodeNotGenerated(context.getString(R.string.msg_error_generating_pairing_code));
        }
    }
}

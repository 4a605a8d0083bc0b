/*
 * Performs the pairing work on top of the device's SQLite configuration store: the PIN check,
 * pairing-code lookup, device registration and retry-period lookup. Each method reports back only
 * through the listener, turning missing data and any exception into a message from string
 * resources instead of throwing. registerDevice is the one method here that writes, storing the
 * UID returned by communication.registerDevice. Once a UID exists, later calls report the device
 * as already registered and send no request.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import android.content.Context;
import android.util.Log;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.RegistrationResponse;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Tools.DeviceTools;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;

public class PairingInteractor implements IPairingInteractor {

    Context context;

    private final String TAG = "PairingInteractor";

    @Inject
    public PairingInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void checkPin(IPairingListener listener, String enteredPin) {
        Log.d(TAG, "Checking PIN");

        try {
            // A new helper is opened on each call; nothing is cached between calls.
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration pinStored = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);

            if (pinStored != null) {
                // The stored value is compared against PasswordTools.hashPassword of the entry,
                // not against the raw entry.
                if (pinStored.getValue().equals(PasswordTools.hashPassword(enteredPin))) {
                    Log.d(TAG, "checkPin PIN is correct");
                    listener.onLoginCorrect();
                } else {
                    Log.d(TAG, "checkPin PIN in not correct");
                    listener.onLoginInvalid(context.getString(R.string.msg_pin_not_correct));
                }
            }
            else {
                Log.d(TAG, "checkPin no PIN stored on device");
                listener.onLoginError(context.getString(R.string.msg_no_pin_stored));
            }
        } catch (Exception e) {
            // Any failure, in hashing or database access, becomes onLoginError instead of
            // propagating to the dialog's click handler.
            Log.e(TAG, "checkPin exception occurred", e);
            listener.onLoginError(context.getString(R.string.msg_pin_check_exception));
        }
    }

    @Override
    public void loadPairingNumber(IPairingListener listener) {

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);
            DeviceConfiguration pairingCode = db.getDeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE);

            if (pairingCode != null) {
                listener.onPairingCodeLoaded(pairingCode.getValue());
            }
            else {
                Log.d(TAG, "loadPairingNumber no pairingCode stored on device");
                listener.onPairingCodeDoesNotExist(context.getString(R.string.msg_pairing_code_not_found));
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPairingNumber exception occurred while checking DB for PairingCode. ", e);
            // A load failure is reported through onLoginError, which the presenter shows as a
            // toast like the other error callbacks.
            listener.onLoginError(context.getString(R.string.msg_error_loading_pairing_code));
        }
    }

    @Override
    public void registerDevice(IPairingListener listener, ITSApi communication) {
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(context);

            DeviceConfiguration storedUid = db.getDeviceConfiguration(ConfigEnum.CONF_UID);

            // A stored UID marks the device as registered; a request is made only when no UID is
            // stored.
            if (storedUid == null) {
                listener.onDeviceStatusUpdate(context.getString(R.string.status_registering));

                DeviceConfiguration pairingCode = db.getDeviceConfiguration(ConfigEnum.CONF_PAIRING_CODE);

                if (pairingCode != null) {
                    String deviceName = DeviceTools.getDeviceName();

                    RegistrationDTO registrationInfo = new RegistrationDTO(deviceName, pairingCode.getValue());

                    Log.d(TAG, "registerDevice registering device with registration data: " + registrationInfo);

                    // Runs on the caller's thread, which in PairingActivity is the
                    // RegistrationASYNC worker.
                    RegistrationResponse registrationResponse = communication.registerDevice(registrationInfo);

                    // A null response counts as a failed attempt: only the status text changes and
                    // nothing is stored, so the next timer tick tries again.
                    if (registrationResponse != null) {
                        // Storing the UID is what sends later calls down the already-registered
                        // branch.
                        db.addDeviceConfiguration(
                                new DeviceConfiguration(ConfigEnum.CONF_UID, registrationResponse.getDeviceId(), "UID of device to be used with communication."));
                        listener.onDeviceRegistered();
                    }
                    else {
                        listener.onDeviceStatusUpdate(context.getString(R.string.status_registration_failed));
                    }
                }
                else {
                    listener.onPairingCodeLoadError(context.getString(R.string.msg_pairing_code_not_found));
                }
            }
            else {
                listener.onDeviceAlreadyRegistered(context.getString(R.string.msg_device_already_registered));
            }
        } catch (Exception e) {
            Log.e(TAG, "registerDevice exception occurred while registering device", e);
            listener.onDeviceRegistrationError(context.getString(R.string.msg_registration_error_occurred));
        }
    }

    @Override
    public void setRegistrationPeriod(IPairingListener listener) {
        try {
            // The period comes from the enum's configured value, not the database; a non-numeric
            // value throws NumberFormatException and goes to onRegistrationPeriodNotFound, which
            // leaves the activity's period at -1.
            int period = Integer.parseInt(ConfigEnum.REGISTRATION_RETRY_PERIOD.getValue());
            listener.onRegistrationPeriodFound(period);
        } catch (Exception e) {
            Log.e(TAG, "setRegistrationPeriod exception occurred while fetching registration period.", e);
            listener.onRegistrationPeriodNotFound(context.getString(R.string.msg_registration_period_not_set));
        }
    }
}

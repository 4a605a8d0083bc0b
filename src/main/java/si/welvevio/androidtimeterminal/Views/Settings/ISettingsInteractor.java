/*
 * Declares the settings operations (server URL, PIN, pairing, unpairing, registration and
 * statistics). All but pinExists report their outcome through callbacks on the ISettingsListener
 * passed in, while pinExists returns its answer directly.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

public interface ISettingsInteractor {
    void loadUrlAndShowDialog(ISettingsListener listener);
    void savePin(ISettingsListener listener, String pin, String confirmedPin);
    void clearPin(ISettingsListener listener);
    boolean pinExists();

    void saveUrl(ISettingsListener listener, String url, boolean showConfirmation);
    void validateUrlSettings(ISettingsListener listener);
    void unpairDevice(ISettingsListener listener, String accessCode);

    void loadPairingCode(ISettingsListener listener);
    void generatePairingCode(ISettingsListener listener);
    void isDeviceRegistered(ISettingsListener listener);

    void loadStatistics(ISettingsListener listener);
}

/*
 * Callbacks through which settings operations report their outcomes. Failure callbacks and some
 * success callbacks carry a title or message string for display. Pairing, URL-dialog and
 * statistics callbacks carry the loaded value. Each outcome has its own method rather than a flag,
 * so an implementer must handle every one.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

public interface ISettingsListener {

    void onShowUrlDialog(String url);

    // PIN
    void onPinSaved(String title);
    void onPinNotSaved(String title);
    void onPinCleared();

    // URL
    void onUrlSaved(String message);

    // Unpair.
    void onDeviceNotUnpaired(String title);
    void onDeviceUnpaired(String title);

    // Errors...
    void onError(String title);

    // Settings check
    void onSettingsCheckError(String title);
    /**
     * A settings check ends in one of three callbacks: error, failure or success.
     */
    void onSettingsCheckFailure(String title);
    void onSettingsCheckSuccess();

    // Pairing
    void onPairingCodeLoaded(String code);
    void onPairingCodeNotGenerated(String title);
    void onPairingCodeGenerated(String code);
    void onPairingCodeLoadError(String title);

    // Device registration
    void onDeviceRegistered();
    void onDeviceNotRegistered();

    // Statistics
    void onStoredClockingsCountLoaded(int count);
    void onLastOnlineClockingLoaded(String date);
}

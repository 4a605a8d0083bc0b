/*
 * Callbacks an interactor uses to report the results of PIN checks, pairing-code loading, device
 * registration and retry-period lookup. Each failing path carries a message string that is ready
 * to show to the user.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

public interface IPairingListener {

    void onLoginCorrect();

    void onLoginInvalid(String errorMessage);

    void onLoginError(String errorMessage);

    void onPairingCodeLoaded(String pairingCode);

    void onPairingCodeDoesNotExist(String errorMessage);

    void onPairingCodeLoadError(String errorMessage);

    void onDeviceRegistered();

    void onDeviceStatusUpdate(String statusMessage);

    void onDeviceRegistrationError(String errorMessage);

    /**
     * The period is in seconds, because PairingActivity multiplies it by 1000 for
     * Handler.postDelayed.
     */
    void onRegistrationPeriodFound(int retryPeriod);

    void onRegistrationPeriodNotFound(String errorMessage);

    void onDeviceAlreadyRegistered(String errorMessage);
}

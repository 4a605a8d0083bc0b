/*
 * Screen operations driven by the presenter; showToastMessage and updateStatus can be reached from
 * the registration worker thread.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

public interface IPairingView {

    void showToastMessage(String message);

    void openSettings();

    void setPairingCode(String pairingCode);

    void goToHome();

    void updateStatus(String status);

    void setRegistrationPeriod(int period);
}

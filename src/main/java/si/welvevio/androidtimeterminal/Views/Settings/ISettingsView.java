/*
 * Screen operations the presenter drives: leaving for home or pairing, progress and PIN dialogs,
 * the URL dialog, toasts, and the labels for pairing code, stored clockings, last online time and
 * PIN status.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

public interface ISettingsView {
    void goToHome();
    void showProgressDialog(String message);
    void hideProgressDialog();
    void goToPairingScreen();

    void updatePairingCodeLabel(String code);
    void updateStoredClockingsCount(int numberOfClockings);
    void updateLastOnlineRegistration(String lastRegistrationDate);

    void showToastMessage(String message);
    void updatePinStatus(Boolean isPinSet);

    void showPinDialog();
    void dismissPinDialog();

    void showUrlDialog(String url);
}

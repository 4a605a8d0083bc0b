/*
 * Actions the settings screen asks of its presenter. Every method returns void, so results reach
 * the screen through ISettingsView.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

public interface ISettingsPresenter {
    void prepareDevice();
    void loadDefaultValues();
    void checkSettings();
    void showUrlDialog();
    void saveSettings(String url);

    void pinButtonClicked();
    void savePin(String pin, String confirmedPin);
    void checkPinStatus();

    void unpairDevice(String accessCode);
}

/*
 * Declares the commands the home screen gives its presenter. Each command forwards to the
 * interactor, and results come back through IHomeListener, except allowsManualEntry, which returns
 * directly.
 */
package si.welvevio.androidtimeterminal.Views.Home;

public interface IHomePresenter {

    void test();

    void accessSettings(String pin);

    void setInitialButtonIcons();
    /**
     * position is the button index, 0 to 3.
     */
    void cycleButton(int position);

    void registerClocking(String userId, int eventCode);

    void setBackgroundPeriods();

    void heartBeatCheck();

    void syncOfflineClockings();

    void setDisplayCaption();

    void checkForValidConfiguration();

    boolean allowsManualEntry();

    void fetchConfiguration();

    void checkIfSettingsAllowed();
    void setUTCOffset();

    void setDefaultButton();
}

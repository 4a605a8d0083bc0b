/*
 * Declares the business operations behind the home screen. Most methods return nothing and report
 * their outcome to the IHomeListener passed in; methods that reach the server also take the ITSApi
 * to use. isPinSet and allowsManualEntry answer directly instead.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import si.welvevio.androidtimeterminal.Communication.ITSApi;

public interface IHomeInteractor {

    void test(IHomeListener listener);
    void checkPin(IHomeListener listener, String enteredPin);
    void cycleButtonAtIndex(IHomeListener listener, int index);
    /**
     * HomePresenter always passes false for cycled when setting the initial icons.
     */
    void setInitialButtonIconAtIndex(IHomeListener listener, int index, boolean cycled);
    void registerClockingWithServer(IHomeListener listener, String userId, int eventCode, ITSApi communication);
    void setBackgroundPeriods(IHomeListener listener);
    void heartbeatCheck(IHomeListener listener, ITSApi communication);
    void syncOfflineClockings(IHomeListener listener, ITSApi communication);
    void getDisplayCaption(IHomeListener listener);
    void checkDeviceConfiguration(IHomeListener listener);
    void getDeviceConfiguration(IHomeListener listener, ITSApi communication);
    void checkIfSettingsAllowed(IHomeListener listener);
    /**
     * Boxed Boolean, so callers that unbox it fail on null.
     */
    Boolean isPinSet();
    boolean allowsManualEntry();
    void setUTCOffset(IHomeListener listener);
    /**
     * Takes no listener, so its outcome is not reported back.
     */
    void updateDeviceCulture(String culture);
    void getDefaultEvent(IHomeListener listener);
}

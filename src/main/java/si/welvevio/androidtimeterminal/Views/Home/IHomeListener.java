/*
 * Declares the callbacks through which the home interactor reports the outcome of each request;
 * HomePresenter implements them and turns them into view updates. Most operations have success and
 * error variants, and the error variants carry a message string meant for display.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.graphics.Bitmap;

import si.welvevio.androidtimeterminal.Helpers.EventData;

/**
 * Callbacks from the home interactor.
 */
public interface IHomeListener {

    //Login methods
    void onTest();
    void onLoginCorrect();
    void onLoginInvalid(String error);
    void onLoginError(String error);

    //Button methods (cycle/init/register)
    void onButtonCycled(int position, EventData eventData);
    void onButtonCycledError(String error);
    void onButtonInitialised(int index, Bitmap eventButtonImage);
    void onButtonInitialisedError(String error);
    /**
     * Both registration callbacks carry the same values; the offline one tells the presenter to
     * mark the clocking as offline.
     */
    void onClockingRegistered(String clockingName, String balance, int eventCode);
    void onClockingRegisteredOffline(String clockingName, String balance, int eventCode);
    void onClockingRegisteredError(String error);

    //Background periods methods
    void onPeriodsReadSuccess(String groupName, int heartbeatInSeconds, int offlineSyncInSeconds);
    void onPeriodsReadError(String error);
    void onHeartBeatSuccessful();
    void onHeartBeatTimeout();
    void onHeartBeatError(String error);
    void onOfflineSyncSuccess();
    void onOfflineSyncError();

    //DisplayCaption methods
    void onDisplayCaptionSet(String caption);
    void onDisplayCaptionNotSet();

    //DeviceConfiguration methods
    void onNoValidConfiguration();
    void onConfigurationValid();

    /**
     * HomePresenter shows the response as a toast and then starts the home-screen setup.
     */
    void onDeviceConfigurationFetched(String response);
    void onDeviceConfigurationError(String error);

    void onConfigurationChanged();
    void onSettingsAllowed();
    void onSettingsDenied(String error);

    void onSwitchLogoForStatus(boolean online);
    void onNoEventSelected(String error);
    void onUTCOffsetSet(int utcOffset);

    void onDefaultButtonLoaded(EventData eventData);
}

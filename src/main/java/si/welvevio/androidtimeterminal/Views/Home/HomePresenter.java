/*
 * Mediates between the home screen and the interactor. The view calls command methods here; each
 * one forwards to the interactor and passes this object as the IHomeListener, and the interactor
 * answers through the on* callbacks, which become view updates or toast messages. The interactor
 * and the ITSApi are filled in from a HomeModule object graph in the constructor. Server-bound
 * calls also pass the ITSApi along. Fetching the device configuration starts a setup chain: button
 * icons, default button, background periods, caption and UTC offset.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.app.Application;
import android.graphics.Bitmap;

import dagger.ObjectGraph;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Helpers.EventData;
import si.welvevio.androidtimeterminal.Modules.HomeModule;

/**
 *
 * HomePresenter is responsible for business logic between different mViews and interactor
 *
 */

public class HomePresenter implements IHomePresenter, IHomeListener {

    /**
     * Set once in the constructor; every callback reports to this view.
     */
    IHomeView view;
    @Inject
    IHomeInteractor interactor;
    @Inject
    ITSApi communication;
    private ObjectGraph objectGraph;

    public HomePresenter(IHomeView view, Application app) {
        this.view = view;

        this.objectGraph = ObjectGraph.create(new HomeModule(app));
        // The @Inject fields stay null until this call fills them, so no command can be forwarded
        // before the constructor finishes.
        this.objectGraph.inject(this);
    }

    @Override
    public void test() {
        interactor.test(this);
    }

    @Override
    public void accessSettings(String pin) {
        interactor.checkPin(this, pin);
    }

    @Override
    public void setInitialButtonIcons() {
        // Initialises all four buttons, indexes 0 to 3, with the cycled flag false; each result
        // comes back through onButtonInitialised.
        interactor.setInitialButtonIconAtIndex(this, 0, false);
        interactor.setInitialButtonIconAtIndex(this, 1, false);
        interactor.setInitialButtonIconAtIndex(this, 2, false);
        interactor.setInitialButtonIconAtIndex(this, 3, false);
    }

    @Override
    public void cycleButton(int position) {
        interactor.cycleButtonAtIndex(this, position);
    }

    @Override
    public void registerClocking(String userId, int eventCode) {

        interactor.registerClockingWithServer(this, userId, eventCode, communication);
    }

    @Override
    public void setBackgroundPeriods() {
        interactor.setBackgroundPeriods(this);
    }

    @Override
    public void heartBeatCheck() {
        interactor.heartbeatCheck(this, communication);
    }

    @Override
    public void syncOfflineClockings() {

        interactor.syncOfflineClockings(this, communication);
    }

    @Override
    public void setDisplayCaption() {
        interactor.getDisplayCaption(this);
    }

    @Override
    public void checkForValidConfiguration() {
        interactor.checkDeviceConfiguration(this);
    }

    @Override
    public boolean allowsManualEntry() {
        // Answered synchronously, unlike the other commands, which report back through callbacks.
        return interactor.allowsManualEntry();
    }

    @Override
    public void fetchConfiguration() {
        interactor.getDeviceConfiguration(this, communication);
    }

    @Override
    public void checkIfSettingsAllowed() {
        interactor.checkIfSettingsAllowed(this);
    }

    @Override
    public void setUTCOffset() {
        interactor.setUTCOffset(this);
    }

    //Interactor callbacks

    @Override
    public void onTest() {
        view.showToastMessage("OK");
    }

    @Override
    public void onLoginCorrect() {
        view.openSettings();
    }

    @Override
    public void onLoginInvalid(String message) {
        view.showToastMessage(message);
    }

    @Override
    public void onLoginError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onButtonCycled(int position, EventData eventData) {

        // Positions 0 to 3 map to buttons 1 to 4; any other value only shows "Invalid index!" but
        // still reaches the manual-entry check below.
        switch (position) {
            case 0:
                view.setEventButton1(eventData);
                break;

            case 1:
                view.setEventButton2(eventData);
                break;
            case 2:
                view.setEventButton3(eventData);
                break;
            case 3:
                view.setEventButton4(eventData);
                break;
            default:
                view.showToastMessage("Invalid index!");
                break;
        }

        // Identifier input opens only when manual entry is allowed and the position holds exactly
        // one event: a count of 1 opens it, a count of 2 does not. If manual entry is allowed, a
        // null eventData throws here.
        if (this.allowsManualEntry() && eventData.getTotalEventCountForPosition() == 1) {
            view.showIdentifierInput(eventData);
        }
    }

    @Override
    public void onButtonCycledError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onButtonInitialised(int index, Bitmap eventButtonImage) {
        // Same index-to-button mapping as onButtonCycled, here for the initial bitmaps.
        switch (index) {
            case 0:
                view.setImageButton1Bitmap(eventButtonImage);
                break;
            case 1:
                view.setImageButton2Bitmap(eventButtonImage);
                break;
            case 2:
                view.setImageButton3Bitmap(eventButtonImage);
                break;
            case 3:
                view.setImageButton4Bitmap(eventButtonImage);
                break;
            default:
                view.showToastMessage("Invalid index!");
                break;
        }
    }

    @Override
    public void onButtonInitialisedError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onClockingRegistered(String clockingName, String balance, int eventCode) {
        // Online and offline registrations reach the same view call; only the ClockingStatus
        // differs.
        view.showClocking(clockingName, balance, eventCode, ClockingStatus.ONLINE);
    }

    @Override
    public void onClockingRegisteredOffline(String clockingName, String balance, int eventCode) {
        view.showClocking(clockingName, balance, eventCode, ClockingStatus.OFFLINE);
    }

    @Override
    public void onClockingRegisteredError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onPeriodsReadSuccess(String groupName, int heartbeatInSeconds, int offlineSyncInSeconds) {

        // Both periods are passed on in seconds, and the group name is shown as a toast.
        view.setHeartBeatPeriod(heartbeatInSeconds);
        view.setOfflineSyncPeriod(offlineSyncInSeconds);

        view.showToastMessage(groupName);
    }

    @Override
    public void onPeriodsReadError(String error) {
        view.showToastMessage(error);
    }

    /**
     * Heartbeat results change nothing on screen here; logo status changes arrive through
     * onSwitchLogoForStatus.
     */
    @Override
    public void onHeartBeatSuccessful() {
    }

    @Override
    public void onHeartBeatTimeout() {
    }

    @Override
    public void onHeartBeatError(String error) {
        view.showToastMessage(error);
    }

    @Override
    public void onOfflineSyncSuccess() {
    }

    @Override
    public void onOfflineSyncError() {

    }

    @Override
    public void onDisplayCaptionSet(String caption) {
        view.setDisplayCaption(caption);
    }

    @Override
    public void onDisplayCaptionNotSet() {

    }

    @Override
    public void onNoValidConfiguration() {
        // A missing or invalid configuration triggers the same fetch as fetchConfiguration, so a
        // successful fetch continues in onDeviceConfigurationFetched.
        interactor.getDeviceConfiguration(this, communication);
    }

    @Override
    public void onConfigurationValid() {

    }

    @Override
    public void onDeviceConfigurationFetched(String response) {

        view.showToastMessage(response);

        // Starts each setup step in this order once the configuration is fetched; each step
        // reports back through its own callback.
        setInitialButtonIcons();
        setDefaultButton();
        setBackgroundPeriods();
        setDisplayCaption();
        setUTCOffset();
    }

    @Override
    public void onDeviceConfigurationError(String error) {

        view.showToastMessage(error);
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onSettingsAllowed() {

        // isPinSet returns a Boolean, so a null result would throw here during unboxing. With a
        // PIN set, the user must enter it first; otherwise settings open directly.
        if (interactor.isPinSet()) {
            view.showDialogForAccessToSettings();
        } else {
            view.openSettings();
        }
    }

    @Override
    public void onSettingsDenied(String error) {

        view.showToastMessage(error);
    }

    @Override
    public void onSwitchLogoForStatus(boolean online) {

        this.view.switchLogoForStatus(online);
    }

    @Override
    public void onNoEventSelected(String error) {

        view.showToastMessage(error);

    }

    @Override
    public void onUTCOffsetSet(int utcOffset) {
        this.view.updateServerUTCOffset(utcOffset);
    }

    @Override
    public void setDefaultButton() {
        interactor.getDefaultEvent(this);
    }

    @Override
    public void onDefaultButtonLoaded(EventData eventData) {
        view.setDefaultEventButton(eventData);
        // Manual-input visibility is toggled only after the default event button has been set.
        view.toggleManualInputVisibility();
    }
}

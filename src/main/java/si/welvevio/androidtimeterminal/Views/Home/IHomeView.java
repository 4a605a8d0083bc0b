/*
 * Declares the operations the presenter uses to update the home screen: button images and events,
 * clocking results, background periods, caption, dialogs, toasts and the online logo.
 * HomeActivity's bound views are the obvious targets for these calls.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.graphics.Bitmap;

import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Helpers.EventData;

public interface IHomeView {

    void openSettings();

    /**
     * The four numbered method pairs map button indexes 0 to 3 onto buttons 1 to 4.
     */
    void setImageButton1Bitmap(Bitmap bitmap);

    void setImageButton2Bitmap(Bitmap bitmap);

    void setImageButton3Bitmap(Bitmap bitmap);

    void setImageButton4Bitmap(Bitmap bitmap);

    void setEventButton1(EventData eventData);

    void setEventButton2(EventData eventData);

    void setEventButton3(EventData eventData);

    void setEventButton4(EventData eventData);

    /**
     * status is ClockingStatus.ONLINE or ClockingStatus.OFFLINE, depending on which registration
     * callback fired.
     */
    void showClocking(String clockingName, String balance, int eventCode, ClockingStatus status);

    void showIdentifierInput(EventData eventData);

    void resetSelectedEvent();

    /**
     * Both periods arrive in seconds.
     */
    void setHeartBeatPeriod(int seconds);

    void setOfflineSyncPeriod(int seconds);

    void startHeartbeatThread();

    void stopHeartbeatThread();

    void startOfflineSyncThread();

    void stopOfflineSyncThread();

    void setDisplayCaption(String caption);

    void showProgressDialog();

    void hideProgressDialog();

    void showToastMessage(String message);

    void showDialogForAccessToSettings();

    void switchLogoForStatus(boolean isOnline);

    /**
     * utcOffset is the value that the interactor reports through onUTCOffsetSet.
     */
    void updateServerUTCOffset(int utcOffset);

    void toggleManualInputVisibility();

    void setDefaultEventButton(EventData eventData);
}

/*
 * Carries out the home screen's work for a presenter: most methods open the local SQLite helper,
 * read or write device settings, buttons and stored clockings, and report back through
 * IHomeListener callbacks rather than return values. Clockings go to the server through the passed
 * ITSApi when the stored device status is online, and are otherwise saved locally so that
 * syncOfflineClockings can send them later. heartbeatCheck keeps that status current and calls
 * getDeviceConfiguration when the server reports a change, which rewrites the settings and
 * replaces all buttons. Button cycling keeps the shown position for each location from 0 to 3 in
 * shared preferences.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.App;
import si.welvevio.androidtimeterminal.Communication.DTO.ButtonDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.ClockingResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.DeviceConfigurationResponse;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatDTO;
import si.welvevio.androidtimeterminal.Communication.DTO.HeartbeatResponse;
import si.welvevio.androidtimeterminal.Communication.ITSApi;
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Enums.DeviceStatus;
import si.welvevio.androidtimeterminal.Helpers.EventData;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Tools.DeviceTools;
import si.welvevio.androidtimeterminal.Tools.PasswordTools;

public class HomeInteractor implements IHomeInteractor {

    private final String TAG = "HomeInteractor";

    /**
     * Used for the database helper, shared preferences, resources, strings and system services;
     * updateDeviceCulture also needs it to be the App instance.
     */
    Context context;

    /**
     * Dagger builds this through HomeInteractor$$InjectAdapter, which supplies the Context from
     * the graph.
     */
    @Inject
    public HomeInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void test(IHomeListener presenter) {
        presenter.onTest();
    }

    @Override
    public Boolean isPinSet() {
        // A PIN counts as set when a CONF_PIN row exists, whatever its value; any exception while
        // opening or reading the database is swallowed and reported as no PIN.
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            DeviceConfiguration pin = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);

            if (pin != null) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Reports one of three outcomes: correct, invalid for a wrong entry, or error for a missing
     * PIN or any exception.
     */
    @Override
    public void checkPin(IHomeListener presenter, String pin) {
        Log.d(TAG, "Checking PIN");

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            DeviceConfiguration storedPin = db.getDeviceConfiguration(ConfigEnum.CONF_PIN);

            // A missing PIN goes to onLoginError, not to onLoginInvalid, which is kept for a wrong
            // entry.
            if (storedPin == null) {
                Log.d(TAG, "checkPin no PIN stored on device");
                presenter.onLoginError(this.context.getString(R.string.msg_no_pin_stored));
                return;
            }

            // The stored value is a hash, so the entry is hashed with the same PasswordTools
            // routine and the two strings are compared exactly; a failure while hashing ends in
            // the catch and is reported as an error, not as invalid.
            String hashedPin = PasswordTools.hashPassword(pin);
            if (storedPin.getValue().equals(hashedPin)) {
                Log.d(TAG, "checkPin PIN is correct");
                presenter.onLoginCorrect();
            } else {
                Log.d(TAG, "checkPin PIN in not correct");
                presenter.onLoginInvalid(this.context.getString(R.string.msg_pin_not_correct));
            }
        } catch (Exception ex) {
            Log.e(TAG, "checkPin exception occurred", ex);
            presenter.onLoginError(this.context.getString(R.string.msg_pin_check_exception));
        }
    }

    /**
     * Sends the default button's icon and event to the presenter; when there is no default button,
     * no callback is made and exceptions are only logged.
     */
    @Override
    public void getDefaultEvent(IHomeListener presenter) {
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            // The drawable is a strip of square icons laid side by side, and a button's icon
            // number selects its column.
            Bitmap iconsBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tsicons);
            int iconSizePx = ConfigEnum.ICON_SIZE_PX.getIntValue();

            // Location -1, position 0 holds the default event, apart from the cycling locations 0
            // to 3.
            Button defaultButton = db.getButtonForLocationAndPosition(-1, 0);
            if (defaultButton != null) {
                // Icon n is cut at x = n * size, y = 0; with a size of 64 px, icon 3 starts at x =
                // 192 and spans 64 by 64. An icon number past the strip's width makes createBitmap
                // throw, which lands in the catch.
                Bitmap defaultIcon = Bitmap.createBitmap(iconsBitmap, defaultButton.getIcon() * iconSizePx, 0, iconSizePx, iconSizePx);
                // The same icon fills both slots and the count is 1; the final flag is true only
                // on this path, while the cycling paths pass false.
                EventData eventData = new EventData(defaultIcon, defaultIcon, defaultButton.getEvent(), defaultButton.getName(), 1, true);
                presenter.onDefaultButtonLoaded(eventData);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDefaultEvent exception occured while getting default button", e);
        }
    }

    /**
     * Returns the manual-entry flag directly instead of through a callback.
     */
    @Override
    public boolean allowsManualEntry() {
        boolean allowsManualEntry = false;

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            DeviceConfiguration allowsManualEntryConfig = db.getDeviceConfiguration(ConfigEnum.CONF_ALLOW_MANUAL_ENTRY);

            if (allowsManualEntryConfig != null) {
                String value = allowsManualEntryConfig.getValue();
                // This is a substring test, so "true" and any value containing it enable manual
                // entry; getDeviceConfiguration stores String.valueOf of a boolean. A missing row
                // or any exception leaves the result false.
                allowsManualEntry = value.contains("true");
            }
        } catch (Exception e) {

        }
        return allowsManualEntry;
    }

    /**
     * Moves the button shown at location index to the next position, wraps to the first, and saves
     * the new position in shared preferences. The presenter receives the new icon plus the icon,
     * event and name of the button that was showing before the cycle. Without a usable saved
     * position it falls back to setInitialButtonIconAtIndex with cycled false.
     */
    @Override
    public void cycleButtonAtIndex(IHomeListener presenter, int index) {
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            Log.d(TAG, "cycleButtonAtIndex cycling icon for button with index " + index);

            Bitmap iconsBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tsicons);
            // Nothing is written through this editor until commit runs below.
            SharedPreferences.Editor editor = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).edit();

            Bitmap nextIcon = null;
            int iconSizePx = ConfigEnum.ICON_SIZE_PX.getIntValue();
            int prefPositionNum = -1;
            // Locations 0 to 3 map to the keys PREF_BUTTON_1 to PREF_BUTTON_4; any other index
            // keeps -1 and goes to initialisation.
            switch (index) {
                case 0:
                    prefPositionNum = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).getInt(ConfigEnum.PREF_BUTTON_1.getValue(), -1);
                    break;
                case 1:
                    prefPositionNum = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).getInt(ConfigEnum.PREF_BUTTON_2.getValue(), -1);
                    break;
                case 2:
                    prefPositionNum = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).getInt(ConfigEnum.PREF_BUTTON_3.getValue(), -1);
                    break;
                case 3:
                    prefPositionNum = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE).getInt(ConfigEnum.PREF_BUTTON_4.getValue(), -1);
                    break;
            }

            // -1 is the preference default and means no position was saved yet; a saved position
            // with no button left (the buttons were replaced since) is the same. Either way the
            // location is initialised instead of cycled.
            Button lastCycleButton = prefPositionNum >= 0 ? db.getButtonForLocationAndPosition(index, prefPositionNum) : null;
            if(lastCycleButton != null) {

                // The next button is looked up at saved position + 1. Example: a location with
                // positions 0, 1 and 2 and a saved 2 asks for 3, gets null and wraps to the first
                // button.
                Button nextButton = db.getButtonForLocationAndPosition(index, prefPositionNum + 1);
                // Only its size is used, as the count passed to EventData.
                List<Button> locationButtons = db.getButtonsForLocation(index);

                if (nextButton == null) {
                    Log.d(TAG, "cycleButtonAtIndex no next button to cycle to, must cycle back to first one.");
                    nextButton = db.getFirstButtonForLocation(index);
                }

                // Null here means the location has no first button either; nothing is saved and
                // the presenter gets no call.
                if (nextButton != null) {
                    Log.d(TAG, "cycleButtonAtIndex  cycling to next button with position: " + nextButton.getPosition() +
                            " and icon: " + nextButton.getIcon());

                    nextIcon = Bitmap.createBitmap(iconsBitmap, nextButton.getIcon() * iconSizePx, 0, iconSizePx, iconSizePx);
                    // The previous button's icon is cut as well, because the presenter receives
                    // both.
                    Bitmap lastCycledIcon = Bitmap.createBitmap(iconsBitmap, lastCycleButton.getIcon() * iconSizePx, 0, iconSizePx, iconSizePx);

                    // The key follows nextButton's stored location rather than index.
                    switch (nextButton.getLocation()) {
                        case 0:
                            editor.putInt(ConfigEnum.PREF_BUTTON_1.getValue(), nextButton.getPosition());
                            break;
                        case 1:
                            editor.putInt(ConfigEnum.PREF_BUTTON_2.getValue(), nextButton.getPosition());
                            break;
                        case 2:
                            editor.putInt(ConfigEnum.PREF_BUTTON_3.getValue(), nextButton.getPosition());
                            break;
                        case 3:
                            editor.putInt(ConfigEnum.PREF_BUTTON_4.getValue(), nextButton.getPosition());
                            break;
                    }
                    // commit writes synchronously, so the new position is stored before the
                    // presenter is told, and the next call reads it back as the current position.
                    editor.commit();

                    // Example: a saved position of 1 at location 2 with buttons at 0, 1 and 2
                    // shows position 2's icon as the new one, while position 1's icon, event and
                    // name go out with a count of 3.
                    EventData eventData = new EventData(nextIcon, lastCycledIcon, lastCycleButton.getEvent(), lastCycleButton.getName(), locationButtons.size(), false);
                    presenter.onButtonCycled(index, eventData);
                } else {
                    Log.d(TAG, "cycleButtonAtIndex no button for index " + index);
                }
            } else {
                Log.d(TAG, "cycleButtonAtIndex current position for button location " + index + " is not set or has no button. Trying to set it initially.");
                setInitialButtonIconAtIndex(presenter, index, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "cycleButtonAtIndex exception occured while cycling button", e);
            // Every failure reaches the presenter with an empty message.
            presenter.onButtonCycledError("");
        }
    }

    /**
     * Shows the first button of location index and saves its position as the current one, so that
     * the next cycleButtonAtIndex moves on from there. With cycled true the result goes out as a
     * cycle, with the first button as both the new and the previous button; otherwise it goes out
     * as an initialisation.
     */
    @Override
    public void setInitialButtonIconAtIndex(IHomeListener presenter, int index, boolean cycled) {
        Log.d(TAG, "setInitialButtonIconAtIndex setting initial button at index " + index);

        try {
            SharedPreferences preferences = this.context.getSharedPreferences(ConfigEnum.SHARED_PREFERENCES_NAME.getValue(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            Button initialButton = db.getFirstButtonForLocation(index);
            // The list is only used for its size when cycled is true.
            List<Button> buttonsList = db.getButtonsForLocation(index);

            if (initialButton != null) {
                Bitmap iconsBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tsicons);
                int iconNumber = initialButton.getIcon();
                int position = initialButton.getPosition();
                int iconsCount = Integer.parseInt(ConfigEnum.ICONS_COUNT.getValue());
                // Parsed here from the string value while other methods use getIntValue; a
                // non-numeric value throws and is reported through onButtonInitialisedError.
                int iconSizePx = Integer.parseInt(ConfigEnum.ICON_SIZE_PX.getValue());

                Bitmap initialButtonIcon = Bitmap.createBitmap(iconsBitmap, iconNumber * iconSizePx, 0, iconSizePx, iconSizePx);

                Log.d(TAG, "setInitialButtonIconAtIndex saving initial button position to sharedpreferences with value: " + position);

                // An index outside 0 to 3 writes no key, but the icon is still sent to the
                // presenter.
                switch (index) {
                    case 0:
                        editor.putInt(ConfigEnum.PREF_BUTTON_1.getValue(), position);
                        break;
                    case 1:
                        editor.putInt(ConfigEnum.PREF_BUTTON_2.getValue(), position);
                        break;
                    case 2:
                        editor.putInt(ConfigEnum.PREF_BUTTON_3.getValue(), position);
                        break;
                    case 3:
                        editor.putInt(ConfigEnum.PREF_BUTTON_4.getValue(), position);
                        break;
                }

                editor.commit();

                if (cycled) {
                    EventData data = new EventData(initialButtonIcon, initialButtonIcon, initialButton.getEvent(), initialButton.getName(), buttonsList.size(), false);
                    presenter.onButtonCycled(index, data);
                } else {
                    presenter.onButtonInitialised(index, initialButtonIcon);
                }
            } else {
                Log.d(TAG, "setInitialButtonIconAtIndex no button found to set on index " + index);

                // A null icon tells the presenter that the location is empty; this is not reported
                // as an error.
                presenter.onButtonInitialised(index, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "setInitialButtonIconAtIndex exception occurred when setting initial button at index " + index, e);
            presenter.onButtonInitialisedError("Can't set initial button for location " + index);
        }
    }

    /**
     * Builds a clocking for userId and eventCode, then sends it through service or stores it for
     * later sync, depending on the stored device status and the server's reply. An eventCode of -1
     * means no event was chosen and is replaced by the default button's event; a null userId fails
     * at once.
     */
    @Override
    public void registerClockingWithServer(IHomeListener presenter, String userId, int eventCode, ITSApi service) {
        if (userId != null) {
            try {
                ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

                if (eventCode == -1) {
                    Log.d(TAG, "Fetching eventCode for default event.");

                    // The default comes from the first button at location -1; if there is none,
                    // eventCode stays -1 and the clocking is refused further down.
                    Button defaultButton = db.getFirstButtonForLocation(-1);
                    if (defaultButton != null) {
                        eventCode = defaultButton.getEvent();
                    }
                }

                if (eventCode != -1) {
                    boolean locationRequired = false;

                    DeviceConfiguration locationRequiredConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_LOCATION_REQUIRED);
                    // Only the exact string "true" turns this on, unlike the substring test in
                    // allowsManualEntry.
                    if (locationRequiredConfiguration != null && locationRequiredConfiguration.getValue().equals("true")) {
                        Log.d(TAG, "registerClockingWithServer location is required for this clocking.");
                        locationRequired = true;
                    }

                    Location location = null;
                    if (locationRequired) {
                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // An empty Criteria with enabledOnly true picks an enabled provider; only
                        // the last known fix is read and no new fix is requested, so the location
                        // may be old or missing.
                        String provider = locationManager.getBestProvider(new Criteria(), true);
                        Log.d(TAG, "registerClockingWithServer selected provider for location is: " + provider);

                        location = locationManager.getLastKnownLocation(provider);

                        // Fallbacks run in order: the chosen provider, then network, then passive,
                        // each skipped when it is the provider already tried. The clocking is
                        // still made if all of them return null; it then carries no coordinates.
                        if (location == null && !provider.equals(LocationManager.NETWORK_PROVIDER)) {
                            Log.d(TAG, "registerClockingWithServer trying to get location from network provider, since " + provider + " is not returning location");
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }

                        if (location == null && !provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                            Log.d(TAG, "registerClockingWithServer trying to get location from passive provider, since " + provider + " is not returning location");
                            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                        }

                        if (location == null) {
                            Log.d(TAG, "registerClockingWithServer location is null");
                        } else {
                            Log.d(TAG, "registerClockingWithServer latitude:" + location.getLatitude() + " | longitude:" + location.getLongitude() + " | accuracy:" + location.getAccuracy());
                        }
                    }

                    Clocking clocking = new Clocking();
                    clocking.setUser(userId);
                    // CONF_UTC_OFFSET must exist and be numeric; otherwise the exception ends in
                    // the catch and the presenter gets onClockingRegisteredError.
                    clocking.setUtcOffset(Integer.parseInt(db.getDeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET).getValue()));
                    TimeZone timeZone = Calendar.getInstance().getTimeZone();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Subtracts the zone offset at this instant from the current time and keeps
                    // whole seconds. Example: 1,700,000,000,000 ms with a +2 h offset (7,200,000
                    // ms) gives (1,700,000,000,000 - 7,200,000) / 1000 = 1,699,992,800.
                    clocking.setTimestamp((int) ((currentTimeMillis - timeZone.getOffset(currentTimeMillis)) / 1000));
                    clocking.setEvent(eventCode);
                    // Marked online first; both offline branches below switch the status to
                    // OFFLINE before saving.
                    clocking.setStatus(ClockingStatus.ONLINE.getValue());
                    // lastUpdated uses the unadjusted current time in seconds, unlike the
                    // timestamp above.
                    clocking.setLastUpdated((int) (currentTimeMillis / 1000));

                    if (locationRequired && location != null) {
                        Log.d(TAG, "registerClockingWithServer adding location data to clocking entry");
                        clocking.setLatitude(String.valueOf(location.getLatitude()));
                        clocking.setLongitude(String.valueOf(location.getLongitude()));
                        clocking.setAccuracy(String.valueOf(location.getAccuracy()));
                    }

                    DeviceConfiguration deviceStatus = db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS);
                    if (deviceStatus != null) {
                        // The status row holds the integer value of a DeviceStatus, which
                        // heartbeatCheck keeps up to date.
                        if (Integer.parseInt(deviceStatus.getValue()) == DeviceStatus.ONLINE.getValue()) {

                            DeviceConfiguration deviceUid = db.getDeviceConfiguration(ConfigEnum.CONF_UID);
                            // CONF_UID must exist, or the exception path reports an error. A null
                            // response counts as failure, and the clocking is then kept offline.
                            ClockingResponse clockingResponse = service.performClocking(new ClockingDTO(clocking, deviceUid.getValue()));

                            if (clockingResponse != null) {
                                Log.d(TAG, "registerClockingWithServer clocking was successfully registered with server.");
                                if (clockingResponse.getDisplayMessage() != null && !clockingResponse.getDisplayMessage().isEmpty()) {
                                    // The first line of the server message becomes the title and
                                    // the rest becomes the body, with each remaining line followed
                                    // by a newline. Example: "A\nB\nC" gives "A" and "B\nC\n"; a
                                    // single line "A" gives "A" and "".
                                    String[] displayMessageSplit = clockingResponse.getDisplayMessage().split("\n");
                                    if (displayMessageSplit.length < 2) {
                                        presenter.onClockingRegistered(displayMessageSplit[0], "", eventCode);
                                    } else {
                                        String displayMessage = "";
                                        for (int i = 1; i < displayMessageSplit.length; i++) {
                                            displayMessage += displayMessageSplit[i] + "\n";
                                        }
                                        presenter.onClockingRegistered(displayMessageSplit[0], displayMessage, eventCode);
                                    }
                                } else {
                                    // The server accepted the clocking but sent no message, so it
                                    // is shown as online with the identifier alone.
                                    presenter.onClockingRegistered("", userId, eventCode);
                                }
                            } else {
                                Log.d(TAG, "registerClockingWithServer clocking could not be registered with server. Saving it offline.");

                                clocking.setStatus(ClockingStatus.OFFLINE.getValue());
                                // Saved with OFFLINE status so that syncOfflineClockings can send
                                // it later.
                                db.addClocking(clocking);

                                // The info event gets its own offline label, and all other events
                                // share the clocking label.
                                if(eventCode == ConfigEnum.INFO_EVENT_ID.getIntValue()) {
                                    presenter.onClockingRegisteredOffline(context.getString(R.string.lbl_offline_info), userId, eventCode);
                                }else{
                                    presenter.onClockingRegisteredOffline(context.getString(R.string.lbl_offline_clocking), userId, eventCode);
                                }
                            }

                        } else {
                            Log.d(TAG, "registerClockingWithServer device status is offline so clocking will be stored in db");

                            clocking.setStatus(ClockingStatus.OFFLINE.getValue());
                            db.addClocking(clocking);

                            if(eventCode == ConfigEnum.INFO_EVENT_ID.getIntValue()) {
                                presenter.onClockingRegisteredOffline(context.getString(R.string.lbl_offline_info), userId, eventCode);
                            }else{
                                presenter.onClockingRegisteredOffline(context.getString(R.string.lbl_offline_clocking), userId, eventCode);
                            }
                        }
                    } else {
                        Log.d(TAG, "registerClockingWithServer no entry for device status in database");
                        // A missing status row counts as an error, and the clocking is neither
                        // sent nor stored.
                        presenter.onClockingRegisteredError(context.getString(R.string.msg_no_device_status));
                    }
                } else {
                    // Reached when eventCode is -1 and no default button supplied one.
                    presenter.onNoEventSelected(context.getString(R.string.msg_no_event_selected));
                }
            } catch (Exception e) {
                Log.e(TAG, "registerClockingWithServer exception occured while clocking was registered with server.", e);

                presenter.onClockingRegisteredError("Error");
            }
        } else {
            // A null userId is rejected before the database is opened.
            presenter.onClockingRegisteredError("Could not register clocking.");
        }
    }

    /**
     * Reads the heartbeat and offline-sync intervals in seconds, takes a stored row over the
     * ConfigEnum default for each, and passes both to the presenter only when both are positive.
     */
    @Override
    public void setBackgroundPeriods(IHomeListener presenter) {
        Log.d(TAG, "setBackgroundPeriods setting background periods.");
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

            DeviceConfiguration offlineTimeout = db.getDeviceConfiguration(ConfigEnum.CONF_OFFLINE_TIMEOUT);
            DeviceConfiguration heartbeatTimeout = db.getDeviceConfiguration(ConfigEnum.CONF_HEARTBEAT_TIMEOUT);

            int offlineSyncSeconds = (offlineTimeout != null) ? Integer.parseInt(offlineTimeout.getValue()) : ConfigEnum.OFFLINE_SYNC_PERIOD.getIntValue();
            int heartbeatSeconds = (heartbeatTimeout != null) ? Integer.parseInt(heartbeatTimeout.getValue()) :  ConfigEnum.HEARTBEAT_PERIOD.getIntValue();
            // Example: a stored offline interval of 300 with no heartbeat row and a heartbeat
            // default of 0 fails; a non-numeric stored value throws and takes the same error path.
            if(heartbeatSeconds > 0 && offlineSyncSeconds > 0){
                Log.d(TAG, "setBackgroundPeriods background periods were successfully read");
                presenter.onPeriodsReadSuccess(this.context.getString(R.string.msg_background_periods_set), heartbeatSeconds, offlineSyncSeconds);
            }else{
                Log.d(TAG, "setBackgroundPeriods background periods were not set or default values are set to 0");
                presenter.onPeriodsReadError(this.context.getString(R.string.msg_setting_periods_failed));
            }
        } catch (Exception e) {
            Log.e(TAG, "setBackgroundPeriods exception occurred while reading background periods from database", e);
            presenter.onPeriodsReadError(this.context.getString(R.string.msg_setting_periods_failed));
        }
    }

    /**
     * Sends a heartbeat with the device id, device name, app version, configuration version and
     * culture, then records the result: a reply marks the device online and stamps
     * CONF_LAST_ONLINE, and no reply marks it offline. The status written here decides whether
     * registerClockingWithServer and syncOfflineClockings contact the server.
     */
    @Override
    public void heartbeatCheck(IHomeListener presenter, ITSApi service) {
        Log.d(TAG, "heartbeatCheck performing heartbeat check");

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);

            HeartbeatDTO heartbeatDTO = new HeartbeatDTO();
            // CONF_UID must exist; without it the exception is reported as a heartbeat error
            // before any request is made.
            heartbeatDTO.setDeviceId(db.getDeviceConfiguration(ConfigEnum.CONF_UID).getValue());
            heartbeatDTO.setDeviceDescription(DeviceTools.getDeviceName());
            heartbeatDTO.setApplicationVersion(info.versionName);

            DeviceConfiguration configurationVersion = db.getDeviceConfiguration(ConfigEnum.CONF_CONFIGURATION_VERSION);
            if (configurationVersion != null) {
                heartbeatDTO.setConfigurationVersion(configurationVersion.getValue());
            } else {
                // Without a stored version "0" is sent, and without a culture an empty string is
                // sent.
                heartbeatDTO.setConfigurationVersion("0");
            }

            DeviceConfiguration culture = db.getDeviceConfiguration(ConfigEnum.CONF_LANG);
            if (culture != null) {
                heartbeatDTO.setCulture(culture.getValue());
            } else {
                heartbeatDTO.setCulture("");
            }

            // The request goes out before the status row is checked, so a missing status still
            // sends a heartbeat but ends in onHeartBeatError.
            HeartbeatResponse hbResponse = service.performHeartbeat(heartbeatDTO);

            DeviceConfiguration deviceStatus = db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS);
            if (deviceStatus != null) {

                if (hbResponse != null) {
                    Log.d(TAG, "heartbeatCheck heartbeat was successful");
                    // Seconds since the epoch, stored as a string; the row is created on the first
                    // successful heartbeat and updated on later ones.
                    int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);

                    DeviceConfiguration lastOnline = db.getDeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE);
                    if (lastOnline != null) {
                        lastOnline.setValue(String.valueOf(currentTimeStamp));
                        db.updateDeviceConfiguration(lastOnline);
                    } else {
                        DeviceConfiguration lastOnlineConf = new DeviceConfiguration(ConfigEnum.CONF_LAST_ONLINE, String.valueOf(currentTimeStamp), "Timestamp of the last online clocking.");
                        db.addDeviceConfiguration(lastOnlineConf);
                    }

                    // Online is written even if the status already was online, so an offline
                    // device recovers on the first reply.
                    deviceStatus.setValue(String.valueOf(DeviceStatus.ONLINE.getValue()));
                    db.updateDeviceConfiguration(deviceStatus);

                    presenter.onSwitchLogoForStatus(true);
                    presenter.onHeartBeatSuccessful();

                    // A changed configuration is fetched right away on this thread, after the
                    // success callbacks, and its outcome reaches the presenter through
                    // getDeviceConfiguration's own callbacks.
                    if (hbResponse.isConfigurationChanged()) {
                        getDeviceConfiguration(presenter, service);
                    }
                } else {
                    Log.d(TAG, "heartbeatCheck heartbeat was unsuccessful setting application state to offline");
                    // Only a null response switches to offline; an exception from performHeartbeat
                    // leaves the status unchanged and goes to onHeartBeatError.
                    deviceStatus.setValue(String.valueOf(DeviceStatus.OFFLINE.getValue()));
                    db.updateDeviceConfiguration(deviceStatus);

                    presenter.onSwitchLogoForStatus(false);
                    presenter.onHeartBeatTimeout();
                }
            } else {
                Log.d(TAG, "heartbeatCheck could not fetch device status from database");
                presenter.onHeartBeatError(this.context.getString(R.string.msg_heartbeat_error));
            }
        } catch (Exception e) {
            Log.e(TAG, "heartbeatCheck error occurred while performing heartbeat check", e);
            presenter.onHeartBeatError(this.context.getString(R.string.msg_heartbeat_error));
        }
    }

    /**
     * Sends each clocking from getClockings to the server one at a time when the device status is
     * online, deletes every one the server answers, and keeps the rest for the next run.
     */
    @Override
    public void syncOfflineClockings(IHomeListener presenter, ITSApi service) {
        Log.d(TAG, "syncOfflineClockings syncing offline clockings");

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            DeviceConfiguration deviceStatus = db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS);

            if (deviceStatus != null) {
                DeviceConfiguration uidConf = db.getDeviceConfiguration(ConfigEnum.CONF_UID);

                // The UID row itself must exist; a missing row throws and is reported as a sync
                // error.
                if (Integer.parseInt(deviceStatus.getValue()) == DeviceStatus.ONLINE.getValue() && uidConf.getValue() != null) {

                    List<Clocking> clockings = db.getClockings();
                    Log.d(TAG, "syncOfflineClockings number of offline clockings stored on device: " + clockings.size());

                    DeviceConfiguration serverUtcOffset = db.getDeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET);
                    // The offset is only logged; a missing row throws here and stops the sync
                    // before anything is sent.
                    Log.d(TAG, "syncOfflineClockings utcOffset of server should be " + serverUtcOffset.getValue());

                    for (Clocking c : clockings) {
                        // A null response keeps the clocking in the database; an exception from
                        // the service stops the loop and leaves the unsent clockings stored.
                        ClockingResponse response = service.performClocking(new ClockingDTO(c, uidConf.getValue()));
                        if (response != null) {
                            db.deleteClocking(c);
                        } else {
                            Log.d(TAG, "syncOfflineClockings offline sync failed for clocking: " + c.toString());
                        }
                    }

                    // Reported as success even when some clockings failed and are still stored.
                    presenter.onOfflineSyncSuccess();
                } else {
                    Log.d(TAG, "syncOfflineClockings skipping offline sync since device status is offline");
                    presenter.onOfflineSyncError();
                }
            } else {
                Log.d(TAG, "syncOfflineClockings no record for device status found in device configuration table");
                presenter.onOfflineSyncError();
            }
        } catch (Exception e) {
            Log.e(TAG, "syncOfflineClockings exception occurred while syncing offlline clockings.", e);
            presenter.onOfflineSyncError();
        }
    }

    @Override
    public void getDisplayCaption(IHomeListener presenter) {
        Log.d(TAG, "getDisplayCaption getting display caption");

        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

            // A missing caption and an exception both lead to onDisplayCaptionNotSet.
            DeviceConfiguration displayCaption = db.getDeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION);
            if (displayCaption != null) {
                presenter.onDisplayCaptionSet(displayCaption.getValue());
            } else {
                presenter.onDisplayCaptionNotSet();
            }
        } catch (Exception e) {
            Log.e(TAG, "getDisplayCaption exception occurred while getting display caption", e);
            presenter.onDisplayCaptionNotSet();
        }
    }

    /**
     * Treats the configuration as present when the display caption row exists, which
     * getDeviceConfiguration writes on each update. On an exception only a log entry is made and
     * the presenter gets no callback.
     */
    @Override
    public void checkDeviceConfiguration(IHomeListener presenter) {
        try {
            Log.d(TAG, "checkDeviceConfiguration checking device configuration.");
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

            boolean isConfigurationValid = true;

            DeviceConfiguration caption = db.getDeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION);
            if(caption == null){
                isConfigurationValid = false;
                Log.d(TAG, "Missing configuration value for " + ConfigEnum.CONF_DISPLAY_CAPTION.getValue());
            }

            if(isConfigurationValid){
                Log.d(TAG, "Valid configuration was found on device.");
                presenter.onConfigurationValid();
            }else{
                Log.d(TAG, "No valid configuration found on device");
                presenter.onNoValidConfiguration();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while checking device configuration.", e);
        }
    }

    /**
     * Fetches the configuration for this device's UID and, unless the stored version is newer,
     * writes each setting from the reply into the database, inserting missing rows and updating
     * the others, then replaces all buttons. Called directly and from heartbeatCheck when the
     * server reports a change.
     */
    @Override
    public void getDeviceConfiguration(IHomeListener presenter, ITSApi service) {
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

            Log.d(TAG, "getDeviceConfiguration fetching configuration from server");

            DeviceConfigurationResponse response = service.getDeviceConfiguration(db.getDeviceConfiguration(ConfigEnum.CONF_UID).getValue());
            // If the service returns null, toString throws here and the call ends in
            // onDeviceConfigurationError.
            Log.d(TAG, "getDeviceConfiguration configuration response: " + response.toString());

            DeviceConfiguration storedVersion = db.getDeviceConfiguration(ConfigEnum.CONF_CONFIGURATION_VERSION);
            // Only a strictly newer stored version skips the update. Example: stored 5 and server
            // 4 keeps everything; stored 4 and server 4 or 5 rewrites all settings. Non-numeric
            // versions throw and take the error path.
            if (storedVersion != null && Integer.parseInt(storedVersion.getValue()) > Integer.parseInt(response.getConfigurationVersion())) {

                // Nothing is written on this path, not even the buttons.
                presenter.onDeviceConfigurationFetched(this.context.getString(R.string.msg_device_configuration_fresh));

            } else {

                if (storedVersion == null) {
                    // Versions are stored as the server's string, so the comparison above parses
                    // both sides each time.
                    DeviceConfiguration versionConf = new DeviceConfiguration(ConfigEnum.CONF_CONFIGURATION_VERSION, response.getConfigurationVersion(), "Version of current device configuration.");
                    db.addDeviceConfiguration(versionConf);
                } else {
                    storedVersion.setValue(response.getConfigurationVersion());
                    db.updateDeviceConfiguration(storedVersion);
                }

                DeviceConfiguration displayCaption = db.getDeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION);
                if (displayCaption == null) {
                    DeviceConfiguration displayCaptionConf = new DeviceConfiguration(ConfigEnum.CONF_DISPLAY_CAPTION, response.getDisplayCaption(), "Caption to be shown on the main screen.");
                    db.addDeviceConfiguration(displayCaptionConf);
                } else {
                    displayCaption.setValue(response.getDisplayCaption());
                    db.updateDeviceConfiguration(displayCaption);
                }

                DeviceConfiguration utcOffset = db.getDeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET);
                if (utcOffset == null) {
                    // Read back as an integer by registerClockingWithServer and setUTCOffset.
                    DeviceConfiguration utcOffsetConf = new DeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET, String.valueOf(response.getUTCOffset()), "UTC offset as set on server");
                    db.addDeviceConfiguration(utcOffsetConf);
                } else {
                    utcOffset.setValue(String.valueOf(response.getUTCOffset()));
                    db.updateDeviceConfiguration(utcOffset);
                }

                DeviceConfiguration deviceUTC = db.getDeviceConfiguration(ConfigEnum.CONF_UTC);
                if (deviceUTC == null) {
                    DeviceConfiguration deviceUTCConf = new DeviceConfiguration(ConfigEnum.CONF_UTC, response.getUTC(), "UTC current date/time on server");
                    db.addDeviceConfiguration(deviceUTCConf);
                } else {
                    deviceUTC.setValue(response.getUTC());
                    db.updateDeviceConfiguration(deviceUTC);
                }

                DeviceConfiguration offlineTimeout = db.getDeviceConfiguration(ConfigEnum.CONF_OFFLINE_TIMEOUT);
                if (offlineTimeout == null) {
                    // The offline and heartbeat intervals are read back by setBackgroundPeriods.
                    DeviceConfiguration offlineTimeoutConf = new DeviceConfiguration(ConfigEnum.CONF_OFFLINE_TIMEOUT, String.valueOf(response.getOfflineTimeOut()), "Number of seconds before trying to send offline clockings");
                    db.addDeviceConfiguration(offlineTimeoutConf);
                } else {
                    offlineTimeout.setValue(String.valueOf(response.getOfflineTimeOut()));
                    db.updateDeviceConfiguration(offlineTimeout);
                }

                DeviceConfiguration heartbeatTimeout = db.getDeviceConfiguration(ConfigEnum.CONF_HEARTBEAT_TIMEOUT);
                if (heartbeatTimeout == null) {
                    DeviceConfiguration heartbeatTimeoutConf = new DeviceConfiguration(ConfigEnum.CONF_HEARTBEAT_TIMEOUT, String.valueOf(response.getHeartbeatTimeOut()), "Number of seconds before trying to send heartbeat request");
                    db.addDeviceConfiguration(heartbeatTimeoutConf);
                } else {
                    heartbeatTimeout.setValue(String.valueOf(response.getHeartbeatTimeOut()));
                    db.updateDeviceConfiguration(heartbeatTimeout);
                }

                DeviceConfiguration requestTimeout = db.getDeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT);
                if (requestTimeout == null) {
                    DeviceConfiguration requestTimeoutConf = new DeviceConfiguration(ConfigEnum.CONF_REQUEST_TIMEOUT, String.valueOf(response.getRequestTimeOut()), "Number of sends to wait for response from server");
                    db.addDeviceConfiguration(requestTimeoutConf);
                } else {
                    requestTimeout.setValue(String.valueOf(response.getRequestTimeOut()));
                    db.updateDeviceConfiguration(requestTimeout);
                }

                DeviceConfiguration allowConf = db.getDeviceConfiguration(ConfigEnum.CONF_ALLOW_CONFIGURATION);
                if (allowConf == null) {
                    // Stored as "true" or "false"; checkIfSettingsAllowed parses it with
                    // Boolean.parseBoolean.
                    DeviceConfiguration allowConfigurationConf = new DeviceConfiguration(ConfigEnum.CONF_ALLOW_CONFIGURATION, String.valueOf(response.isAllowConfiguration()), "Flag to allow/deny users access to configuration section of the application");
                    db.addDeviceConfiguration(allowConfigurationConf);
                } else {
                    allowConf.setValue(String.valueOf(response.isAllowConfiguration()));
                    db.updateDeviceConfiguration(allowConf);
                }

                DeviceConfiguration locationRequired = db.getDeviceConfiguration(ConfigEnum.CONF_LOCATION_REQUIRED);
                if (locationRequired == null) {
                    // registerClockingWithServer compares this value to the exact string "true".
                    DeviceConfiguration locationRequiredConf = new DeviceConfiguration(ConfigEnum.CONF_LOCATION_REQUIRED, String.valueOf(response.isLocationInformationRequired()), "Flag to set if location is required for clockings");
                    db.addDeviceConfiguration(locationRequiredConf);
                } else {
                    locationRequired.setValue(String.valueOf(response.isLocationInformationRequired()));
                    db.updateDeviceConfiguration(locationRequired);
                }

                DeviceConfiguration allowManualEntry = db.getDeviceConfiguration(ConfigEnum.CONF_ALLOW_MANUAL_ENTRY);
                if (allowManualEntry == null) {
                    // allowsManualEntry tests this value with contains("true").
                    DeviceConfiguration allowManualEntryConf = new DeviceConfiguration(ConfigEnum.CONF_ALLOW_MANUAL_ENTRY, String.valueOf(response.isAllowUserIdManualEntry()), "Flag to set if device allows users manual ID entry");
                    db.addDeviceConfiguration(allowManualEntryConf);
                } else {
                    allowManualEntry.setValue(String.valueOf(response.isAllowUserIdManualEntry()));
                    db.updateDeviceConfiguration(allowManualEntry);
                }

                DeviceConfiguration deviceStatus = db.getDeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS);
                // This method only creates the status, set to online, and never overwrites an
                // existing one; heartbeatCheck changes it afterwards.
                if (deviceStatus == null) {
                    DeviceConfiguration deviceStatusConf = new DeviceConfiguration(ConfigEnum.CONF_DEVICE_STATUS, String.valueOf(DeviceStatus.ONLINE.getValue()), "Device status online/offline, updated by heartbeat checks");
                    db.addDeviceConfiguration(deviceStatusConf);
                }

                DeviceConfiguration culture = db.getDeviceConfiguration(ConfigEnum.CONF_LANG);
                if (culture == null) {
                    DeviceConfiguration cultureConf = new DeviceConfiguration(ConfigEnum.CONF_LANG, response.getCulture(), "Current device locale as set by DAP");
                    db.addDeviceConfiguration(cultureConf);
                    culture = cultureConf;
                } else {
                    culture.setValue(response.getCulture());
                    db.updateDeviceConfiguration(culture);
                }

                // Hyphens become underscores before the language change, so "en-US" becomes
                // "en_US"; a null culture from the server makes replace throw into the catch.
                updateDeviceCulture(culture.getValue().replace("-", "_"));

                Log.d(TAG, "getDeviceConfiguration Adding buttons from received device configuration.");
                // All buttons are deleted and rebuilt from the reply, for every location including
                // the default at -1.
                db.clearButtons();

                List<ButtonDTO> buttonDTOs = response.getButtons();
                for (ButtonDTO button : buttonDTOs) {
                    db.addButton(new Button(button.getLocation(), button.getPosition(), button.getIconId(), button.getEventId(), button.getName(), button.getShortName()));
                }

                presenter.onDeviceConfigurationFetched(this.context.getString(R.string.msg_device_configuration_updated));
            }
        } catch (Exception e) {
            Log.e(TAG, "getDeviceConfiguration exception occurred while fetching device configuration.", e);
            presenter.onDeviceConfigurationError(this.context.getString(R.string.msg_device_configuration_failed));
        }
    }

    /**
     * Needs the injected Context to be the App instance; otherwise the cast throws and the error
     * is only logged, with no callback.
     */
    @Override
    public void updateDeviceCulture(String locale) {
        Log.d(TAG, "updateDeviceCulture updating device culture with " + locale);
        try {
            App app = (App) this.context;
            app.changeLang(locale);
            Log.d(TAG, "updateDeviceCulture device culture was successfully updated.");
        } catch (Exception e) {
            Log.e(TAG, "updateDeviceCulture exception occurred while updating device culture.", e);
        }
    }

    /**
     * Settings are denied only when the row exists and its value does not parse as true, and a
     * missing row allows them. Boolean.parseBoolean ignores case, so "TRUE" allows and "yes"
     * denies.
     */
    @Override
    public void checkIfSettingsAllowed(IHomeListener presenter) {
        Log.d(TAG, "checkIfSettingsAllowed checking if settings are");
        // The helper is created outside the try, so a failure here is not handled by this method.
        ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);

        try {
            Log.d(TAG, "checkIfSettingsAllowed checking if settings are allowed.");
            DeviceConfiguration settingsConfiguration = db.getDeviceConfiguration(ConfigEnum.CONF_ALLOW_CONFIGURATION);

            if (settingsConfiguration != null && !Boolean.parseBoolean(settingsConfiguration.getValue())) {
                presenter.onSettingsDenied(this.context.getString(R.string.msg_access_to_settings_denied));
            } else {
                presenter.onSettingsAllowed();
            }
        } catch (Exception e) {
            Log.e(TAG, "checkIfSettingsAllowed exception occurred while checking if access to settings is allowed.", e);
            presenter.onSettingsDenied(this.context.getString(R.string.msg_exception_checking_access_to_settings));
        }
    }

    /**
     * Passes the stored offset to the presenter, or 0 when the row is missing or cannot be parsed.
     */
    @Override
    public void setUTCOffset(IHomeListener presenter) {
        Log.d(TAG, "setUTCOffset settings UTC offset");
        try {
            ATTSQLiteHelper db = new ATTSQLiteHelper(this.context);
            DeviceConfiguration utcOffset = db.getDeviceConfiguration(ConfigEnum.CONF_UTC_OFFSET);
            if (utcOffset != null) {
                int utcOffsetInt = Integer.parseInt(utcOffset.getValue());
                Log.d(TAG, "setUTCOffset settings utcOffset to " + utcOffsetInt);
                presenter.onUTCOffsetSet(utcOffsetInt);
            } else {
                Log.d(TAG, "no utcOffset was found in db. Setting it to 0");
                presenter.onUTCOffsetSet(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "setUTCOffset exception occurred while setting UTCOffset", e);
            presenter.onUTCOffsetSet(0);
        }
    }
}

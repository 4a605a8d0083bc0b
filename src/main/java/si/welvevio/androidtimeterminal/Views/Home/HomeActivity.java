/*
 * Runs the home screen of a time terminal, where a staff member picks an event and then taps an
 * NFC card or types an identifier to record a clocking for it. Button taps go to the presenter,
 * which calls back through the IHomeView methods below to change icons and select an event. A card
 * read or a confirmed manual entry passes an identifier and event code to a background task that
 * calls presenter.registerClocking. Main-thread Handler loops start heartbeat and offline-sync
 * tasks at periods the presenter sets. A second thread clears a selection nobody has used within
 * the configured timeout.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.romellfudi.fudinfc.gear.NfcAct;

import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Extensions.Activity_ExtensionsKt;
import si.welvevio.androidtimeterminal.Helpers.EventData;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Tools.CardTools;
import si.welvevio.androidtimeterminal.Tools.TimeTools;
import si.welvevio.androidtimeterminal.Views.Clocking.ClockingActivity;
import si.welvevio.androidtimeterminal.Views.IdentifierInput.IdentifierInputSheetFragment;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsActivity;

/**
 * The presenter drives this screen through IHomeView. Location callbacks are only logged.
 */
public class HomeActivity extends NfcAct implements IHomeView, LocationListener {

    @BindView(R.id.manualInputLayout)
    ViewGroup manualInputLayout;

    private final String TAG = "HomeActivity";

    @BindView(R.id.imgButton1)
    ImageButton button1;

    @BindView(R.id.imgButton2)
    ImageButton button2;

    @BindView(R.id.imgButton3)
    ImageButton button3;

    @BindView(R.id.imgButton4)
    ImageButton button4;

    @BindView(R.id.selectedEventLayout)
    ViewGroup selectedEventLayout;

    @BindView(R.id.imgSelectedEvent)
    ImageView selectedEvent;

    @BindView(R.id.labelEvent)
    TextView labelEvent;

    @BindView(R.id.imgHomeLogo)
    ImageView homeLogo;

    @BindView(R.id.lblOfflineText)
    TextView labelOffline;

    @BindView(R.id.labelDate)
    TextView labelDate;

    @BindView(R.id.labelClock)
    TextView labelClock;

    @BindView(R.id.labelCaption)
    TextView labelCaption;

    //region class variables
    IHomePresenter presenter;
    /**
     * The event picked by a button press, or null when none is picked. The inactivity thread,
     * resetSelectedEvent and a cancelled manual entry all set it back to null.
     */
    private EventData eventData;
    /**
     * Holds the most recently shown manual input sheet and keeps it after the sheet closes, so
     * readers check isAdded() before trusting its event.
     */
    private IdentifierInputSheetFragment inputFragment;
    /**
     * The fallback event used for card reads and manual entry when no button event is picked;
     * setDefaultEventButton sets it.
     */
    private EventData defaultEventData;

    //timeout for hiding selected event
    private long lastPressed;

    /**
     * Periods in seconds for the two background loops. While a period is 0 the loop starts no
     * task.
     */
    private int heartbeatPeriod = 0;
    private int offlinePeriod = 0;

    /**
     * Stop a second task from starting while the previous one is still running. Each is set on the
     * main thread just before a start and cleared in that task's onPostExecute.
     */
    private boolean heartbeatRunning = false;
    private boolean offlineRunning = false;

    /**
     * Passed to TimeTools so the clock shows server time rather than the device's own zone.
     */
    private int serverUTCOffset = 0;

    private Thread inactivityThread;
    /**
     * Created during construction on the main thread, so the clock updates it posts run where
     * views may be touched.
     */
    private final Handler clockHandler = new Handler();

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);

        Typeface typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(),"fonts/RobotoRegular.ttf");
        labelDate.setTypeface(typeface);
        labelClock.setTypeface(typeface);
        labelCaption.setTypeface(typeface);

        // The presenter receives this activity as its view, so any callback it makes from here on
        // can reach the bound views.
        presenter = new HomePresenter(this, getApplication());
        presenter.setUTCOffset();

        // The configuration check runs off the main thread. Its result is ignored, and any effect
        // comes through presenter callbacks.
        new CheckForValidConfigurationASYNC().execute();

        // Built once and kept hidden; showProgressDialog and hideProgressDialog only toggle it.
        dialog = createProgressDialog(this);

        startClock();
        //region check if inputHelper is inactive
        inactivityThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Checks once per second, then posts the check to the UI thread, where
                    // eventData and the views are changed.
                    while (!this.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(() -> {
                            // Falls back to 10000 ms if the configured timeout cannot be read.
                            int delay = 10000;
                            try {
                                delay = ConfigEnum.EVENT_SELECTION_TIMEOUT.getIntValue();
                            } catch (Exception e) {
                                Log.e(TAG, "resetIfInactive error occurred while parsing selected event timeout.", e);
                            }

                            // Example: with a delay of 10000 and a button pressed at time T, the
                            // check at T+11 s clears the selection. With no selection nothing
                            // happens, even though lastPressed starts at 0.
                            if (System.currentTimeMillis() - lastPressed > delay && eventData != null) {

                                Log.d(TAG, "resetIfInactive resetting selected event. ");
                                resetSelectedEvent();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "run resetIfInactive thread was interrupted", e);
                }
            }
        };
        //endregion

        inactivityThread.start();

        presenter.setInitialButtonIcons();
        presenter.setDisplayCaption();
        presenter.setBackgroundPeriods();
        presenter.setDefaultButton();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        //region location stuff
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean locationProviderAvailable = false;

        // Registers with every enabled provider, not just the first. Each uses a 10000 ms minimum
        // interval and a 0 m minimum distance, so two or three providers can report at once.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 10000, 0, this);

            locationProviderAvailable = true;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Log.d(TAG, "onCreate gps provider is not available, using network provider!");

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 10000, 0, this);

            locationProviderAvailable = true;
        }
        if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            Log.d(TAG, "onCreate gps provider is not available, using network provider!");

            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, 10000, 0, this);

            locationProviderAvailable = true;
        }

        // A missing provider is only logged; the screen works without location.
        if (!locationProviderAvailable) {
            Log.d(TAG, "onCreate no network location provider is available on this device.");
        }
        //endregion

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The loops read heartbeatPeriod and offlinePeriod on every pass, so a period set later by
        // the presenter takes effect on the next pass.
        startHeartbeatThread();
        startOfflineSyncThread();

        // Hides the selected-event area and recomputes the manual-input visibility from the
        // default event.
        setEventData(null);
        toggleManualInputVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again each time the window regains focus, for example after a
        // dialog or toast.
        if (hasFocus) {
            Activity_ExtensionsKt.hideSystemUI(this);
        }
    }

    /**
     * Showing the dialog first lets it build its own layout, so the custom layout set afterwards
     * replaces it rather than being overwritten. It is then hidden until needed.
     * BadTokenException, thrown when the context's window cannot host a dialog, is ignored.
     */
    public static ProgressDialog createProgressDialog(Context context) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.hide();

        return progressDialog;
    }

    //region location listener
    protected LocationManager locationManager;

    /**
     * Both labels use the same server offset, one formatted as time and one as date.
     */
    private void updateClockTexts() {
        labelClock.setText(
                TimeTools.getDate(
                        System.currentTimeMillis(), "HH:mm:ss",
                        serverUTCOffset
                )
        );
        labelDate.setText(
                TimeTools.getDate(
                        System.currentTimeMillis(), "dd.MM.yyyy",
                        serverUTCOffset
                )
        );
    }

    /**
     * Updates at once, then reposts itself every second. onDestroy removes it with
     * removeCallbacksAndMessages.
     */
    private void startClock() {
        final Runnable timedTask = new Runnable() {
            public void run() {
                updateClockTexts();
                clockHandler.postDelayed(this, 1000);
            }
        };
        clockHandler.postDelayed(timedTask, 1000);
        updateClockTexts();
    }

    @Override
    public void toggleManualInputVisibility() {

        // The inputs are read on the calling thread and only the view change is posted to the UI
        // thread. The row shows only when manual entry is allowed and there is a default or
        // selected event to clock against.
        final boolean allowsManualEntry = presenter.allowsManualEntry();
        final boolean hasDefaultEvent = defaultEventData != null;
        final boolean hasSelectedEvent = eventData != null;

        runOnUiThread(() -> {
            manualInputLayout.setVisibility(
                    allowsManualEntry && (hasDefaultEvent || hasSelectedEvent) ? View.VISIBLE : View.GONE
            );
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes are written to the log only; nothing here stores the position.
        Log.d(TAG, "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude() + ", Accuracy: " + location.getAccuracy());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "onStatusChanged status " + status + " for provider " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(TAG, "onProviderEnabled " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(TAG, "onProviderDisabled " + provider);
    }
    //endregion

    private class CheckForValidConfigurationASYNC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Blocking presenter work runs off the main thread; the task returns nothing for
            // onPostExecute to use.
            presenter.checkForValidConfiguration();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open input sheet before the screen goes away.
        dismissInputDialogIfNeeded();

        if (dialog != null)
            dialog.dismiss();

        // The background loops, the clock, the inactivity thread and the location updates end
        // with the screen.
        stopHeartbeatThread();
        stopOfflineSyncThread();
        clockHandler.removeCallbacksAndMessages(null);
        inactivityThread.interrupt();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onBackPressed() {

        // Back does nothing except show a message, which keeps the terminal on this screen.
        showToastMessage(getString(R.string.msg_back_disabled));
    }

    private void setEventData(EventData eventData) {
        // Store first: toggleManualInputVisibility below reads this field.
        this.eventData = eventData;

        // set selected elements visibility
        selectedEventLayout.setVisibility(eventData != null ? View.VISIBLE : View.INVISIBLE);

        // Selecting or clearing an event can show or hide the manual input row.
        toggleManualInputVisibility();

        // update selected elements UI
        selectedEvent.setImageBitmap(eventData != null ? eventData.getSelectedIcon() : null);
        labelEvent.setText(eventData != null ? eventData.getName() : "");
    }

    @OnClick(R.id.imgButton1)
    public void cycleButton1() {
        // The presenter uses 0-based indexes, so button 1 is index 0 through button 4 at index 3.
        presenter.cycleButton(0);
    }

    @OnClick(R.id.imgButton2)
    public void cycleButton2() {
        presenter.cycleButton(1);
    }

    @OnClick(R.id.imgButton3)
    public void cycleButton3() {
        presenter.cycleButton(2);
    }

    @OnClick(R.id.imgButton4)
    public void cycleButton4() {
        presenter.cycleButton(3);
    }

    @OnClick(R.id.manualInputLayout)
    public void openManualInput() {

        // Uses the same event priority as a card read, and ignores the tap if no event is
        // available.
        EventData data = getCurrentlyPreparedEventData();

        if (data != null) {
            showIdentifierInput(data);
        }
    }

    @OnLongClick(R.id.imgHomeLogo)
    public boolean accessSettings() {
        // Returning true consumes the long press so no normal click follows. The presenter decides
        // whether to ask for the PIN.
        presenter.checkIfSettingsAllowed();
        return true;
    }

    NfcAdapter nfcAdapter;

    @Override
    public void showToastMessage(String message) {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void openSettings() {
        // Stops reposting the background loops before leaving. finish() means a fresh home screen
        // is built when the user comes back.
        stopHeartbeatThread();
        stopOfflineSyncThread();

        Intent intent = new Intent(this, SettingsActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void setImageButton1Bitmap(Bitmap bitmap) {

        runOnUiThread(() -> {

            // A width of 0 with a layout weight lets the row share its space. Example: if three
            // buttons get bitmaps and one gets null, the null button's weight 0 collapses it and
            // the other three take a third of the row each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (bitmap == null) {
                params.weight = 0f;
            } else {
                params.weight = 1f;
            }

            button1.setLayoutParams(params);
            button1.setImageBitmap(bitmap);
        });
    }

    @Override
    public void setImageButton2Bitmap(Bitmap bitmap) {
        runOnUiThread(() -> {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (bitmap == null) {
                params.weight = 0f;
            } else {
                params.weight = 1f;
            }

            button2.setLayoutParams(params);
            button2.setImageBitmap(bitmap);
        });
    }

    @Override
    public void setImageButton3Bitmap(Bitmap bitmap) {
        runOnUiThread(() -> {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (bitmap == null) {
                params.weight = 0f;
            } else {
                params.weight = 1f;
            }

            button3.setLayoutParams(params);
            button3.setImageBitmap(bitmap);
        });
    }

    @Override
    public void setImageButton4Bitmap(Bitmap bitmap) {
        runOnUiThread(() -> {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (bitmap == null) {
                params.weight = 0f;
            } else {
                params.weight = 1f;
            }

            button4.setLayoutParams(params);
            button4.setImageBitmap(bitmap);
        });
    }

    @Override
    public void setEventButton1(EventData eventData) {
        // Shows the button's new icon, restarts the inactivity timeout and makes this the selected
        // event.
        button1.setImageBitmap(eventData.getNewIcon());
        lastPressed = System.currentTimeMillis();
        setEventData(eventData);
    }

    @Override
    public void setEventButton2(EventData eventData) {
        button2.setImageBitmap(eventData.getNewIcon());
        lastPressed = System.currentTimeMillis();
        setEventData(eventData);
    }

    @Override
    public void setEventButton3(EventData eventData) {
        button3.setImageBitmap(eventData.getNewIcon());
        lastPressed = System.currentTimeMillis();
        setEventData(eventData);
    }

    @Override
    public void setEventButton4(EventData eventData) {
        button4.setImageBitmap(eventData.getNewIcon());
        lastPressed = System.currentTimeMillis();
        setEventData(eventData);
    }

    @Override
    public void resetSelectedEvent() {
        // Clears the selection and asks the presenter to restore the starting icons of all
        // buttons.
        setEventData(null);
        presenter.setInitialButtonIcons();
    }

    @Override
    public void showClocking(String clockingName, String balance, int eventCode, ClockingStatus status) {

        Intent intent = new Intent(this, ClockingActivity.class);

        intent.putExtra("CLOCKING_NAME", clockingName);
        intent.putExtra("CLOCKING_BALANCE", balance);
        intent.putExtra("CLOCKING_EVENT", eventCode);
        // The status is sent as its value, not the enum, so ClockingActivity has to map it back.
        intent.putExtra("CLOCKING_STATUS", status.getValue());
        // The no-animation flag and overridePendingTransition(0, 0) together remove the transition
        // on both sides.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // A tag is ignored when there is no open sheet event, no selected event and no default
        // event.
        EventData data = getCurrentlyPreparedEventData();

        if (tag != null && data != null) {

            // A card read replaces any manual entry in progress.
            dismissInputDialogIfNeeded();

            // The tag UID is turned into a hex string and then into a decimal string. Example: hex
            // "04A1" becomes 1185.
            String cardNumber = CardTools.MifareByteToHex(tag.getId());
            cardNumber = String.valueOf(Long.parseLong(cardNumber, 16));

            // Uses the thread pool so the clocking does not wait behind heartbeat or sync tasks
            // queued on AsyncTask's default serial executor.
            new RegisterClockingASYNC()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cardNumber, String.valueOf(data.getEventCode()));
        }
    }

    //region Progress Dialog
    ProgressDialog dialog = null;

    @Override
    public void showProgressDialog() {
        // Posted to the UI thread because the clocking task calls it from a background thread.
        runOnUiThread(() -> dialog.show());
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(() -> dialog.hide());
    }
    //endregion

    private class RegisterClockingASYNC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // The dialog calls are made from the background thread, but each one posts its work to
            // the UI thread. registerClocking blocks between them.
            showProgressDialog();
            // params[0] is the card number or typed identifier. params[1] is the event code,
            // passed as text and parsed back here.
            presenter.registerClocking(params[0], Integer.parseInt(params[1]));
            hideProgressDialog();

            return null;
        }
    }

    @Override
    public void setHeartBeatPeriod(int seconds) {
        heartbeatPeriod = seconds;
    }

    @Override
    public void setOfflineSyncPeriod(int period) {
        // Also in seconds: the offline loop multiplies it by 1000.
        offlinePeriod = period;
    }

    @Override
    public void setDisplayCaption(String caption) {
        runOnUiThread(() -> labelCaption.setText(caption));
    }

    //region Settings access Dialog

    @Override
    public void showDialogForAccessToSettings() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_pin, null);
        android.app.AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        final EditText editText = promptView.findViewById(R.id.inputAccess);

        // Not cancelable, so the dialog closes only through OK, which passes the typed PIN to the
        // presenter, or Cancel.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        (dialog, id) -> presenter.accessSettings(editText.getText().toString()))
                .setNegativeButton("Cancel",
                        (dialog, id) -> dialog.cancel());

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Focuses the PIN field right after the dialog shows.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    //endregion

    @Override
    public void switchLogoForStatus(boolean online) {

        runOnUiThread(() -> {
            // The colour logo means online; the grayscale logo plus the offline label mean
            // offline.
            homeLogo.setImageResource(online ? R.drawable.logo : R.drawable.logo_grayscale);
            labelOffline.setVisibility(online ? View.INVISIBLE : View.VISIBLE);
        });
    }

    //region Local Database sync thread

    Runnable heartbeatRunnable = null;
    Runnable offlineRunnable = null;

    Handler heartbeatHandler = new Handler();
    Handler offlineHandler = new Handler();

    @Override
    public void startHeartbeatThread() {

        // Each pass runs on the main thread. It starts a check if the period is positive and no
        // check is running, then reposts itself. Example: a period of 30 reposts after 30000 ms. A
        // period of 0 starts no check and reposts with no delay.
        heartbeatRunnable = () -> {
            if (heartbeatPeriod > 0 && !heartbeatRunning) {
                heartbeatRunning = true;
                new HeartbeatCheckASYNC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            heartbeatHandler.postDelayed(heartbeatRunnable, heartbeatPeriod * 1000);
        };

        // The first pass runs right away, synchronously, on the calling thread.
        heartbeatRunnable.run();
    }

    @Override
    public void startOfflineSyncThread() {

        offlineRunnable = () -> {
            if (offlinePeriod > 0 && !offlineRunning) {
                offlineRunning = true;
                new OfflineSyncASYNC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            offlineHandler.postDelayed(offlineRunnable, offlinePeriod * 1000);
        };

        offlineRunnable.run();
    }

    @Override
    public void stopHeartbeatThread() {
        // Removes only pending reposts. A check that is already running still finishes and clears
        // its flag.
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
    }

    @Override
    public void stopOfflineSyncThread() {
        offlineHandler.removeCallbacks(offlineRunnable);
    }

    private class OfflineSyncASYNC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            presenter.syncOfflineClockings();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the next loop pass sees the flag cleared
            // and may start another sync.
            offlineRunning = false;
        }
    }

    private class HeartbeatCheckASYNC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            presenter.heartBeatCheck();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            heartbeatRunning = false;
        }
    }
    //endregion

    @Override
    public void updateServerUTCOffset(int offset) {
        serverUTCOffset = offset;
    }

    @Override
    public void showIdentifierInput(EventData eventData) {

        // A new sheet is built on every call and replaces the stored reference.
        inputFragment = IdentifierInputSheetFragment.Companion.create(eventData);
        inputFragment.setListener(new IdentifierInputSheetFragment.Listener() {
            @Override
            public void onConfirm(EventData eventData, String identifier) {
                // execute() uses AsyncTask's default serial executor, unlike the card path, which
                // uses the thread pool.
                new RegisterClockingASYNC()
                        .execute(identifier, String.valueOf(eventData.getEventCode()));
            }

            @Override
            public void onCancel() {
                // Cancelling drops the selected event, so the row falls back to the default event.
                setEventData(null);
            }
        });

        inputFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void setDefaultEventButton(EventData eventData) {
        this.defaultEventData = eventData;
    }

    private EventData getCurrentlyPreparedEventData() {

        // Priority: an open input sheet's event, then the selected event, then the default event.
        // The result is null when none exist.
        if (inputFragment != null && inputFragment.isAdded()) {
            return inputFragment.eventData;
        }

        if (eventData != null) {
            return eventData;
        }

        return defaultEventData;
    }

    private void dismissInputDialogIfNeeded() {
        if (inputFragment != null) {
            // The reference is kept after dismissal; getCurrentlyPreparedEventData relies on
            // isAdded() to ignore a closed sheet.
            inputFragment.dismiss();
        }
    }
}

/*
 * Shows the device's pairing code and keeps retrying device registration on a timer until
 * registration succeeds, then moves to the home screen. onCreate builds a PairingPresenter, which
 * reports back through the IPairingView methods here. The period arrives synchronously through
 * setRegistrationPeriod(int), so presenter.setRegistrationPeriod must be called before the timer
 * check. A Handler-driven Runnable fires every period seconds and starts a RegistrationASYNC task
 * when none is running. The registrationRunning and registrationInterrupted flags, shared by the
 * timer, the task and the navigation methods, prevent overlapping attempts and stop rescheduling
 * once the screen is left. A long press on the logo opens a PIN dialog that leads to settings.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import si.welvevio.androidtimeterminal.Extensions.Activity_ExtensionsKt;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Settings.SettingsActivity;

public class PairingActivity extends Activity implements IPairingView {

    private static final String TAG = "PairingActivity";

    @BindView(R.id.pairingCodeField) TextView pairingCodeField;
    @BindView(R.id.registrationStatusField) TextView registrationStatus;
    @BindView(R.id.instructionsLabel) TextView instructions;
    ProgressDialog dialog;
    IPairingPresenter presenter;

    /**
     * Seconds between registration attempts; -1 means no period was delivered, and then no timer
     * is started.
     */
    private int registrationPeriod = -1;
    /**
     * True while a RegistrationASYNC task is in flight; the timer sets it and onPostExecute clears
     * it, so a slow attempt is not overlapped by another.
     */
    private boolean registrationRunning = false;
    /**
     * Set once navigation away begins; any run of the timer that is still queued then returns
     * without starting work or rescheduling.
     */
    private boolean registrationInterrupted = false;

    Runnable registrationRunnable = null;
    /**
     * Created during field initialisation on the UI thread, so the runnables it posts run on the
     * main looper.
     */
    Handler registrationHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);
        ButterKnife.bind(this);

        presenter = new PairingPresenter(this, getApplication());
        // Displays the stored pairing code, or shows a toast if none is stored.
        presenter.loadPairingNumber();
        instructions.setText(getString(R.string.instructions_device_pairing));

        // Runs synchronously through the interactor and presenter, so registrationPeriod is
        // already set when the check below runs; if the configured value does not parse, it stays
        // -1.
        presenter.setRegistrationPeriod();

        if (registrationPeriod > -1) {

            registrationRunnable = new Runnable() {
                @Override
                public void run() {

                    if (registrationInterrupted) {
                        return;
                    }

                    // A tick that finds an attempt still running starts nothing new but still
                    // reschedules, so the next tick can retry.
                    if (registrationPeriod > 0 && !registrationRunning) {
                        registrationRunning = true;
                        // The thread-pool executor runs registration off the main thread,
                        // alongside other AsyncTasks rather than queued behind them on the default
                        // serial executor.
                        new RegistrationASYNC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // The period is in seconds; for example, 30 gives a 30000 ms delay before the
                    // next tick.
                    registrationHandler.postDelayed(registrationRunnable, registrationPeriod * 1000);
                }
            };
            // The first tick runs immediately, so the first attempt does not wait a full period.
            registrationRunnable.run();
        }
        else {
            Log.d(TAG, "Registration period was not set to valid value. Could not init registration thread.");
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration timer with the screen, however it is destroyed.
        registrationHandler.removeCallbacks(registrationRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            Activity_ExtensionsKt.hideSystemUI(this);
        }
    }

    /**
     * A long press on the logo asks for the PIN; returning true marks the long press as consumed.
     */
    @OnLongClick (R.id.imgPairingLogo) public boolean accessSettings() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_pin, null);
        AlertDialog.Builder accessAlert = new AlertDialog.Builder(this);

        accessAlert.setView(view);

        final EditText userInput = view.findViewById(R.id.inputAccess);

        // The dialog is not cancelable, so it closes only through OK or Cancel; OK passes the raw
        // text to the presenter, which opens settings only when the PIN matches.
        accessAlert.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                presenter.accessSettings(userInput.getText().toString());
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = accessAlert.create();
        alertDialog.show();

        return true;
    }

    @Override
    public void showToastMessage(final String message) {
        // Posts to the UI thread because registration callbacks reach this method from the
        // AsyncTask worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key only shows a toast and does not leave the pairing screen.
        showToastMessage(getString(R.string.msg_back_disabled));
    }

    @Override
    public void openSettings() {
        // Setting the flag and calling removeCallbacks together stop the registration timer, so no
        // further attempts start from this finishing screen.
        this.registrationInterrupted = true;
        registrationHandler.removeCallbacks(registrationRunnable);

        Intent settingsIntent = new Intent(PairingActivity.this, SettingsActivity.class);
        startActivity(settingsIntent);
        finish();
    }

    @Override
    public void setPairingCode(String pairingCode) {
        pairingCodeField.setText(pairingCode);
    }

    @Override
    public void goToHome() {
        // Reached when registration succeeds; stops the timer the same way openSettings does
        // before switching to home.
        this.registrationInterrupted = true;
        registrationHandler.removeCallbacks(registrationRunnable);

        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

    @Override
    public void updateStatus(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                registrationStatus.setText(msg);
            }
        });
    }

    @Override
    public void setRegistrationPeriod(int registrationPeriod) {
        // Only stores the value; onCreate reads it right after presenter.setRegistrationPeriod to
        // decide whether to start the timer.
        this.registrationPeriod = registrationPeriod;
    }

    /**
     * Runs one registration attempt in the background; outcomes arrive through the presenter's
     * callbacks, and the result string carries nothing.
     */
    private class RegistrationASYNC extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            presenter.registerDevice();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once the attempt returns, whatever its outcome, so the next
            // timer tick may start a new attempt.
            registrationRunning = false;
        }
    }
}

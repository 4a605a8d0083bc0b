/*
 * Settings screen of the terminal. It builds a SettingsPresenter, forwards taps to it, and
 * implements ISettingsView so the presenter can update labels, dialogs and navigation. On creation
 * it asks the presenter to prepare the device, load default values and check the PIN status, in
 * that order, and it keeps the screen on. Unpairing and the settings check run presenter calls
 * inside AsyncTasks, bracketed by a progress dialog whose show and hide are posted to the UI
 * thread. Leaving for Home or Pairing finishes this activity.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import si.welvevio.androidtimeterminal.Extensions.Activity_ExtensionsKt;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Pairing.PairingActivity;

public class SettingsActivity extends AppCompatActivity implements ISettingsView {

    // UI components
    @BindView(R.id.logoImageView) ImageView logo;
    /**
     * These fields are null until ButterKnife.bind runs in onCreate, and they are cleared again by
     * the binding's unbind.
     */
    @BindView(R.id.pairingCodeTextView) TextView labelPairingCode;
    @BindView(R.id.offlineClockingCountTextView) TextView lblStoredClockings;
    @BindView(R.id.lastOnlineTextView) TextView lblLastOnline;
    @BindView(R.id.pinCodeStatusImageView) ImageView pinCodeStatusImageView;
    @BindView(R.id.pinCodeStatusTextView) TextView pinCodeStatusTextView;
    @BindView(R.id.pinCodeButton) Button pinCodeButton;

    // Presenter
    ISettingsPresenter presenter;

    // Progress dialog
    ProgressDialog progressDialog;

    // PIN dialog
    EnterNewPinDialogFragment newPinDialog;

    /**
     * Binding follows setContentView so the views exist, and it precedes the presenter calls so
     * any view callback they trigger finds the fields and the progress dialog already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Activity_ExtensionsKt.hideSystemUI(this);
        // Bind UI components
        ButterKnife.bind(this);

        // Presenter
        presenter = new SettingsPresenter(this, getApplication());

        // Progress dialog
        this.progressDialog = new ProgressDialog(this);
        // An indeterminate spinner that touches outside cannot close. It is built once here and
        // reused by every later showProgressDialog call.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCanceledOnTouchOutside(false);

        // Data
        presenter.prepareDevice();
        // Default values and PIN status load after prepareDevice, so they reflect the device state
        // it sets up.
        presenter.loadDefaultValues();
        presenter.checkPinStatus();

        // Get display dimensions
        Display display=getWindowManager().getDefaultDisplay(); //for getting screen size
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp for the log line only. For example, 1920 px tall at density 2.0
        // logs 960 dp.
        float heightDp = metrics.heightPixels / density;
        float widthDp = metrics.widthPixels / density;
        Log.d("SCREEN_INFO", String.format("Density %f | Height(dp) %f | Widht(dp) %f", density, heightDp, widthDp));

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Dismisses any open PIN or progress dialog so neither outlives the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismiss PIN dialog if visible
        dismissPinDialog();

        //Dismiss progress dialog if visible
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @OnLongClick(R.id.logoImageView)
    public boolean accessSettings() {
        // Returning true consumes the long press, so no ordinary click follows it.
        presenter.showUrlDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed with a toast, so the screen can only be left through the exit button,
        // the back image or the presenter's navigation.
        showToastMessage(getString(R.string.msg_back_disabled));
    }

    // Device
    @OnClick(R.id.exitAppButton)
    public void exit() {
        // Closes only this activity and starts no other screen.
        finish();
    }

    @OnClick(R.id.backImageView)
    public void returnToHome() {
        // Save settings and check the connection
        presenter.saveSettings(null);
        new CheckSettingsASYNC().execute();
    }

    /**
     * Unpairing starts in UnpairASYNC only after OK, with the access code typed in the prompt.
     * Because of setCancelable(false), back and outside touches cannot close the prompt.
     */
    @OnClick(R.id.unpairButton)
    public void unpairDevice() {

        // Unpair device
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_unpair, null);
        // Create dialog.
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(SettingsActivity.this);
        confirmDialog.setView(promptsView);

        final EditText inputAccess = promptsView
                .findViewById(R.id.inputAccess);

        // Commands.
        confirmDialog
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The access code is read when OK is pressed and becomes params[0]
                                // of the task.
                                new UnpairASYNC().execute(inputAccess.getText().toString());
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = confirmDialog.create();
        alertDialog.show();
        // getButton returns null until the dialog has been shown, so the colours are applied after
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.text_dark));
    }

    // PIN
    @OnClick(R.id.pinCodeButton)
    public void pinButtonClicked() {
        presenter.pinButtonClicked();
    }
    /**
     * A new fragment is created on each call. Its confirm callback hands both entries to the
     * presenter, and the lambda returns null because the listener expects a return value.
     */
    public void showPinDialog() {

        this.newPinDialog = new EnterNewPinDialogFragment();
        newPinDialog.setOnPinConfirm((pin, confirmedPin) -> {
            presenter.savePin(pin, confirmedPin);
            return null;
        });
        newPinDialog.show(getSupportFragmentManager(), null);
    }
    public void dismissPinDialog() {
        // Guards the case where the dialog was never created or has already closed.
        if(this.newPinDialog != null && this.newPinDialog.isVisible()) {
            this.newPinDialog.dismiss();
        }
    }

    @Override
    public void showToastMessage(String message) {
        // Posting to the UI thread lets the presenter call this from a background task. The
        // application context keeps the toast independent of this activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void updatePinStatus(Boolean isPinSet) {
        // isPinSet is unboxed here, so it must not be null. For example, true gives the green
        // checkmark, the "PIN set" text and the reset label on the button.
        int drawable = (isPinSet) ? R.drawable.ic_checkmark_green : R.drawable.ic_cross;
        int message = (isPinSet) ? R.string.settings_pin_set : R.string.settings_pin_not_set;
        int button = (isPinSet) ? R.string.settings_reset_pin_code : R.string.settings_set_pin_code;
        pinCodeStatusImageView.setImageResource(drawable);
        pinCodeStatusTextView.setText(message);
        pinCodeButton.setText(button);
    }

    @Override
    public void goToHome() {
        // Home is started before this activity finishes, and the progress dialog is dismissed
        // first so it is not left attached to a closing window.
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void showProgressDialog(String message) {

        // Posted to the UI thread because the AsyncTasks call this from doInBackground.
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        });
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                // hide keeps the dialog instance for reuse by the next task. Only onDestroy or
                // navigation dismisses it.
                progressDialog.hide();
            }
        });
    }

    @Override
    public void goToPairingScreen() {
        // Same sequence as goToHome, but the target is the pairing screen.
        Intent intent = new Intent(SettingsActivity.this, PairingActivity.class);
        SettingsActivity.this.startActivity(intent);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void updatePairingCodeLabel(String pairingCode) {

        // Update UI component in UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                labelPairingCode.setText(pairingCode);
            }
        });
    }

    @Override
    public void updateStoredClockingsCount(int storedClockings) {

        // Update UI component in UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                lblStoredClockings.setText(String.valueOf(storedClockings));
            }
        });
    }

    @Override
    public void updateLastOnlineRegistration(String lastOnlineRegistration) {

        // Update UI component in UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                lblLastOnline.setText(lastOnlineRegistration);
            }
        });
    }


    @Override
    public void showUrlDialog(String url) {
        // Shows the server URL prefilled for editing. OK sends the edited text to saveSettings,
        // and because setCancelable(false) is set, only OK or Cancel closes the dialog.
        LayoutInflater li = LayoutInflater.from(SettingsActivity.this);
        View promptsView = li.inflate(R.layout.dialog_url, null);

        // Create builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsActivity.this);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView
                .findViewById(R.id.inputDialogUrl);

        // Preset URL of the server.
        userInput.setText(url);

        // Commands.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Save the entered URL
                                presenter.saveSettings(userInput.getText().toString());
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Focus goes to the input so the URL can be edited at once.
        userInput.setFocusableInTouchMode(true);
        userInput.requestFocus();
    }

    // Asynchronous tasks
    private class UnpairASYNC extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread. The show is posted before the presenter call and the hide after
         * it returns, so the spinner covers the whole unpair request. The null result is unused.
         */
        @Override
        protected String doInBackground(String... params) {

            showProgressDialog(getString(R.string.msg_unpairing_device));
            presenter.unpairDevice(params[0]);
            hideProgressDialog();

            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the UI thread once unpairing returns, and refreshes the labels and PIN
            // status to the device's new state.
            presenter.loadDefaultValues();
            presenter.checkPinStatus();
        }
    }

    private class CheckSettingsASYNC extends AsyncTask<String, Void, String>  {

        /**
         * Same bracketing as UnpairASYNC. Because onPostExecute is empty, any result or navigation
         * of the check reaches the screen only through the presenter's view callbacks.
         */
        @Override
        protected String doInBackground(String... params) {

            showProgressDialog(getString(R.string.msg_checking_settings));
            presenter.checkSettings();
            hideProgressDialog();

            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
        }
    }
}

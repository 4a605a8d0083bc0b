/*
 * Shows one clocking result taken from the starting intent's extras: the name, the balance, an
 * online or grayscale logo, and an event icon loaded through ClockingPresenter. The screen closes
 * by itself after a configured delay, or at once from the back button. The delayed close is
 * cancelled in onDestroy so it cannot fire after the activity is gone.
 */
package si.welvevio.androidtimeterminal.Views.Clocking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Extensions.Activity_ExtensionsKt;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.databinding.ActivityClockingBinding;

/**
 * Shows the result of a clocking and closes by itself after CLOCKING_SCREEN_TIMEOUT.
 */
public class ClockingActivity extends Activity {

    ActivityClockingBinding views;
    ClockingPresenter presenter;

    private final Handler closeHandler = new Handler();
    /**
     * Kept as a single instance so that onDestroy removes exactly the callback that onCreate
     * posted.
     */
    private final Runnable closeRunnable = this::finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = ActivityClockingBinding.inflate(getLayoutInflater());
        setContentView(views.getRoot());

        Intent intent = getIntent();
        views.labelClockingFirst.setText(intent.getStringExtra("CLOCKING_NAME"));
        views.labelClockingSecond.setText(intent.getStringExtra("CLOCKING_BALANCE"));

        // A missing status extra defaults to OFFLINE and so shows the grayscale logo; only a value
        // that maps to ONLINE picks R.drawable.logo.
        boolean online = ClockingStatus.fromInt(intent.getIntExtra("CLOCKING_STATUS", ClockingStatus.OFFLINE.getValue())) == ClockingStatus.ONLINE;
        views.imgClockingLogo.setImageResource(online ? R.drawable.logo : R.drawable.logo_grayscale);

        // The presenter must exist before loadEventIcon, because loading calls back into
        // setEventIcon on this activity.
        presenter = new ClockingPresenter(this, getApplication());
        // An intent without an event code passes -1 to the lookup.
        presenter.loadEventIcon(intent.getIntExtra("CLOCKING_EVENT", -1));

        views.imgButtonBack.setOnClickListener(v -> finish());

        // postDelayed takes milliseconds, so the configured timeout is read as milliseconds.
        closeHandler.postDelayed(closeRunnable, ConfigEnum.CLOCKING_SCREEN_TIMEOUT.getIntValue());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain, not just once, so system bars shown while the window
            // lacked focus are hidden again.
            Activity_ExtensionsKt.hideSystemUI(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeHandler.removeCallbacks(closeRunnable);
    }

    public void setEventIcon(Bitmap icon) {
        views.imgClockingIcon.setImageBitmap(icon);
    }
}

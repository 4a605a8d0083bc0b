/*
 * Startup screen that keeps the display on and hides the system UI while focused. After a
 * configured delay it starts the presenter's permission check. onCreate builds the presenter,
 * which seeds app data; onStart posts the delayed check and onStop cancels it. The answer to a
 * permission prompt comes back through onRequestPermissionsResult, which retries, shows a toast,
 * or hands on to the settings check. The presenter then calls back openOnboarding or goToHome, and
 * both finish this activity.
 */
package si.welvevio.androidtimeterminal.Views.Startup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.Extensions.Activity_ExtensionsKt;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.androidtimeterminal.Views.Onboarding.OnboardingActivity;

public class StartupActivity extends Activity implements IStartupView {

    private static final String TAG = "StartupActivity";
    IStartupPresenter presenter;
    private final Handler startupHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new StartupPresenter(this, getApplication());
        // Runs before any check, so the default URL row and a pairing code are written each time
        // the activity is created.
        this.presenter.setupAppData();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Activity_ExtensionsKt.hideSystemUI(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The delay comes from STARTUP_SLEEP_TIME and is in milliseconds, as postDelayed expects.
        startupHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkPermissions();
            }
        }, ConfigEnum.STARTUP_SLEEP_TIME.getIntValue());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart posts the delayed check again when the screen returns.
        startupHandler.removeCallbacksAndMessages(null);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionsAcquired = true;
        boolean shouldNotShowPermissionRationale = false;
        // Runtime permissions exist only from API 23 on, and askForPermission never makes a
        // request below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 1: {
                permissionsAcquired = true;
                // Stops at the first denied permission, so only that permission's rationale flag
                // decides the outcome; an empty result leaves permissionsAcquired true.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionsAcquired = false;
                        boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        // A false rationale flag after a denial is taken to mean the user refused
                        // for good, so no new request is made.
                        shouldNotShowPermissionRationale = !showRequestPermissionRationale;
                        break;
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Denied but still askable: ask again after one second. Refused for good: show a toast and
        // stay on this screen. Otherwise go on to the settings check.
        if (!permissionsAcquired && !shouldNotShowPermissionRationale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.checkPermissions();
                }
            }, 1000);
        } else {
            if (shouldNotShowPermissionRationale) {
                showToastMessage(getString(R.string.msg_missing_permissions));
            } else {
                presenter.checkSettings();
            }
        }
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openOnboarding() {
        Intent myIntent = new Intent(this, OnboardingActivity.class);
        this.startActivity(myIntent);
        finish();
    }

    @Override
    public void goToHome() {
        Intent myIntent = new Intent(this, HomeActivity.class);
        this.startActivity(myIntent);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void askForPermission(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Request code 1 is the case that onRequestPermissionsResult handles.
        requestPermissions(
                permissions,
                1);
    }

}

// Host stand-in (stubs/): starts the app as Android would, on Robolectric, against the server
// replacement in stubs/server. It points the app's URL setting (CONF_URL) at that server, launches
// the activity the manifest names as launcher, runs the main looper as a device does (start-up
// delay included), taps the button shown on each onboarding page as a new user would, and prints
// each screen it reaches with its visible texts. Run by `mvn -q -Pstart test`.
package si.welvevio.androidtimeterminal.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.welvevio.androidtimeterminal.TestHost;
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity;
import si.welvevio.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Seconds of device time the run lasts at most; a user taps a shown button every two seconds. */
    private static final int RUN_SECONDS = 90;

    @Test
    public void start() throws Exception {
        StubServer server = TestHost.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The user allows the location permission when asked.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(launch);
            String shown = "";
            for (int step = 0; step < RUN_SECONDS * 4; step++) {
                String now = describe(screen);
                if (!now.equals(shown)) {
                    System.out.println(now);
                    shown = now;
                }
                if (screen instanceof HomeActivity && countEventButtons(screen.getWindow().getDecorView()) > 0) {
                    break;
                }
                Button button = findButton(screen.getWindow().getDecorView());
                if (button != null && step % 8 == 7) {
                    button.performClick();
                }
                TestHost.run(250);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = open(next);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activity.onWindowFocusChanged(true);
        TestHost.run(100);
        return activity;
    }

    private static String describe(Activity screen) {
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        String line = "[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", texts);
        int buttons = countEventButtons(screen.getWindow().getDecorView());
        return buttons > 0 ? line + " | event buttons: " + buttons : line;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int countEventButtons(View view) {
        if (view instanceof ImageButton && view.isShown() && ((ImageButton) view).getDrawable() instanceof BitmapDrawable) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countEventButtons(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** The first shown and enabled button, the one a user taps to go on. */
    private static Button findButton(View view) {
        if (view instanceof Button && view.isShown() && view.isEnabled()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

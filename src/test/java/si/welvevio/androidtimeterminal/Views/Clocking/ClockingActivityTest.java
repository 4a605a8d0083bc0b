/*
 * Drives the clocking result screen through the intent extras it expects, and checks what it shows
 * and when it closes. open builds the intent with a name, a balance text, an event code and a
 * status value. The event code picks the icon through the button table, and the status picks the
 * coloured or the gray logo. Device time is moved by idling the main looper, so the close timer
 * fires without any real waiting.
 */
package si.welvevio.androidtimeterminal.Views.Clocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.Enums.ClockingStatus;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.TestHost;

/** Job 11: the clocking result screen, opened with the extras HomeActivity.showClocking puts. */
@RunWith(RobolectricTestRunner.class)
public class ClockingActivityTest {

    private static ClockingActivity open(int event, ClockingStatus status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockingActivity.class);
        intent.putExtra("CLOCKING_NAME", "Hi Ana");
        intent.putExtra("CLOCKING_BALANCE", "In\nOK\n");
        intent.putExtra("CLOCKING_EVENT", event);
        intent.putExtra("CLOCKING_STATUS", status.getValue());
        return Robolectric.buildActivity(ClockingActivity.class, intent).setup().get();
    }

    private static void runUntil(long uptime) {
        // Idles for the gap between the target uptime and now, so the looper stops at exactly that
        // uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    private static int resourceOf(ImageView view) {
        // Robolectric records which resource a drawable was created from, so the test can compare
        // resource ids instead of images.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsOnlineResultWithEventIconAndClosesAfterTimeout() {
        // The Break button has event 3 and icon 5. The Arrival button is there so the lookup must
        // choose by event and not take the first row.
        TestHost.db().addButton(new Button(0, 0, 1, 1, "Arrival", "In"));
        TestHost.db().addButton(new Button(1, 0, 5, 3, "Break", "Brk"));
        // The close timer starts in onCreate, between these two readings of device time (setup
        // can move it on by a frame or two).
        long opening = SystemClock.uptimeMillis();
        ClockingActivity screen = open(3, ClockingStatus.ONLINE);
        long opened = SystemClock.uptimeMillis();

        assertEquals("Hi Ana", ((TextView) screen.findViewById(R.id.labelClockingFirst)).getText().toString());
        assertEquals("In\nOK\n", ((TextView) screen.findViewById(R.id.labelClockingSecond)).getText().toString());
        assertEquals(R.drawable.logo, resourceOf(screen.findViewById(R.id.imgClockingLogo)));

        // The icon is cell 5 of the strip (the Break button's icon), pixel for pixel.
        Bitmap icon = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgClockingIcon)).getDrawable()).getBitmap();
        // The strip holds the icons side by side in 100-pixel cells, so cell 5 starts at x = 5 ×
        // 100 = 500, the offset used below.
        Bitmap strip = BitmapFactory.decodeResource(screen.getResources(), R.drawable.tsicons);
        assertEquals(100, icon.getWidth());
        assertEquals(100, icon.getHeight());
        boolean same = true;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                same &= icon.getPixel(x, y) == strip.getPixel(500 + x, y);
            }
        }
        assertTrue("icon differs from strip cell 5", same);

        // The timer started no earlier than opening, so at opening + timeout - 1 it cannot have
        // fired yet. It started no later than opened, so by opened + timeout it must have fired.
        int timeout = ConfigEnum.CLOCKING_SCREEN_TIMEOUT.getIntValue();
        runUntil(opening + timeout - 1);
        assertFalse(screen.isFinishing());
        runUntil(opened + timeout);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineWithoutButtonShowsGrayLogoAndDefaultIconAndBackCloses() {
        // Event 42 has no button here, so the screen falls back to the default icon, and the
        // OFFLINE status turns the logo gray.
        ClockingActivity screen = open(42, ClockingStatus.OFFLINE);

        assertEquals(R.drawable.logo_grayscale, resourceOf(screen.findViewById(R.id.imgClockingLogo)));
        assertEquals(R.drawable.ic_event_default, resourceOf(screen.findViewById(R.id.imgClockingIcon)));

        screen.findViewById(R.id.imgButtonBack).performClick();
        assertTrue(screen.isFinishing());
    }
}

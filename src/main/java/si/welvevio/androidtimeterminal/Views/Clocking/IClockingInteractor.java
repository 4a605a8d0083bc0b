package si.welvevio.androidtimeterminal.Views.Clocking;

import android.graphics.Bitmap;

public interface IClockingInteractor {

    /**
     * The icon of the button with this event code, or null when there is none.
     */
    Bitmap getEventIcon(int eventCode);
}

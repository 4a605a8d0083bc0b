/*
 * Finds the button bound to an event code in the local SQLite store, then cuts that button's icon
 * out of one horizontal strip drawable. Icons sit side by side, each ICON_SIZE_PX square, so the
 * button's icon index times that size gives the crop's left edge.
 */
package si.welvevio.androidtimeterminal.Views.Clocking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper;
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;
import si.welvevio.androidtimeterminal.R;

public class ClockingInteractor implements IClockingInteractor {

    private final String TAG = "ClockingInteractor";
    Context context;

    @Inject
    public ClockingInteractor(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap getEventIcon(int eventCode) {
        try {
            // Opens a new database helper on every call.
            Button button = new ATTSQLiteHelper(this.context).getButtonForEventCode(eventCode);
            if (button == null) {
                return null;
            }
            // Cut from the icon strip the same way as on the home screen.
            Bitmap iconsBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tsicons);
            int iconSizePx = ConfigEnum.ICON_SIZE_PX.getIntValue();
            // For example, with a size of 64 and icon index 3, the crop starts at x=192 and is 64
            // by 64. An index whose crop goes past the strip's width makes createBitmap throw, and
            // the catch below handles it.
            return Bitmap.createBitmap(iconsBitmap, button.getIcon() * iconSizePx, 0, iconSizePx, iconSizePx);
        } catch (Exception e) {
            // Any failure, from the database or the bitmap, is logged and returns null, which the
            // presenter treats as no icon.
            Log.e(TAG, "getEventIcon exception occurred while loading icon for event " + eventCode, e);
            return null;
        }
    }
}

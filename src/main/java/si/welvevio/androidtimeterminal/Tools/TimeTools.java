package si.welvevio.androidtimeterminal.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTools {

    /**
     * Formats the instant at the given UTC offset in whole hours.
     */
    public static String getDate(long millis, String pattern, int utcOffset) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", utcOffset)));
        return format.format(new Date(millis));
    }

    /**
     * Formats the instant in the device's time zone.
     */
    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

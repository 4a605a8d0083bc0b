/*
 * Opens a URL by starting an ACTION_VIEW intent for it from the given context.
 */
package si.welvevio.androidtimeterminal.Helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utility {

    public static void openWebBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

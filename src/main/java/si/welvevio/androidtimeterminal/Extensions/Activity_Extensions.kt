package si.welvevio.androidtimeterminal.Extensions

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import si.welvevio.androidtimeterminal.R

@Suppress("DEPRECATION")
fun Activity.hideSystemUI() {
    // WindowInsetsController only exists from API 30. Older versions fall back to the deprecated
    // visibility flags, which is why the function suppresses deprecation warnings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // If the window has no insets controller, nothing is hidden and the bar color is left as
        // is.
        window.insetsController?.let { insetsController ->
            insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            window.navigationBarColor = this.getColor(R.color.black_semitransparent_30)
            insetsController.hide(WindowInsets.Type.systemBars())
        }
    } else {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        // Keeps the navigation bar see-through on older versions, matching the semi-transparent
        // color used on API 30+.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}

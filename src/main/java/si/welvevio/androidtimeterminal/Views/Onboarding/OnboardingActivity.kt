/*
 * Inflates the onboarding layout through view binding and keeps the system bars hidden whenever
 * the window has focus.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import si.welvevio.androidtimeterminal.Extensions.hideSystemUI
import si.welvevio.androidtimeterminal.databinding.ActivityOnboardingBinding

/**
 * Hosts the onboarding navigation graph: welcome, intro pages, pairing and outro pages.
 */
class OnboardingActivity : AppCompatActivity() {

    /**
     * lateinit: set in onCreate, so reading it before then throws.
     */
    private lateinit var views: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(views.root)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Called on every focus gain, so bars that reappeared while focus was elsewhere are
            // hidden again.
            hideSystemUI()
        }
    }
}

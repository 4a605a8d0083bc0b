/*
 * Ends onboarding with two static layout pages and a finish label. On the last page's button press
 * it starts the home activity and finishes the hosting activity, so Back does not return to
 * onboarding.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.content.Intent

import androidx.fragment.app.Fragment

import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.Views.Home.HomeActivity

class OutroPagesFragment : OnboardingPagesFragment() {

    override fun getPages(): List<Fragment> {
        return listOf(
            Fragment(R.layout.fragment_outro_first_page),
            Fragment(R.layout.fragment_outro_second_page),
        )
    }

    override fun navigateToNextView() {
        startActivity(Intent(requireContext(), HomeActivity::class.java))
        activity?.finish()
    }

    override fun getFinishTextResId(): Int {
        return R.string.onboarding_finish
    }
}

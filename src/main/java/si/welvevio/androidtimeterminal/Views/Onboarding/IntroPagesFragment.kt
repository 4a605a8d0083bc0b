/*
 * Supplies the first onboarding sequence to the shared pager base, with a static first page, a
 * second page with a link, a setup-start label for the final button, and navigation to pairing.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import si.welvevio.androidtimeterminal.R

class IntroPagesFragment : OnboardingPagesFragment() {

    override fun getPages(): List<Fragment> {
        // The base class calls this again on every isLastPage check, so each call builds new page
        // instances; only the first list feeds the adapter.
        return listOf(
            Fragment(R.layout.fragment_intro_first_page),
            IntroSecondPageFragment(),
        )
    }

    override fun navigateToNextView() {
        findNavController().navigate(R.id.action_introFragment_to_pairingFragment)
    }

    override fun getFinishTextResId(): Int {
        return R.string.onboarding_start_setup
    }
}

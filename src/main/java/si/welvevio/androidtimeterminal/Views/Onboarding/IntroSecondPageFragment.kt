/*
 * Shows the second intro page, whose account disclaimer text opens a configured web address in the
 * browser. The binding is inflated in onCreateView, and onViewCreated then attaches the click
 * listener to it. The lateinit binding must exist before that listener is set.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import si.welvevio.androidtimeterminal.Enums.ConfigEnum
import si.welvevio.androidtimeterminal.Helpers.Utility
import si.welvevio.androidtimeterminal.databinding.FragmentIntroSecondPageBinding

class IntroSecondPageFragment : Fragment() {

    private lateinit var views: FragmentIntroSecondPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent matters because the fragment manager adds the returned
        // root to the container itself.
        views = FragmentIntroSecondPageBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLinkClickListener()
    }

    private fun initLinkClickListener() {
        views.accountDisclaimerTextView.setOnClickListener {
            Utility.openWebBrowser(requireContext(), ConfigEnum.AH_WEB_URL.value)
        }
    }
}

/*
 * First onboarding screen, which inflates its layout through view binding and moves to the intro
 * screen when the get-started button is tapped.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.databinding.FragmentWelcomeBinding

class WelcomeFragment : Fragment() {
    private lateinit var views: FragmentWelcomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        views = FragmentWelcomeBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.getStartedButton.setOnClickListener {
            // The action has to be defined in the navigation graph for the current destination, or
            // navigate will not find it.
            findNavController().navigate(R.id.action_welcomeFragment_to_introFragment)
        }
    }
}

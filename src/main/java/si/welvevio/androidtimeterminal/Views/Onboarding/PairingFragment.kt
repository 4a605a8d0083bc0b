/*
 * Shows a pairing code while the view model tries to register the device, and moves to the outro
 * pages once registration is reported. The view model is created lazily by a factory from a
 * database helper, an API client and the fragment arguments. Its three LiveData streams are
 * observed with the view lifecycle, so updates stop when the view is destroyed. A handler-driven
 * runnable cycles a waiting label through one to three dots.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import si.welvevio.androidtimeterminal.Communication.AHApi
import si.welvevio.androidtimeterminal.DB.ATTSQLiteHelper
import si.welvevio.androidtimeterminal.Enums.ConfigEnum
import si.welvevio.androidtimeterminal.Helpers.Utility
import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.databinding.FragmentPairingBinding

class PairingFragment : Fragment() {

    private val viewModel: PairingViewModel by viewModels {
        PairingViewModelFactory(this, ATTSQLiteHelper(context), AHApi(context), arguments)
    }
    private lateinit var views: FragmentPairingBinding

    private var animationProgress = 0
    /**
     * The no-argument Handler binds to the creating thread's looper, which is the main thread
     * here, so the runnable may update views.
     */
    private val animationHandler = Handler()
    private var animationRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentPairingBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initLinkClickListener()
        initWaitingAnimation()
        // Both calls are made again on every view creation, such as when this page's view is
        // rebuilt.
        viewModel.loadPairingNumber(requireContext())
        viewModel.continuouslyTryToRegisterDevice(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the runnable breaks its repost chain; otherwise it would keep firing every
        // second after the view is gone. onViewCreated starts a new one.
        animationRunnable?.let { animationHandler.removeCallbacks(it) }
    }

    private fun initData() {
        viewModel.pairingNumber.observe(viewLifecycleOwner) { showPairingCode(it) }
        // Only true navigates; a false value leaves the user on this page.
        viewModel.isDeviceRegistered.observe(viewLifecycleOwner) { if (it) navigateForward() }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showToastMessage(it) }
    }

    private fun showPairingCode(code: String) {
        views.pairingCodeTextView.text = code
    }

    private fun navigateForward() {
        findNavController().navigate(R.id.action_pairingFragment_to_outroPagesFragment)
    }

    private fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun initLinkClickListener() {
        views.instructionsLinkTextView.setOnClickListener {
            Utility.openWebBrowser(requireContext(), ConfigEnum.AH_FAQ_URL.value)
        }
    }

    // Re-posts itself every second to cycle the waiting dots
    private fun initWaitingAnimation() {
        animationRunnable = object : Runnable {
            override fun run() {
                updateWaitingText()
                // The counter grows while the modulo in updateWaitingText cycles the dots. For
                // example, a progress of 4 gives 4 % 3 = 1, which shows "..".
                animationProgress++
                animationHandler.postDelayed(animationRunnable!!, 1000)
            }
        }
        animationHandler.post(animationRunnable!!)
    }

    private fun updateWaitingText() {
        // The counter starts at 0 and only increments, so for non-negative values the remainder is
        // 0, 1 or 2.
        val dots = when (animationProgress % 3) {
            0 -> "."
            1 -> ".."
            2 -> "..."
            else -> throw Exception("Unexpected index in animationProgress.")
        }

        // The localized waiting message and the dots are joined with a single space.
        views.loadingTextView.text = getString(R.string.onboarding_pairing_waiting) + " " + dots
    }
}

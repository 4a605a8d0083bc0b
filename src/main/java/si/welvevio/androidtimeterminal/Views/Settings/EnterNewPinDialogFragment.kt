/*
 * Dialog that asks for a new PIN and its confirmation, and hands both strings to the onPinConfirm
 * callback when confirm is tapped. Text watchers on both fields recompute whether confirm is
 * enabled, and its colour follows that state. The dialog neither compares the two entries nor
 * closes itself on confirm; the caller does both through the callback.
 */
package si.welvevio.androidtimeterminal.Views.Settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.databinding.FragmentEnterNewPinBinding

class EnterNewPinDialogFragment: DialogFragment() {
    private lateinit var views: FragmentEnterNewPinBinding

    /**
     * Called with the PIN first and the confirmation second. When it is null, tapping confirm does
     * nothing.
     */
    var onPinConfirm: ((String, String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = FragmentEnterNewPinBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        initConfirmButtonToggling()
        // Called once here so that confirm starts disabled and grey while both fields are empty.
        updateConfirmButtonState()
    }

    private fun initClickListeners() {
        views.cancelTextView.setOnClickListener {
            this.dismiss()
        }

        views.confirmTextView.setOnClickListener {
            this.onPinConfirm?.let { callback ->
                callback.invoke(views.pinEditText.text.toString(), views.confirmedPinEditText.text.toString())
            }
        }
    }

    private fun initConfirmButtonToggling() {
        // Both fields are watched because enabling depends on each of them being non-empty.
        views.pinEditText.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun afterTextChanged(s: Editable?) { }

        })

        views.confirmedPinEditText.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun afterTextChanged(s: Editable?) { }

        })
    }

    private fun updateConfirmButtonState() {
        val pin1 = views.pinEditText.text?.toString()
        val pin2 = views.confirmedPinEditText.text?.toString()
        // For example, "1234" and "" leave the button disabled, while "1234" and "12" enable it,
        // since only emptiness is checked.
        val enable = !pin1.isNullOrEmpty() && !pin2.isNullOrEmpty()
        views.confirmTextView.setTextColor(ContextCompat.getColor(requireContext(), if (enable) R.color.text_dark else R.color.gray))
        views.confirmTextView.isEnabled = enable
    }
}

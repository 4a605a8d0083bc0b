/*
 * Shows a bottom sheet with an event's icon and name, collects a numeric identifier typed on a
 * NumberKeyboardView, and reports either cancel or confirm to an optional Listener before
 * dismissing. create() puts the EventData into the fragment arguments and onCreate reads it back,
 * so eventData is set before any view code runs. Every keypad press goes through the input setter,
 * which refreshes the confirm button and the shown text together. The confirm button stays
 * disabled while the input is blank.
 */
package si.welvevio.androidtimeterminal.Views.IdentifierInput

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import si.welvevio.androidtimeterminal.Helpers.EventData
import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.databinding.FragmentIdentifierInputSheetBinding

class IdentifierInputSheetFragment : BottomSheetDialogFragment(), NumberKeyboardView.Delegate {
    interface Listener {
        fun onCancel()
        fun onConfirm(eventData: EventData, identifier: String)
    }

    private lateinit var views: FragmentIdentifierInputSheetBinding
    var listener: Listener? = null
    lateinit var eventData: EventData

    /**
     * The setter touches views, so input may only be assigned after onCreateView has inflated the
     * binding; the empty initial value does not run the setter.
     */
    private var input: String = ""
        set(value) {
            field = value
            updateConfirmButton()
            updateInputText()
        }

    companion object {
        private const val ARG_EVENT_DATA = "argEventData"

        fun create(eventData: EventData): IdentifierInputSheetFragment {
            val fragment = IdentifierInputSheetFragment()
            fragment.arguments = bundleOf(ARG_EVENT_DATA to eventData)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments hold no EventData or a value of another type, so instances are
        // expected to come from create().
        eventData = requireArguments().getSerializable(ARG_EVENT_DATA) as? EventData
            ?: throw Exception("No EventData found when creating Identifier Input view.")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { bottomSheetInterface ->
            // Open the sheet fully expanded
            val bottomSheet = (bottomSheetInterface as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // The !! throws if the dialog layout has no FrameLayout with the design_bottom_sheet
            // id.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentIdentifierInputSheetBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // Default events use a bundled drawable instead of the bitmap carried in EventData.
        if (eventData.isDefaultEvent) {
            views.eventImageView.setImageResource(R.drawable.ic_event_default)
        } else {
            views.eventImageView.setImageBitmap(eventData.selectedIcon)
        }

        views.eventNameTextView.text = eventData.name
        // Needed here because the empty initial input never went through the setter, so the button
        // starts disabled.
        updateConfirmButton()
        views.keyboardView.delegate = this
        views.cancelButton.setOnClickListener { cancel() }
        views.confirmButton.setOnClickListener { confirm() }
    }

    private fun cancel() {
        listener?.onCancel()
        dismiss()
    }

    private fun confirm() {
        // The listener gets the raw digit string; for example, pressing 4 then 2 passes "42". With
        // no listener set, the sheet just closes.
        listener?.onConfirm(eventData, input)
        dismiss()
    }

    private fun updateConfirmButton() {
        // isBlank() is true for "", so the button turns on after the first digit.
        views.confirmButton.isEnabled = !input.isBlank()
    }

    private fun updateInputText() {
        views.inputTextView.text = input
    }

    override fun onNumberPressed(number: Int) {
        // String plus Int appends the digit's text, so "12" followed by 3 becomes "123"; no length
        // limit is applied.
        input += number
    }

    override fun onBackspacePressed() {
        // dropLast(1) on "" returns "", so backspace on empty input leaves it empty but still
        // reruns the setter.
        input = input.dropLast(1)
    }
}

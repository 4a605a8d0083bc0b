/*
 * Inflates a numeric keypad into itself and forwards presses to an optional Delegate. The ten
 * digit buttons share numberPressed, which takes the digit from the button's label, and the
 * bottom-right button sends a backspace. While delegate is null, every press is ignored.
 */
package si.welvevio.androidtimeterminal.Views.IdentifierInput

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import si.welvevio.androidtimeterminal.databinding.ViewNumberKeyboardBinding

class NumberKeyboardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
): FrameLayout(context, attributeSet, defStyleAttrs) {
    interface Delegate {
        fun onNumberPressed(number: Int)
        fun onBackspacePressed()
    }

    private val views: ViewNumberKeyboardBinding

    var delegate: Delegate? = null

    init {
        // Passing true attaches the keypad layout as a child of this FrameLayout; it must run
        // before initClickListeners, which reads views.
        views = ViewNumberKeyboardBinding.inflate(LayoutInflater.from(context), this, true)
        initClickListeners()
    }

    private fun initClickListeners() {
        views.button0.setOnClickListener { numberPressed(it) }
        views.button1.setOnClickListener { numberPressed(it) }
        views.button2.setOnClickListener { numberPressed(it) }
        views.button3.setOnClickListener { numberPressed(it) }
        views.button4.setOnClickListener { numberPressed(it) }
        views.button5.setOnClickListener { numberPressed(it) }
        views.button6.setOnClickListener { numberPressed(it) }
        views.button7.setOnClickListener { numberPressed(it) }
        views.button8.setOnClickListener { numberPressed(it) }
        views.button9.setOnClickListener { numberPressed(it) }
        views.bottomRightButton.setOnClickListener { delegate?.onBackspacePressed() }
    }

    // The pressed digit is read from the button's label
    private fun numberPressed(view: View) {
        (view as? TextView)?.text?.toString()?.toIntOrNull()?.let {
            // A view that is not a TextView, or a label that does not parse as an integer, is
            // skipped silently; a label of "7" delivers 7.
            delegate?.onNumberPressed(it)
        }
    }
}

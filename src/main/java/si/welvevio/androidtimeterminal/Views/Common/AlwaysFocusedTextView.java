package si.welvevio.androidtimeterminal.Views.Common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Reports focus at all times, so a long caption with ellipsize="marquee" keeps scrolling.
 */
public class AlwaysFocusedTextView extends AppCompatTextView {

    public AlwaysFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}

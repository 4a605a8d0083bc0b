/*
 * Holds typed references to the views of the fragment_identifier_input_sheet layout: cancel and
 * confirm buttons, the event's image and name, the text showing what was typed, and a
 * NumberKeyboardView. inflate builds the layout and passes it to bind. bind fetches each view by
 * id and throws on the first one missing, so every field of a returned binding is non-null.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.Views.IdentifierInput.NumberKeyboardView;

import si.welvevio.androidtimeterminal.R;

public final class FragmentIdentifierInputSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView inputTextView;

  /**
   * The layout's custom NumberKeyboardView, found by id like the platform widgets.
   */
  @NonNull
  public final NumberKeyboardView keyboardView;

  private FragmentIdentifierInputSheetBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ImageView eventImageView, @NonNull TextView eventNameTextView, @NonNull TextView inputTextView, @NonNull NumberKeyboardView keyboardView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.eventImageView = eventImageView;
    this.eventNameTextView = eventNameTextView;
    this.inputTextView = inputTextView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentifierInputSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentifierInputSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_identifier_input_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentifierInputSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block with id still set to the view that was
    // missing. The checks go cancel, confirm, image, name, input, keyboard, so only the first gap
    // in that order is reported.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.eventImageView;
      ImageView eventImageView = rootView.findViewById(id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = rootView.findViewById(id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.inputTextView;
      TextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      NumberKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentIdentifierInputSheetBinding((LinearLayout) rootView, cancelButton, confirmButton, eventImageView, eventNameTextView, inputTextView, keyboardView);
    }
    // The numeric id becomes its full resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_enter_new_pin layout: a LinearLayout root,
 * two text views and two PIN edit fields. inflate builds the layout and hands it to bind. bind
 * looks up each child by id and throws on the first one it cannot find, so a returned binding has
 * every field set.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class FragmentEnterNewPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final EditText confirmedPinEditText;

  @NonNull
  public final EditText pinEditText;

  private FragmentEnterNewPinBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTextView, @NonNull TextView confirmTextView, @NonNull EditText confirmedPinEditText, @NonNull EditText pinEditText) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.confirmedPinEditText = confirmedPinEditText;
    this.pinEditText = pinEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterNewPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterNewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_enter_new_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterNewPinBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return and leaves id holding the lookup that
    // failed. The lookups run in the order listed, so the first missing view is the one reported.
    missingId: {
      id = R.id.cancelTextView;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.confirmTextView;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.confirmedPinEditText;
      EditText confirmedPinEditText = rootView.findViewById(id);
      if (confirmedPinEditText == null) {
        break missingId;
      }

      id = R.id.pinEditText;
      EditText pinEditText = rootView.findViewById(id);
      if (pinEditText == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentEnterNewPinBinding((LinearLayout) rootView, cancelTextView, confirmTextView, confirmedPinEditText, pinEditText);
    }
    // Turns the failing numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

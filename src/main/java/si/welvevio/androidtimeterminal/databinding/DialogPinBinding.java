/*
 * Wraps the dialog_pin layout, exposing its input field and title label as typed final fields.
 * Both inflate overloads pass the inflated root to bind. bind looks up the two views and either
 * returns the binding or throws, naming the first one missing.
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

public final class DialogPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputAccess;

  @NonNull
  public final TextView labelPinDialogTitle;

  private DialogPinBinding(@NonNull LinearLayout rootView, @NonNull EditText inputAccess,
      @NonNull TextView labelPinDialogTitle) {
    this.rootView = rootView;
    this.inputAccess = inputAccess;
    this.labelPinDialogTitle = labelPinDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // If the input is missing, the block exits before the title is looked up, so the error names
    // the input's ID even if the title is also absent.
    missingId: {
      id = R.id.inputAccess;
      EditText inputAccess = rootView.findViewById(id);
      if (inputAccess == null) {
        break missingId;
      }

      id = R.id.labelPinDialogTitle;
      TextView labelPinDialogTitle = rootView.findViewById(id);
      if (labelPinDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after both lookups
      // succeed.
      return new DialogPinBinding((LinearLayout) rootView, inputAccess, labelPinDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

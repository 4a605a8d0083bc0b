/*
 * Wraps the dialog_unpair layout, exposing its message and title labels as typed final fields. The
 * two inflate overloads inflate the layout and pass the root to bind. bind finds both labels by ID
 * and either returns the binding or throws an exception naming the first label it could not find.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class DialogUnpairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelUnpairDialogMessage;

  @NonNull
  public final TextView labelUnpairDialogTitle;

  private DialogUnpairBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelUnpairDialogMessage, @NonNull TextView labelUnpairDialogTitle) {
    this.rootView = rootView;
    this.labelUnpairDialogMessage = labelUnpairDialogMessage;
    this.labelUnpairDialogTitle = labelUnpairDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnpairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnpairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the explicit addView does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unpair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnpairBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The message is looked up first, so if both labels are absent only the message's ID is
    // reported.
    missingId: {
      id = R.id.labelUnpairDialogMessage;
      TextView labelUnpairDialogMessage = rootView.findViewById(id);
      if (labelUnpairDialogMessage == null) {
        break missingId;
      }

      id = R.id.labelUnpairDialogTitle;
      TextView labelUnpairDialogTitle = rootView.findViewById(id);
      if (labelUnpairDialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though both labels
      // were found.
      return new DialogUnpairBinding((LinearLayout) rootView, labelUnpairDialogMessage,
          labelUnpairDialogTitle);
    }
    // The numeric ID is resolved to its resource name so the message shows which label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

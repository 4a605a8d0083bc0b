/*
 * Wraps the number keyboard layout so callers get typed references to its twelve keys instead of
 * looking views up themselves. Both inflate overloads build the view tree from
 * view_number_keyboard and pass its root to bind. bind looks up each key by ID and stores it in a
 * new instance, or throws if one cannot be found. The root must be a LinearLayout, and it is
 * exposed through getRoot as well as linearLayout2.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class ViewNumberKeyboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView bottomLeftButton;

  public final ImageView bottomRightButton;

  public final TextView button0;

  public final TextView button1;

  public final TextView button2;

  public final TextView button3;

  public final TextView button4;

  public final TextView button5;

  public final TextView button6;

  public final TextView button7;

  public final TextView button8;

  public final TextView button9;

  /**
   * Holds the same object as rootView, because bind casts the root view for both fields.
   */
  public final LinearLayout linearLayout2;

  private ViewNumberKeyboardBinding(LinearLayout rootView, TextView bottomLeftButton,
      ImageView bottomRightButton, TextView button0, TextView button1, TextView button2,
      TextView button3, TextView button4, TextView button5, TextView button6, TextView button7,
      TextView button8, TextView button9, LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.bottomLeftButton = bottomLeftButton;
    this.bottomRightButton = bottomRightButton;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without layout params taken from a container, and the
    // new views are not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout params here, so the call always returns the layout's
    // own root rather than the parent. When attachToParent is true, parent must not be null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.view_number_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup. When a lookup returns null, the break skips
    // the return, and id still names that first absent view. Lookups run in field order, from
    // bottomLeftButton through button9.
    missingId: {
      id = R.id.bottomLeftButton;
      TextView bottomLeftButton = rootView.findViewById(id);
      if (bottomLeftButton == null) {
        break missingId;
      }

      id = R.id.bottomRightButton;
      ImageView bottomRightButton = rootView.findViewById(id);
      if (bottomRightButton == null) {
        break missingId;
      }

      id = R.id.button0;
      TextView button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      TextView button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      TextView button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      TextView button5 = rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      TextView button6 = rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      TextView button7 = rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      TextView button8 = rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      TextView button9 = rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      // No lookup is done for this field; the root itself is cast. If the root is not a
      // LinearLayout, a ClassCastException is thrown here instead of the exception below.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      return new ViewNumberKeyboardBinding((LinearLayout) rootView, bottomLeftButton,
          bottomRightButton, button0, button1, button2, button3, button4, button5, button6, button7,
          button8, button9, linearLayout2);
    }
    // This is reached only through a break, and getResourceName turns the numeric ID into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only button3 is absent, six lookups succeed, and the message ends with the
    // resource name of button3.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_clocking layout so callers get its back button, two images and two labels as
 * typed final fields without looking them up again. Both inflate overloads end in bind. bind
 * either returns an instance with every field found or throws an exception that names the first
 * absent view.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class ActivityClockingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgButtonBack;

  @NonNull
  public final ImageView imgClockingIcon;

  @NonNull
  public final ImageView imgClockingLogo;

  @NonNull
  public final TextView labelClockingFirst;

  @NonNull
  public final TextView labelClockingSecond;

  private ActivityClockingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgButtonBack, @NonNull ImageView imgClockingIcon,
      @NonNull ImageView imgClockingLogo, @NonNull TextView labelClockingFirst,
      @NonNull TextView labelClockingSecond) {
    this.rootView = rootView;
    this.imgButtonBack = imgButtonBack;
    this.imgClockingIcon = imgClockingIcon;
    this.imgClockingLogo = imgClockingLogo;
    this.labelClockingFirst = labelClockingFirst;
    this.labelClockingSecond = labelClockingSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root, and the root is not
    // attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params, and attaching happens through the explicit addView instead; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, so control reaches the throw with id
    // still holding that view's ID; lookups run in a fixed order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.imgButtonBack;
      ImageButton imgButtonBack = rootView.findViewById(id);
      if (imgButtonBack == null) {
        break missingId;
      }

      id = R.id.imgClockingIcon;
      ImageView imgClockingIcon = rootView.findViewById(id);
      if (imgClockingIcon == null) {
        break missingId;
      }

      id = R.id.imgClockingLogo;
      ImageView imgClockingLogo = rootView.findViewById(id);
      if (imgClockingLogo == null) {
        break missingId;
      }

      id = R.id.labelClockingFirst;
      TextView labelClockingFirst = rootView.findViewById(id);
      if (labelClockingFirst == null) {
        break missingId;
      }

      id = R.id.labelClockingSecond;
      TextView labelClockingSecond = rootView.findViewById(id);
      if (labelClockingSecond == null) {
        break missingId;
      }

      // The cast means a root that is not a RelativeLayout throws ClassCastException even when all
      // five children are found.
      return new ActivityClockingBinding((RelativeLayout) rootView, imgButtonBack, imgClockingIcon,
          imgClockingLogo, labelClockingFirst, labelClockingSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_welcome layout: a LinearLayout root with one get-started button. inflate
 * builds the layout and hands it to bind, which throws if the button cannot be found by its id.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getStartedButton;

  private FragmentWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button getStartedButton) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // If the button is missing, the code breaks out of this block with id set, which leads to the
    // error below.
    missingId: {
      id = R.id.getStartedButton;
      Button getStartedButton = rootView.findViewById(id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentWelcomeBinding((LinearLayout) rootView, getStartedButton);
    }
    // Names the missing view by its resource name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

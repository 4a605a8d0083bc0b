/*
 * Binds the fragment_intro_second_page layout: a LinearLayout root and one account disclaimer text
 * view. inflate builds the layout and hands it to bind, which throws when the disclaimer view
 * cannot be found by its id.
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

public final class FragmentIntroSecondPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDisclaimerTextView;

  private FragmentIntroSecondPageBinding(@NonNull LinearLayout rootView, @NonNull TextView accountDisclaimerTextView) {
    this.rootView = rootView;
    this.accountDisclaimerTextView = accountDisclaimerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when asked; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_intro_second_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSecondPageBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set, which leads to the error below.
    missingId: {
      id = R.id.accountDisclaimerTextView;
      TextView accountDisclaimerTextView = rootView.findViewById(id);
      if (accountDisclaimerTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentIntroSecondPageBinding((LinearLayout) rootView, accountDisclaimerTextView);
    }
    // The id is turned into its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

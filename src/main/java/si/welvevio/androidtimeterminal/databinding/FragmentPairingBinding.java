/*
 * Binds the fragment_pairing layout: a LinearLayout root holding an instructions link, a loading
 * text and the pairing code text. inflate builds the layout and passes it to bind. bind finds each
 * view by id and throws on the first one missing, so a returned binding has all three views.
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

public final class FragmentPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instructionsLinkTextView;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final TextView pairingCodeTextView;

  private FragmentPairingBinding(@NonNull LinearLayout rootView, @NonNull TextView instructionsLinkTextView, @NonNull TextView loadingTextView, @NonNull TextView pairingCodeTextView) {
    this.rootView = rootView;
    this.instructionsLinkTextView = instructionsLinkTextView;
    this.loadingTextView = loadingTextView;
    this.pairingCodeTextView = pairingCodeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order instructions link, loading text, pairing code. The first missing one
    // breaks out with its id kept for the message.
    missingId: {
      id = R.id.instructionsLinkTextView;
      TextView instructionsLinkTextView = rootView.findViewById(id);
      if (instructionsLinkTextView == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = rootView.findViewById(id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.pairingCodeTextView;
      TextView pairingCodeTextView = rootView.findViewById(id);
      if (pairingCodeTextView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or the cast throws.
      return new FragmentPairingBinding((LinearLayout) rootView, instructionsLinkTextView, loadingTextView, pairingCodeTextView);
    }
    // Converts the failing id to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

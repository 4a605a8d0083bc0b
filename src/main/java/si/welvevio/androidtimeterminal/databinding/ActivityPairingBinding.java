/*
 * Wraps the activity_pairing layout, exposing a logo image and three text views as typed final
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind finds each view
 * by ID and either returns a full instance or throws an exception that names the first absent
 * view.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class ActivityPairingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPairingLogo;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final TextView pairingCodeField;

  @NonNull
  public final TextView registrationStatusField;

  private ActivityPairingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPairingLogo, @NonNull TextView instructionsLabel,
      @NonNull TextView pairingCodeField, @NonNull TextView registrationStatusField) {
    this.rootView = rootView;
    this.imgPairingLogo = imgPairingLogo;
    this.instructionsLabel = instructionsLabel;
    this.pairingCodeField = pairingCodeField;
    this.registrationStatusField = registrationStatusField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attach stays false; the optional
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks out past the return, leaving id on the missing view for the error
    // below; only the first missing view in this order is reported.
    missingId: {
      id = R.id.imgPairingLogo;
      ImageView imgPairingLogo = rootView.findViewById(id);
      if (imgPairingLogo == null) {
        break missingId;
      }

      id = R.id.instructionsLabel;
      TextView instructionsLabel = rootView.findViewById(id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.pairingCodeField;
      TextView pairingCodeField = rootView.findViewById(id);
      if (pairingCodeField == null) {
        break missingId;
      }

      id = R.id.registrationStatusField;
      TextView registrationStatusField = rootView.findViewById(id);
      if (registrationStatusField == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException even after all
      // four lookups succeed.
      return new ActivityPairingBinding((RelativeLayout) rootView, imgPairingLogo, instructionsLabel,
          pairingCodeField, registrationStatusField);
    }
    // The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

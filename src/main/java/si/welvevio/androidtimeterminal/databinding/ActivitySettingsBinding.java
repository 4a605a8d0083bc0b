/*
 * Wraps the activity_settings layout, which is rooted in a ScrollView. It exposes the back and
 * logo images, the exit, PIN and unpair buttons, the last-online, offline-count, pairing-code and
 * PIN caption, status and title texts, a PIN status row and a centring guideline as typed final
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up every
 * view once, in a fixed order, and either constructs the binding with all fields non-null or
 * throws, naming the first ID it did not find. After construction the fields are never reassigned.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Typed as AppCompatButton, so the view under this ID must be that class or a subclass for
   * bind's cast to succeed.
   */
  @NonNull
  public final AppCompatButton exitAppButton;

  @NonNull
  public final TextView lastOnlineTextView;

  @NonNull
  public final TextView lastOnlineTitleTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView offlineClockingCountTextView;

  @NonNull
  public final TextView offlineClockingTitleTextView;

  @NonNull
  public final TextView pairingCodeTextView;

  @NonNull
  public final TextView pairingCodeTitleTextView;

  @NonNull
  public final AppCompatButton pinCodeButton;

  @NonNull
  public final TextView pinCodeCaptionTextView;

  @NonNull
  public final ImageView pinCodeStatusImageView;

  @NonNull
  public final LinearLayout pinCodeStatusLayout;

  @NonNull
  public final TextView pinCodeStatusTextView;

  @NonNull
  public final TextView pinCodeTitleTextView;

  @NonNull
  public final AppCompatButton unpairButton;

  @NonNull
  public final Guideline verticalCenterGuideline;

  /**
   * Only assigns references; being private, it is reached only through bind, which has already
   * checked every argument for null.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView backImageView,
      @NonNull AppCompatButton exitAppButton, @NonNull TextView lastOnlineTextView,
      @NonNull TextView lastOnlineTitleTextView, @NonNull ImageView logoImageView,
      @NonNull TextView offlineClockingCountTextView,
      @NonNull TextView offlineClockingTitleTextView, @NonNull TextView pairingCodeTextView,
      @NonNull TextView pairingCodeTitleTextView, @NonNull AppCompatButton pinCodeButton,
      @NonNull TextView pinCodeCaptionTextView, @NonNull ImageView pinCodeStatusImageView,
      @NonNull LinearLayout pinCodeStatusLayout, @NonNull TextView pinCodeStatusTextView,
      @NonNull TextView pinCodeTitleTextView, @NonNull AppCompatButton unpairButton,
      @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.exitAppButton = exitAppButton;
    this.lastOnlineTextView = lastOnlineTextView;
    this.lastOnlineTitleTextView = lastOnlineTitleTextView;
    this.logoImageView = logoImageView;
    this.offlineClockingCountTextView = offlineClockingCountTextView;
    this.offlineClockingTitleTextView = offlineClockingTitleTextView;
    this.pairingCodeTextView = pairingCodeTextView;
    this.pairingCodeTitleTextView = pairingCodeTitleTextView;
    this.pinCodeButton = pinCodeButton;
    this.pinCodeCaptionTextView = pinCodeCaptionTextView;
    this.pinCodeStatusImageView = pinCodeStatusImageView;
    this.pinCodeStatusLayout = pinCodeStatusLayout;
    this.pinCodeStatusTextView = pinCodeStatusTextView;
    this.pinCodeTitleTextView = pinCodeTitleTextView;
    this.unpairButton = unpairButton;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The ScrollView is the outermost view, and the activity would set it as its content.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root for that parent while
    // the explicit addView controls attaching; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Every null result breaks out of this labelled block, skipping the return, so the throw below
    // runs with id still set to that view; once one view is missing, the ones after it are not
    // looked up.
    missingId: {
      id = R.id.backImageView;
      // findViewById searches the whole tree under the root, and the assignment casts to the
      // declared type, so a wrong view class under this ID throws ClassCastException instead of
      // breaking out.
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.exitAppButton;
      AppCompatButton exitAppButton = rootView.findViewById(id);
      if (exitAppButton == null) {
        break missingId;
      }

      id = R.id.lastOnlineTextView;
      TextView lastOnlineTextView = rootView.findViewById(id);
      if (lastOnlineTextView == null) {
        break missingId;
      }

      id = R.id.lastOnlineTitleTextView;
      TextView lastOnlineTitleTextView = rootView.findViewById(id);
      if (lastOnlineTitleTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.offlineClockingCountTextView;
      TextView offlineClockingCountTextView = rootView.findViewById(id);
      if (offlineClockingCountTextView == null) {
        break missingId;
      }

      id = R.id.offlineClockingTitleTextView;
      TextView offlineClockingTitleTextView = rootView.findViewById(id);
      if (offlineClockingTitleTextView == null) {
        break missingId;
      }

      id = R.id.pairingCodeTextView;
      TextView pairingCodeTextView = rootView.findViewById(id);
      if (pairingCodeTextView == null) {
        break missingId;
      }

      id = R.id.pairingCodeTitleTextView;
      TextView pairingCodeTitleTextView = rootView.findViewById(id);
      if (pairingCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.pinCodeButton;
      AppCompatButton pinCodeButton = rootView.findViewById(id);
      if (pinCodeButton == null) {
        break missingId;
      }

      id = R.id.pinCodeCaptionTextView;
      TextView pinCodeCaptionTextView = rootView.findViewById(id);
      if (pinCodeCaptionTextView == null) {
        break missingId;
      }

      id = R.id.pinCodeStatusImageView;
      ImageView pinCodeStatusImageView = rootView.findViewById(id);
      if (pinCodeStatusImageView == null) {
        break missingId;
      }

      id = R.id.pinCodeStatusLayout;
      // The status row is bound as a LinearLayout alongside its image and text children, which are
      // looked up separately by their own IDs.
      LinearLayout pinCodeStatusLayout = rootView.findViewById(id);
      if (pinCodeStatusLayout == null) {
        break missingId;
      }

      id = R.id.pinCodeStatusTextView;
      TextView pinCodeStatusTextView = rootView.findViewById(id);
      if (pinCodeStatusTextView == null) {
        break missingId;
      }

      id = R.id.pinCodeTitleTextView;
      TextView pinCodeTitleTextView = rootView.findViewById(id);
      if (pinCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.unpairButton;
      AppCompatButton unpairButton = rootView.findViewById(id);
      if (unpairButton == null) {
        break missingId;
      }

      id = R.id.verticalCenterGuideline;
      // A Guideline is a View, so it is found by ID like the visible children.
      Guideline verticalCenterGuideline = rootView.findViewById(id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the cast requires the root to be
      // a ScrollView, or ClassCastException is thrown after all lookups succeed.
      return new ActivitySettingsBinding((ScrollView) rootView, backImageView, exitAppButton,
          lastOnlineTextView, lastOnlineTitleTextView, logoImageView, offlineClockingCountTextView,
          offlineClockingTitleTextView, pairingCodeTextView, pairingCodeTitleTextView, pinCodeButton,
          pinCodeCaptionTextView, pinCodeStatusImageView, pinCodeStatusLayout, pinCodeStatusTextView,
          pinCodeTitleTextView, unpairButton, verticalCenterGuideline);
    }
    // getResourceName gives the package:type/entry form of the ID so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wires SettingsActivity's fields and click handlers for ButterKnife. The constructor looks up
 * each required view by id, stores it in the activity's field where one exists, and attaches
 * listeners that call the activity's methods. The one-argument constructor uses the window's decor
 * view as the lookup root. Each clickable view is also kept in a field here, so unbind can detach
 * its listener and then drop the activity's references.
 */
package si.welvevio.androidtimeterminal.Views.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.welvevio.androidtimeterminal.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View logoView;
  private View exitAppButtonView;
  private View backImageView;
  private View unpairButtonView;
  private View pinCodeButtonView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the layout lacks
    // this view.
    view = Utils.findRequiredView(source, R.id.logoImageView, "field 'logo' and method 'accessSettings'");
    target.logo = Utils.castView(view, R.id.logoImageView, "field 'logo'", ImageView.class);
    logoView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns accessSettings' value, so the long press counts as handled.
        return target.accessSettings();
      }
    });
    target.labelPairingCode = Utils.findRequiredViewAsType(source, R.id.pairingCodeTextView, "field 'labelPairingCode'", TextView.class);
    target.lblStoredClockings = Utils.findRequiredViewAsType(source, R.id.offlineClockingCountTextView, "field 'lblStoredClockings'", TextView.class);
    target.lblLastOnline = Utils.findRequiredViewAsType(source, R.id.lastOnlineTextView, "field 'lblLastOnline'", TextView.class);
    target.pinCodeStatusImageView = Utils.findRequiredViewAsType(source, R.id.pinCodeStatusImageView, "field 'pinCodeStatusImageView'", ImageView.class);
    target.pinCodeStatusTextView = Utils.findRequiredViewAsType(source, R.id.pinCodeStatusTextView, "field 'pinCodeStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pinCodeButton, "field 'pinCodeButton' and method 'pinButtonClicked'");
    target.pinCodeButton = Utils.castView(view, R.id.pinCodeButton, "field 'pinCodeButton'", Button.class);
    pinCodeButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two PIN
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonClicked();
      }
    });
    // The exit, back and unpair views have no activity field. They are only found and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.exitAppButton, "method 'exit'");
    exitAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'returnToHome'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.unpairButton, "method 'unpairDevice'");
    unpairButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unpairDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.labelPairingCode = null;
    target.lblStoredClockings = null;
    target.lblLastOnline = null;
    target.pinCodeStatusImageView = null;
    target.pinCodeStatusTextView = null;
    target.pinCodeButton = null;

    // Each listener is detached before its view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    logoView.setOnLongClickListener(null);
    logoView = null;
    pinCodeButtonView.setOnClickListener(null);
    pinCodeButtonView = null;
    exitAppButtonView.setOnClickListener(null);
    exitAppButtonView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    unpairButtonView.setOnClickListener(null);
    unpairButtonView = null;
  }
}

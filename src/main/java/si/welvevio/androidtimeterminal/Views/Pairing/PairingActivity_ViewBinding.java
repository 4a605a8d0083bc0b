/*
 * Connects PairingActivity's annotated view fields and its long-press handler to views in a
 * layout, and undoes that in unbind. The constructor looks up each required view in source and
 * assigns it to the target's package-visible fields. It then sets a long-click listener on the
 * logo that forwards to accessSettings. unbind clears both the fields and the listener and may run
 * only once.
 */
package si.welvevio.androidtimeterminal.Views.Pairing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.welvevio.androidtimeterminal.R;

public class PairingActivity_ViewBinding implements Unbinder {
  private PairingActivity target;

  private View view7f0800e5;

  public PairingActivity_ViewBinding(PairingActivity target) {
    // With no explicit source, views are searched from the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public PairingActivity_ViewBinding(final PairingActivity target, View source) {
    this.target = target;

    View view;
    target.pairingCodeField = Utils.findRequiredViewAsType(source, R.id.pairingCodeField, "field 'pairingCodeField'", TextView.class);
    target.registrationStatus = Utils.findRequiredViewAsType(source, R.id.registrationStatusField, "field 'registrationStatus'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructionsLabel, "field 'instructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPairingLogo, "method 'accessSettings'");
    view7f0800e5 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.accessSettings();
      }
    });
  }

  @Override
  public void unbind() {
    PairingActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pairingCodeField = null;
    target.registrationStatus = null;
    target.instructions = null;

    // Removing the listener drops its captured reference to the activity.
    view7f0800e5.setOnLongClickListener(null);
    view7f0800e5 = null;
  }
}

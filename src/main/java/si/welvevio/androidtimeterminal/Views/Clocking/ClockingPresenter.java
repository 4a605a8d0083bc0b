/*
 * Builds its own Dagger object graph from ClockingModule and injects the interactor field inside
 * the constructor. loadEventIcon asks the interactor for a bitmap and passes it to the activity
 * only when one came back.
 */
package si.welvevio.androidtimeterminal.Views.Clocking;

import android.app.Application;
import android.graphics.Bitmap;

import dagger.ObjectGraph;

import javax.inject.Inject;

import si.welvevio.androidtimeterminal.Modules.ClockingModule;

public class ClockingPresenter {

    private ObjectGraph objectGraph;
    ClockingActivity view;
    @Inject
    IClockingInteractor interactor;

    public ClockingPresenter(ClockingActivity view, Application application) {
        this.view = view;
        this.objectGraph = ObjectGraph.create(new ClockingModule(application));
        // Injection fills interactor here; loadEventIcon relies on this having run first.
        this.objectGraph.inject(this);
    }

    /**
     * Without a button for the event the layout's default icon stays.
     */
    public void loadEventIcon(int eventCode) {
        Bitmap icon = interactor.getEventIcon(eventCode);
        if (icon != null) {
            view.setEventIcon(icon);
        }
    }
}

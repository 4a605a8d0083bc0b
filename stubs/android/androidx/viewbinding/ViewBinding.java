// Stand-in (stubs/): the view binding interface, whose library no registry here serves.
// Written from its callers: the binding classes in databinding/ implement getRoot().
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}

// Stand-in for androidx.viewbinding (Android Gradle Plugin library, served only by Google's Maven): the interface generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

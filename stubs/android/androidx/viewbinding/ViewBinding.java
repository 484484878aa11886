// Stand-in for androidx.viewbinding (not served by any registry here): what the generated
// binding classes in com.pellador.klipperoid.databinding call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

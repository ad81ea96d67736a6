// Stand-in for androidx.viewbinding's ViewBinding (view binding is not served here): what every
// generated binding class implements, giving out the root view of its layout.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}

package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// The view itself, followed by all of its descendants.
fun viewChildren(view: View) = sequence {
    yield(view)
    // A non-group view yields only itself. The rest is produced lazily.
    if (view is ViewGroup) yieldAll(view.descendants)
}

/* Stand-in for androidx.core.view (core-ktx): ViewGroup.descendants, every view below a group, depth first. */
package androidx.core.view

import android.view.ViewGroup

val ViewGroup.descendants: Sequence<android.view.View>
    get() = sequence {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            if (child is ViewGroup) yieldAll(child.descendants)
        }
    }

// Stand-in for the kotlin-android-extensions synthetic properties of layout subscription_fragment
// (no such compiler plugin on Kotlin 2): plain findViewById lookups in the fragment's view.
package kotlinx.android.synthetic.main.subscription_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * requireView throws IllegalStateException while the fragment has no view, so this can only be
 * read between onCreateView and onDestroyView.
 */
val Fragment.rvSubscriptions: RecyclerView
    get() = requireView().findViewById(R.id.rvSubscriptions)

/**
 * Looked up afresh on each read, like rvSubscriptions.
 */
val Fragment.tvNoSubscriptions: TextView
    get() = requireView().findViewById(R.id.tvNoSubscriptions)

// Stand-in for the kotlin-android-extensions synthetic properties of layout
// privacy_disclosure_activity (no such compiler plugin on Kotlin 2): plain findViewById lookups.
package kotlinx.android.synthetic.main.privacy_disclosure_activity

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Looks the pager up in the activity's content on every access, so it works only after
 * setContentView with a layout holding that id.
 */
val Activity.vpPrivacyPolicies: ViewPager2
    get() = findViewById(R.id.vpPrivacyPolicies)

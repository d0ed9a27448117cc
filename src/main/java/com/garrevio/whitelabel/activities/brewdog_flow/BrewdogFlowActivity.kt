/*
 * An activity that hosts the start flow layout. It takes its dependencies from the app component
 * and reads a "FRESH" launch flag, and it hands back presses to a listener set by the code it
 * hosts.
 */
package com.garrevio.whitelabel.activities.brewdog_flow

import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate

import com.garrevio.whitelabel.activities.BaseActivity
import com.garrevio.whitelabel.injection.AppComponentHolder

import uk.co.hungrrr.edwardsbarinverurie.R

class BrewdogFlowActivity : BaseActivity() {

    /**
     * Starts as a no-op, so back does nothing until a listener is set.
     */
    var onBackPressedAction: () -> Unit = {}

    fun setOnBackPressedListener(action: () -> Unit) {
        onBackPressedAction = action
    }
    var fresh: Boolean = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_start_flow1)

        // A missing intent, missing extras or absent key all give true.
        fresh = intent?.extras?.getBoolean("FRESH", true) ?: true
    }

    /**
     * Does not call super, so the default back handling never runs.
     */
    override fun onBackPressed() {
        onBackPressedAction()
    }
}

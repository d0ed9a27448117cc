/*
 * Reports the current member to Segment analytics. identifyCurrentUser sends an identify call that
 * carries the member's names under a chosen id. trackEvent sends named events only when AppConfig
 * enables segmentation, a check that identify does not make.
 */
package com.garrevio.whitelabel.util

import com.garrevio.whitelabel.AppConfig
import com.garrevio.whitelabel.WhitelabelApp
import com.garrevio.whitelabel.models.cache.MemberSession
import com.segment.analytics.Analytics
import com.segment.analytics.Traits
import java.util.UUID

class CartHelper(
    private val appContext: WhitelabelApp,
    private val userDetailsCache: MemberSession,
    private val constants: AppConfig
) {

    fun identifyCurrentUser() {
        // A userMagentoId of -1 falls back to a UUID generated once and stored on the session, so
        // later calls send the same id.
        if (userDetailsCache.userMagentoId != -1) {
            sendIdentify(userDetailsCache.userMagentoId.toString())
        } else {
            if (userDetailsCache.userUuid == null)
                userDetailsCache.userUuid = UUID.randomUUID().toString()

            sendIdentify(userDetailsCache.userUuid!!)
        }
    }

    /**
     * The parameter holds either kind of id; the traits carry the first and last name, and the
     * options argument is null.
     */
    private fun sendIdentify(userUuid: String) {
        Analytics.with(appContext)
            .identify(userUuid, Traits()
            .putFirstName(userDetailsCache.firstName)
            .putLastName(userDetailsCache.lastName), null)
    }

    fun trackEvent(eventName: String) {
        if (constants.isSegmentationEnabled()) {
            Analytics.with(appContext).track(eventName)
        }
    }

    fun reset() {

    }
}

package com.garrevio.whitelabel.util

import com.garrevio.whitelabel.AppConfig
import com.garrevio.whitelabel.WhitelabelApp
import com.garrevio.whitelabel.models.cache.MemberSession
import com.segment.analytics.a_2
import com.segment.analytics.s
import java.util.UUID

class CartHelper(
    private val appContext: WhitelabelApp,
    private val userDetailsCache: MemberSession,
    private val constants: AppConfig
) {

    /**
     * A userMagentoId of -1 falls back to a random UUID. That UUID is stored on the session once
     * and reused by later calls.
     */
    fun identifyCurrentUser() {
        if (userDetailsCache.userMagentoId != -1) {
            sendIdentify(userDetailsCache.userMagentoId.toString())
        } else {
            if (userDetailsCache.uuidString == null)
                userDetailsCache.uuidString = UUID.randomUUID().toString()

            sendIdentify(userDetailsCache.uuidString!!)
        }
    }

    private fun sendIdentify(userUuid: String) {
        a_2.a(appContext)
            .a(userUuid, s()
            .c(userDetailsCache.firstName)
            .d(userDetailsCache.lastName), null)
    }

    /**
     * Events are sent only when tracking is enabled, while identifyCurrentUser is not gated.
     */
    fun trackEvent(eventName: String) {
        if (constants.isTrackingEnabled()) {
            a_2.a(appContext).a(eventName)
        }
    }

    fun reset() {

    }
}

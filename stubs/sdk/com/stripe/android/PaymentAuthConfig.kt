// Stand-in for Stripe Android SDK's com.stripe.android.PaymentAuthConfig (billing stand-in: see Stripe.kt).
package com.stripe.android

/** 3-D Secure 2 settings; the stand-in has no challenge screen, so they are only kept. */
class PaymentAuthConfig private constructor(val stripe3ds2Config: Stripe3ds2Config?) {

    class Builder {
        private var stripe3ds2Config: Stripe3ds2Config? = null

        fun set3ds2Config(stripe3ds2Config: Stripe3ds2Config): Builder = apply { this.stripe3ds2Config = stripe3ds2Config }

        fun build(): PaymentAuthConfig = PaymentAuthConfig(stripe3ds2Config)
    }

    class Stripe3ds2Config private constructor(val timeout: Int, val uiCustomization: Stripe3ds2UiCustomization?) {
        class Builder {
            private var timeout = 5
            private var uiCustomization: Stripe3ds2UiCustomization? = null

            /**
             * Any value is taken; Stripe's builder requires 5 to 99 minutes and throws
             * IllegalArgumentException otherwise.
             */
            fun setTimeout(timeout: Int): Builder = apply { this.timeout = timeout }

            fun setUiCustomization(uiCustomization: Stripe3ds2UiCustomization): Builder = apply { this.uiCustomization = uiCustomization }

            fun build(): Stripe3ds2Config = Stripe3ds2Config(timeout, uiCustomization)
        }
    }

    class Stripe3ds2UiCustomization private constructor() {
        class Builder {
            fun build(): Stripe3ds2UiCustomization = Stripe3ds2UiCustomization()
        }
    }

    companion object {
        private var instance: PaymentAuthConfig? = null

        @JvmStatic
        fun init(config: PaymentAuthConfig) {
            instance = config
        }
    }
}

package com.garrevio.whitelabel.activities

/**
 * The name Kotlin callers use for BaseActivity.
 */
typealias ActivityBase = BaseActivity

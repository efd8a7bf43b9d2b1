package com.torrelin.user.kaushikpay.AppTools

/**
 * App-wide switches, read from system properties so that a run or a test can set them.
 */
object AppUtils {
    /** "1": the dashboard shows the server's banners in its slider; else the bundled pager. */
    fun isDynamicBanners(): String = System.getProperty("rgrecharge.dynamic_banners", "1")

    /** "1": bill categories open RechargeActivity directly; else OperatorListActivity first. */
    fun getAutoOperatorSelector(): String = System.getProperty("rgrecharge.auto_operator_selector", "0")
}

package com.torrelin.user.rgrecharge.Fragments

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.rgrecharge.ApiTools.AppInfo

/**
 * A portal call that POSTs the dashboard's Token, the stored login key, as the form parameter
 * login_key.
 */
open class TokenRequest(
    url: String, private val fragment: DashboardFrag,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {
    /**
     * Volley builds a fresh map when it encodes the body, so the Token current at send time is
     * posted. With key-1 the body is "login_key=key-1&" because Volley ends every pair with &.
     */
    override fun getParams(): MutableMap<String, String> = mutableMapOf(AppInfo.login_key to fragment.Token)
}

class ProfileRequest(url: String, fragment: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    TokenRequest(url, fragment, listener, errorListener)

class RechargeInfoRequest(url: String, fragment: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    TokenRequest(url, fragment, listener, errorListener)

class NewsRequest(url: String, fragment: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    TokenRequest(url, fragment, listener, errorListener)

/** The banner list needs no login key. */
class BannerRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(Method.GET, url, listener, errorListener)

/** Each dashboard call waits up to 20 s and tries once more. */
open class DashboardRetryPolicy : DefaultRetryPolicy(20000, 1, 1f)

/**
 * These subclasses add nothing. With a backoff multiplier of 1, the retry also waits 20 s, about
 * 40 s in all.
 */
class NewsRetryPolicy : DashboardRetryPolicy()

class ProfileRetryPolicy : DashboardRetryPolicy()

class RechargeInfoRetryPolicy : DashboardRetryPolicy()

class BannerRetryPolicy : DashboardRetryPolicy()

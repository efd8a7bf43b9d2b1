package com.torrelin.user.rgrecharge.MODELS.Login

/**
 * What android/login.aspx returns: the keys that AppInfo names; login_key is null when refused.
 */
open class LoginResponse {
    /**
     * Each field starts null, and the names must match the reply's JSON keys exactly.
     */
    var login_key: String? = null
    var user_type: String? = null
    var MemberName: String? = null
    var MemberID: String? = null
}

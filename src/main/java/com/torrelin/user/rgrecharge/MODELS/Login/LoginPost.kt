package com.torrelin.user.rgrecharge.MODELS.Login

/**
 * What a login sends, as JSON.
 */
class LoginPost(val username: String, val password: String)

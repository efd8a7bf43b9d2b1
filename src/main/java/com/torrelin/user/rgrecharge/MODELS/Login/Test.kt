package com.torrelin.user.rgrecharge.MODELS.Login

/**
 * What api/v1/login/ returns: the same keys as LoginResponse.
 */
class Test : LoginResponse()

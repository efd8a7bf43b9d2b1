/*
 * Declares the Retrofit login endpoints; each posts a LoginPost body, serialized by the Gson
 * converter in RetrofitClient.
 */
package com.torrelin.user.rgrecharge.ApiTools

import com.torrelin.user.rgrecharge.MODELS.Login.LoginPost
import com.torrelin.user.rgrecharge.MODELS.Login.LoginResponse
import com.torrelin.user.rgrecharge.MODELS.Login.Test

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {

    @POST("android/login.aspx")
    fun HitLoginApi(@Body loginPost: LoginPost): Call<LoginResponse>

    /**
     * Same request body as HitLoginApi, but to another path, with the reply parsed as Test.
     */
    @POST("api/v1/login/")
    fun HitLoginApi1(
        @Body loginPost: LoginPost
    ): Call<Test>


}

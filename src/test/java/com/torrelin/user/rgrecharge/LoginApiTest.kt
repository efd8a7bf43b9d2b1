/*
 * Plain JUnit tests of the two Retrofit login calls. One MockWebServer is started before any test
 * and published as rgrecharge.login_url. Each test queues one JSON member reply and runs its call
 * synchronously. It then checks the path recorded by the server, the exact JSON body that was
 * sent, and every field parsed into the reply.
 */
package com.torrelin.user.rgrecharge

import com.torrelin.user.rgrecharge.ApiTools.ApiInterface
import com.torrelin.user.rgrecharge.ApiTools.RetrofitClient
import com.torrelin.user.rgrecharge.MODELS.Login.LoginPost
import com.torrelin.user.rgrecharge.MODELS.Login.LoginResponse

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

class LoginApiTest {
    companion object {
        val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun pointRetrofitAtServer() {
            server.start()
            System.setProperty("rgrecharge.login_url", server.url("/").toString())
        }
    }

    private val api = RetrofitClient.buildService(ApiInterface::class.java)

    private fun assertLogin(path: String, reply: LoginResponse?) {
        // takeRequest blocks until the server has recorded a request. Each test queues one reply
        // and sends one call, so the request taken is that test's own.
        val request = server.takeRequest()
        assertEquals(path, request.path)
        // The body must match exactly: username before password, with no spaces.
        assertEquals("""{"username":"asha01","password":"secret"}""", request.body.readUtf8())
        assertEquals("key-1", reply!!.login_key)
        assertEquals("Retailer", reply.user_type)
        assertEquals("Asha Rao", reply.MemberName)
        assertEquals("7", reply.MemberID)
    }

    /**
     * MockWebServer hands out queued responses in order, one per request.
     */
    private fun enqueueMember() = server.enqueue(MockResponse().setBody(
        """{"login_key":"key-1","user_type":"Retailer","MemberName":"Asha Rao","MemberID":"7"}"""))

    @Test
    fun hitLoginApiPostsLoginAndReadsReply() {
        enqueueMember()
        assertLogin("/android/login.aspx", api.HitLoginApi(LoginPost("asha01", "secret")).execute().body())
    }

    @Test
    fun hitLoginApi1PostsLoginAndReadsTest() {
        enqueueMember()
        assertLogin("/api/v1/login/", api.HitLoginApi1(LoginPost("asha01", "secret")).execute().body())
    }
}

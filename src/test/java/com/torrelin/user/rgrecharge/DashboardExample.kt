/*
 * Runnable walkthrough that asserts nothing. It logs in through both login calls against whatever
 * server RetrofitClient points at, and saves the key where HomeActivity's dashboard reads it. It
 * then launches the activity under Robolectric, pumps the main looper until the dashboard has
 * filled in, and prints the header, the totals, the news, the banner count and the latest toast.
 */
package com.torrelin.user.rgrecharge

import android.os.Looper
import android.widget.TextView

import com.smarteist.autoimageslider.SliderView
import com.torrelin.user.rgrecharge.Activities.Home.HomeActivity
import com.torrelin.user.rgrecharge.ApiTools.ApiInterface
import com.torrelin.user.rgrecharge.ApiTools.AppInfo
import com.torrelin.user.rgrecharge.ApiTools.RetrofitClient
import com.torrelin.user.rgrecharge.ApiTools.TokenInfo
import com.torrelin.user.rgrecharge.MODELS.Login.LoginPost

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The README's start example, not part of the test run. It plays the host's part only: logs in
 * through both login calls, stores the returned key through TokenInfo as a signed-in phone holds
 * it, starts HomeActivity and prints what the dashboard shows once the portal has answered.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardExample {
    @Test
    fun showDashboard() {
        // Credentials come from the example.user and example.password system properties, with
        // built-in sample values as the fallback.
        val post = LoginPost(System.getProperty("example.user", "asha01"), System.getProperty("example.password", "asha@123"))
        val api = RetrofitClient.buildService(ApiInterface::class.java)
        // execute runs the call synchronously on this thread. body() is null for an unsuccessful
        // reply, so login and its key may both be null.
        val login = api.HitLoginApi(post).execute().body()
        println("android/login.aspx: key ${login?.login_key}, ${login?.MemberName}; " +
            "api/v1/login/: key ${api.HitLoginApi1(post).execute().body()?.login_key}")
        // The elvis default stores an empty string when no key came back. In that case the wait
        // below ignores the pending total and the news, because both of those conditions require a
        // key.
        TokenInfo.setSharedPreferences(RuntimeEnvironment.getApplication(), AppInfo.login_key, login?.login_key ?: "")

        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val slider = activity.findViewById<SliderView>(R.id.imageSlider)
        val deadline = System.currentTimeMillis() + 10000
        // The loop continues while any part is still missing: the account line until it or a toast
        // appears; the pending total and the news only when login gave a key; and the banner
        // adapter only while the slider is shown. The 10 s deadline ends the wait either way.
        while (System.currentTimeMillis() < deadline && (text(R.id.tvAccount).isEmpty() && ShadowToast.getTextOfLatestToast() == null
                    || text(R.id.tvPendingHits).isEmpty() && login?.login_key != null
                    || text(R.id.MarqueeTextNews).isEmpty() && login?.login_key != null || slider.adapter == null && slider.isShown)) {
            // idle runs the tasks queued on the main looper, which is where Volley delivers
            // responses. The short sleep gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("""
            Account:  ${text(R.id.tvAccount)}   Wallet: ${text(R.id.tvWalletBal)}   DMR: ${text(R.id.tvDMRWalletBal)}
            ${text(R.id.tvSuccessAmt)}   ${text(R.id.tvFailedHits)}   ${text(R.id.tvPendingHits)}
            News:     ${text(R.id.MarqueeTextNews)}
            Banners:  ${slider.adapter?.count ?: 0} in the slider
            Toast:    ${ShadowToast.getTextOfLatestToast()}""".trimIndent())
    }
}

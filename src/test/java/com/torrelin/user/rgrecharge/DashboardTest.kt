/*
 * Robolectric tests of the dashboard hosted by HomeActivity. A MockWebServer plays the portal: it
 * answers each request from the replies map, keyed by the last path segment, and logs the request
 * in requests. The login key is stored through TokenInfo before every test. Each test launches a
 * fresh HomeActivity and pumps the main looper in waitFor until the asynchronous replies land. The
 * tests then check the header, the totals, the news, the banners, the pager dots, the screen each
 * button starts, and the swap to HelpFrag. System properties set the base URL, the banner source
 * and the operator-selector mode, and the @After hook resets the last two.
 */
package com.torrelin.user.rgrecharge

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.smarteist.autoimageslider.SliderView
import com.torrelin.user.rgrecharge.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.rgrecharge.Activities.Home.AddMemberActivity
import com.torrelin.user.rgrecharge.Activities.Home.ChangeMpin
import com.torrelin.user.rgrecharge.Activities.Home.ChangePasswordActivity
import com.torrelin.user.rgrecharge.Activities.Home.CheckStatusActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrStockTransferReport
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrTransferReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.rgrecharge.Activities.Home.HomeActivity
import com.torrelin.user.rgrecharge.Activities.Home.NotificationActivity
import com.torrelin.user.rgrecharge.Activities.Home.PaymentrequestActivity
import com.torrelin.user.rgrecharge.Activities.Home.PaytmActivity.AddStockMoney
import com.torrelin.user.rgrecharge.Activities.Home.QRCodeActivity
import com.torrelin.user.rgrecharge.Activities.Home.RechargeActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.DailyReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.OperatorListActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.StockReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.Reports.UserListActivity
import com.torrelin.user.rgrecharge.Activities.Home.StockTransferActivity
import com.torrelin.user.rgrecharge.ApiTools.AppInfo
import com.torrelin.user.rgrecharge.ApiTools.TokenInfo
import com.torrelin.user.rgrecharge.Fragments.DashboardFrag
import com.torrelin.user.rgrecharge.Fragments.HelpFrag

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Shared by every test in the class. The mock portal starts once, when the class is
     * initialised, and its root URL is published as rgrecharge.base_url before any test body runs.
     */
    companion object {
        /** The portal's replies by the last part of the path; others get status "0". */
        val replies = ConcurrentHashMap<String, String>()
        /** Each request as "path-end?form-body". */
        val requests = CopyOnWriteArrayList<String>()
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // The key is the text after the last slash. A reply stored under "profile"
                    // therefore answers any path ending in /profile, while a path carrying a query
                    // string would look up "profile?..." and miss.
                    val name = request.path!!.substringAfterLast('/')
                    // Each entry is logged with the form body as sent, for example
                    // "profile?login_key=key-1&" (Volley ends each parameter with &). Tests use
                    // this to count the calls made with a given key.
                    requests.add(name + "?" + request.body.readUtf8())
                    // A call with no stored reply gets status "0" with "Unknown login key", so
                    // every part of the dashboard receives an answer.
                    return MockResponse().setBody(replies[name] ?: reply("0", "Unknown login key"))
                }
            }
            start()
            System.setProperty("rgrecharge.base_url", url("/").toString())
        }

        /**
         * Builds the portal envelope: a server array holding one entry with the status, the
         * message, and the data objects joined into a JSON array. For example, reply("0", "No
         * banners") gives "data":[].
         */
        fun reply(status: String, message: String, vararg data: String) =
            """{"server":[{"RESPONSESTATUS":"$status","message":"$message","data":[${data.joinToString(",")}]}]}"""
    }

    @Before
    fun storeLoginKey() {
        // Clearing replies stops one test's answers from reaching the next. requests is never
        // cleared, so counts must use a key unique to the test, and key-1 is the key the
        // request-log checks expect.
        replies.clear()
        TokenInfo.setSharedPreferences(RuntimeEnvironment.getApplication(), AppInfo.login_key, "key-1")
    }

    @After
    fun clearSettings() {
        // Only the two switches are reset. The base URL must stay set for the shared server.
        System.clearProperty("rgrecharge.dynamic_banners")
        System.clearProperty("rgrecharge.auto_operator_selector")
    }

    /**
     * setup() drives create, start, resume and visible, so the fragment added in onCreate is
     * attached and the first portal calls are under way when this returns.
     */
    private fun launch(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Polls for up to 10 s. Each pass runs the queued main-looper tasks and then sleeps briefly.
     * At the deadline it returns silently, so the assertion that follows reports any failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun startShowsDashboardInFrame() {
        val fragment = launch().supportFragmentManager.findFragmentById(R.id.frame_fragment)
        assertTrue(fragment is DashboardFrag)
        assertTrue(fragment!!.requireView().isShown)
    }

    @Test
    fun profileFillsHeaderWithStoredKey() {
        replies["profile"] = reply("1", "ok", """{"UName":"Asha Rao","UMobile":"9000000001","UType":"Retailer",
            "UBalStock":"1250.50","UUsername":"asha01","UDMRStock":"300.00"}""")
        val activity = launch()
        waitFor { activity.text(R.id.tvAccount).isNotEmpty() }
        assertEquals("asha01", activity.text(R.id.tvAccount))
        // The balances are shown with the rupee sign and a space in front of the server's text,
        // unchanged: "1250.50" becomes "₹ 1250.50".
        assertEquals("\u20B9 1250.50", activity.text(R.id.tvWalletBal))
        assertEquals("\u20B9 300.00", activity.text(R.id.tvDMRWalletBal))
        // The exact form body proves the profile call carried the stored key.
        assertTrue(requests.contains("profile?login_key=key-1&"))
    }

    @Test
    fun profileStatusZeroShowsServerMessage() {
        // Status "0" must show the server's message as a toast and leave the account line empty.
        replies["profile"] = reply("0", "Session expired")
        val activity = launch()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.text(R.id.tvAccount))
    }

    @Test
    fun refreshAsksForProfileAgain() {
        // A key of its own makes the count match only this test's profile calls, because earlier
        // tests' entries stay in requests.
        TokenInfo.setSharedPreferences(RuntimeEnvironment.getApplication(), AppInfo.login_key, "key-refresh")
        val calls = { requests.count { it == "profile?login_key=key-refresh&" } }
        val activity = launch()
        // The first profile call comes from the launch. Waiting for it before the click ensures
        // the second counted call comes from the refresh.
        waitFor { calls() == 1 }
        activity.findViewById<View>(R.id.ivRefresh).performClick()
        waitFor { calls() == 2 }
        assertEquals(2, calls())
    }

    @Test
    fun rechargeTotalsShowAmountAndHits() {
        replies["recharge-info"] = reply("1", "ok", """{"SuccessHits":"3","SuccessAmt":"500","FailureHits":"1",
            "FailureAmt":"50","ReceivedHits":"2","ReceivedAmt":"120"}""")
        val activity = launch()
        waitFor { activity.text(R.id.tvSuccessAmt).isNotEmpty() }
        // Each total reads label, rupee amount, then hit count in brackets: SuccessAmt 500 with
        // SuccessHits 3 gives "Success : ₹ 500(3)". The pending line is built from the Received
        // fields, 120 and 2.
        assertEquals("Success : \u20B9 500(3)", activity.text(R.id.tvSuccessAmt))
        assertEquals("Failed : \u20B9 50(1)", activity.text(R.id.tvFailedHits))
        assertEquals("Pending : \u20B9 120(2)", activity.text(R.id.tvPendingHits))
    }

    @Test
    fun newsShowsFirstTextOrNoNews() {
        replies["news-list"] = reply("1", "ok", """{"news_text":"Offers today"}""", """{"news_text":"Later"}""")
        val activity = launch()
        waitFor { activity.text(R.id.MarqueeTextNews).isNotEmpty() }
        // With two news items, only the first one's text is shown.
        assertEquals("Offers today", activity.text(R.id.MarqueeTextNews))
        replies["news-list"] = reply("1", "ok", """{"news_text":""}""")
        val empty = launch()
        waitFor { empty.text(R.id.MarqueeTextNews).isNotEmpty() }
        // An empty news_text falls back to the fixed text "No News Available".
        assertEquals("No News Available", empty.text(R.id.MarqueeTextNews))
    }

    @Test
    fun serverBannersFillSliderAndStatusZeroHidesIt() {
        // The image URLs point back at the mock server, which answers /img/1.png with the
        // status-"0" JSON body. Those loads therefore give no bitmap, and only the page count is
        // checked.
        replies["banners"] = reply("1", "ok", """{"img":"${server.url("/img/1.png")}"}""", """{"img":"${server.url("/img/2.png")}"}""")
        val slider = launch().findViewById<SliderView>(R.id.imageSlider)
        waitFor { slider.adapter?.count == 2 }
        assertEquals(2, slider.adapter?.count)
        assertEquals(View.VISIBLE, slider.visibility)
        // Status "0" for banners must hide the slider completely (GONE), not just leave it empty.
        replies["banners"] = reply("0", "No banners")
        val hidden = launch().findViewById<SliderView>(R.id.imageSlider)
        waitFor { hidden.visibility == View.GONE }
        assertEquals(View.GONE, hidden.visibility)
    }

    @Test
    fun bundledPagerDotsFollowThePage() {
        System.setProperty("rgrecharge.dynamic_banners", "0")
        replies["banners"] = reply("1", "ok", """{"img":"${server.url("/img/1.png")}"}""")
        val activity = launch()
        val slider = activity.findViewById<SliderView>(R.id.imageSlider)
        // With dynamic_banners set to "0", this waits for the banner reply to reach the slider.
        // The slider must still be GONE, and the bundled pager and its dots must be visible
        // instead.
        waitFor { slider.adapter != null }
        assertEquals(View.GONE, slider.visibility)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llDot).visibility)
        // Six bundled pages, one for each dot indicator.
        assertEquals(6, pager.adapter!!.count)
        val dots = listOf(R.id.dot_indicator1, R.id.dot_indicator2, R.id.dot_indicator3,
            R.id.dot_indicator4, R.id.dot_indicator5, R.id.dot_indicator6).map { activity.findViewById<ImageView>(it) }
        // Pages are visited out of order, 1, 2, 0, 3, 4, 5, so dots that only follow forward steps
        // would fail. Each jump skips smooth scrolling, so the page change takes effect at once.
        for (page in listOf(1, 2, 0, 3, 4, 5)) {
            pager.setCurrentItem(page, false)
            for ((index, dot) in dots.withIndex()) {
                val icon = if (index == page) R.drawable.ic_baseline_brightness_1_24 else R.drawable.ic_baseline_panorama_fish_eye_24
                // For every page, only the dot at the same index shows the filled circle and the
                // rest show the hollow one. createdFromResId is the resource id Robolectric
                // recorded for the ImageView's drawable.
                assertEquals("page $page, dot ${index + 1}", icon, shadowOf(dot.drawable).createdFromResId)
            }
        }
    }

    @Test
    fun eachLinkOpensItsScreen() {
        val links = mapOf(
            R.id.btnDailyReport to DailyReportActivity::class.java,
            R.id.ivQRCode to QRCodeActivity::class.java,
            R.id.btnDmr to DmrMobileActivity::class.java,
            R.id.tv_addMoney to AddStockMoney::class.java,
            R.id.company_notify to NotificationActivity::class.java,
            R.id.btn_add_account to AddMemberActivity::class.java,
            R.id.btn_change_password_link to ChangePasswordActivity::class.java,
            R.id.btnChangeMPIN to ChangeMpin::class.java,
            R.id.btn_payment_request to PaymentrequestActivity::class.java,
            R.id.btn_rech_list_link to RechargeReportActivity::class.java,
            R.id.btn_aeps_link to AEPSActivity::class.java,
            R.id.btn_rch_search_link to RechargeSearchActivity::class.java,
            R.id.btn_ledger_report_link to LedgerReportActivity::class.java,
            R.id.btn_stock_report_link to StockReportActivity::class.java,
            R.id.btn_purchase_report_link to MyPuchaseActivity::class.java,
            R.id.btn_commission_list_link to MyCommissionActivity::class.java,
            R.id.btn_userlist_link to UserListActivity::class.java,
            R.id.btn_stock_transfer_link to StockTransferActivity::class.java,
            R.id.btn_check_status_link to CheckStatusActivity::class.java,
            R.id.btn_dmr_transfer_link to SendDmrStockActivity::class.java,
            R.id.btn_dmr_stock_report_link to DmrStockTransferReport::class.java,
            R.id.btn_dmr_report_link to DmrTransferReportActivity::class.java,
        )
        val activity = launch()
        // With checkActivities(true), Robolectric throws when a started activity does not resolve,
        // so each target screen must be declared in the manifest.
        shadowOf(activity.application).checkActivities(true)
        for ((id, screen) in links) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity removes the oldest recorded intent, so each click's intent is
            // read before the next click.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun billCategoriesFollowAutoOperatorSelector() {
        // The category extra keeps the case given here: btn_Electricity must send "Electricity"
        // and btnGoogleRadeem must send "Google".
        val categories = mapOf(R.id.btn_prepaid to "prepaid", R.id.btn_postpaid to "postpaid",
            R.id.btn_Electricity to "Electricity", R.id.btn_gas to "gas", R.id.btn_Insurance to "Insurance",
            R.id.btnFasTag to "FasTag", R.id.btnGoogleRadeem to "Google")
        // Both modes run in one test. With "1", the target is RechargeActivity with the
        // placeholder operator and circle and an empty number. With "0", the target is
        // OperatorListActivity and no oprname is sent.
        for (setting in listOf("1", "0")) {
            System.setProperty("rgrecharge.auto_operator_selector", setting)
            val activity = launch()
            for ((id, category) in categories) {
                activity.findViewById<View>(id).performClick()
                val intent = shadowOf(activity).nextStartedActivity
                assertEquals(category, intent.getStringExtra("category"))
                if (setting == "1") {
                    assertEquals(RechargeActivity::class.java.name, intent.component!!.className)
                    assertEquals("Choose Operator", intent.getStringExtra("oprname"))
                    assertEquals("Select Circle", intent.getStringExtra("circle"))
                    assertEquals("", intent.getStringExtra("num"))
                } else {
                    assertEquals(OperatorListActivity::class.java.name, intent.component!!.className)
                    assertNull(intent.getStringExtra("oprname"))
                }
            }
            // DTH sends category "DTH" in either mode. Only that extra is checked, not the screen
            // it opens.
            activity.findViewById<View>(R.id.btn_dth).performClick()
            assertEquals("DTH", shadowOf(activity).nextStartedActivity.getStringExtra("category"))
        }
    }

    @Test
    fun supportShowsHelpInFrame() {
        val activity = launch()
        // The dashboard is kept before the swap so that its page can still be read after it has
        // left the frame.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.frame_fragment) as DashboardFrag
        activity.findViewById<View>(R.id.btnSupport).performClick()
        // Idling runs the pending fragment transaction that puts HelpFrag into frame_fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_fragment) is HelpFrag)
        val page = dashboard.currentPage
        // The page is read, 2.5 s pass and the looper is idled again. The page must be unchanged;
        // the assertion's message is what a failure would report.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the gone dashboard's pager timer still runs", page, dashboard.currentPage)
    }

    @Test
    fun whatsAppOpensChatAndSurvivesNoHandler() {
        val activity = launch()
        val button = activity.findViewById<View>(R.id.btnWhatsApp)
        button.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The chat link is the WhatsApp send URL, with the phone parameter holding the number
        // exactly as written, space included.
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000000", intent.dataString)
        // Once unresolvable activities throw, a second click must not crash the activity and must
        // record no started intent.
        shadowOf(activity.application).checkActivities(true)
        button.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

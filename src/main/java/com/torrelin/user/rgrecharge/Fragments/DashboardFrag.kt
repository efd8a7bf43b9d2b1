/*
 * Builds the dashboard screen. onCreateView inflates the layout, binds its views and wires each
 * button either to start another activity or to swap in HelpFrag. It then starts a paging timer
 * and four Volley requests: news, recharge totals, profile and banners. All four requests share
 * one queue and parse the same JSON shape: an object whose "server" array holds a status object
 * with RESPONSESTATUS and a "data" array, whose first row fills text views. The dynamic-banner
 * flag decides which carousel is visible, the server-fed SliderView or the Timer-driven ViewPager
 * of six local images, while onDestroyView cancels the timer and onDestroy stops the queue.
 */
package com.torrelin.user.rgrecharge.Fragments

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.kaushikpay.AppTools.AppUtils
import com.torrelin.user.rgrecharge.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.rgrecharge.Activities.Home.AddMemberActivity
import com.torrelin.user.rgrecharge.Activities.Home.ChangeMpin
import com.torrelin.user.rgrecharge.Activities.Home.ChangePasswordActivity
import com.torrelin.user.rgrecharge.Activities.Home.CheckStatusActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrStockTransferReport
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.DmrTransferReportActivity
import com.torrelin.user.rgrecharge.Activities.Home.DmrActivity.SendDmrStockActivity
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
import com.torrelin.user.rgrecharge.Adapters.MyCustomPagerAdapter
import com.torrelin.user.rgrecharge.Adapters.SliderAdapter
import com.torrelin.user.rgrecharge.ApiTools.ApiInfo
import com.torrelin.user.rgrecharge.ApiTools.AppInfo
import com.torrelin.user.rgrecharge.ApiTools.TokenInfo
import com.torrelin.user.rgrecharge.MODELS.SliderModel
import com.torrelin.user.rgrecharge.R

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * View references live in fields assigned once in onCreateView; the Volley callbacks write to them
 * later, after onCreateView has returned.
 */
class DashboardFrag : Fragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var Token:String
   /**
    * Filled by hitGetBannerList and read by ImSlider; entries are only appended, never cleared, so
    * each banner response adds its images after whatever the list already holds.
    */
   val model_BannerList = ArrayList<SliderModel>()
    /**
     * Created inside ImSlider, so it stays null until a banner response with at least one image
     * has been parsed.
     */
    private var adapterSlider: SliderAdapter? = null

    /**
     * Statistic and balance views; the response callbacks check each one for null before writing
     * text into it.
     */
    var tvPendingHits: TextView? = null
    var tvAccount: TextView? = null
    var tvFailedHits: TextView? = null
    var tvSuccessHits: TextView? = null
    var tvSuccessAmt: TextView? = null
    var tvWalletBal: TextView? = null
    var tvDMRWalletBal: TextView? = null
    lateinit var MarqueeTextNews: TextView
    lateinit var btn_prepaid: Button
    /**
     * fragment, ft and fm are only assigned when the support button is tapped.
     */
    var fragment: Fragment? = null
    var ft: FragmentTransaction? = null
    var fm: FragmentManager? = null
    /**
     * The six dots mirror the six ViewPager pages; onPageSelected fills exactly one of them and
     * hollows the rest.
     */
    var dot_indicator1: ImageView? = null
    var dot_indicator2: ImageView? = null
    var dot_indicator3: ImageView? = null
    var dot_indicator4: ImageView? = null
    var dot_indicator5: ImageView? = null
    var dot_indicator6: ImageView? = null
    var viewPager: ViewPager? = null
    var company_notify: TextView? = null
    /**
     * Created by pagerload and cancelled in onDestroyView; its task only posts page changes back
     * to the main thread.
     */
    var timer: Timer? = null
    var btnSupport: LinearLayout? = null
    lateinit var imageSlider: SliderView
    /**
     * Index of the next page the timer will show; pagerload wraps it back to 0 once it reaches 6,
     * the size of images.
     */
    var currentPage = 0
    var myCustomPagerAdapter: MyCustomPagerAdapter? = null
    /** One request queue for all of the dashboard's calls, stopped when the fragment is destroyed. */
    private val queue = lazy { Volley.newRequestQueue(activity) }
     /**
      * Six local drawables for the ViewPager carousel; this count must stay in step with the six
      * dot indicators and the wrap value 6 in pagerload.
      */
     var images = intArrayOf(
        R.drawable.slider1,
        R.drawable.slider2,
        R.drawable.slider3,
        R.drawable.slider1,
        R.drawable.slider2,
        R.drawable.slider3,
    )
    val DELAY_MS: Long = 500 //delay in milliseconds before task is to be executed
    val PERIOD_MS: Long = 2000 // time in milliseconds between successive task executions.

    /**
     * Wires every click target first, then starts the carousel and the four server requests; it
     * returns the view before any response arrives.
     */
    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_dashboard_page, container, false)
        // MarqueeTextNews is lateinit, so the news callback depends on this assignment having run
        // before the response comes back.
        MarqueeTextNews = view.findViewById(R.id.MarqueeTextNews)
        dot_indicator1 = view.findViewById(R.id.dot_indicator1)
        dot_indicator2 = view.findViewById(R.id.dot_indicator2)
        dot_indicator3 = view.findViewById(R.id.dot_indicator3)
        dot_indicator4 = view.findViewById(R.id.dot_indicator4)
        dot_indicator5 = view.findViewById(R.id.dot_indicator5)
        dot_indicator6 = view.findViewById(R.id.dot_indicator6)
        viewPager = view.findViewById(R.id.viewPager)
        tvSuccessHits = view.findViewById(R.id.tvSuccessHits)
        tvSuccessAmt = view.findViewById(R.id.tvSuccessAmt)
        tvPendingHits = view.findViewById(R.id.tvPendingHits)
        tvFailedHits = view.findViewById(R.id.tvFailedHits)
        tvWalletBal = view.findViewById(R.id.tvWalletBal)
        tvDMRWalletBal = view.findViewById(R.id.tvDMRWalletBal)
        company_notify = view.findViewById(R.id.company_notify)
        tvAccount = view.findViewById(R.id.tvAccount)

        imageSlider = view.findViewById<SliderView>(R.id.imageSlider)
        val llDot = view.findViewById<LinearLayout>(R.id.llDot)

        // A flag of "1" shows the server-fed SliderView and hides the ViewPager with its dots; any
        // other value does the reverse. Both carousels are still set up further down, so the flag
        // only controls which one is visible.
        if (AppUtils.isDynamicBanners()=="1") {
            imageSlider.visibility = View.VISIBLE
            viewPager!!.visibility = View.GONE
            llDot!!.visibility = View.GONE
        } else {
            imageSlider.visibility = View.GONE
            viewPager!!.visibility = View.VISIBLE
            llDot!!.visibility = View.VISIBLE
        }

        btn_prepaid = view.findViewById(R.id.btn_prepaid)
        val btn_dth: Button = view.findViewById(R.id.btn_dth)
        val btn_postpaid: Button = view.findViewById(R.id.btn_postpaid)
        val btn_Electricity: Button = view.findViewById(R.id.btn_Electricity)
        val btn_gas: Button = view.findViewById(R.id.btn_gas)
        val btn_Insurance: Button = view.findViewById(R.id.btn_Insurance)
        val btn_rech_list_link: Button = view.findViewById(R.id.btn_rech_list_link)
        val btn_ledger_report_link: Button = view.findViewById(R.id.btn_ledger_report_link)
        val btn_stock_report_link: Button = view.findViewById(R.id.btn_stock_report_link)
        val btn_commission_list_link: Button = view.findViewById(R.id.btn_commission_list_link)
        val btn_purchase_report_link: Button = view.findViewById(R.id.btn_purchase_report_link)
        val btn_rch_search_link: Button = view.findViewById(R.id.btn_rch_search_link)
        val btn_stock_transfer_link: Button = view.findViewById(R.id.btn_stock_transfer_link)
        val btn_add_account: Button = view.findViewById(R.id.btn_add_account)
        val btn_check_status_link: Button = view.findViewById(R.id.btn_check_status_link)
        val btn_userlist_link: Button = view.findViewById(R.id.btn_userlist_link)
        val btn_payment_request: Button = view.findViewById(R.id.btn_payment_request)
        val btn_change_password_link: Button = view.findViewById(R.id.btn_change_password_link)
        val btnChangeMPIN: Button = view.findViewById(R.id.btnChangeMPIN)
        val btn_aeps_link: Button = view.findViewById(R.id.btn_aeps_link)
        val btn_dmr_transfer_link: Button = view.findViewById(R.id.btn_dmr_transfer_link)
        val btn_dmr_stock_report_link: Button = view.findViewById(R.id.btn_dmr_stock_report_link)
        val btn_dmr_report_link: Button = view.findViewById(R.id.btn_dmr_report_link)
        val btnFasTag: Button = view.findViewById(R.id.btnFasTag)
        val btnGoogleRadeem: Button = view.findViewById(R.id.btnGoogleRadeem)
        val btnDmr: Button = view.findViewById(R.id.btnDmr)
        val btnWhatsApp: Button = view.findViewById(R.id.btnWhatsApp)
        // The add-money text, the QR icon and the refresh icon act as click targets alongside the
        // buttons.
        val tv_addMoney: TextView = view.findViewById(R.id.tv_addMoney)
        val ivQRCode: ImageView = view.findViewById(R.id.ivQRCode)
        val ivRefresh: ImageView = view.findViewById(R.id.ivRefresh)
        val btnDailyReport: Button = view.findViewById(R.id.btnDailyReport)
        btnSupport = view.findViewById(R.id.btnSupport)

        // If activity is null, let yields null and concatenation with "" produces the text "null",
        // so Token always ends up a non-null String.
        Token = activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) } + ""
        btnDailyReport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, DailyReportActivity::class.java)
                startActivity(intent)
            }
        })

        // Opens a WhatsApp chat for a fixed number through ACTION_VIEW and lets the system pick
        // the app; because the catch is empty, a device with no handler simply ignores the tap.
        btnWhatsApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val toNumber = "+91 9000000000"

                // A missing handler for ACTION_VIEW raises ActivityNotFoundException.
                try {
                    val url = "https://api.whatsapp.com/send?phone=$toNumber"
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                } catch (ex: ActivityNotFoundException) {
                }
            }
        })

        // Refresh re-requests only the profile, so the balances and account name update while
        // news, totals and banners keep their earlier values.
        ivRefresh.setOnClickListener { HitProfileApi() }

        // Replaces whatever sits in the activity's frame_fragment container with a new HelpFrag.
        // commit schedules the change rather than running it at once, and with no addToBackStack
        // call, Back does not reverse this swap.
        btnSupport!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // fm!! throws NullPointerException if the fragment is no longer attached and
                // activity is null.
                fm = activity?.getSupportFragmentManager()
                ft = fm!!.beginTransaction()
                fragment = HelpFrag()
                ft!!.replace(R.id.frame_fragment, fragment!!)
                ft!!.commit()
            }
        })

        ivQRCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, QRCodeActivity::class.java)
                startActivity(intent)
            }
        })

        btnDmr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, DmrMobileActivity::class.java)
                startActivity(intent)
            }
        })
        tv_addMoney.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, AddStockMoney::class.java)
                startActivity(intent)
            }
        })

        company_notify!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, NotificationActivity::class.java)
                startActivity(intent)
            }
        })

        // When the auto-operator flag is "1", RechargeActivity opens directly with placeholder
        // operator and circle texts and an empty image, amount and number. Otherwise
        // OperatorListActivity opens with only the category extra.
        btn_prepaid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                    if(AppUtils.getAutoOperatorSelector()=="1"){
                        val intent = Intent(activity, RechargeActivity::class.java)
                        intent.putExtra("category", "prepaid")
                        intent.putExtra("oprname", "Choose Operator")
                        intent.putExtra("imgid", "")
                        intent.putExtra("amt", "")
                        intent.putExtra("num", "")
                        intent.putExtra("circle", "Select Circle")
                        startActivity(intent)
                    }else{
                        val intent = Intent(activity, OperatorListActivity::class.java)
                        intent.putExtra("category", "prepaid")
                        startActivity(intent)
                    }
            }
        })

        // DTH skips the auto-operator flag and always goes through OperatorListActivity.
        btn_dth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "DTH")
                startActivity(intent)

            }
        })

        // Postpaid, Electricity, gas, Insurance, FasTag and the Google button all repeat the
        // prepaid branch, each passing its own category string.
        btn_postpaid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "postpaid")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "postpaid")
                    startActivity(intent)
                }
            }
        })

        btn_Electricity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "Electricity")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "Electricity")
                    startActivity(intent)
                }
            }
        })

        btn_gas.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "gas")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "gas")
                    startActivity(intent)
                }
            }
        })

        btn_Insurance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "Insurance")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "Insurance")
                    startActivity(intent)
                }
            }
        })

        btnFasTag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "FasTag")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "FasTag")
                    startActivity(intent)
                }
            }
        })

        btnGoogleRadeem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(AppUtils.getAutoOperatorSelector()=="1"){
                    val intent = Intent(activity, RechargeActivity::class.java)
                    intent.putExtra("category", "Google")
                    intent.putExtra("oprname", "Choose Operator")
                    intent.putExtra("imgid", "")
                    intent.putExtra("amt", "")
                    intent.putExtra("num", "")
                    intent.putExtra("circle", "Select Circle")
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, OperatorListActivity::class.java)
                    intent.putExtra("category", "Google")
                    startActivity(intent)
                }
            }
        })

        // The remaining buttons each start one activity with no extras.
        btn_add_account.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, AddMemberActivity::class.java)
                startActivity(intent)
            }
        })

        btn_change_password_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, ChangePasswordActivity::class.java)
                startActivity(intent)
            }
        })

        btnChangeMPIN.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, ChangeMpin::class.java)
                startActivity(intent)
            }
        })
        btn_payment_request.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, PaymentrequestActivity::class.java)
                startActivity(intent)
            }
        })

        btn_rech_list_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, RechargeReportActivity::class.java)
                startActivity(intent)
            }
        })

        btn_aeps_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, AEPSActivity::class.java)
                startActivity(intent)
            }
        })


        btn_rch_search_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, RechargeSearchActivity::class.java)
                startActivity(intent)
            }
        })
        btn_ledger_report_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, LedgerReportActivity::class.java)
                startActivity(intent)
            }
        })
        btn_stock_report_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, StockReportActivity::class.java)
                startActivity(intent)
            }
        })
        btn_purchase_report_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, MyPuchaseActivity::class.java)
                startActivity(intent)
            }
        })
        btn_commission_list_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, MyCommissionActivity::class.java)
                startActivity(intent)
            }
        })

        btn_userlist_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, UserListActivity::class.java)
                startActivity(intent)
            }
        })
        btn_stock_transfer_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, StockTransferActivity::class.java)
                startActivity(intent)
            }
        })
        btn_check_status_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, CheckStatusActivity::class.java)
                startActivity(intent)
            }
        })
        btn_dmr_transfer_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, SendDmrStockActivity::class.java)
                startActivity(intent)
            }
        })
        btn_dmr_stock_report_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, DmrStockTransferReport::class.java)
                startActivity(intent)
            }
        })
        btn_dmr_report_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, DmrTransferReportActivity::class.java)
                startActivity(intent)
            }
        })

        // pagerload runs first so the timer and dots are ready. The four requests then join the
        // same queue, and Volley delivers their callbacks on the main thread in whatever order the
        // server answers; each callback touches different views.
        pagerload()
        HitNewsApi()
        HitRechargeInfo()
        HitProfileApi()
        hitGetBannerList()

        return view
    }

    /**
     * Cancelling here stops the Timer thread from posting further page changes once the view is
     * gone; each new view gets its own Timer from pagerload.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The isInitialized check avoids building a queue just to stop it when no request was ever
        // queued.
        if (queue.isInitialized()) queue.value.stop()
        super.onDestroy()
    }

    /**
     * Loads banner images from the server into model_BannerList and shows the slider only when the
     * list is non-empty and the dynamic-banner flag is "1". A RESPONSESTATUS of "0" hides the slider.
     */
    private fun  hitGetBannerList() {
        try {
            val URL: String = ApiInfo.banners
            var jsonObject: JSONObject? = null
            // Failures go to an empty error listener, so a network error leaves the slider
            // visibility as onCreateView set it.
            val request = BannerRequest(URL, Response.Listener { response ->
                try {
                    jsonObject = JSONObject(response)
                    val jsonArray = jsonObject?.getJSONArray("server")
                    val inobject = jsonArray?.getJSONObject(0)
                    val STATUS = inobject?.getString("RESPONSESTATUS")
                    // Only the exact status "0" hides the slider; any other status goes on to read
                    // the data array.
                    if (STATUS.equals("0")) {
                        imageSlider.visibility = View.GONE
                    } else{
                        val inside = inobject?.getJSONArray("data")
                        if (inside != null) {
                            // An empty data array hides the slider. With, say, three entries,
                            // three SliderModels are appended, and ImSlider then copies all of
                            // model_BannerList into a new adapter.
                            if (inside.length() > 0) {
                                for (i in 0 until inside.length()) {
                                    val insider = inside.getJSONObject(i)
                                    val img = insider.getString("img")
                                    val model = SliderModel(img)
                                    model_BannerList.add(model)
                                }
                                // Visibility is only raised in dynamic mode; in the other mode
                                // ImSlider still runs, but the slider stays hidden.
                                if (AppUtils.isDynamicBanners()=="1") {
                                    imageSlider.visibility = View.VISIBLE
                                }
                                ImSlider()
                            } else {
                                imageSlider.visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure, such as a missing img key at the third entry, is only
                    // logged: the entries appended before it stay in the list, but ImSlider is not
                    // called.
                    Log.d("hitGetBannerList", "hitGetBannerList: "+e.message)
                }
            }, Response.ErrorListener {  })
            request.retryPolicy = BannerRetryPolicy()
            queue.value.add(request)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a fresh SliderAdapter on each call, sets the slider's animation, indicator colours
     * and auto-cycle, then adds one item per banner. If activity is null, the !! throws and the
     * catch only prints the message, so the slider is left without an adapter.
     */
    private fun ImSlider() {
        try {
            adapterSlider = activity?.let { SliderAdapter(it) }
            imageSlider.setSliderAdapter(adapterSlider!!)
            imageSlider.setIndicatorAnimation(IndicatorAnimations.THIN_WORM) // set indicator animation by using IndicatorAnimations.
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            imageSlider.autoCycleDirection = 0
            imageSlider.scrollTimeInSec = 3 //set scroll delay in seconds :
            imageSlider.scrollTimeInMillis =
                10 // set scroll delay in milliseconds.as per requirements.
            imageSlider.autoCycleDirection = 1
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            imageSlider.autoCycleDirection = 2
            imageSlider.indicatorSelectedColor = Color.WHITE
            imageSlider.indicatorUnselectedColor = Color.GRAY
            imageSlider.scrollTimeInSec = 4 //set scroll delay in seconds :
            imageSlider.startAutoCycle()
            imageSlider.startAutoCycle()
            // Items are added after auto-cycling has started; each copy carries the same img
            // string as its source entry in model_BannerList.
            for (i in model_BannerList.indices) {
                val sliderItem = SliderModel("" + model_BannerList[i].getimg())
                sliderItem.setimg(model_BannerList[i].getimg())
                adapterSlider!!.addItem(sliderItem)
            }
        } catch (e: Exception) {
            println("adds_responseException " + e.message)
        }
    }

    /**
     * Fetches the news text and shows it in the marquee. Only the first data row is used: a
     * non-"0" status with an empty news_text shows the fallback message, and a "0" status leaves
     * the marquee untouched.
     */
    fun HitNewsApi() {
        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        try {
            val URL: String = ApiInfo.news_list
            var jsonObject: JSONObject? = null
            // NewsRequest receives the fragment itself as well as the URL and both listeners.
            val request =
                NewsRequest(URL, this, Response.Listener { response ->
                    println("ddddddd$response")
                    loading.dismiss()
                    try {
                        jsonObject = JSONObject(response)
                        val jsonArray = jsonObject?.getJSONArray("server")
                        val inobject = jsonArray?.getJSONObject(0)
                        val STATUS = inobject?.getString("RESPONSESTATUS")
                        if (!STATUS.equals("0")) {
                            val inside = inobject?.getJSONArray("data")
                            val insider = inside?.getJSONObject(0)
                            val news_text = insider?.getString("news_text")
                            // Only an empty string takes the fallback; any other value, even
                            // whitespace, is shown as sent.
                            if (news_text.equals("")) {
                                MarqueeTextNews.text = "No News Available"
                            } else {
                                // A TextView with marquee ellipsizing only scrolls while it is
                                // selected, so the flag is set together with the text.
                                MarqueeTextNews.isSelected = true
                                MarqueeTextNews.text = news_text
                            }
                        }
                    } catch (e: Exception) {
                        loading.dismiss()
                    }
                }, Response.ErrorListener { error ->
                    loading.dismiss()
                })
            request.retryPolicy = NewsRetryPolicy()
            // This is the first read of queue.value during onCreateView, so the shared lazy queue
            // is created here with the current activity as its context.
            queue.value.add(request)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Fetches the user's profile and writes the stock balance, the DMR stock balance and the
     * username into their views; the refresh icon calls it again.
     */
    fun HitProfileApi() {

        try {

            val URL: String = ApiInfo.my_profile
            var jsonObject: JSONObject? = null
            val request = ProfileRequest(
                URL, this,
                Response.Listener { response ->
                    try {
                        jsonObject = JSONObject(response)
                        val jsonArray = jsonObject?.getJSONArray("server")
                        val inobject = jsonArray?.getJSONObject(0)
                        var UDMRStock: String?
                        val STATUS = inobject?.getString("RESPONSESTATUS")
                        val MSG = inobject?.getString("message")
                        // A "0" status shows the server's message as a toast at the top right and
                        // updates no views.
                        if (STATUS.equals("0")) {
                            val mdToast =
                                MDToast.makeText(activity, MSG, 3, 2)
                            mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                            mdToast.show()
                        } else {
                            val inside = inobject?.getJSONArray("data")
                            val insider = inside?.getJSONObject(0)
                            // These three reads discard their values, but getString throws
                            // JSONException when a key is missing. That exception lands in the
                            // empty catch and leaves all three views unchanged.
                            insider?.getString("UName")
                            insider?.getString("UMobile")
                            insider?.getString("UType")
                            val UBal = insider?.getString("UBalStock")
                            val UUserName = insider?.getString("UUsername")
                            UDMRStock = insider?.getString("UDMRStock")

                            if (tvWalletBal!=null) {
                                // Example: a UBalStock of "250.50" shows as the rupee sign
                                // followed by a space and "250.50".
                                tvWalletBal!!.setText("\u20B9 " + UBal.toString())
                            }

                            if (tvDMRWalletBal!=null) {
                                // getString returns the text "null" for a JSON null, and that text
                                // is shown after the rupee sign.
                                tvDMRWalletBal!!.setText("\u20B9 " + UDMRStock)
                            }
                            if (tvAccount!=null) {
                                // The username string from the server is shown as-is.
                                tvAccount!!.setText(UUserName)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }, Response.ErrorListener { _ ->
                })
            request.retryPolicy = ProfileRetryPolicy()
            queue.value.add(request)

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Fetches the success, failure and received totals and writes each one as an amount with its
     * count in parentheses.
     */
    fun HitRechargeInfo() {
        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)

        try {
            val URL: String = ApiInfo.recharge_info
            var jsonObject: JSONObject? = null
            val request =
                RechargeInfoRequest(URL, this, Response.Listener { response ->
                    println("rechargeInfo $response")
                    loading.dismiss()
                    try {
                        jsonObject = JSONObject(response)
                        val jsonArray = jsonObject?.getJSONArray("server")
                        val inobject = jsonArray?.getJSONObject(0)
                        val STATUS = inobject?.getString("RESPONSESTATUS")
                        // Only a non-"0" status updates the three lines; a "0" status leaves
                        // whatever text the layout already shows.
                        if (!STATUS.equals("0")) {
                            val inside = inobject?.getJSONArray("data")
                            val insider = inside?.getJSONObject(0)

                            val SuccessHits = insider?.getString("SuccessHits")
                            val SuccessAmt = insider?.getString("SuccessAmt")
                            val FailureHits = insider?.getString("FailureHits")
                            val FailureAmt = insider?.getString("FailureAmt")
                            val ReceivedHits = insider?.getString("ReceivedHits")
                            val ReceivedAmt = insider?.getString("ReceivedAmt")

                            if (tvSuccessAmt!=null) {
                                // Example: a SuccessAmt of "1200" with a SuccessHits of "8" gives
                                // "Success : ₹ 1200(8)"; the pending line is built from the
                                // Received fields.
                                tvSuccessAmt?.setText("Success : \u20B9 $SuccessAmt($SuccessHits)")
                            }
                            if (tvFailedHits!=null) {
                                tvFailedHits!!.setText("Failed : \u20B9 $FailureAmt($FailureHits)")
                            }
                            if (tvPendingHits!=null) {
                                tvPendingHits!!.setText("Pending : \u20B9 $ReceivedAmt($ReceivedHits)")
                            }
                        }
                    } catch (e: Exception) {
                        loading.dismiss()
                    }
                }, Response.ErrorListener { error ->
                    loading.dismiss()
                })

            request.retryPolicy = RechargeInfoRetryPolicy()
            // This request uses the shared queue too, so stopping the queue in onDestroy also
            // stops it.
            queue.value.add(request)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Attaches the six-image adapter, schedules the auto-advance, marks the first dot and keeps
     * the dots in step with the selected page.
     */
    private fun pagerload() {
        // If activity is null, the adapter stays null, and so does the pager's adapter.
        myCustomPagerAdapter = activity?.let { MyCustomPagerAdapter(it, images) }
        viewPager?.adapter = myCustomPagerAdapter
        // Handler() binds to the calling thread's Looper. pagerload runs from onCreateView on the
        // main thread, so posted updates reach the ViewPager there rather than on the Timer
        // thread.
        val handler = Handler()
        val update = Runnable {
            // Post-increment hands setCurrentItem the old value. Ticks show pages 0, 1 and so on
            // up to 5, currentPage then reaches 6, and the next tick resets it and shows page 0. A
            // full cycle therefore takes six ticks, which is 12 seconds at PERIOD_MS.
            if (currentPage == 6) {
                currentPage = 0
            }
            viewPager?.setCurrentItem(currentPage++, true)
        }
        // Timer runs its task on its own background thread; run only posts the Runnable, so no
        // view work happens off the main thread.
        timer = Timer() // This will create a new Thread
        timer!!.schedule(
            object : TimerTask() {
                // task to be scheduled
                override fun run() {
                    handler.post(update)
                }
            },
            DELAY_MS,
            PERIOD_MS
        )
        // onPageSelected fires only when the page changes, so the dots for the starting page 0 are
        // set by hand here.
        dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
        dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        // The listener fires for both timer-driven and swiped page changes, so the dots follow
        // either one.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each branch fills the dot at position + 1 and hollows the other five; for example,
            // position 3 fills dot_indicator4. A position outside 0 to 5 changes no dots.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 1) {
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 2) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 3) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 4) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 5) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}

/*
 * Runs the 3-D Secure check for a payment inside a D3SView. newIntent packs the ACS URL, MD,
 * PaReq, TermUrl and transaction id into extras. onCreate reads them back, clears the view's
 * flags, sets TermUrl as the return URL, and posts a form-encoded body to the ACS URL. The view
 * calls back: on completion the activity returns RESULT_OK with the transaction id, and on a
 * page-load error it opens RejectedPayActivity. The toolbar's up arrow acts as back.
 */
package ru.valrilix.moneytransfers.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import java.net.URLEncoder
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.ViewIds.Id
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody
import ru.valrilix.moneytransfers.widget.D3SView

class Secure3DSActivity : AppCompatActivity(), D3SView.D3SSAuthorizationListener {

    companion object Secure3DSCompanion {

        /**
         * Public const, so the caller can read the transaction id from the result intent under
         * this key.
         */
        const val transactionIdKey = "TRANSACTION_ID"
        private val acsUrlKey = "acs_url"
        private val mdKey = "md"
        private val paReqKey = "pa_req"
        private val postBackUrlKey = "post_back_url"

        fun newIntent(context: Context, payment3DSBody: PaymentFor3DSBody): Intent {
            val intent = Intent(context, Secure3DSActivity::class.java)
            intent.putExtra(acsUrlKey, payment3DSBody.acsUrl)
            // The payment's redirectPostParam is what gets sent as the MD form field.
            intent.putExtra(mdKey, payment3DSBody.redirectPostParam)
            intent.putExtra(paReqKey, payment3DSBody.paReq)
            intent.putExtra(postBackUrlKey, payment3DSBody.termUrl)
            intent.putExtra(transactionIdKey, payment3DSBody.transactionId)
            return intent
        }
    }

    override fun onAuthorizationWebPageLoadingError(errorCode: Int, descriptio: String, failingUrl: String) {
        startActivity(Intent(this, RejectedPayActivity::class.java))
    }

    override fun onAuthorizationCompleted(md: String, paRes: String) {
        // getLong returns 0 when the key is absent.
        val transactionId = intent.extras!!.getLong(transactionIdKey)
        // putExtra returns the launch intent itself, so the result carries all the original extras
        // along with the transaction id.
        setResult(Activity.RESULT_OK, intent.putExtra(transactionIdKey, transactionId))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_3ds)

        setSupportActionBar(findViewById<Toolbar>(Id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<D3SView>(Id.secureView).setAuthorizationListener(this)

        // Each read uses !!, so a missing extra throws; all four are set only by newIntent.
        val acsUrl = intent.extras!!.getString(acsUrlKey)!!
        val postData = intent.extras!!.getString(mdKey)!!
        val pas3dReq = intent.extras!!.getString(paReqKey)!!
        val postbackUrl = intent.extras!!.getString(postBackUrlKey)!!

        findViewById<D3SView>(Id.secureView).apply {
            submitting = false
            returnUrlReached = false

            // The same TermUrl value is also sent in the form body below.
            this.returnUrl = postbackUrl

            // Each value is URL-encoded as UTF-8 (a space becomes "+" and "/" becomes "%2F"),
            // giving "PaReq=…&TermUrl=…&MD=…", which toByteArray turns into UTF-8 bytes.
            val postParams = StringBuilder().apply {
                append("PaReq=", URLEncoder.encode(pas3dReq, "UTF-8"))
                append("&TermUrl=", URLEncoder.encode(postbackUrl, "UTF-8"))
                append("&MD=", URLEncoder.encode(postData, "UTF-8"))
            }.toString().toByteArray()
            postUrl(acsUrl, postParams)
        }
    }

    /**
     * For the home item this calls onBackPressed and returns true, so the up arrow behaves exactly
     * like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        super.onOptionsItemSelected(item)
    }
}

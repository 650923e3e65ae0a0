/*
 * Hosts a web page flow in a WebView and watches navigation for a configured return URL. On
 * reaching it, the view injects JavaScript that passes the page's HTML to a bridge object, which
 * pulls out the values of the inputs named MD and PaRes and hands them to the listener. Two
 * per-view flags coordinate the steps: returnUrlReached stops repeated captures, and submitting
 * makes onPageStarted ignore later pages until parsing resets both. Callers set returnUrl and the
 * listener before loading the first page.
 */
package ru.valrilix.moneytransfers.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.regex.Pattern

class D3SView : WebView {

    interface D3SSAuthorizationListener {
        fun onAuthorizationCompleted(md: String, paRes: String)
        fun onAuthorizationWebPageLoadingError(errorCode: Int, description: String, failingUrl: String)
    }

    var submitting : Boolean = false
    var returnUrlReached : Boolean = false
    /**
     * Matched as a substring, case-insensitively when navigating. If it is left empty, every URL
     * contains it, so the first page would be treated as the return.
     */
    var returnUrl : String = ""
    private var authorizationListener: D3SSAuthorizationListener? = null

    fun setAuthorizationListener(authorizationListener: D3SSAuthorizationListener) {
        this.authorizationListener = authorizationListener
    }

    constructor(context: Context) : super(context) {
        setupWebView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupWebView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView() {
        // In the layout editor preview the settings and bridge are skipped, while the client below
        // is still installed.
        if (!isInEditMode) {
            with (settings) {
                javaScriptEnabled = true
                builtInZoomControls = true
                domStorageEnabled = true
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                // The mixed content setter exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= 21) mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            addJavascriptInterface(JsBridge(), getJsInterfaceName())
        }

        webViewClient = object : WebViewClient() {

            // Asks the loaded page to hand its HTML back through the JavaScript bridge
            private fun requestPageHtml(view: WebView) {
                view.loadUrl("javascript:window.${getJsInterfaceName()}.processHTML(document.getElementsByTagName('html')[0].innerHTML);")
            }

            override fun onPageFinished(view: WebView, url: String?) {
                timber.log.Timber.tag("showPageContent").d(url)
            }

            // Marking returnUrlReached before the HTML request and submitting after it means later
            // page starts are ignored entirely, without calling super, until parsing clears both
            // flags.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (!isSubmitting(this@D3SView) && !isReturnUrlReached(this@D3SView)) {
                    if (url.toLowerCase().contains(getReturnUrl(this@D3SView).toLowerCase())) {
                        markReturnUrlReached(this@D3SView)
                        requestPageHtml(view)
                        markSubmitting(this@D3SView)
                    }
                    else {
                        super.onPageStarted(view, url, favicon)
                    }
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Errors from the return URL itself are not reported, since that page is only read
                // for its fields. This check is case-sensitive.
                if (!failingUrl.contains(getReturnUrl(this@D3SView))) {
                    val authorizationListener = getAuthorizationListener(this@D3SView)
                    authorizationListener?.onAuthorizationWebPageLoadingError(errorCode, description, failingUrl)
                }
            }


            // Returning true cancels navigation to the return URL, and the currently loaded page
            // is asked for its HTML instead. Returning false lets the WebView load the URL
            // normally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!isReturnUrlReached(this@D3SView)) {
                    if (url.toLowerCase().contains(getReturnUrl(this@D3SView).toLowerCase())) {
                        markReturnUrlReached(this@D3SView)
                        requestPageHtml(view)
                        return true
                    }
                }
                return false
            }

        }
    }

    private inner class JsBridge {

        /**
         * WebView invokes bridge methods on its own background thread, so the listener is called
         * off the main thread. HTML that arrives when no return URL was reached is dropped.
         */
        @JavascriptInterface
        fun processHTML(html: String) {
            if (isReturnUrlReached(this@D3SView)) {
                parseAuthorizationResponse(this@D3SView, html)
            }
        }

        @JavascriptInterface
        fun showPageContent(html: String) {
            timber.log.Timber.tag("showPageContent").d(html)
        }

    }

    companion object {

        /**
         * Shared by all instances; the injected script and addJavascriptInterface must use this
         * same name.
         */
        private var javascriptInterfaceName = "D3SJS"

        /**
         * Each pattern finds the first input tag whose attributes include the given name and
         * captures the whole tag. valuePattern then takes the text between value=" and the next
         * quote.
         */
        private val mdPattern = Pattern.compile(".*?(<input[^<>]* name=\\\"MD\\\"[^<>]*>).*?", Pattern.DOTALL)
        private val paResPattern = Pattern.compile(".*?(<input[^<>]* name=\\\"PaRes\\\"[^<>]*>).*?", Pattern.DOTALL)
        private val valuePattern = Pattern.compile(".*? value=\\\"(.*?)\\\"", Pattern.DOTALL)

        fun parseAuthorizationResponse(d3s: D3SView, html: String) {

            var md = ""
            var paRes = ""

            val mdMatcher = mdPattern.matcher(html)
            val paResMatcher = paResPattern.matcher(html)
            // For html containing <input type="hidden" name="MD" value="abc">, md first becomes
            // that whole tag and then abc. If no such input exists, md stays empty.
            if (mdMatcher.find()) {
                md = mdMatcher.group(1)
            }
            if (paResMatcher.find()) {
                paRes = paResMatcher.group(1)
            }
            if (md.isNotEmpty()) {
                val valueMatcher = valuePattern.matcher(md)
                if (valueMatcher.find()) {
                    md = valueMatcher.group(1)
                }
            }
            if (paRes.isNotEmpty()) {
                val valueMatcher = valuePattern.matcher(paRes)
                if (valueMatcher.find()) {
                    paRes = valueMatcher.group(1)
                }
            }
            // Flags are cleared before notifying, so the listener can reuse the view for another
            // return URL.
            markSubmitting(d3s, false)
            markReturnUrlReached(d3s, false)
            val authorizationListener = getAuthorizationListener(d3s)
            authorizationListener?.onAuthorizationCompleted(md, paRes)
        }

        fun getJsInterfaceName(): String {
            return javascriptInterfaceName
        }

        private fun markSubmitting(d3s: D3SView, submitting: Boolean = true) {
            d3s.submitting = submitting
        }

        private fun isReturnUrlReached(d3s: D3SView): Boolean {
            return d3s.returnUrlReached
        }

        private fun markReturnUrlReached(d3s: D3SView, returnUrlReached: Boolean = true) {
            d3s.returnUrlReached = returnUrlReached
        }

        private fun getReturnUrl(d3s: D3SView): String {
            return d3s.returnUrl
        }

        private fun isSubmitting(d3s: D3SView): Boolean {
            return d3s.submitting
        }

        private fun getAuthorizationListener(d3s: D3SView): D3SSAuthorizationListener? {
            return d3s.authorizationListener
        }

    }
}

/*
 * Displays one saved transfer report. onCreate reads the transfer id from the intent extras,
 * queries the matching report through RealmProvider bound to the presenter's lifecycle, and routes
 * the result via ReportRouter to ConcreteTransferPresenter. The two show methods required by
 * ConcreteTransferView each add a report view to the content container and set the title to the
 * amount.
 */
package ru.valrilix.moneytransfers.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import kotlinx.android.synthetic.main.ac_concrete_transfer.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.dialog.LoadingDialog
import ru.valrilix.moneytransfers.model.TransferReport
import ru.valrilix.moneytransfers.presenter.ConcreteTransferPresenter
import ru.valrilix.moneytransfers.repository.ApiClients
import ru.valrilix.moneytransfers.repository.FindReportById
import ru.valrilix.moneytransfers.repository.RealmProvider
import ru.valrilix.moneytransfers.report.TransferByCardView
import ru.valrilix.moneytransfers.report.TransferDetailsByPhoneLayout
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.utils.applySchedulers
import ru.valrilix.moneytransfers.utils.formatAmount
import ru.valrilix.moneytransfers.view.ConcreteTransferView

/**
 * Отображает конкретный перевод
 */
class TransferDetailsActivity : AppCompatActivity(), ConcreteTransferView {

    /**
     * Lazy, so the intent is first read inside onCreate. Missing extras and a missing key both
     * yield defaultTransferId.
     */
    private val transferId: Long by lazy {
        if (intent.extras != null)
            intent.extras!!.getLong(extrasIdKey, defaultTransferId)
        else
            defaultTransferId
    }

    /**
     * The title is the formatted amount, a space, then the currency string.
     */
    private fun updateTitle(report: TransferReport) {
        title = report.sum.amount.formatAmount() + " " + getString(R.string.currency)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_concrete_transfer)

        // The presenter keeps this LifecycleProvider, and its bindLifecycle is used in the query
        // chain below.
        val presenter = ConcreteTransferPresenter(this, LifecycleProvider.get(fragmentManager))

        ApiClients.instance
        // The result goes through ReportRouter to the presenter, which shows it here; query errors
        // are only logged, leaving the content empty. The subscription is bound to the lifecycle
        // of the presenter so it stops with the activity.
        RealmProvider
                .queryFromRealm<TransferReport>(FindReportById(transferId) as (io.realm.Realm) -> TransferReport)
                .applySchedulers()
                .compose(presenter.lifecycleProvider.bindLifecycle<TransferReport>())
                .subscribe(ru.valrilix.moneytransfers.presenter.ReportRouter<TransferReport>(presenter), ErrorViews.logErrorConsumer())

        // The Up arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Up behaves like Back. Other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The report view is appended to content, so a second delivery would add a second view rather
     * than replace the first.
     */
    override fun showByCardReport(report: TransferReport) {
        val transferByCardView = TransferByCardView(this, report)

        content.addView(transferByCardView)

        updateTitle(report)
    }

    override fun showByPhoneReport(report: TransferReport) {
        // Unlike the card view, the phone layout also gets an error view and a loading view built
        // from the fragment manager.
        val transferDetailsByCardLayout =
                TransferDetailsByPhoneLayout(this, report, ErrorViews.errorView(fragmentManager), LoadingDialog.createLoadingView(fragmentManager))

        content.addView(transferDetailsByCardLayout)

        updateTitle(report)
    }

    companion object {
        /**
         * This fallback of -1 is passed to FindReportById unchanged when no id was supplied.
         */
        private var defaultTransferId: Long = -1
        /**
         * Callers put the transfer id under this key. It is a var, so reassigning it changes where
         * all later reads look.
         */
        @JvmStatic
        var extrasIdKey = "extras_id"
    }
}

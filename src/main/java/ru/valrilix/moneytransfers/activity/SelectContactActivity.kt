/*
 * Shows the device's contacts in a list and filters them by a search query. onCreate builds the
 * list, then starts a reactive chain that reads the contacts and passes them through the
 * presenter. The presenter reports back through the ContactListView callbacks at the bottom of the
 * class. showContactList stores the full list in contacts, and the search subscriber in
 * onCreateOptionsMenu filters that stored copy, so searching depends on the load having finished.
 * A floating button opens manual phone-number entry instead.
 */
package ru.valrilix.moneytransfers.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView
import rx.Emitter
import rx.Observable
import rx.internal.operators.OperatorToObservableList
import java.util.Collections
import kotlinx.android.synthetic.main.ac_contact_list.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.adapter.ContactAdapter
import ru.valrilix.moneytransfers.analytics.Analytics
import ru.valrilix.moneytransfers.dialog.LoadingDialog
import ru.valrilix.moneytransfers.model.Contact
import ru.valrilix.moneytransfers.presenter.ContactListPresenter
import ru.valrilix.moneytransfers.repository.ContactRepository
import ru.valrilix.moneytransfers.repository.RepositoryProvider
import ru.valrilix.moneytransfers.rx.QueryTransformers
import ru.valrilix.moneytransfers.rx.SchedulerProvider
import ru.valrilix.moneytransfers.rx.ViewTransformers
import ru.valrilix.moneytransfers.utils.RxTransformers
import ru.valrilix.moneytransfers.utils.RxUtils
import ru.valrilix.moneytransfers.view.ContactListView
import ru.valrilix.moneytransfers.view.EmptyView
import ru.valrilix.moneytransfers.view.LoadingView

/**
 * Serves as the presenter's view, so every show and hide call below arrives from the chains built
 * in this class.
 */
class SelectContactActivity : AppCompatActivity(), ContactListView {
    private lateinit var presenter: ContactListPresenter
    private lateinit var loadingView: LoadingView
    private val adapter = ContactAdapter()
    /**
     * The full list most recently loaded. It starts empty, so a search made before loading
     * finishes filters nothing, and a cleared query shows an empty list.
     */
    private var contacts: List<Contact> = Collections.emptyList()

    /**
     * This method and showEmptyStub always switch the two views together, so only one of the hint
     * and the list is ever visible.
     */
    override fun hideEmptyStub() {
        tvEmptyHint.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        loadingView.hideLoadingIndicator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_contact_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setSubtitle(getString(R.string.contact_list_subtitle))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Assigned before the chain below is subscribed, because that chain may call
        // showLoadingIndicator, which reads this lateinit field.
        loadingView = LoadingDialog.createLoadingView(fragmentManager)
        // BUFFER mode keeps every emitted item when the consumer falls behind, rather than
        // dropping items.
        val source = Observable.create(ContactRepository.ContactsEmitter(RepositoryProvider.contactRepository(), contentResolver), Emitter.BackpressureMode.BUFFER)

        // Created before the chain, which reads presenter.provider and presenter.contactListView.
        presenter = ContactListPresenter(this, SchedulerProvider.from(fragmentManager))
        // Load the device contacts and hand them to the presenter
        RxUtils.prepare(source)
                .switchMap(ContactListPresenter.ContactMapper)
                .compose(presenter.provider.transformer())
                .compose(ViewTransformers.attach(presenter.contactListView as EmptyView))
                .map(ContactListPresenter.ContactFilter)
                .distinct(ContactListPresenter.ContactSelector)
                .compose(RxTransformers.schedule())
                .compose(ViewTransformers.attach(presenter.contactListView as LoadingView))
                .subscribe(ContactListPresenter.ContactSubscriber(presenter))

        // Records the event, then opens the screen for typing a number by hand.
        fabPhoneInput.setOnClickListener {
            Analytics.track(Analytics.SCREEN_CONTACTS, Analytics.EVENT_PHONE_INPUT)
            startActivity(Intent(this, PhoneInputActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_contacts, menu)
        val searchItem = menu
                ?.findItem(R.id.menu_search)
        val searchView = searchItem
                ?.actionView as SearchView
        searchView.queryHint = getString(R.string.contact_list_hint_search)
        searchView.setOnSearchClickListener { Analytics.track(Analytics.SCREEN_CONTACTS, Analytics.EVENT_SEARCH_OPEN) }
        // Returning false lets SearchView run its default close handling after the field is
        // cleared.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                Analytics.track(Analytics.SCREEN_CONTACTS, Analytics.EVENT_SEARCH_CLOSE)
                searchView.setQuery("", false)
                return false
            }
        })
        // Gets each query that passes QueryTransformers. A non-empty query is filtered off the UI
        // list, and an empty one restores the full list.
        val offerSubscriber = object : rx.functions.Action1<String?> {
            override fun call(query: String?) {
                val activity = this@SelectContactActivity
                val presenter = activity.presenter
                // Reads the list stored at the moment this query arrives, so it reflects the last
                // showContactList call.
                val sourceList = activity.contacts
                // An empty query shows the whole contact list
                if (query != null && !query.isEmpty()) {
                    // SearchFilter runs over that snapshot. Its matches are gathered into one list
                    // by OperatorToObservableList, so SearchResultSubscriber gets one list per
                    // query rather than one contact at a time.
                    val source = Observable.create(presenter.SearchFilter(sourceList, query), Emitter.BackpressureMode.BUFFER)
                    RxUtils.prepare(source)
                            .compose(presenter.provider.transformer())
                            .compose(ViewTransformers.attach(presenter.contactListView as EmptyView))
                            .lift(OperatorToObservableList.instance())
                            .subscribe(presenter.SearchResultSubscriber())
                } else {
                    // Called directly, with no Rx chain, so the full list comes back at once.
                    presenter.contactListView.showSearchResult(sourceList)
                }
            }
        }
        // onBackpressureLatest keeps only the newest text if the subscriber lags, and the map
        // turns a null into an empty string.
        RxSearchView.queryTextChanges(searchView)
                .onBackpressureLatest()
                .map(object : rx.functions.Func1<CharSequence?, String> {
                    override fun call(input: CharSequence?): String {
                        return input?.toString() ?: ""
                    }
                })
                .compose(QueryTransformers.transformer())
                .subscribe(offerSubscriber)
        // Returning true makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showContactList(it: List<Contact>) {
        // The field holds a read-only view of the incoming list, so the search path cannot change
        // it. The adapter gets the list itself.
        contacts = Collections.unmodifiableList(it)
        adapter.setItems(it)
    }

    override fun showEmptyStub() {
        tvEmptyHint.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun showLoadingIndicator() {
        loadingView.showLoadingIndicator()
    }

    override fun showSearchResult(it: List<Contact>) {
        // Replaces only what the adapter shows and leaves contacts unchanged, so the next query
        // still filters the full list.
        adapter.setItems(it)
    }
}

package ru.valrilix.moneytransfers.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.a.d_2
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import f.c_2
import f.d.a.aa
import rx.Observable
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

class SelectContactActivity : d_2(), ContactListView {
    private lateinit var presenter: ContactListPresenter
    private lateinit var loadingView: LoadingView
    private val adapter = ContactAdapter()
    /**
     * Last full list from the device load, kept so searches filter it and a cleared query can
     * restore it. It stays empty until the first load arrives, so an earlier search runs over
     * nothing.
     */
    private var contacts: List<Contact> = Collections.emptyList()

    /**
     * Turns off what showEmptyStub turns on. The hint and the list are never both visible.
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
        a(toolbar)
        c()?.a(true)
        c()?.b(getString(R.string.contact_list_subtitle))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Set before the pipeline below is subscribed, because the pipeline reaches this activity
        // as a LoadingView, and showLoadingIndicator calls through this field.
        loadingView = LoadingDialog.create(fragmentManager)
        val source = Observable.a(ContactRepository.ContactsEmitter(RepositoryProvider.contactRepository(), contentResolver), c_2.a_2.c)

        // Created before the pipeline below, which reads presenter.provider and
        // presenter.contactListView while it is being assembled.
        presenter = ContactListPresenter(this, SchedulerProvider.from(fragmentManager))
        // Load the device contacts and hand them to the presenter
        RxUtils.prepare(source)
                .e(ContactListPresenter.ContactMapper)
                .a(presenter.provider.transformer())
                .a(ViewTransformers.attach(presenter.contactListView as EmptyView))
                .d(ContactListPresenter.ContactFilter)
                .b(ContactListPresenter.ContactSelector)
                .a(RxTransformers.schedule())
                .a(ViewTransformers.attach(presenter.contactListView as LoadingView))
                .a(ContactListPresenter.ContactSubscriber(presenter))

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
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                Analytics.track(Analytics.SCREEN_CONTACTS, Analytics.EVENT_SEARCH_CLOSE)
                // Clearing the query sends an empty string through the query stream, which makes
                // the subscriber show the full list again.
                searchView.setQuery("", false)
                // Returning false leaves the SearchView to run its own close handling.
                return false
            }
        })
        val offerSubscriber = object : rx.functions.Action1<String?> {
            override fun a(query: String?) {
                val activity = this@SelectContactActivity
                val presenter = activity.presenter
                // Read on each query rather than captured once, so searches see the list from the
                // latest showContactList call.
                val sourceList = activity.contacts
                // An empty query shows the whole contact list
                if (query != null && !query.isEmpty()) {
                    val source = Observable.a(presenter.SearchFilter(sourceList, query), c_2.a_2.c)
                    RxUtils.prepare(source)
                            .a(presenter.provider.transformer())
                            .a(ViewTransformers.attach(presenter.contactListView as EmptyView))
                            .a(aa.a_2.a)
                            .a(presenter.SearchResultSubscriber())
                } else {
                    // Restores the stored full list without reloading contacts.
                    presenter.contactListView.showSearchResult(sourceList)
                }
            }
        }
        com.e.a.b.a.a.a_2.a(searchView)
                .d()
                .d(object : rx.functions.Func1<CharSequence?, String> {
                    override fun a(input: CharSequence?): String {
                        // A null query text becomes an empty string, so the subscriber takes the
                        // show-everything branch.
                        return input?.toString() ?: ""
                    }
                })
                .a(QueryTransformers.transformer())
                .a(offerSubscriber)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showContactList(it: List<Contact>) {
        // Only this method replaces the stored list. Search results go straight to the adapter and
        // never overwrite it.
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

    /**
     * Changes only what the adapter shows. The full list in contacts stays intact for later
     * searches.
     */
    override fun showSearchResult(it: List<Contact>) {
        adapter.setItems(it)
    }
}

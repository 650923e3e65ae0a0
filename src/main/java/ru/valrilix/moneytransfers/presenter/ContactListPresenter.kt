package ru.valrilix.moneytransfers.presenter

import ru.valrilix.moneytransfers.model.Contact
import ru.valrilix.moneytransfers.rx.SchedulerProvider
import ru.valrilix.moneytransfers.utils.PhoneFormatter
import ru.valrilix.moneytransfers.view.ContactListView
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1
import timber.log.Timber

/** Loads the device contacts into the contact list and searches them. */
class ContactListPresenter(val contactListView: ContactListView, val provider: SchedulerProvider) {

    /** The loaded list, one contact at a time. */
    object ContactMapper : Func1<List<Contact>, Observable<Contact>> {
        override fun call(contacts: List<Contact>): Observable<Contact> = Observable.from(contacts)
    }

    /** The number in its international form: "8 (916) 123-45-67" gives "79161234567". */
    object ContactFilter : Func1<Contact, Contact> {
        override fun call(contact: Contact) = contact.copy(phone = PhoneFormatter.toInternational(contact.phone))
    }

    /** A number listed under several contacts is shown once. */
    object ContactSelector : Func1<Contact, String> {
        override fun call(contact: Contact) = contact.phone
    }

    /**
     * Collects every contact and shows the list once, on completion. On error nothing is shown and
     * the collected contacts are dropped.
     */
    class ContactSubscriber(private val presenter: ContactListPresenter) : Subscriber<Contact>() {
        private val contacts = ArrayList<Contact>()

        override fun onNext(contact: Contact) {
            contacts.add(contact)
        }

        override fun onCompleted() {
            presenter.contactListView.showContactList(contacts)
        }

        override fun onError(e: Throwable) {
            Timber.e(e, "contacts")
        }
    }

    /** Emits the contacts whose name or number holds the query, ignoring case. */
    inner class SearchFilter(private val contacts: List<Contact>, private val query: String) : Action1<Emitter<Contact>> {
        override fun call(emitter: Emitter<Contact>) {
            // Names match ignoring case, while numbers need an exact substring, so the query must
            // be written in the stored number form.
            contacts.filter { it.name.contains(query, true) || it.phone.contains(query) }.forEach { emitter.onNext(it) }
            emitter.onCompleted()
        }
    }

    inner class SearchResultSubscriber : Subscriber<List<Contact>>() {
        override fun onNext(contacts: List<Contact>) {
            contactListView.showSearchResult(contacts)
        }

        /**
         * Results arrive through onNext, so completion needs no action.
         */
        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            Timber.e(e, "search")
        }
    }
}

package ru.valrilix.moneytransfers.repository

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone
import ru.valrilix.moneytransfers.model.Contact
import rx.Emitter
import rx.functions.Action1

/** Reads the phone numbers of the device contacts from the contacts provider. */
class ContactRepository {

    /**
     * Rows are sorted by display name. A null name or number becomes an empty string, and a null
     * cursor gives an empty list.
     */
    fun loadContacts(contentResolver: ContentResolver): List<Contact> {
        val contacts = ArrayList<Contact>()
        contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, Phone.DISPLAY_NAME)?.use {
            while (it.moveToNext()) {
                // Indexes 0 and 1 follow the projection order: name, then number.
                contacts.add(Contact(it.getString(0) ?: "", it.getString(1) ?: ""))
            }
        }
        return contacts
    }

    /** Emits the whole contact list once, then completes. */
    class ContactsEmitter(private val repository: ContactRepository, private val contentResolver: ContentResolver) : Action1<Emitter<List<Contact>>> {
        /**
         * The load runs on the subscribing thread and ends the stream after one list.
         */
        override fun call(emitter: Emitter<List<Contact>>) {
            emitter.onNext(repository.loadContacts(contentResolver))
            emitter.onCompleted()
        }
    }
}

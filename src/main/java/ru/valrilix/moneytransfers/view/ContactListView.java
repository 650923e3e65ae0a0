/*
 * Screen contract for showing a full contact list or contact search results.
 */
package ru.valrilix.moneytransfers.view;

import java.util.List;

import ru.valrilix.moneytransfers.model.Contact;

public interface ContactListView extends EmptyView, LoadingView {
    void showContactList(List<Contact> contacts);

    void showSearchResult(List<Contact> contacts);
}

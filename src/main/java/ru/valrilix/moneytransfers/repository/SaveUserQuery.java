/*
 * A function object holding one User that, given a Realm, stores that user as the only User object
 * and returns the managed copy.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;
import io.realm.RealmModel;

import ru.valrilix.moneytransfers.model.User;

final class SaveUserQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	private final User user;

	SaveUserQuery(User user) {
		super(1);
		this.user = user;
	}

	// Replaces any stored user with the given one
	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		// Deleting first means a user with a different primary key cannot remain beside the new
		// one, which copyToRealmOrUpdate alone would allow.
		realm.delete(User.class);
		return (User) realm.copyToRealmOrUpdate((RealmModel) user);
	}
}

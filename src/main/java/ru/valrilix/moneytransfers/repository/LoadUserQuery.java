/*
 * Returns the first User stored in the given Realm, or null if there is none;
 * UserRepository.loadUser passes this singleton to RealmProvider.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import ru.valrilix.moneytransfers.model.User;

final class LoadUserQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final LoadUserQuery INSTANCE = new LoadUserQuery();

	LoadUserQuery() {
		super(1);
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		return (User) realm.where(User.class).findFirst();
	}
}

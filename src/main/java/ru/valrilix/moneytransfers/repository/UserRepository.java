/*
 * Static entry points for reading and replacing the single stored User; each builds a Realm query
 * object and hands it to the shared RealmProvider, which returns an Observable.
 */
package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;

import ru.valrilix.moneytransfers.model.User;

public final class UserRepository {
	public static Observable<User> loadUser() {
		RealmProvider instance = RealmProvider.instance;
		return instance.queryFromRealm(LoadUserQuery.INSTANCE);
	}

	public static Observable<User> saveUser(final User user) {
		RealmProvider instance = RealmProvider.instance;
		return instance.queryFromRealm(
				new SaveUserQuery(user));
	}

}

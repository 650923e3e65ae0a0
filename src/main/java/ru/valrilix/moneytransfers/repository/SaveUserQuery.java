package ru.valrilix.moneytransfers.repository;

import io.realm.t;
import io.realm.z;

import ru.valrilix.moneytransfers.model.User;

/**
 * Holds the user to store, so a new query is built for each save.
 */
final class SaveUserQuery extends b.c.b.j implements b.c.a.b_2 {
	private final User user;

	SaveUserQuery(User user) {
		super(1);
		this.user = user;
	}

	// Replaces any stored user with the given one
	@Override public final Object a(Object o) {
		t realm = (t) o;
		realm.b(User.class);
		// Runs after the class-level call on User, so it only stores the given user.
		return (User) realm.b((z) user);
	}
}

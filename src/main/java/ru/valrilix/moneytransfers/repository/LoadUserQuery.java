package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import ru.valrilix.moneytransfers.model.User;

final class LoadUserQuery extends b.c.b.j implements b.c.a.b_2 {
	public static final LoadUserQuery INSTANCE = new LoadUserQuery();

	LoadUserQuery() {
		super(1);
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		// Returns one User rather than a list, which fits SaveUserQuery keeping a single user.
		return (User) realm.a(User.class).b();
	}
}

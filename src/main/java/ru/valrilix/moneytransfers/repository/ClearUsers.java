package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import ru.valrilix.moneytransfers.model.User;

public final class ClearUsers extends b.c.b.j implements b.c.a.b_2 {
	public static final ClearUsers INSTANCE = new ClearUsers();

	ClearUsers() {
		super(1);
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		// Makes the same User class call that SaveUserQuery makes, but stores nothing afterwards.
		realm.b(User.class);
		return b.n.a;
	}
}

/*
 * A singleton function object that, given a Realm, deletes all stored User objects and returns
 * Kotlin's Unit, so the caller receives no data.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import ru.valrilix.moneytransfers.model.User;

public final class ClearUsers extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final ClearUsers INSTANCE = new ClearUsers();

	ClearUsers() {
		super(1);
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		realm.delete(User.class);
		return kotlin.Unit.INSTANCE;
	}
}

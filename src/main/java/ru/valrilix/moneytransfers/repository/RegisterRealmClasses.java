/*
 * A singleton function object that, given a Realm, removes all stored TransferReport, Money,
 * Activation, ActivationMethod and ActivationMethodExtras objects and leaves User objects in
 * place. RunRealmTransactionMapper runs it through RealmTransactions.executeTransaction on the
 * default Realm before passing incoming reports on.
 */
package ru.valrilix.moneytransfers.repository;

import io.realm.Realm;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ActivationMethodExtras;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.TransferReport;

final class RegisterRealmClasses extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final RegisterRealmClasses INSTANCE = new RegisterRealmClasses();

	RegisterRealmClasses() {
		super(1);
	}

	@Override public final Object invoke(Object o) {
		Realm realm = (Realm) o;
		// Each call clears one model class as a whole, so after these five calls none of those
		// classes has any stored objects.
		realm.delete(TransferReport.class);
		realm.delete(Money.class);
		realm.delete(Activation.class);
		realm.delete(ActivationMethod.class);
		realm.delete(ActivationMethodExtras.class);
		// Returns the shared kotlin.Unit.INSTANCE value because the caller gets no data back.
		return kotlin.Unit.INSTANCE;
	}
}

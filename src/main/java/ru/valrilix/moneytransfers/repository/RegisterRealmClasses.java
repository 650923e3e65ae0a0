package ru.valrilix.moneytransfers.repository;

import io.realm.t;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ActivationMethodExtras;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.TransferReport;

final class RegisterRealmClasses extends b.c.b.j implements b.c.a.b_2 {
	public static final RegisterRealmClasses INSTANCE = new RegisterRealmClasses();

	RegisterRealmClasses() {
		super(1);
	}

	@Override public final Object a(Object o) {
		t realm = (t) o;
		// Covers a fixed list of model classes; a new model class must be added here to be
		// included.
		realm.b(TransferReport.class);
		realm.b(Money.class);
		realm.b(Activation.class);
		realm.b(ActivationMethod.class);
		realm.b(ActivationMethodExtras.class);
		// Returns the shared b.n.a value because the caller gets no data back.
		return b.n.a;
	}
}

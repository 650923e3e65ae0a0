package ru.valrilix.moneytransfers.rx;

import io.b.e.e.b.ab;
import io.b.e.e.b.j;
import io.b.e.e.c.n;
import io.b.g_2;
import io.b.i_2;
import io.b.l;
import io.b.m;
import io.b.p;
import io.b.t;
import io.b.u;

public final class LifecycleTransformer<T extends R, R> implements g_2<T, R>,
		m<T, R>,
		u<T, R>{

	/**
	 * Lifecycle stream shared with LifecycleProvider; a single emission ends every stream
	 * transformed here.
	 */
	private final i_2<Object> lifecycle;

	public LifecycleTransformer(i_2<Object> lifecycle) {
		this.lifecycle = lifecycle;
	}

	// Ends the upstream as soon as the lifecycle emits
	@Override public final l<R> a(i_2<T> upstream) {
		// The cast relies on the lifecycle object also being an l; otherwise it throws
		// ClassCastException.
		l other = (l) lifecycle;
		io.b.e.b.b_2.a(other, "other is null");
		return (l) io.b.g.a_2.a(new ab(upstream, other))
				.b((io.b.d.e_2) IdentityMapperMaybe.INSTANCE);
	}

	// Ends the upstream on the first lifecycle emission
	@Override public final t<R> a(p<T> upstream) {
		i_2<Object> lifecycle = this.lifecycle;
		if (0L < 0L) {
			throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
		}
		// Only the first lifecycle emission counts; any later emissions are ignored.
		t first = (t) io.b.g.a_2.a(new j(lifecycle));
		n firstAsFlowable = new n<>(first);
		return (t) io.b.g.a_2.a(new io.b.e.e.c.m(upstream, firstAsFlowable))
				.b((io.b.d.e_2) IdentityMapperSingle.INSTANCE);
	}

	// Ends the upstream as soon as the lifecycle emits, keeping only the latest lifecycle event
	@Override public final org.a.a_2<R> a(io.b.d_2<T> upstream) {
		// LATEST keeps only the newest lifecycle event when downstream is slow, which is enough
		// because one event ends the stream.
		org.a.a_2 other = (org.a.a_2) lifecycle.a(io.b.a_2.LATEST);
		io.b.e.b.b_2.a(other, "other is null");
		return (org.a.a_2) io.b.g.a_2.a(new io.b.e.e.a.u(upstream, other))
				.a((io.b.d.e_2) IdentityMapperFlowable.INSTANCE);
	}
}

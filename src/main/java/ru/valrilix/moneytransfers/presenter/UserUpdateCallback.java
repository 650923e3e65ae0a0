/*
 * Consumer for a user stream that stores each emitted User in a PhoneTransferPresenter.
 * transferToPhone then reads that user for the account number and the sharing-link phone.
 */
package ru.valrilix.moneytransfers.presenter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import ru.valrilix.moneytransfers.model.User;

public final class UserUpdateCallback<T> implements Consumer {

    final PhoneTransferPresenter presenter;

    public UserUpdateCallback(PhoneTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {

        User user = (User) value;
        // A null value fails here before it reaches the presenter.
        Intrinsics.checkExpressionValueIsNotNull(user, "user");
        PhoneTransferPresenter.setUser(this.presenter, user);
    }
}

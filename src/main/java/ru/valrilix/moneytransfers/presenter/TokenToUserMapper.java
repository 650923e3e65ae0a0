/*
 * flatMap step in ConfirmationLoginPresenter.confirm. It builds a User from the presenter's phone
 * and the token response, then returns the result of UserRepository.saveUser, which flatMap needs
 * to be an ObservableSource.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.model.TokenResponse;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.UserRepository;

/*
 * Turns a received token into a user and passes it to the user repository.
 */
public final class TokenToUserMapper<T, R> implements Function {
    final ConfirmationLoginPresenter presenter;

    public TokenToUserMapper(ConfirmationLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) {
        TokenResponse tokenResponse = (TokenResponse) o;
        ApiClients.getUserStorage();
        String phone = this.presenter.phone;
        Intrinsics.checkExpressionValueIsNotNull(tokenResponse, "tokenResponse");
        // createUser stamps the due date from the current clock at the moment the response is
        // mapped.
        return UserRepository.saveUser(ConfirmationLoginPresenter.createUser(phone, tokenResponse));
    }
}

/*
 * Applies a token refresh response to the user that EnsureFreshUserFunction is checking, then
 * returns the result of UserRepository.saveUser. That result becomes the flatMap's inner source.
 * The token, due date and refresh token are overwritten on the same User instance, so the saved
 * user is the object that was loaded.
 */
package ru.valrilix.moneytransfers.presenter;

import java.util.concurrent.TimeUnit;

import ru.valrilix.moneytransfers.model.TokenResponse;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.UserRepository;

final class RefreshedUserMapper<T, R> implements io.reactivex.functions.Function {

        RefreshedUserMapper(EnsureFreshUserFunction outer, User sourceUser) {
            this.outer = outer;
            this.sourceUser = sourceUser;
        }

        @Override
        public final Object apply(Object param) {
            TokenResponse response = (TokenResponse)param;

            this.sourceUser.setToken(response.getToken());
            // expiresIn is in seconds: with expiresIn 3600 and a current time of 1,000,000 ms, the
            // new due date is 1,000,000 + 3,600,000 = 4,600,000 ms.
            this.sourceUser.setDueDate(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis((long)response.getExpiresIn()));
            this.sourceUser.setRefreshToken(response.getRefreshToken());
            User user = this.sourceUser;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(user, "user");
            ApiClients.getUserStorage();
            return UserRepository.saveUser(user);
        }



        final EnsureFreshUserFunction outer;
        final User sourceUser;
    }

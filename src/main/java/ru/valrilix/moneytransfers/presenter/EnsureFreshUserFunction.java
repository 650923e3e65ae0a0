/*
 * Maps a stored user to an Observable of a user with a usable token, for SplashPresenter's
 * flatMap. When the due date has passed, it calls the refresh endpoint with the user's refresh
 * token and hands the response to RefreshedUserMapper; otherwise it emits the same user unchanged.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.Observable;

import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.AuthConstants;

// Refreshes the user's token once it has expired
public final class EnsureFreshUserFunction<T, R> implements io.reactivex.functions.Function {
        @Override
        public final Object apply(Object param) {
            User user = (User) param;
            // A due date equal to the current time counts as expired: with dueDate 1000 and a
            // clock reading of 1000, the token is refreshed.
            Observable result
                    = (Observable)(user.getDueDate() <= System.currentTimeMillis() ?
                    ApiClients.getAuthService().authApi.refreshToken(user.getRefreshToken(), AuthConstants.getRefreshGrantType()).flatMap((io.reactivex.functions.Function) (new RefreshedUserMapper(this, user))) :

                    Observable.just(user));

            return result;

        }

        public EnsureFreshUserFunction(SplashPresenter presenter) {
            this.presenter = presenter;
        }

        final SplashPresenter presenter;
    }

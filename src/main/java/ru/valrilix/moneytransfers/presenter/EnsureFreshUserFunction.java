package ru.valrilix.moneytransfers.presenter;

import io.b.i_2;

import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.AuthConstants;

// Refreshes the user's token once it has expired
public final class EnsureFreshUserFunction<T, R> implements io.b.d.e_2 {
        @Override
        public final Object a(Object param) {
            User user = (User) param;
            // A due date that has passed or equals the current time counts as expired; example:
            // due 1000, now 1000 gives a refresh.
            i_2 result
                    = (i_2)(user.getDueDate() <= System.currentTimeMillis() ?
                    ApiClients.getAuthService().api.refreshToken(user.getRefreshToken(), AuthConstants.getClientId()).a((io.b.d.e_2) (new RefreshedUserMapper(this, user))) :

                    i_2.b(user));

            return result;

        }

        public EnsureFreshUserFunction(SplashPresenter presenter) {
            this.presenter = presenter;
        }

        final SplashPresenter presenter;
    }

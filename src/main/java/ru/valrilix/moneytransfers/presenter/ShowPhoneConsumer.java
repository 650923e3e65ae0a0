/*
 * Casts the emitted value to User and passes its phone to the settings view. It reads the
 * presenter's package-private view field, so it has to stay in the presenter package.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.model.User;

public final class ShowPhoneConsumer<T> implements io.reactivex.functions.Consumer {
        public ShowPhoneConsumer(SettingsPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(Object param) {
            User user = (User)param;
            SettingsPresenter settingsPresenter = this.presenter;
            String phone = user.getPhone();

            settingsPresenter.view.showPhone(phone);
        }

        final SettingsPresenter presenter;
    }

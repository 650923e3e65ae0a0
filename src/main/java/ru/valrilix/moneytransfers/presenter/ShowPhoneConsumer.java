package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.model.User;

/**
 * Shows the loaded user's phone number on the settings view.
 */
public final class ShowPhoneConsumer<T> implements io.b.d.d_2 {
        public ShowPhoneConsumer(SettingsPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void a(Object param) {
            User user = (User)param;
            SettingsPresenter settingsPresenter = this.presenter;
            // The phone is passed on as it is, with no null check.
            String phone = user.getPhone();

            settingsPresenter.view.showPhone(phone);
        }

        final SettingsPresenter presenter;
    }

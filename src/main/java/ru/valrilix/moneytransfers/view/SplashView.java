/*
 * Splash contract that routes to login, or to the main screen for a known user; the second route
 * may throw MalformedURLException.
 */
package ru.valrilix.moneytransfers.view;

import java.net.MalformedURLException;

import ru.valrilix.moneytransfers.model.User;

public interface SplashView extends EmptyView
{

    void navigateToLogin();

    void navigateToMain(User user) throws MalformedURLException;
}

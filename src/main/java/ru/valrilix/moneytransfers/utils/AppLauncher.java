/*
 * Resets the app's API and storage state and then opens the splash screen: openSplashScreen clears
 * the API services, calls initRepositories, and only afterwards starts the splash activity, so the
 * new screen begins after the reset.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.Context;
import android.content.Intent;

import ru.valrilix.moneytransfers.activity.SplashActivity;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.ClearUsers;
import ru.valrilix.moneytransfers.repository.RealmProvider;
import ru.valrilix.moneytransfers.repository.RealmTransactions;

public final class AppLauncher {
   public static AppLauncher INSTANCE;

   static {
      new AppLauncher();
   }

   private AppLauncher() {
      INSTANCE = (AppLauncher)this;
   }

   public static final void initRepositories() {
      // Called before the Realm transaction, and its return value is discarded.
      ApiClients.instance.getUserStorage();
      RealmTransactions.executeTransaction(RealmProvider.instance.getDefaultRealm(), (kotlin.jvm.functions.Function1)ClearUsers.INSTANCE);
   }

   public static final void openSplashScreen(Context context) {
      ApiClients.instance.clearServices();
      initRepositories();
      Intent intent = SplashActivity.Companion.createIntent(context);
      context.startActivity(intent);
   }
}

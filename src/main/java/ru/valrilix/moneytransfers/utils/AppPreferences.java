package ru.valrilix.moneytransfers.utils;

import android.content.Context;

public final class AppPreferences {
   /**
    * The order of this array is fixed; getters index into it, for example index 1 is the card
    * alert and index 2 is the server config name.
    */
   public static final b.f.g[] $$delegatedProperties = new b.f.g[]{(b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "isDemoTourWasShown", "isDemoTourWasShown()Z")), (b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "isAlertCardFromQiwiWalletShown", "isAlertCardFromQiwiWalletShown()Z")), (b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "serverConfigName", "getServerConfigName()Ljava/lang/String;")), (b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "realmEncodedKey", "getRealmEncodedKey()Ljava/lang/String;")), (b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "isRequestNotShowSberToSlow", "isRequestNotShowSberToSlow()Z")), (b.f.g)b.c.b.r.a(new b.c.b.m(b.c.b.r.a(AppPreferences.class), "isRequestNotShowQiwiCardDisabled", "isRequestNotShowQiwiCardDisabled()Z"))};
   private final Context appContext;
   private final b.d.a_2 alertCardFromWalletShown;
   public final b.d.a_2 isDemoTourWasShown;
   public final b.d.a_2 isRequestNotShowCardDisabled;
   public final b.d.a_2 isRequestNotShowSberToSlow;
   public final b.d.a_2 realmEncodedKey;
   public final b.d.a_2 serverConfigName;

   public AppPreferences(Context context) {
      // The application context is kept so that no activity is held by this long-lived object.
      Context applicationContext = context.getApplicationContext();
      this.appContext = applicationContext;
      this.isDemoTourWasShown = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider(Boolean.valueOf(false))));
      this.alertCardFromWalletShown = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider(Boolean.valueOf(false))));
      // The server config falls back to "Test" when it has not been stored.
      this.serverConfigName = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(String.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider("Test")));
      this.realmEncodedKey = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(String.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider("")));
      this.isRequestNotShowSberToSlow = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider(Boolean.valueOf(false))));
      this.isRequestNotShowCardDisabled = (b.d.a_2)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (b.c.a.a_2)(new DefaultValueProvider(Boolean.valueOf(false))));
   }

   public final boolean isAlertCardFromWalletShown() {
      // Uses property slot 1; this must stay in line with the delegated property array.
      Boolean shown = (Boolean)this.alertCardFromWalletShown.a(this, $$delegatedProperties[1]);
      return shown.booleanValue();
   }

   public final void markAlertCardFromWalletShown() {
      b.f.g property = $$delegatedProperties[1];
      Boolean shown = Boolean.valueOf(true);
      // Writes true; nothing here resets it to false.
      this.alertCardFromWalletShown.a(this, property, shown);
   }

   public final String getServerConfigName() {
      // Uses property slot 2, so the stored value or "Test" is returned.
      return (String)this.serverConfigName.a(this, $$delegatedProperties[2]);
   }
}

/*
 * Exposes app flags and settings as Kotlin delegated properties. Each backing field is a
 * PreferenceDelegate built from three parts: a PreferenceAdapter for the value type, the
 * application context, and a DefaultValueProvider holding that property's default. Every getter
 * and setter hands its delegate the KProperty entry from $$delegatedProperties that describes its
 * own property, so each accessor must stay paired with the right index. Two flags are public
 * fields with no accessor here, and the wallet alert flag can only be set to true.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.Context;

public final class AppPreferences {
   /**
    * Descriptors in a fixed order: 0 is the demo tour, 1 the wallet alert, 2 the server config
    * name, 3 the encoded Realm key, and 4 and 5 the two request-not-show flags. The accessors
    * below index into this array, so reordering it pairs delegates with the wrong descriptor.
    */
   public static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "isDemoTourWasShown", "isDemoTourWasShown()Z")), (kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "isAlertCardFromQiwiWalletShown", "isAlertCardFromQiwiWalletShown()Z")), (kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "serverConfigName", "getServerConfigName()Ljava/lang/String;")), (kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "realmEncodedKey", "getRealmEncodedKey()Ljava/lang/String;")), (kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "isRequestNotShowSberToSlow", "isRequestNotShowSberToSlow()Z")), (kotlin.reflect.KProperty)kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppPreferences.class), "isRequestNotShowQiwiCardDisabled", "isRequestNotShowQiwiCardDisabled()Z"))};
   private final Context appContext;
   private final kotlin.properties.ReadWriteProperty alertCardFromWalletShown;
   private final kotlin.properties.ReadWriteProperty isDemoTourWasShown;
   public final kotlin.properties.ReadWriteProperty isRequestNotShowCardDisabled;
   public final kotlin.properties.ReadWriteProperty isRequestNotShowSberToSlow;
   private final kotlin.properties.ReadWriteProperty realmEncodedKey;
   private final kotlin.properties.ReadWriteProperty serverConfigName;

   public AppPreferences(Context context) {
      // Only the application context is kept, so an Activity passed in is not held for the
      // lifetime of this object.
      Context applicationContext = context.getApplicationContext();
      this.appContext = applicationContext;
      this.isDemoTourWasShown = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider(Boolean.valueOf(false))));
      this.alertCardFromWalletShown = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider(Boolean.valueOf(false))));
      // The server config name gets a provider that returns "Test" as its default.
      this.serverConfigName = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(String.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider("Test")));
      this.realmEncodedKey = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(String.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider("")));
      this.isRequestNotShowSberToSlow = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider(Boolean.valueOf(false))));
      this.isRequestNotShowCardDisabled = (kotlin.properties.ReadWriteProperty)new PreferenceDelegate(new PreferenceAdapter(Boolean.class), this.appContext, (kotlin.jvm.functions.Function0)(new DefaultValueProvider(Boolean.valueOf(false))));
   }

   public final boolean isAlertCardFromWalletShown() {
      // Descriptor 1 is the wallet alert entry, and the Boolean is unboxed before it is returned.
      Boolean shown = (Boolean)this.alertCardFromWalletShown.getValue(this, $$delegatedProperties[1]);
      return shown.booleanValue();
   }

   /**
    * Writes true through the same delegate and descriptor the getter uses; nothing in this class
    * resets it to false.
    */
   public final void markAlertCardFromWalletShown() {
      kotlin.reflect.KProperty property = $$delegatedProperties[1];
      Boolean shown = Boolean.valueOf(true);
      this.alertCardFromWalletShown.setValue(this, property, shown);
   }

   public final String getServerConfigName() {
      return (String)this.serverConfigName.getValue(this, $$delegatedProperties[2]);
   }

   /**
    * Pairs with getServerConfigName through descriptor 2, and the name goes to the delegate as
    * given.
    */
   public final void setServerConfigName(String name) {
      this.serverConfigName.setValue(this, $$delegatedProperties[2], name);
   }

   public final boolean isDemoTourWasShown() {
      // Descriptor 0; the cast result is auto-unboxed to boolean for the return.
      return (Boolean)this.isDemoTourWasShown.getValue(this, $$delegatedProperties[0]);
   }

   public final void setDemoTourWasShown(boolean shown) {
      // The boolean argument is boxed before it reaches the delegate.
      this.isDemoTourWasShown.setValue(this, $$delegatedProperties[0], shown);
   }

   public final String getRealmEncodedKey() {
      return (String)this.realmEncodedKey.getValue(this, $$delegatedProperties[3]);
   }

   /**
    * Descriptor 3, shared with getRealmEncodedKey; the key string passes to the delegate
    * unchanged.
    */
   public final void setRealmEncodedKey(String key) {
      this.realmEncodedKey.setValue(this, $$delegatedProperties[3], key);
   }
}

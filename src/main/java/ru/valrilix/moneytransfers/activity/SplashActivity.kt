/*
 * Splash screen that runs app startup and then routes the user. onCreate wraps AppInitializer in
 * an Observable; it sets up crash reporting, analytics, the auth Retrofit client, time-zone data
 * and the encrypted Realm, then emits one item, and flatMap turns that item into the certificate
 * refresh call. On success CertificateSyncHandler notifies ApiClients and asks the presenter to
 * load the user, which answers through the SplashView methods here (navigateToMain, or
 * showEmptyStub leading to navigateToLogin). On failure ErrorRetryHandler logs the error and shows
 * a retry dialog that relaunches this activity in a fresh task.
 */
package ru.valrilix.moneytransfers.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.view.View

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.log.RealmLog
import io.realm.log.RealmLogger

import javax.crypto.Cipher

import kotlinx.android.synthetic.main.ac_splash.*

import retrofit2.Retrofit

import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.model.User
import ru.valrilix.moneytransfers.presenter.SplashPresenter
import ru.valrilix.moneytransfers.dialog.RetryMessageDialog
import ru.valrilix.moneytransfers.repository.ApiClients
import ru.valrilix.moneytransfers.repository.InterceptorAdapter
import ru.valrilix.moneytransfers.repository.NetworkConfig
import ru.valrilix.moneytransfers.repository.RealmKeyProvider
import ru.valrilix.moneytransfers.repository.RealmMigration
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.utils.AppPreferences
import ru.valrilix.moneytransfers.utils.KeyStoreCipher
import ru.valrilix.moneytransfers.utils.ServerConfigRegistry
import ru.valrilix.moneytransfers.utils.applySchedulers
import ru.valrilix.moneytransfers.utils.encodeBase64
import ru.valrilix.moneytransfers.view.SplashView

class SplashActivity: AppCompatActivity(), SplashView {

    companion object {

        private fun initRealm(application: Application) {
            // Realm.init has to run before any configuration is built or used.
            Realm.init(application)
            val rp = RealmKeyProvider.instance

            val c: Context = application

            // The builder is left unbuilt so the encryption key worked out below can be added
            // before build().
            val config = RealmConfiguration.Builder()
                    .rxFactory(io.realm.rx.RealmObservableFactory())
                    .deleteRealmIfMigrationNeeded()
                    .migration(RealmMigration())


            val kceStorage = KeyStoreCipher(RealmKeyProvider.REALM_KEY_ALIAS, c)
            val preferences = AppPreferences(c)

            val keyBytes: ByteArray
            val preferenceEncodedKey = preferences.realmEncodedKey
            // A blank stored value means first launch: a fresh key is generated and only its form
            // encrypted with the keystore public key is saved, so later launches follow the else
            // branch and get the same key bytes back.
            if (preferenceEncodedKey.isBlank()) {
                keyBytes = RealmKeyProvider.generateKey()
                val entry = kceStorage.getOrCreateKeyEntry(c)
                val encodedKey = KeyStoreCipher.processWithCipher(entry.certificate.publicKey, keyBytes, Cipher.ENCRYPT_MODE)
                // NO_WRAP keeps the stored string on one line and matches the flag used when
                // decoding it.
                val preferenceKey = Base64.encodeToString(encodedKey, Base64.NO_WRAP)
                preferences.realmEncodedKey = preferenceKey
            } else {
                // The preference holds Base64 of the ciphertext, so decoding gives encrypted bytes
                // that the keystore private key turns back into the raw Realm key.
                val encodedButNotEncrypted = Base64.decode(preferenceEncodedKey, Base64.NO_WRAP)
                val entry = kceStorage.getOrCreateKeyEntry(c)
                keyBytes = KeyStoreCipher.processWithCipher(entry.privateKey, encodedButNotEncrypted, Cipher.DECRYPT_MODE)
            }

            val realmConfiguration = config.encryptionKey(keyBytes).build()

            // Realm.getDefaultInstance() elsewhere will open the database with this encrypted
            // configuration.
            Realm.setDefaultConfiguration(realmConfiguration)

            RealmLog.add(TimberRealmLogger())
        }

        /**
         * Retry starts a new SplashActivity in a cleared task and finishes this one, so startup
         * runs again from onCreate.
         */
        private fun showInternetRequiredDialog(aContext: SplashActivity) {
            RetryMessageDialog.newInstance(aContext.fragmentManager, aContext.getString(R.string.error_internet_required), {
                aContext.startActivity(SplashActivity.createIntent(aContext))
                aContext.finish()
            })
        }

        private fun initCrashReporting(aContext: SplashActivity) {
            val crashlyticsKit = com.crashlytics.android.core.CrashlyticsCore.Builder()
                    .disabled(false)
                    .build()
            val fabric = com.crashlytics.android.Crashlytics.Builder()
                    .core(crashlyticsKit)
                    .build()
            io.fabric.sdk.android.Fabric.with(aContext.applicationContext, fabric)
        }

        /**
         * Runs only after AppInitializer has emitted, because flatMap waits for that item, so
         * ApiClients.authRetrofit is already set when this is called.
         */
        private fun refreshCertificate() = ApiClients.getAuthService().authApi.refreshCert()

        /**
         * CLEAR_TASK only takes effect together with NEW_TASK; the pair drops the existing back
         * stack.
         */
        fun createIntent(aContext: Context): Intent {
            return Intent(aContext, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_splash)

        // Initialize presenter
        val view = this
        val presenter = SplashPresenter(view, LifecycleProvider.get(fragmentManager))

        // Posting queues the change on the view's message queue instead of applying it during
        // setContentView.
        rootItem.post { progress.visibility = View.VISIBLE }

        //execute initialization and sync
        val applicationInitializerThread = Observable
                .create(AppInitializer(this, application))
                .flatMap { refreshCertificate() }
                .applySchedulers()
                .compose(LifecycleProvider.get(fragmentManager).bindLifecycle<Any>())

        //apply custom handlers and execute
        applicationInitializerThread
                .doOnError(ErrorRetryHandler(this))
                .subscribe(CertificateSyncHandler(presenter), ErrorViews.logErrorConsumer())

    }

    override fun showEmptyStub() {
        navigateToLogin()
    }

    override fun hideEmptyStub() { }

    override fun navigateToLogin() {
        val preferences = AppPreferences(this)
        // Users who have not seen the demo tour go there first; neither branch finishes this
        // activity.
        if (preferences.isDemoTourWasShown) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            startActivity(DemoTourActivity.newIntent(this, false))
        }
    }

    /**
     * The phone number tags crash reports and analytics, and with the token sets up the
     * authenticated API services before MainActivity starts.
     */
    override fun navigateToMain(user: User) {
        com.crashlytics.android.Crashlytics.setUserIdentifier(user.phone)
        ApiClients.initServices(applicationContext, user.phone, user.token)
        AnalyticsTracker.setUserId(user.phone)
        startActivity(Intent(this, MainActivity::class.java))
    }

    private class AppInitializer(private val activity: SplashActivity, private val application: Application) : ObservableOnSubscribe<Any> {
        /**
         * Runs every setup step on the subscribing thread and emits exactly one item without
         * calling onComplete. Observable.create sends any exception thrown here to onError, so a
         * failure in any step, including decrypting the Realm key, ends in the retry dialog.
         */
        override fun subscribe(emitter: ObservableEmitter<Any>) {

            initCrashReporting(activity)

            //Initializing and tracking analytics
            AnalyticsTracker.initialize(activity.applicationContext)

            //Initializing http client (retrofit)
            val serverConfig = ServerConfigRegistry.findByName(AppPreferences(activity.applicationContext).serverConfigName)
            val retrofitBuilder = Retrofit.Builder().baseUrl(serverConfig.mobileUrl)
            val enablePining = serverConfig.enablePining
            val certificate = ApiClients.loadCertificate(activity.applicationContext)
            // The client credentials are Base64-encoded to form the value of the Basic
            // authorization header.
            val authColValueString = "CLIENT_ID:CLIENT_SECRET".encodeBase64()

            // The auth and logging interceptors go into the client builder, which
            // buildPinnedClient receives together with the pinning flag and certificate from the
            // chosen server config.
            val client = retrofitBuilder
                    .client(NetworkConfig.buildPinnedClient(
                            NetworkConfig.newClientBuilder()
                                    .addInterceptor(InterceptorAdapter(NetworkConfig.authInterceptor(
                                            NetworkConfig.BASIC_AUTH_SCHEME,
                                            authColValueString)))
                                    .addInterceptor(NetworkConfig.createLoggingInterceptor()),
                            enablePining,
                            certificate))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
            // Has to be assigned before the item is emitted, since the certificate refresh follows
            // it.
            ApiClients.authRetrofit = client

            com.valleria.init.TzdbInitializer.initialize(application)

            //Initializing Realm
            initRealm(application)

            // Posted to the UI thread and not awaited, so the item below may be emitted before
            // this tracker is ready.
            activity.runOnUiThread {
                ElteNixTracker.initialize(activity.applicationContext)
            }

            emitter.onNext(Any())
        }
    }

    private class CertificateSyncHandler(private val presenter: SplashPresenter) : Consumer<Any> {
        /**
         * The refresh result itself is ignored; only the fact that it succeeded matters here.
         */
        override fun accept(t: Any) {
            ApiClients.onCertificateRefreshed()
            presenter.loadUser()
        }
    }

    private class ErrorRetryHandler(private val activity: SplashActivity) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            timber.log.Timber.e(t)
            // doOnError can run on any thread, so the dialog is shown from the UI thread.
            activity.runOnUiThread {
                showInternetRequiredDialog(activity)
            }
        }
    }

    private class TimberRealmLogger : RealmLogger {
        override fun log(level: Int, tag: String?, throwable: Throwable?, message: String?) {
            // Each Realm log entry is forwarded to Timber with its level, throwable and message
            // unchanged, under Realm's tag.
            timber.log.Timber.tag(tag).log(level, throwable, message)
        }
    }

}

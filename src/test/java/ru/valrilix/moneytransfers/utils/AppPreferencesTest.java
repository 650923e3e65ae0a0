package ru.valrilix.moneytransfers.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import device.AndroidKeyStoreProvider;
import java.security.KeyStore;
import javax.crypto.Cipher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.valrilix.moneytransfers.repository.RealmKeyProvider;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A second instance over the same context must see what the first wrote, so no value may live
     * only in one instance's fields.
     */
    @Test
    public void valueWrittenByOneInstanceIsReadByANewOne() {
        AppPreferences first = new AppPreferences(context);
        // Nothing is written yet, so this is the default name.
        assertEquals("Test", first.getServerConfigName());
        first.setDemoTourWasShown(true);
        first.setRealmEncodedKey("abc");
        first.markAlertCardFromWalletShown();

        AppPreferences second = new AppPreferences(context);
        assertTrue(second.isDemoTourWasShown());
        assertEquals("abc", second.getRealmEncodedKey());
        assertTrue(second.isAlertCardFromWalletShown());
    }

    @Test
    public void realmKeyWrappedByKeyStoreCipherUnwrapsToTheSameBytes() {
        AndroidKeyStoreProvider.install();
        KeyStoreCipher cipher = new KeyStoreCipher(RealmKeyProvider.REALM_KEY_ALIAS, context);
        byte[] key = RealmKeyProvider.generateKey();

        KeyStore.PrivateKeyEntry entry = cipher.getOrCreateKeyEntry(context);
        byte[] wrapped = KeyStoreCipher.Companion.processWithCipher(entry.getCertificate().getPublicKey(), key, Cipher.ENCRYPT_MODE);
        // The second lookup must give the same key pair, or bytes wrapped with the first public
        // key would not decrypt.
        KeyStore.PrivateKeyEntry again = cipher.getOrCreateKeyEntry(context);
        byte[] unwrapped = KeyStoreCipher.Companion.processWithCipher(again.getPrivateKey(), wrapped, Cipher.DECRYPT_MODE);

        // Realm takes a 64-byte encryption key, so the unwrapped key has to keep that length.
        assertEquals(64, unwrapped.length);
        assertArrayEquals(key, unwrapped);
    }
}

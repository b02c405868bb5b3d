/*
 * Creates or reuses an AES-256 GCM key in the Android Keystore and opens an encrypted
 * SharedPreferences file protected by it. init must succeed before getEncryptedPrefs, which throws
 * while the preferences are unset; the single shared instance holds the result. init builds the
 * key spec, checks its size, block mode, purposes, padding and authentication settings, and
 * generates the key only if its alias is absent. It then creates the preferences file named after
 * the app_name string.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import cy.com.netinfo.crdb_burundi.R;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import androidx.security.crypto.EncryptedSharedPreferences;

public final class MasterKeyHolder
{
    /**
     * Created eagerly with encryptedPrefs null; SecureStore fills it by calling init.
     */
    public static final MasterKeyHolder instance = new MasterKeyHolder();
    public SharedPreferences encryptedPrefs;

    public void init(Context context) throws IOException, GeneralSecurityException
    {
//        name of the shared preference file

        String sharedPrefsFilename = context.getResources().getString(R.string.app_name);

        context.getApplicationContext();

        // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT (1 | 2), matching the check below; the
        // alias given here is the one under which the key is looked up and created.
        KeyGenParameterSpec masterKeySpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build();

        if (masterKeySpec == null)
        {
            throw new NullPointerException("KeyGenParameterSpec was null after build() check");
        }

        if (masterKeySpec.getKeySize() != 256)
        {
            throw new IllegalArgumentException("invalid key size, want 256 bits got " + masterKeySpec.getKeySize() + " bits");
        }

        if (!Arrays.equals(masterKeySpec.getBlockModes(), new String[]{"GCM"}))
        {
            throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(masterKeySpec.getBlockModes()));
        }

        if (masterKeySpec.getPurposes() != 3)
        {
            throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + masterKeySpec.getPurposes());
        }

        if (!Arrays.equals(masterKeySpec.getEncryptionPaddings(), new String[]{"NoPadding"}))
        {
            throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(masterKeySpec.getEncryptionPaddings()));
        }

        // This spec leaves user authentication off, so this check passes as built.
        if (masterKeySpec.isUserAuthenticationRequired() && masterKeySpec.getUserAuthenticationValidityDurationSeconds() < 1)
        {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }

//        the alias that refers to the key used for encrypting and decrypting

        String keyAlias = masterKeySpec.getKeystoreAlias();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore must be loaded, with a null parameter, before it can be queried.
        keyStore.load(null);

        // The key is generated only on first use and reused by later calls; replacing it would
        // leave previously stored values undecryptable.
        if (!keyStore.containsAlias(keyAlias))
        {
            try
            {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(masterKeySpec);
                keyGenerator.generateKey();
            }
            catch (ProviderException e)
            {
                // ProviderException is unchecked; wrapping it keeps key generation failures within
                // the GeneralSecurityException that init declares.
                throw new GeneralSecurityException(e.getMessage(), e);
            }
        }

        String masterKeyAlias = masterKeySpec.getKeystoreAlias();

        // AES256-SIV is deterministic, so the same preference name always encrypts to the same
        // stored key. Values use AES256-GCM.
        // keyset used for encrypting the preference keys
        final EncryptedSharedPreferences.PrefKeyEncryptionScheme prefKeyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        // keyset used for encrypting the preference values
        final EncryptedSharedPreferences.PrefValueEncryptionScheme prefValueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;

        // The application context is passed, so the preferences are tied to the application rather
        // than to whatever context init received.
        Context applicationContext = context.getApplicationContext();

        // The value keyset is stored under its own name in the same file as the key keyset.
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        encryptedPrefs = EncryptedSharedPreferences.create(sharedPrefsFilename, masterKeyAlias, applicationContext, prefKeyEncryptionScheme, prefValueEncryptionScheme);
    }

    /**
     * Callers get a NullPointerException with this message until an init call has completed; an
     * init that throws leaves the field as it was.
     */
    public SharedPreferences getEncryptedPrefs()
    {
        if (encryptedPrefs != null)
        {
            return encryptedPrefs;
        }

        throw new NullPointerException("Shared preferences should be initialized before accessing.");
    }
}

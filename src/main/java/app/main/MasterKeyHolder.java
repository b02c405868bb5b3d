package app.main;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import cy.com.netinfo.crdb_burundi.R;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Builds encrypted shared preferences on an Android keystore master key. init must finish before
 * getEncryptedPrefs is used.
 */
public final class MasterKeyHolder
{
    public static final MasterKeyHolder instance = new MasterKeyHolder();
    public i1.a_2 encryptedPrefs;

    public void init(Context context) throws IOException, GeneralSecurityException
    {
//        name of the shared preference file

        String sharedPrefsFilename = context.getResources().getString(R.string.app_name);

        context.getApplicationContext();

        // Purposes 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT (1 | 2). The key is AES-256 in GCM mode
        // with no padding.
        KeyGenParameterSpec masterKeySpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build();

        if (masterKeySpec == null)
        {
            throw new NullPointerException("KeyGenParameterSpec was null after build() check");
        }

        // reading this field makes sure its class is initialized
        int masterKeysValue = i1.b_2.a;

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

        // A key that needs user authentication must allow at least one second of validity. This
        // spec does not request authentication, so the check passes.
        if (masterKeySpec.isUserAuthenticationRequired() && masterKeySpec.getUserAuthenticationValidityDurationSeconds() < 1)
        {
            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
        }

//        the alias that refers to the key used for encrypting and decrypting

        String keyAlias = masterKeySpec.getKeystoreAlias();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded, with a null parameter, before it can be queried.
        keyStore.load(null);

        // The key is generated only once. Later runs reuse the alias, so existing data stays
        // readable.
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
                // Provider failures surface as the checked GeneralSecurityException that init
                // declares.
                throw new GeneralSecurityException(e.getMessage(), e);
            }
        }

        String masterKeyAlias = masterKeySpec.getKeystoreAlias();

        // AES256-SIV is deterministic, so the same preference name always encrypts to the same
        // stored key. Values use AES256-GCM.
        final i1.a_2.b_2 prefKeyEncryptionScheme = i1.a_2.b_2.AES256_SIV;
        final i1.a_2.c prefValueEncryptionScheme = i1.a_2.c.AES256_GCM;

        // reading this field makes sure its class is initialized
        int cryptoConfigValue = s5.b_2.a;
        p5.p.e(new s5.a_2(), true);
        p5.p.f(new s5.c());
        q5.a_2.a();

        Context applicationContext = context.getApplicationContext();

//        keyset used for encrypting the preference keys

        t5.a_2.a_3 keyKeysetBuilder = new t5.a_2.a_3();
        keyKeysetBuilder.e = prefKeyEncryptionScheme.d;
        keyKeysetBuilder.c(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", sharedPrefsFilename);

        String keyKeysetUri = "android-keystore://" + masterKeyAlias;

        if (!keyKeysetUri.startsWith("android-keystore://"))
        {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }

        keyKeysetBuilder.c_3 = keyKeysetUri;

        t5.a_2 keyKeysetManager;

        synchronized (keyKeysetBuilder)
        {
            if (keyKeysetBuilder.c_3 != null)
            {
                keyKeysetBuilder.d = keyKeysetBuilder.b();
            }
            keyKeysetBuilder.f = keyKeysetBuilder.a();
            keyKeysetManager = new t5.a_2(keyKeysetBuilder);
        }

        p5.g_2 keyKeysetHandle;

        synchronized (keyKeysetManager)
        {
            keyKeysetHandle = keyKeysetManager.b.a();
        }

//        keyset used for encrypting the preference values

        t5.a_2.a_3 valueKeysetBuilder = new t5.a_2.a_3();
        valueKeysetBuilder.e = prefValueEncryptionScheme.d;
        // The value keyset is stored under its own name in the same file as the key keyset.
        valueKeysetBuilder.c(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__", sharedPrefsFilename);

        String valueKeysetUri = "android-keystore://" + masterKeyAlias;

        if (!valueKeysetUri.startsWith("android-keystore://"))
        {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }

        valueKeysetBuilder.c_3 = valueKeysetUri;

        t5.a_2 valueKeysetManager;

        synchronized (valueKeysetBuilder)
        {
            if (valueKeysetBuilder.c_3 != null)
            {
                valueKeysetBuilder.d = valueKeysetBuilder.b();
            }
            valueKeysetBuilder.f = valueKeysetBuilder.a();
            valueKeysetManager = new t5.a_2(valueKeysetBuilder);
        }

        p5.g_2 valueKeysetHandle;

        synchronized (valueKeysetManager)
        {
            valueKeysetHandle = valueKeysetManager.b.a();
        }

        p5.c keyPrimitive = keyKeysetHandle.a(p5.c.class);
        p5.a_2 valuePrimitive = valueKeysetHandle.a(p5.a_2.class);

        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        encryptedPrefs = new i1.a_2(sharedPrefsFilename, applicationContext.getSharedPreferences(sharedPrefsFilename, 0), valuePrimitive, keyPrimitive);
    }

    public i1.a_2 getEncryptedPrefs()
    {
        if (encryptedPrefs != null)
        {
            return encryptedPrefs;
        }

        // Throws until init has completed.
        throw new NullPointerException("Shared preferences should be initialized before accessing.");
    }
}

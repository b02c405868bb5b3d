/*
 * Gives the app one lazily created store of string and boolean values, kept in the encrypted
 * preferences opened by MasterKeyHolder. The static application must be set before the first
 * getInstance call. Otherwise the constructor's call on it throws inside the try, and the error
 * surfaces as IllegalStateException like any other initialisation failure.
 */
package app.main;

import android.app.Application;
import android.content.SharedPreferences;

public final class SecureStore
{
    public static Application application;
    public static SecureStore instance;
    public MasterKeyHolder keyHolder;

    public static SecureStore getInstance()
    {
        if (instance == null)
        {
            instance = new SecureStore(application);
        }

        return instance;
    }

    public SecureStore(Application application)
    {
        super();

        if (keyHolder == null)
        {
            // the seed bytes are read but not used
            byte[] seed = "SecuredSeedData".getBytes();

            try
            {
                // Every construction re-runs init on the shared MasterKeyHolder, reopening the
                // same key alias and file.
                MasterKeyHolder.instance.init(application.getApplicationContext());

                keyHolder = MasterKeyHolder.instance;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                throw new IllegalStateException("Could not initiate secure store");
            }
        }
    }

    /**
     * Clear away all secure items available via keyHolder.
     */
    public void clearAll()
    {
        SharedPreferences.Editor editor = keyHolder.getEncryptedPrefs().edit();
        editor.clear();
        // commit writes synchronously, unlike the apply calls below, which write in the
        // background.
        editor.commit();
    }

    public String getString(String key)
    {
        return keyHolder.getEncryptedPrefs().getString(key, null);
    }

    public void putString(String key, String value)
    {
        // A null value is ignored, so it never removes an existing entry; getString returns null
        // for a missing key.
        if (value != null)
        {
            SharedPreferences.Editor editor = keyHolder.getEncryptedPrefs().edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void setFingerprintEnabled(boolean enabled)
    {
        SharedPreferences.Editor editor = keyHolder.getEncryptedPrefs().edit();
        editor.putBoolean("middle-finger-enabled", enabled);
        editor.apply();
    }
}

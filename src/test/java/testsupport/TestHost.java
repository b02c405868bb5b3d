package testsupport;

import bankserver.BankServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Readies this host for the app; the start and every test call prepare() before the app runs. */
public final class TestHost {

    private TestHost() {
    }

    public static synchronized void prepare() {
        // The device keystore stand-in, and a fresh process for the app's
        // singletons. The device is unrooted because the test JVM's PATH (surefire, pom.xml)
        // holds no su, so RootBeer's binary and `which su` checks find nothing.
        keystore.AndroidKeyStoreProvider.install();
        app.main.SecureStore.instance = null;
        errors.ViewModelHolder.instance = null;
        // The stand-in bank server on 127.0.0.1 and RestClient's base URL
        if (BankServer.instance == null) {
            try {
                System.setProperty("bank.base.url", BankServer.start().baseUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

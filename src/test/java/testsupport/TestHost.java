package testsupport;

import bankserver.BankServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Readies this host for the app; the start and every test call prepare() before the app runs. */
public final class TestHost {

    private TestHost() {
    }

    public static synchronized void prepare() {
        // issue 4 (shell): the keystore stand-in and an unrooted device
        // issue 3 (network): the stand-in bank server on 127.0.0.1 and RestClient's base URL
        if (BankServer.instance == null) {
            try {
                System.setProperty("bank.base.url", BankServer.start().baseUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

package cy.com.netinfo.crdb_burundi.services;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.datatheorem.android.trustkit.TrustKit;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the single WebService proxy used for all requests to API_URL.
 */
public class RestClient {

    // The setting bank.base.url (a local server for runs and tests) replaces the bank's address.
    public static final String BASE_URL = System.getProperty("bank.base.url", "https://portal.example/banking/");
    private static final String API_URL = BASE_URL + "webresources/";

    /**
     * Created eagerly, so the first use of RestClient runs createService. An exception thrown
     * there surfaces as ExceptionInInitializerError.
     */
    private static final RestClient INSTANCE = new RestClient();

    private final WebService NETTELLER_SERVICE;

    /**
     * Throws IllegalStateException when TrustKit is not initialized, so that must be done before
     * RestClient is first touched. An http base, a local server, needs no TrustKit.
     */
    private static WebService createService() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Certificate pinning applies to https only; a plain http base (a local server) has no TLS.
        if (API_URL.startsWith("https:")) try {
            String host = new URL(BASE_URL).getHost();
            SSLSocketFactory socketFactory;
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[] { TrustKit.getInstance().getTrustManager(host) }, null);
                socketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e1) {
                e1.printStackTrace();
                throw new IllegalStateException("Should not happen");
            }
            okHttpBuilder.sslSocketFactory(socketFactory, TrustKit.getInstance().getTrustManager(host));
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        // 30 seconds each for read, write and connect.
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.connectTimeout(30,TimeUnit.SECONDS);

        OkHttpClient client = okHttpBuilder.build();
        Objects.requireNonNull(client, "client == null");
        HttpUrl baseUrl = HttpUrl.get(API_URL);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        // Relative endpoint paths resolve under the base only if it ends in '/'. For example,
        // "webresources/" yields the segments [banking, webresources, ""], so the last one is
        // empty.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // A branch's Location is worked out on the device, never read from the JSON.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaredClass() == Location.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> type) {
                        return false;
                    }
                }).create();

        // Replies reach the callbacks on the main thread, as Retrofit does on a device.
        Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson)).callbackExecutor(callbackExecutor).build();

        // validate the service interface before creating the proxy
        if (!WebService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks WebService and all its superinterfaces breadth-first, and rejects any of them that
        // is generic.
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(WebService.class);
        while (!interfaces.isEmpty()) {
            Class<?> candidate = interfaces.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != WebService.class) {
                    message.append(" which is an interface of ");
                    message.append(WebService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(interfaces, candidate.getInterfaces());
        }
        // When validateEagerly is set, every non-static method is passed to loadServiceMethod up front.
        // Default methods are skipped then.
        // Every WebService call is dispatched through the Retrofit handler.
        return retrofit.create(WebService.class);
    }

    private RestClient() {
        NETTELLER_SERVICE = createService();
    }

    public static RestClient getInstance() {
        return INSTANCE;
    }

    public WebService getService() {
        return NETTELLER_SERVICE;
    }

    public static class Exceptions {

        public static final String DEVICE_NOT_FOUND = "MobileDeviceNotFoundException";

        public static final String PIN_NOT_FOUND = "NoPinByPinFoundException";

    }
}

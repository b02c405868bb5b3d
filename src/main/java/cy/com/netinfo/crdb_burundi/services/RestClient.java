package cy.com.netinfo.crdb_burundi.services;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import m7.h_2;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import p2.b_2;

import t9.b0_2;
import t9.c;
import t9.c0_2;
import t9.e_2;
import t9.t_2;
import t9.x_2;

import u9.a_2;

/**
 * Holds the single WebService proxy used for all requests to API_URL.
 */
public class RestClient {

    public static final String BASE_URL = "https://portal.example/banking/";
    private static final String API_URL = BASE_URL + "webresources/";

    /**
     * Created eagerly, so the first use of RestClient runs createService. An exception thrown
     * there surfaces as ExceptionInInitializerError.
     */
    private static final RestClient INSTANCE = new RestClient();

    private final WebService NETTELLER_SERVICE;

    /**
     * Throws IllegalStateException when b_2.b is null, so that must be set before RestClient is
     * first touched.
     */
    private static WebService createService() {

        x_2 platform = x_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        try {
            String host = new URL(BASE_URL).getHost();
            if (b_2.b == null) {
                throw new IllegalStateException("TrustKit has not been initialized");
            }
            SSLSocketFactory socketFactory;
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[] { b_2.a(host) }, null);
                socketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e1) {
                e1.printStackTrace();
                throw new IllegalStateException("Should not happen");
            }
            if (b_2.b == null) {
                throw new IllegalStateException("TrustKit has not been initialized");
            }
            okHttpBuilder.sslSocketFactory(socketFactory, b_2.a(host));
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
        converterFactories.add(new a_2(new h_2()));

        Executor callbackExecutor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        t9.h_2 defaultCallAdapterFactory = new t9.h_2(callbackExecutor);
        allCallAdapterFactories.addAll(platform.a
                ? Arrays.asList(new c.a_2[] { e_2.a, defaultCallAdapterFactory })
                : Collections.singletonList(defaultCallAdapterFactory));
        // Sized exactly: one leading factory, the added factories, plus one more when platform.a
        // is set.
        ArrayList allConverterFactories =
                new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        allConverterFactories.add(new t9.a_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(t_2.a) : Collections.emptyList());
        c0_2 retrofit = new c0_2(client, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories));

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
        // When retrofit.f is set, every non-static method is passed to retrofit.b up front.
        // Default methods are skipped when platform.a is set.
        if (retrofit.f) {
            x_2 currentPlatform = x_2.c;
            for (Method method : WebService.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every WebService call is dispatched through the b0_2 handler.
        return (WebService) Proxy.newProxyInstance(WebService.class.getClassLoader(),
                new Class[] { WebService.class }, new b0_2(retrofit));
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

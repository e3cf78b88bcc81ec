/*
 * Builds one shared Retrofit instance on first use and hands out WebServices proxies from it. Both
 * public getters lazily fill the static retrofit field with the same setup: a base URL read from a
 * system property, Gson decoding, callbacks posted to the main looper, and an OkHttp client from
 * httpClient(). httpClient() adds request logging, 60-second timeouts and a TLS socket factory
 * backed by the platform trust store, then passes the builder through enableTls12OnPreLollipop for
 * older devices.
 */
package com.app.shineclean.server;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * Shared by both getters: whichever runs first builds it and every later call reuses it, so
     * changing the base-URL property afterwards has no effect while this stays non-null.
     */
    public static Retrofit retrofit = null;

    /** Setting that points the app at another server (the backend stand-in in runs and tests). */
    public static final String BASE_URL_PROPERTY = "shineclean.baseUrl";

    public static WebServices getApiInterface() {

        if (retrofit == null) {
            // The callback executor posts each Retrofit callback to the main looper, so enqueued
            // calls deliver their results on the UI thread.
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://backend.example/"))
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        // Each call creates a new proxy from the cached Retrofit instance.
        return retrofit.create(WebServices.class);
    }

    public static Retrofit getRetrofitBuilder() {

        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://backend.example/"))
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient.Builder httpClient() {
        try {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Only request lines and status codes are logged, so tokens and passwords stay out of the log
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Use the platform's default trust store to validate server certificates
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            // Create an ssl socket factory with this trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager alongside the socket factory; if the first entry were
            // not an X509TrustManager, the ClassCastException is not one of the caught types and
            // would reach the getter.
            builder.sslSocketFactory(sslSocketFactory,(X509TrustManager)trustManagers[0]);

            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.addInterceptor(logging);
            // On older API levels the next step replaces the socket factory set above.
            return enableTls12OnPreLollipop(builder);
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        // Reached only after a caught security exception, which has printed its stack trace; the
        // caller receives null.
        return null;
    }


    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // Below API 22 (LOLLIPOP_MR1) the socket factory becomes a TLS12SocketFactory wrapping a
        // fresh context; from 22 upward the builder is returned unchanged.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                // Use the platform's default trust store to validate server certificates
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                sc.init(null, trustManagers, new java.security.SecureRandom());

                client.sslSocketFactory(new TLS12SocketFactory(sc.getSocketFactory()),(X509TrustManager)trustManagers[0]);

                // The specs are tried in list order: modern cipher suites limited to TLS 1.2
                // first, then COMPATIBLE_TLS for servers that reject it.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // Any failure is only logged, and the builder comes back with whatever was set
                // before the exception.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return client;
    }

}

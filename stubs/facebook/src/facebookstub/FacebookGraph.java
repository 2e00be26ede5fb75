/*
 * Stand-in for Facebook's Graph service, which the Facebook sign-in SDK asks for the signed-in
 * user's profile (/me) and which can't be reached here. Built on the test class path; the
 * sign-in tests install it.
 */
package facebookstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays Facebook's Graph server for the Facebook SDK, which can't reach it here: https requests to
 * graph.facebook.com for /me get the test user's profile with the fields asked for; any other Graph
 * call fails as if offline. Other https hosts go to the JDK's own handler.
 */
public final class FacebookGraph extends URLStreamHandler {

    public static final String USER_ID = "10211";
    private static final Map<String, String> USER = new LinkedHashMap<>();
    private static boolean installed;

    static {
        USER.put("id", USER_ID);
        USER.put("first_name", "Fay");
        USER.put("last_name", "Book");
        USER.put("email", "fay@example.com");
        USER.put("gender", "female");
    }

    private final URL jdkHttps;

    private FacebookGraph(URL jdkHttps) {
        this.jdkHttps = jdkHttps;
    }

    public static synchronized void install() throws IOException {
        if (!installed) {
            URL jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new FacebookGraph(jdkHttps) : null);
            installed = true;
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!url.getHost().equals("graph.facebook.com")) {
            return new URL(jdkHttps, url.toString()).openConnection();
        }
        return new HttpURLConnection(url) {
            @Override
            public void connect() throws IOException {
                if (!url.getPath().endsWith("/me")) {
                    throw new IOException("offline");
                }
            }

            @Override
            public int getResponseCode() throws IOException {
                connect();
                return 200;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                connect();
                return new ByteArrayInputStream(me(url.getQuery()).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public OutputStream getOutputStream() {
                return new ByteArrayOutputStream();
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }

    /** The user's profile as JSON, with only the fields the query asks for. */
    private static String me(String query) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (String pair : query.split("&")) {
                if (pair.startsWith("fields=")) {
                    for (String field : URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8).split(",")) {
                        json.putOpt(field.trim(), USER.get(field.trim()));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return json.toString();
    }
}

/*
 * Fetches a URL with a blocking GET and returns the body as text.
 */
package de.valrevia.mensax.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Http {

    private Http() {
    }

    /**
     * Returns the body of a GET as UTF-8 text; any answer but 200 throws IOException.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request and blocks until the status arrives, so callers
            // must run this off the UI thread.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Copies up to 8192 bytes at a time until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the thrown IOException, so disconnect is always
            // called.
            connection.disconnect();
        }
    }
}

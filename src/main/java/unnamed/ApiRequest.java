/*
 * Sends one request as a UTF-8 URL-encoded form POST to SdkConfig.baseUrl plus "/" plus path, and
 * parses the reply body as JSON. execute blocks on the network and never calls callback itself;
 * BatchTask passes the answer to it afterwards.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest {
    public static final String tag = "ApiRequest";
    public final String path;
    public final JSONObject params;
    public final ReportCallback callback;

    public ApiRequest(String token, String path, JSONObject params, ReportCallback callback) {
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    // Posts the params as a form and returns the server's JSON answer, or null on failure.
    public JSONObject execute() {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with '&', so {"a":"x y","b":1} becomes a=x+y&b=1, in the
            // JSONObject's key order; a null params throws NullPointerException, which the catch
            // below does not handle.
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.get(key).toString(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(SdkConfig.baseUrl + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w(tag, "Upload failed", e);
            return null;
        } finally {
            // Runs on every path, including the return inside the try.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

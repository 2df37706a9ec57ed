/*
 * Factory that wraps its arguments into a new ApiRequest on every call.
 */
package unnamed;

import org.json.JSONObject;

public final class ApiRequests {
    public static ApiRequest newPostRequest(String token, String path, JSONObject params, ReportCallback callback) {
        return new ApiRequest(token, path, params, callback);
    }
}

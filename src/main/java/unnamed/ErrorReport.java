/*
 * Error report record with JSON output.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport {
    public String filename;
    public Long timestamp;
    public String errorMessage;

    @Override
    public String toString() {
        try {
            // Only timestamp and error_message are written; a null value leaves its key out, so an
            // empty report prints {}.
            return new JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

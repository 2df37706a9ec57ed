/*
 * Pairs a report file with its parsed JSON. save writes a new report of the given kind. isValid
 * tells whether a loaded report has the fields that an upload needs.
 */
package unnamed;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShieldReport {
    public final File file;
    public final JSONObject json;

    public ShieldReport(File file, JSONObject json) {
        this.file = file;
        this.json = json;
    }

    public static void save(byte kind, String reason, StackTraceElement[] stack) {
        JSONArray frames = new JSONArray();
        for (StackTraceElement frame : stack) {
            frames.put(frame.toString());
        }
        try {
            // The timestamp is in whole seconds. The call stack is stored as the text of a JSON
            // array of frame strings, not as an array. If a JSONException occurs, nothing is
            // saved, and the saved file or null is never returned.
            ReportFiles.save(kind, new JSONObject().put("timestamp", System.currentTimeMillis() / 1000)
                    .put("reason", reason).put("callstack", frames.toString()).toString());
        } catch (JSONException ignored) {
        }
    }

    public boolean isValid() {
        return json != null && json.has("timestamp") && json.has("callstack");
    }

    @Override
    public String toString() {
        // Gives "null" when the file didn't parse.
        return String.valueOf(json);
    }
}

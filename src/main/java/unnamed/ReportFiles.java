/*
 * Keeps reports as JSON files in an "instrument" folder under the app cache directory. save writes
 * each report to a new, uniquely named file, and readJson parses one back by name. sendReports
 * posts a batch to a path built from the application id.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportFiles {
    /**
     * Returns null when no application context is set or the folder can't be created.
     */
    public static File getReportsDirectory() {
        Context context = SdkConfig.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "instrument");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Returns null if the file can't be read or isn't a JSON object. ShieldReport.isValid then
     * treats the report as invalid.
     */
    public static JSONObject readJson(String fileName) {
        try {
            File file = new File(getReportsDirectory(), fileName);
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static File save(byte kind, String content) {
        File dir = getReportsDirectory();
        if (dir == null) {
            return null;
        }
        try {
            // The kind's prefix plus ".json" matches ReportFileFilter, so the file is found again
            // later. Kind must be 1 to 4, because index 0 holds null.
            File file = File.createTempFile(ReportFileFilter.prefixes[kind], ".json", dir);
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static void sendReports(String key, JSONArray reports, ReportCallback callback) {
        // An empty array sends nothing.
        if (reports.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The reports go as one JSON string under the key, not as a nested array.
            params.put(key, reports.toString());
        } catch (JSONException e) {
            return;
        }
        ApiRequest request = ApiRequests.newPostRequest(null, SdkConfig.getApplicationId() + "/instruments", params, callback);
        // Runs the one-request batch on SdkConfig's executor. ReportCallback then deletes the sent
        // files.
        new BatchTask(new RequestBatch(List.of(request))).executeOnExecutor(SdkConfig.getExecutor());
    }
}

package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Process-wide static settings used by the report code. context and applicationId stay null until
 * assigned, and executor defaults to AsyncTask's thread pool. ReportFiles treats a null context as
 * having no reports directory.
 */
public final class SdkConfig {
    public static Context context;
    public static String applicationId;
    public static String baseUrl;
    public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static Context getApplicationContext() {
        return context;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static Executor getExecutor() {
        return executor;
    }
}

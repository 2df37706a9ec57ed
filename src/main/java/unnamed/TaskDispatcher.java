/*
 * Implements several callback interfaces in one class, with the byte kind choosing which branch a
 * shared method runs. Crypto callbacks build an HMAC primitive or key from serialized proto data.
 * awaitResult reads a finished background task under its lock and turns its Bundle into a string
 * or an IOException. onEnabledChanged starts crash handling, error-report upload or hang
 * detection. handleCall runs Flutter plugin work on a thread pool and replies through a completion
 * listener. The static helpers either throw a preformatted exception or read one edge of an Insets
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.graphics.Insets;
import android.os.Bundle;
import android.util.Log;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Shared callback implementation whose behaviour is selected by {@code kind}. */
public final class TaskDispatcher
        implements DisabledCheck,
        ObjectFunction,
        PrimitiveFactory,
        SerializedKeyParser,
        TaskContinuation,
        EnabledListener,
        CallHandler {
    /**
     * Selects the branch in apply (0 or other), onEnabledChanged (20, 21 or other) and handleCall
     * (1, 2 or other); isDisabled, createPrimitive, parseKey and awaitResult ignore it.
     */
    public final byte kind;

    public TaskDispatcher(byte kind) {
        this.kind = kind;
    }

    /**
     * Rejects a null context through Checks before building the client with default ClientOptions.
     */
    public static ServiceClient create(Context context) {
        Checks.checkNotNull(context);
        ClientOptions options = new ClientOptions();
        return new ServiceClient(context, options);
    }

    public static int getLeft(Insets insets) {
        return insets.left;
    }

    public static SigningInfo getSigningInfo(PackageInfo info) {
        return info.signingInfo;
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    /**
     * Builds the message from both numbers, so position 5 and limit 3 give "position=5, limit=3".
     */
    public static void throwIndexOutOfBounds(int position, int limit) {
        throw new IndexOutOfBoundsException("position=" + position + ", limit=" + limit);
    }

    public static void throwAssertionError(Object message) {
        throw new AssertionError(message);
    }

    /**
     * The prefix comes second in the parameter list but first in the message, so value 7 with
     * prefix "bad: " yields "bad: 7".
     */
    public static void throwIllegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void throwIOException(String message) throws IOException {
        throw new IOException(message);
    }

    /**
     * Joins the four parts with no separators, so "n=", 1, 2, 3 becomes "n=123".
     */
    public static void throwIllegalArgument(String text, Object first, Object second, Object third) {
        throw new IllegalArgumentException(text + first + second + third);
    }

    /**
     * Appends to the caller's builder before throwing, so the builder keeps the extra text
     * afterwards.
     */
    public static void throwIllegalStateFrom(StringBuilder builder, Object value) {
        builder.append(value);
        throw new IllegalStateException(builder.toString());
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    public static void throwIllegalState(Object message, String prefix) {
        throw new IllegalStateException(prefix + message);
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static void throwStateException(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    /**
     * Returns false for every combination of arguments.
     */
    @Override
    public boolean isDisabled(
            int exitCode, int signalNumber, int specificExitCode, int categoryInt, int priority) {
        return false;
    }

    @Override
    public Object apply(Object object) {
        // Kind 0 only casts the input; any other kind must initialize the container before its
        // state values can be read and mapped.
        switch (kind) {
            case 0:
                return (ResultValue) object;

            default:
                Container container = (Container) object;
                container.ensureInitialized();
                // Each value is mapped through a ValueMapper of kind 6 and the result is wrapped
                // in a ResultList.
                return ResultList.from(Transforms.transform(container.state.values, new ValueMapper((byte) 6)));
        }
    }

    @Override
    public Object createPrimitive(CryptoKey cryptoKey) {
        HmacSecretKey key = (HmacSecretKey) cryptoKey;
        HmacPrimitive primitive = new HmacPrimitive(key);
        // The primitive is returned only when the FIPS compatibility check passes; otherwise the
        // error helper is called with the BoringCrypto message.
        if (HmacPrimitive.fipsCompatibility.isCompatible()) {
            return primitive;
        }
        ExceptionHelper.throwError(
                "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        return null;
    }

    @Override
    public CryptoKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
        ProtoKeyData keyData = (ProtoKeyData) serialization;
        // The type URL must match exactly; any other URL falls through to the failure call below.
        if (keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                HmacKeyProto keyProto = HmacKeyProto.parseFrom(keyData.value, ProtoRegistry.emptyRegistry());
                // A nonzero version raises GeneralSecurityException, which the catch below does
                // not handle, so it reaches the caller unchanged.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // Every field is cleared and the variant set to its default before the real values
                // are filled in, so a field left unset would not carry over from a previous build.
                ParametersBuilder parametersBuilder = new ParametersBuilder((byte) 15, false);
                parametersBuilder.keySize = null;
                parametersBuilder.tagSize = null;
                parametersBuilder.hashType = null;
                parametersBuilder.variant = Constants.defaultVariant;
                // The key size is the byte length of the stored key, so a 32-byte key value gives
                // keySize 32.
                parametersBuilder.keySize = keyProto.getKeyValue().size();
                parametersBuilder.tagSize = keyProto.getParams().getTagSize();
                parametersBuilder.hashType = HmacProtoConverters.toHashType(keyProto.getParams().getHash());
                // The variant comes from the serialization's output prefix type rather than from
                // the proto parameters.
                parametersBuilder.variant = HmacProtoConverters.toVariant(keyData.outputPrefixType);
                HmacParams params = parametersBuilder.build();
                KeyBuilder keyBuilder = new KeyBuilder((byte) 6, false);
                keyBuilder.keyBytes = null;
                keyBuilder.idRequirement = null;
                keyBuilder.parameters = params;
                byte[] keyValue = keyProto.getKeyValue().toByteArray();
                // The key bytes are copied before they are wrapped, so SecretData does not share
                // the array returned by toByteArray.
                keyBuilder.keyBytes = new SecretData(ByteArrays.copyOf(keyValue));
                keyBuilder.idRequirement = keyData.idRequirement;
                return keyBuilder.build();
            } catch (InvalidProtoException | IllegalArgumentException e) {
                ExceptionHelper.throwError("Parsing HmacKey failed");
                return null;

            }
        }
        ExceptionHelper.throwFailure("Wrong type URL in call to HmacProtoSerialization.parseKey");
        return null;
    }

    @Override
    public Object awaitResult(BackgroundTask task) throws IOException {
        BackgroundTaskImpl taskImpl = (BackgroundTaskImpl) task;
        Object result;
        // Task state is read under the task's lock; the Bundle itself is examined only after the
        // lock is released.
        synchronized (taskImpl.lock) {
            // Precondition: the task must already be complete, since this call reads the outcome
            // and does not wait for it.
            Checks.checkState("Task is not yet complete", taskImpl.complete);
            if (taskImpl.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            Exception failure = taskImpl.exception;
            // An IOException failure is rethrown as is; any other failure is wrapped in
            // TaskFailureException.
            if (failure instanceof IOException) {
                throw (IOException) failure;
            }
            if (failure != null) {
                throw new TaskFailureException(failure);
            }
            result = taskImpl.result;
        }
        Bundle bundle = (Bundle) result;
        if (bundle != null) {
            // Keys are checked in a fixed order: registration_id wins over unregistered, and both
            // win over error.
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            // Error "RST" maps to INSTANCE_ID_RESET; any other error text becomes the IOException
            // message, so error "TIMEOUT" throws IOException("TIMEOUT").
            if (!"RST".equals(error)) {
                if (error != null) {
                    throwIOException(error);
                    return null;
                }
                // A bundle with none of the three keys is logged with a stack trace and reported
                // as SERVICE_NOT_AVAILABLE.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throwIOException("SERVICE_NOT_AVAILABLE");
                return null;
            }
            throwIOException("INSTANCE_ID_RESET");
            return null;
        }
        // A null result is also reported as SERVICE_NOT_AVAILABLE.
        throwIOException("SERVICE_NOT_AVAILABLE");
        return null;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        switch (kind) {
            case 20:
                // Kind 20 does nothing when the flag is false.
                if (enabled) {
                    // Holding the handler lock makes report sending and handler installation
                    // atomic with respect to other enable calls.
                    synchronized (UncaughtCrashHandler.lock) {
                        if (ReportingSettings.isReportingEnabled()) {
                            ReportSender.sendReports();
                        }
                        if (UncaughtCrashHandler.instance != null) {
                            Log.w("k90", "Already enabled!");
                        } else {
                            // The new handler wraps the previous default, so existing
                            // uncaught-exception handling stays in the chain; a second enable only
                            // logs a warning.
                            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                            UncaughtCrashHandler.instance = new UncaughtCrashHandler(previousHandler);
                            Thread.setDefaultUncaughtExceptionHandler(UncaughtCrashHandler.instance);
                        }
                    }
                    if (Features.isEnabled(Feature.CrashShield)) {
                        CrashShieldFlags.enabled = true;
                        if (ReportingSettings.isReportingEnabled()) {
                            if (!DataProcessing.isRestricted()) {
                                File[] reportFiles;
                                File directory = ReportFiles.getReportsDirectory();
                                // A missing directory or a failed listFiles both become an empty
                                // array, so the loop simply runs zero times.
                                if (directory == null) {
                                    reportFiles = new File[0];
                                } else {
                                    reportFiles = directory.listFiles(new ReportFileFilter((byte) 4));
                                    if (reportFiles == null) {
                                        reportFiles = new File[0];
                                    }
                                }
                                ArrayList requests = new ArrayList<>();
                                for (File reportFile : reportFiles) {
                                    ShieldReport crashShieldReport = ShieldReports.load(reportFile);
                                    // Invalid reports are skipped, and a report whose JSON cannot
                                    // be built is dropped without failing the rest.
                                    if (crashShieldReport.isValid()) {
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("crash_shield", crashShieldReport.toString());
                                            // Each report becomes a POST to "<application
                                            // id>/instruments" with its text under crash_shield,
                                            // and its own ReportCallback.
                                            requests.add(ApiRequests.newPostRequest(null, String.format("%s/instruments", SdkConfig.getApplicationId()), params, new ReportCallback(crashShieldReport, (byte) 2)));
                                        } catch (JSONException unused) {
                                        }
                                    }
                                }
                                // A batch is built and run on the SDK executor only when at least
                                // one request exists.
                                if (!requests.isEmpty()) {
                                    RequestBatch batch = new RequestBatch(requests);
                                    Checks.checkNotNull(batch);
                                    new BatchTask(batch).executeOnExecutor(SdkConfig.getExecutor(), new Void[0]);
                                }
                            }
                        }
                        // The shield handler is enabled even when reporting is off or data
                        // processing is restricted.
                        ShieldHandler.enabled = true;
                    }
                    Features.isEnabled(Feature.ThreadCheck);
                    return;
                }
                return;

            case 21:
                // Kind 21 uploads stored error reports only when reporting is enabled and data
                // processing is not restricted.
                if (enabled) {
                    if (ReportingSettings.isReportingEnabled()) {
                        if (!DataProcessing.isRestricted()) {
                            File[] reportFiles;
                            File directory = ReportFiles.getReportsDirectory();
                            if (directory == null) {
                                reportFiles = new File[0];
                            } else {
                                reportFiles = directory.listFiles(new ReportFileFilter((byte) 1));
                                if (reportFiles == null) {
                                    reportFiles = new File[0];
                                }
                            }
                            ArrayList<ErrorReport> errorReports = new ArrayList<>();
                            for (File reportFile : reportFiles) {
                                ErrorReport errorReport = new ErrorReport();
                                String name = reportFile.getName();
                                errorReport.filename = name;
                                JSONObject reportJson = ReportFiles.readJson(name);
                                if (reportJson != null) {
                                    // optLong defaults to 0, so a readable report with no
                                    // timestamp still gets a non-null timestamp; only a missing
                                    // error_message or unreadable JSON excludes it below.
                                    errorReport.timestamp = Long.valueOf(reportJson.optLong("timestamp", 0));
                                    errorReport.errorMessage = reportJson.optString("error_message", null);
                                }
                                if (errorReport.errorMessage != null && errorReport.timestamp != null) {
                                    errorReports.add(errorReport);
                                }
                            }
                            ReportComparator comparator = new ReportComparator((byte) 14);
                            // Sorting is skipped for zero or one report because the order cannot
                            // change.
                            if (errorReports.size() > 1) {
                                Collections.sort(errorReports, comparator);
                            }
                            JSONArray reports = new JSONArray();
                            // At most the first 1000 sorted reports are sent, e.g. 1200 valid
                            // reports give an array of 1000.
                            for (int i = 0; i < errorReports.size() && i < 1000; i++) {
                                reports.put(errorReports.get(i));
                            }
                            // The array is sent even when empty, and the callback receives the
                            // full list, including reports beyond the first 1000.
                            ReportFiles.sendReports("error_reports", reports, new ReportCallback(errorReports, (byte) 1));
                        }
                    }
                    return;
                }
                return;

            default:
                // Starts the hang detector unless the crash shield has disabled these classes.
                if (enabled) {
                    Class<HangHandler> handlerClass = HangHandler.class;
                    // Locking on the handler class serializes concurrent enable calls against the
                    // crashed-class check and start flag.
                    synchronized (handlerClass) {
                        if (ShieldHandler.crashedClasses.contains(handlerClass)) {
                            return;
                        }
                        try {
                            // getAndSet makes the start happen once; later calls see true and
                            // return at once.
                            if (HangHandler.started.getAndSet(true)) {
                                return;
                            }
                            if (ReportingSettings.isReportingEnabled()) {
                                HangHandler.sendStoredReports();
                            }
                            Class<HangDetector> detectorClass = HangDetector.class;
                            // The detector is checked separately, so stored reports can still be
                            // sent when only the detector is disabled.
                            if (ShieldHandler.crashedClasses.contains(detectorClass)) {
                                return;
                            }
                            try {
                                // Runs the check task right away and then with a 500 ms gap after
                                // each run finishes.
                                HangDetector.scheduler.scheduleWithFixedDelay(HangDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS);
                                return;
                            } catch (Throwable e) {
                                // Failures are attributed to the class whose code threw, the
                                // detector here and the handler in the outer catch.
                                ShieldHandler.handleThrowable(e, detectorClass);
                                return;
                            }
                        } catch (Throwable e) {
                            ShieldHandler.handleThrowable(e, handlerClass);
                            return;

                        }
                    }
                }
                return;

        }
    }

    @Override
    public void handleCall(Object call, MessageReply result) {
        switch (kind) {
            // Argument list layout: index 0 is the app name, index 1 the Boolean flag.
            case 1: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) call;
                String appName = (String) args.get(0);
                Boolean enabled = (Boolean) args.get(1);
                ReplyAdapter replyAdapter = new ReplyAdapter(wrapped, result, (byte) 0);
                CompletionSource completionSource = new CompletionSource();
                // The setting is applied on the plugin's cached thread pool, which completes
                // completionSource; the listener then passes the outcome to the reply adapter.
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppSettingRunnable(appName, enabled, completionSource, (byte) 1));
                CompleteListener listener = new CompleteListener(replyAdapter, (byte) 21);
                completionSource.task.addCompleteListener(listener);
                return;
            }
            case 2: {
                ArrayList wrapped = new ArrayList();
                ArrayList args = (ArrayList) call;
                String appName = (String) args.get(0);
                Boolean enabled = (Boolean) args.get(1);
                // Same flow as kind 1, but with adapter variant 1 and runnable variant 0 swapped.
                ReplyAdapter replyAdapter = new ReplyAdapter(wrapped, result, (byte) 1);
                CompletionSource completionSource = new CompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppSettingRunnable(appName, enabled, completionSource, (byte) 0));
                CompleteListener listener = new CompleteListener(replyAdapter, (byte) 21);
                completionSource.task.addCompleteListener(listener);
                return;
            }

            default: {
                ArrayList wrapped = new ArrayList();
                // The default kind reads only the app name at index 0 and runs a DispatchRunnable
                // of kind 23.
                String appName = (String) ((ArrayList<Object>) call).get(0);
                ReplyAdapter replyAdapter = new ReplyAdapter(wrapped, result, (byte) 2);
                CompletionSource completionSource = new CompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new DispatchRunnable(appName, completionSource, (byte) 23));
                CompleteListener listener = new CompleteListener(replyAdapter, (byte) 21);
                completionSource.task.addCompleteListener(listener);
                return;
            }
        }
    }

    /**
     * The first argument is ignored; only kind is stored.
     */
    public TaskDispatcher(Object unused, byte kind) {
        this.kind = kind;
    }

}

/*
 * Holds several unrelated adapters in one class: the constructor stores a kind and a payload, and
 * each interface method casts payload to the type its role expects. A protobuf writer wraps a
 * ProtoOutput and registers itself as that output's writer, so nested messages and groups route
 * back through the same write methods. Other roles fill a single-event cue timeline, serve a
 * placeholder DRM session, answer channel and accessibility messages, map credential results and
 * errors to sign-in outcomes, build key records, store an install referrer, and pick
 * security-provider engines. A static, lock-guarded instance exists for the looper-backed role.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.browse.MediaBrowser;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.ReferrerDetails;

import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

/**
 * Multi-purpose handler; {@code kind} selects which role an instance plays and
 * {@code payload} holds the object that role works on.
 */
public final class HybridHandler implements InstanceFactory, CredentialCallback, LoadErrorThrower, ChannelCallHandler,
        PermissionCallback, CueTimeline, CompleterAttacher, EngineStrategy, ChannelMessageListener,
        ActivityResultListener, FutureListener, DrmSessionHandle {
    /**
     * Shared looper-backed instance; it is read and written only under INSTANCE_LOCK in
     * getInstance.
     */
    public static HybridHandler instance;
    public static final Object LOCK = new Object();
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Role selector fixed at construction; the switch-based methods branch on it, and the other
     * methods assume the matching payload.
     */
    public final byte kind;
    /**
     * Methods cast this without checking, so calling a method meant for a different role fails
     * with ClassCastException.
     */
    public Object payload;

    public HybridHandler(KeyTypeSpec spec, Class primitiveClass) {
        kind = 26;
        // Void is accepted even when the spec's map lacks it; any other class must be a key of
        // primitiveClasses.
        if (!spec.primitiveClasses.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + spec.toString()
                    + " does not support primitive class " + primitiveClass.getName());
        }
        payload = spec;
    }

    /** Lazily creates the shared instance backed by its own handler thread. */
    public static HybridHandler getInstance() {
        HybridHandler handler;
        // Creation and publication happen under the same lock, so concurrent first calls start
        // exactly one handler thread.
        synchronized (INSTANCE_LOCK) {
            handler = instance;
            if (handler == null) {
                // getLooper is called after start, so the looper passed to the constructor belongs
                // to the running thread.
                HandlerThread thread = new HandlerThread("MLHandler", 9);
                thread.start();
                Looper looper = thread.getLooper();
                handler = instance = new HybridHandler(looper);
            }
        }
        return handler;
    }

    /**
     * Returns the task at once; it completes only when the runner runs the callable on the
     * background executor.
     */
    public static BackgroundTask callAsync(Callable callable) {
        CompletionSource source = new CompletionSource();
        CallableRunner runner = new CallableRunner(callable, source, (byte) 11);
        BackgroundExecutor.INSTANCE.execute(runner);
        return source.task;
    }

    /**
     * The value must be an ArrayByteChunk; the length written from size() matches the slice
     * written from its backing array at its offset.
     */
    public void writeBytes(int fieldNumber, ByteChunk value) {
        ProtoOutput output = (ProtoOutput) payload;
        // The byte count goes first, then the raw bytes.
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(value.size());
        ArrayByteChunk byteString = (ArrayByteChunk) value;
        output.writeRawBytes(byteString.bytes, byteString.getOffset(), byteString.size());
    }

    public void writeDouble(int fieldNumber, double value) {
        ProtoOutput output = (ProtoOutput) payload;
        // Raw bits keep NaN payloads unchanged; the eight bytes go out as fixed64.
        long rawBits = Double.doubleToRawLongBits(value);
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED64);
        output.writeFixed64NoTag(rawBits);
    }

    @Override
    public Object construct() {
        Object result = null;
        // Kind 10 builds an empty EnumSet from a generic type; every other kind treats payload as
        // a no-arg Constructor.
        switch (kind) {
            case 10:
                {
                    Type type = (Type) payload;
                    if (type instanceof ParameterizedType) {
                        // For a type like EnumSet<Color>, the first type argument Color gives
                        // EnumSet.noneOf(Color.class); a wildcard or type variable is rejected.
                        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        if (elementType instanceof Class) {
                            result = EnumSet.noneOf((Class) elementType);
                        } else {
                            TaskDispatcher.throwIllegalArgument(type, "Invalid EnumSet type: ");
                        }
                    } else {
                        TaskDispatcher.throwIllegalArgument(type, "Invalid EnumSet type: ");
                    }
                    // Stays null if throwIllegalArgument returns instead of throwing.
                    return result;
                }
            default:
                {
                    Constructor constructor = (Constructor) payload;
                    try {
                        // A null argument array is treated by reflection as zero arguments.
                        result = constructor.newInstance((Object[]) null);
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Failed to invoke constructor '"
                                + ReflectionHelpers.describeConstructor(constructor) + "' with no args", e);
                    } catch (InvocationTargetException e) {
                        // The constructor's own exception is passed on as the cause, not the
                        // reflective wrapper.
                        UncheckedErrors.raise("Failed to invoke constructor '"
                                + ReflectionHelpers.describeConstructor(constructor) + "' with no args", e.getCause());
                    } catch (IllegalAccessException e) {
                        UncheckedErrors.raise("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                                e);
                    }
                    return result;
                }
        }
    }

    public void writeInt32(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        output.writeInt32NoTag(value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
        output.writeFixed32NoTag(value);
    }

    /**
     * The 64-bit, float and several other write methods take the value before the field number,
     * unlike the 32-bit ones.
     */
    public void writeFixed64(long value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED64);
        output.writeFixed64NoTag(value);
    }

    public void writeFloat(float value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        // Like writeDouble, the raw bits keep the exact float pattern, here as four fixed32 bytes.
        int rawBits = Float.floatToRawIntBits(value);
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
        output.writeFixed32NoTag(rawBits);
    }

    /**
     * Groups are bracketed by a start tag and an end tag with the same field number, and carry no
     * length prefix.
     */
    public void writeGroup(int fieldNumber, Object obj, WriterSchema schema) {
        ProtoOutput output = (ProtoOutput) payload;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_START_GROUP);
        // The schema writes the message's fields through output.writer, which the ProtoOutput
        // constructor below sets to this handler.
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_END_GROUP);
    }

    /**
     * Enum numbers use the same varint encoding as int32 values.
     */
    public void writeEnum(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        output.writeInt32NoTag(value);
    }

    public void writeInt64(long value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // In two's complement, int64 and uint64 have the same varint bytes, so the unsigned writer
        // serves both.
        output.writeUInt64NoTag(value);
    }

    public void writeMessage(int fieldNumber, Object obj, WriterSchema schema) {
        ProtoOutput output = (ProtoOutput) payload;
        ProtoMessage message = (ProtoMessage) obj;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        // The length prefix comes from getSerializedSize before any field is written; it must
        // equal the bytes writeTo then emits.
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, output.writer);
    }

    public void writeSFixed32(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED32);
        output.writeFixed32NoTag(value);
    }

    public void writeSFixed64(long value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_FIXED64);
        output.writeFixed64NoTag(value);
    }

    /** Writes a zigzag-encoded 32-bit value. */
    public void writeSInt32(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // Zigzag maps signed to small unsigned values: 0→0, -1 gives (-1) ^ (-2) = 1, 1 gives 0 ^
        // 2 = 2, -2 gives (-1) ^ (-4) = 3.
        output.writeUInt32NoTag(value >> 31 ^ value << 1);
    }

    /** Writes a zigzag-encoded 64-bit value. */
    public void writeSInt64(long value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // The same mapping over 64 bits: the arithmetic shift by 63 yields all ones for negatives
        // and zero otherwise.
        output.writeUInt64NoTag(value >> 63 ^ value << 1);
    }

    public void writeUInt32(int fieldNumber, int value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        output.writeUInt32NoTag(value);
    }

    public void writeUInt64(long value, int fieldNumber) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        output.writeUInt64NoTag(value);
    }

    @Override
    public void maybeThrowError() {
        // A loader error is raised first; only if the loader passes is the stored fatal
        // IOException thrown.
        try {
            ManifestSource source = (ManifestSource) payload;
            source.manifestLoader.maybeThrowError();
            IOException e = source.manifestFatalError;
            if (e != null) {
                throw e;
            }
        } catch (Throwable thrown) {
            // Both checked and unchecked throwables leave unchanged, even though the method
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Only kind 14 completes its future; other kinds ignore success.
        switch (kind) {
            case 14:
                {
                    List list = (List) o;
                    // The completer receives a new ArrayList, so later changes to the caller's
                    // list do not alter the result.
                    ArrayList copy = new ArrayList<>(list);
                    ((FutureCompleter) payload).set(copy);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public int getNextEventIndex(long timeUs) {
        // The timeline has one event at time 0: a negative time still has index 0 ahead; at or
        // after 0 there is no next event (-1).
        if (timeUs < 0L) {
            return 0;
        }
        return -1;
    }

    @Override
    public void onActivityResult(Object result) {
        Map map = (Map) result;
        FragmentStack stack = (FragmentStack) payload;
        // Keys and values come from the same map. Index i in each is meant to refer to the same
        // entry.
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // Each Boolean becomes PERMISSION_GRANTED for true, PERMISSION_DENIED for false, in
            // the same order as the permission names.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Results are matched to launches in first-in order; with nothing pending the result is
        // logged and dropped.
        LaunchedFragment launched = stack.launchedFragments.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = launched.who;
        android.app.Fragment fragment = stack.fragmentStore.findFragmentByWho(who);
        // The fragment is looked up by its who key; if it is gone, the result is logged and not
        // delivered.
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        } else {
            fragment.onRequestPermissionsResult(launched.requestCode, permissions, grantResults);
        }
    }

    @Override
    public long getEventTime(int index) {
        // Index 0 is the only valid index, and its event time is 0.
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public List getCues(long timeUs) {
        // From time 0 on, the payload cue list is shown; before it, no cues.
        if (timeUs >= 0L) {
            return (List) payload;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public int getEventCount() {
        return 1;
    }

    public void acquire(DrmEventDispatcher dispatcher) {}

    @Override
    public void onMessage(Object message, MessageReply reply) {
        AccessibilityChannel channel = (AccessibilityChannel) payload;
        // Without a delegate the message is still answered, with null, so the sender is not left
        // waiting.
        if (channel.delegate == null) {
            reply.reply(null);
            return;
        }
        HashMap map = (HashMap) message;
        String type = (String) map.get("type");
        HashMap data = (HashMap) map.get("data");
        // Tooltip and announce read their text from the data map; tap, focus and longPress read
        // nodeId from the top-level map.
        switch (type) {
            case "tooltip":
                {
                    String text = (String) data.get("message");
                    if (text != null) {
                        io.flutter.view.AccessibilityBridge bridge =
                                (io.flutter.view.AccessibilityBridge) channel.delegate.target;
                        // From Android P on, tooltips send no event here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            break;
                        }
                        // Node 0 is the root node.
                        AccessibilityEvent event = bridge.obtainAccessibilityEvent(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                        event.getText().add(text);
                        bridge.sendAccessibilityEvent(event);
                    }
                    break;
                }
            case "announce":
                {
                    String text = (String) data.get("message");
                    if (text != null) {
                        DelegateHolder holder = channel.delegate;
                        // From API 36 on, a deprecation warning is logged, but the announcement is
                        // still made.
                        if (Build.VERSION.SDK_INT >= 36) {
                            Log.w("AccessibilityBridge",
                                    "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                        }
                        ((io.flutter.view.AccessibilityBridge) holder.target).rootAccessibilityView
                                .announceForAccessibility(text);
                    }
                    break;
                }
            case "tap":
                {
                    Integer nodeId = (Integer) map.get("nodeId");
                    if (nodeId != null) {
                        DelegateHolder holder = channel.delegate;
                        ((io.flutter.view.AccessibilityBridge) holder.target)
                                .sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                    }
                    break;
                }
            case "focus":
                {
                    Integer nodeId = (Integer) map.get("nodeId");
                    if (nodeId != null) {
                        DelegateHolder holder = channel.delegate;
                        ((io.flutter.view.AccessibilityBridge) holder.target)
                                .sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                    break;
                }
            case "longPress":
                {
                    Integer nodeId = (Integer) map.get("nodeId");
                    if (nodeId != null) {
                        DelegateHolder holder = channel.delegate;
                        ((io.flutter.view.AccessibilityBridge) holder.target)
                                .sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                    }
                    break;
                }
            default:
                break;
        }
        // Every handled or unknown type ends with a null reply.
        reply.reply(null);
    }

    public CryptoSettings getCryptoConfig() {
        return null;
    }

    public DrmSessionError getError() {
        return (DrmSessionError) payload;
    }

    @Override
    public void onFailure(Throwable e) {
        // Kind 14 completes the future; other kinds close the payload handle on failure.
        switch (kind) {
            case 14:
                {
                    boolean timedOut = e instanceof TimeoutException;
                    FutureCompleter completer = (FutureCompleter) payload;
                    // Only a timeout fails the future; any other failure completes it with an
                    // empty list.
                    if (timedOut) {
                        completer.setException(e);
                    } else {
                        completer.set(Collections.EMPTY_LIST);
                    }
                    return;
                }
            default:
                ((CloseableHandle) payload).close();
                return;
        }
    }

    public UUID getSchemeUuid() {
        return MediaIds.NIL_UUID;
    }

    public int getState() {
        return 1;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        // Only the check method is supported; it reports the capabilities of the active network.
        if ("check".equals(call.method)) {
            ConnectivityManager manager = (ConnectivityManager) ((DelegateHolder) payload).target;
            ArrayList list = DelegateHolder.capabilityList(manager.getNetworkCapabilities(manager.getActiveNetwork()));
            result.success(list);
            return;
        }
        result.notImplemented();
    }

    @Override
    public void onResult(Object o) {
        CredentialResponse response = (CredentialResponse) o;
        SignInContinuation continuation = (SignInContinuation) payload;
        StoredCredential credential = response.credential;
        boolean custom = credential instanceof ProviderCredential;
        // Only a provider credential of the ID-token type is parsed; everything else is reported
        // as an unexpected credential type.
        if (custom && credential.type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            IdTokenCredential idToken = IdTokenParser.parse(credential.data);
            Uri picture = idToken.profilePictureUri;
            ResultDispatcher.dispatch(continuation, new SignInSuccess(new GoogleAccountData(idToken.idToken,
                    idToken.displayName, idToken.familyName, idToken.givenName, idToken.phoneNumber, idToken.id,
                    picture != null ? picture.toString() : null)));
            return;
        }
        ResultDispatcher.dispatch(continuation,
                new SignInFailure(FailureReason.UNEXPECTED_CREDENTIAL_TYPE, "Unexpected credential type: " + credential, null));
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        ChainedFuture future = (ChainedFuture) payload;
        // A second attach fails the state check, because a completer stays set once assigned.
        Checks.checkState("The result can only set once!", future.completer == null);
        future.completer = completer;
        // The returned string only labels the future; it does not hold the result.
        return "FutureChain[" + future + "]";
    }

    @Override
    public void onPermissionResult(boolean granted) {
        ((ChannelResult) payload).success(granted);
    }

    @Override
    public void onError(Object o) {
        Throwable e = (CredentialRequestException) o;
        // Checks run in order and the first matching exception type sets the reason; an unmatched
        // type gives UNKNOWN.
        FailureReason reason = e instanceof CredentialCancelledException ? FailureReason.CANCELED
                : e instanceof CredentialInterruptedException ? FailureReason.INTERRUPTED
                : e instanceof ProviderConfigException ? FailureReason.PROVIDER_CONFIGURATION_ISSUE
                : e instanceof UnsupportedCredentialException ? FailureReason.UNSUPPORTED
                : e instanceof MissingCredentialException ? FailureReason.NO_CREDENTIAL : FailureReason.UNKNOWN;
        ResultDispatcher.dispatch((SignInContinuation) payload, new SignInFailure(reason, e.getMessage(), null));
    }

    public KeyRecord newKeyData(ByteChunk serializedFormat) throws GeneralSecurityException {
        KeyTypeSpec spec = (KeyTypeSpec) payload;
        try {
            // The serialized format is parsed, validated, then used to create a key; the record
            // carries the spec's type URL, the serialized key and a material kind.
            KeyFactoryHelper factory = spec.keyFactory();
            ProtoMessage format = factory.parseKeyFormat(serializedFormat);
            factory.validateKeyFormat(format);
            ProtoMessage key = factory.createKey(format);
            KeyRecordBuilder builder = KeyRecord.newBuilder();
            String typeUrl = spec.getTypeUrl();
            // copyOnWrite precedes every setter so the builder modifies its own instance.
            builder.copyOnWrite();
            builder.instance.setTypeUrl(typeUrl);
            ArrayByteChunk value = key.toByteChunk();
            builder.copyOnWrite();
            builder.instance.setValue(value);
            KeyMaterialKind materialKind;
            // Material kinds 8 and 9 become REMOTE; every other value, listed or not, becomes
            // SYMMETRIC.
            switch (spec.materialKind) {
                case 0:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 1:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 2:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 3:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 4:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 5:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 6:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 7:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
                case 8:
                    materialKind = KeyMaterialKind.REMOTE;
                    break;
                case 9:
                    materialKind = KeyMaterialKind.REMOTE;
                    break;
                default:
                    materialKind = KeyMaterialKind.SYMMETRIC;
                    break;
            }
            builder.copyOnWrite();
            builder.instance.setMaterialKind(materialKind);
            return builder.build();
        } catch (InvalidProtoException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /** Stores the install referrer once the referrer service connection is set up. */
    public void onReferrerSetupFinished(int responseCode) {
        ReferrerClient client = (ReferrerClient) payload;
        // A handler already recorded in crashedClasses does nothing.
        if (ShieldHandler.crashedClasses.contains(this)) {
            return;
        }
        try {
            if (responseCode != InstallReferrerResponse.OK) {
                // FEATURE_NOT_SUPPORTED only marks the referrer as updated. Any other code leaves
                // preferences untouched.
                if (responseCode == InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    SdkConfig.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                            .edit().putBoolean("is_referrer_updated", true).apply();
                }
            } else {
                ReferrerDetails details;
                try {
                    details = client.getInstallReferrer();
                } catch (RemoteException e) {
                    // A failed lookup ends the connection and returns without writing the updated flag.
                    client.endConnection();
                    return;
                }
                String referrer = details.getInstallReferrer();
                // The referrer is stored only if it contains either marker substring; a null
                // referrer is skipped.
                if (referrer != null && (Strings.contains(referrer, "fb") || Strings.contains(referrer, "facebook"))) {
                    SdkConfig.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                            .edit().putString("install_referrer", referrer).apply();
                }
                // On an OK response the updated flag is set whether or not the referrer was
                // stored.
                SdkConfig.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("is_referrer_updated", true).apply();
            }
            // The connection is ended on both OK and non-OK paths; an error while ending it is
            // ignored.
            try {
                client.endConnection();
            } catch (Exception ignored) {
                // closing the connection is best effort
            }
        } catch (Throwable e) {
            // Any throwable here, including from preferences, goes to the handler together with
            // this instance.
            ShieldHandler.handleThrowable(e, this);
        }
    }

    public void release(DrmEventDispatcher dispatcher) {}

    @Override
    public void onRequestInProgress() {
        ((ChannelResult) payload).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /** Tries the preferred security providers in order before falling back to the default one. */
    @Override
    public Object getEngine(String algorithm) {
        EngineSource source = (EngineSource) payload;
        // Only providers installed under these names are collected, in this order; for example, if
        // only the second exists, the list has one entry.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> providers = new ArrayList<>();
        int i = 0;
        for (String name : providerNames) {
            Provider provider = Security.getProvider(name);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        while (i < size) {
            Provider provider = providers.get(i);
            i++;
            // If a provider cannot create the engine, the next one is tried.
            try {
                return source.create(algorithm, provider);
            } catch (Exception ignored) {
            }
        }
        // With no provider left, a null provider is passed; an exception here reaches the caller.
        return source.create(algorithm, null);
    }

    /** Sends parcelled media items (a list or a single one) to the pending browser result. */
    public void deliverResult(Object o) {
        MediaBrowserService.Result result = (MediaBrowserService.Result) payload;
        // A list holds one parcel per media item and is answered as a list of items.
        if (o instanceof List) {
            List list = (List) o;
            ArrayList items = new ArrayList<>(list.size());
            for (Parcel parcel : (List<Parcel>) list) {
                // Each parcel is rewound before reading and recycled after, so it must not be used
                // again by the caller.
                parcel.setDataPosition(0);
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result.sendResult(items);
            return;
        }
        if (o instanceof Parcel) {
            Parcel parcel = (Parcel) o;
            parcel.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return;
        }
        // Anything that is neither a list nor a parcel, including null, is answered with null.
        result.sendResult(null);
    }

    public void writeBool(int fieldNumber, boolean value) {
        ProtoOutput output = (ProtoOutput) payload;
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // A single byte 0 or 1 is already a valid varint for false or true.
        output.writeRawByte((byte) (value ? 1 : 0));
    }

    /**
     * Looper role, kind 1: the payload is a handler bound to the given looper.
     */
    public HybridHandler(Looper looper) {
        kind = 1;
        LooperHandler handler = new LooperHandler(looper);
        Looper.getMainLooper();
        payload = handler;
    }

    /**
     * Referrer role, kind 25: only the client is kept; the owner is not stored.
     */
    public HybridHandler(ReferrerClient client, ReferrerOwner owner) {
        kind = 25;
        payload = client;
    }

    /**
     * Generic role: the caller chooses kind and payload, which must match what the kind's methods
     * cast to.
     */
    public HybridHandler(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public HybridHandler(ProtoOutput codedOutputStream) {
        kind = 8;
        payload = codedOutputStream;
        // Registering this as the writer lets writeMessage and writeGroup recurse through this
        // handler.
        codedOutputStream.writer = this;
    }

    public HybridHandler(byte kind) {
        this.kind = kind;
        // Kind 12 leaves payload null, 17 takes the surface-combinations quirk from the lookup,
        // and any other kind gets an empty Bundle.
        switch (kind) {
            case 12:
                return;
            case 17:
                payload = QuirkLookup.quirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            default:
                payload = new Bundle();
                return;
        }
    }

    public HybridHandler(KeysetConfig config) {
        kind = 0;
        Context context = config.context;
        String keysetName = config.keysetName;
        String prefFileName = config.prefFileName;
        // A null keyset name is rejected before any context or preference access.
        if (keysetName == null) {
            ExceptionHelper.throwFailure("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
        // Only the keyset manager is kept as payload.
        payload = config.keysetManager;
    }

    /**
     * Sign-in role, kind 22: the continuation receives success or failure; the request is not
     * stored.
     */
    public HybridHandler(SignInRequest request, SignInContinuation continuation) {
        kind = 22;
        payload = continuation;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast never fails at run time, so a checked exception escapes
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

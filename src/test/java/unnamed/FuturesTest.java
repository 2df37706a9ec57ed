/*
 * Robolectric tests for HybridHandler and TaskDispatcher across their numbered kinds. They cover
 * completing futures from listener callbacks, chained futures, and reflective construction of
 * EnumSets and no-arg constructors. They also cover forwarding permission results to a fragment,
 * list mapping, quirk lookup, and the messages of the throw helpers.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.os.Bundle;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    /**
     * These fields are read reflectively for their generic types: one concrete EnumSet element
     * type and one wildcard.
     */
    public EnumSet<TimeUnit> typed;
    public EnumSet<?> wild;

    public static class Boom {
        public Boom() {
            // Makes reflective construction fail from inside the constructor.
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Abstract, so instantiating it through its constructor always fails.
     */
    public abstract static class Abs {
    }

    public static class Perms extends Fragment {
        Object[] got;

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grants) {
            // Records the forwarded arguments for the assertions to check.
            got = new Object[] {code, perms, grants};
        }
    }

    static CompletableFuture fail14(Throwable t) {
        // Runs a kind-14 failure into a fresh future, so each case gets its own result.
        CompletableFuture f = new CompletableFuture();
        new HybridHandler(new FutureCompleter(f), (byte) 14).onFailure(t);
        return f;
    }

    @Test
    public void listener() throws Exception {
        CompletableFuture f = new CompletableFuture();
        ArrayList list = new ArrayList<>(List.of(1));
        new HybridHandler(new FutureCompleter(f), (byte) 14).onSuccess(list);
        // Changing the list after success still leaves the result at [1], so the result is not the
        // live list.
        list.add(2);
        assertEquals(List.of(1), f.get());
        TimeoutException t = new TimeoutException();
        // A TimeoutException fails the future with that exact cause. Any other exception completes
        // it with an empty list.
        assertSame(t, assertThrows(ExecutionException.class, fail14(t)::get).getCause());
        assertEquals(List.of(), fail14(new Exception()).get());
        boolean[] closed = {false};
        // With kind 3, a failure closes the CloseableHandle.
        new HybridHandler((CloseableHandle) () -> closed[0] = true, (byte) 3).onFailure(t);
        assertTrue(closed[0]);
    }

    @Test
    public void chain() throws Exception {
        ChainedFuture chain = new ChainedFuture();
        HybridHandler h = new HybridHandler(chain, (byte) 15);
        FutureCompleter c = chain.completer;
        // Attaching while the chain still holds its completer fails. Once the completer is
        // cleared, attaching returns the chain's description.
        assertEquals("The result can only set once!",
                assertThrows(IllegalStateException.class, () -> h.attachCompleter(c)).getMessage());
        chain.completer.set("done");
        assertEquals("done", chain.get());
        chain.completer = null;
        assertEquals("FutureChain[" + chain + "]", h.attachCompleter(c));
    }

    @Test
    public void construct() throws Exception {
        // Kind 10 builds an empty EnumSet from the element type of the typed field. A raw class or
        // a wildcard gives no usable element type and is refused with the same message.
        Object set = new HybridHandler(getClass().getField("typed").getGenericType(), (byte) 10).construct();
        assertEquals(EnumSet.noneOf(TimeUnit.class), set);
        for (Object type : new Object[] {EnumSet.class, getClass().getField("wild").getGenericType()}) {
            assertEquals("Invalid EnumSet type: " + type, assertThrows(IllegalArgumentException.class,
                    () -> new HybridHandler(type, (byte) 10).construct()).getMessage());
        }
        // Kind 9 calls a no-arg constructor. ArrayList gives an empty list, and a throwing
        // constructor's exception becomes the cause. An abstract class fails with a message that
        // describes the constructor as ReflectionHelpers does.
        assertEquals(List.of(), new HybridHandler(ArrayList.class.getConstructor(), (byte) 9).construct());
        assertEquals("boom", assertThrows(RuntimeException.class,
                () -> new HybridHandler(Boom.class.getConstructor(), (byte) 9).construct()).getCause().getMessage());
        assertEquals("Failed to invoke constructor 'unnamed.FuturesTest$Abs()' with no args",
                assertThrows(RuntimeException.class,
                        () -> new HybridHandler(Abs.class.getConstructor(), (byte) 9).construct()).getMessage());
    }

    @Test
    public void permissionResult() {
        FragmentStack stack = new FragmentStack();
        Perms fragment = new Perms();
        // The fragment is registered under "w" and launched with request code 7, which reaches it
        // with the results.
        stack.fragmentStore.active.put("w", fragment);
        stack.launchedFragments.add(new LaunchedFragment("w", 7));
        LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
        result.put("a", true);
        result.put("b", false);
        new HybridHandler(stack, (byte) 2).onActivityResult(result);
        assertEquals(7, fragment.got[0]);
        assertArrayEquals(new String[] {"a", "b"}, (String[]) fragment.got[1]);
        // Grants map true to 0 and false to -1, in the map's insertion order.
        assertArrayEquals(new int[] {0, -1}, (int[]) fragment.got[2]);
    }

    @Test
    public void applyAndDisabled() {
        ResultValue v = new ResultValue(1);
        // Kind 0 returns its input unchanged. Kind 1 maps a Container's list into ResultValues
        // inside an unmodifiable list.
        assertSame(v, new TaskDispatcher((byte) 0).apply(v));
        List out = (List) new TaskDispatcher((byte) 1).apply(new Container(List.of("a", "b")));
        assertEquals("b", ((ResultValue) out.get(1)).value);
        assertThrows(UnsupportedOperationException.class, () -> out.add(v));
        assertFalse(new TaskDispatcher((byte) 0).isDisabled(1, 2, 3, 4, 5));
    }

    @Test
    public void create() {
        var app = RuntimeEnvironment.getApplication();
        assertSame(app, TaskDispatcher.create(app).context);
        // A null context is refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> TaskDispatcher.create(null));
    }

    @Test
    public void byteKinds() {
        Object q = new ExtraSupportedSurfaceCombinationsQuirk();
        // Kind 17 takes its payload from the shared QuirkLookup map by class, so the map is
        // cleared right after to keep other tests unaffected.
        QuirkLookup.quirks.put(q.getClass(), q);
        assertSame(q, new HybridHandler((byte) 17).payload);
        QuirkLookup.quirks.clear();
        assertNull(new HybridHandler((byte) 12).payload);
        // Kind 3 produces a Bundle payload.
        assertTrue(new HybridHandler((byte) 3).payload instanceof Bundle);
    }

    @Test
    public void throwHelpers() {
        assertEquals("position=5, limit=3", assertThrows(IndexOutOfBoundsException.class,
                () -> TaskDispatcher.throwIndexOutOfBounds(5, 3)).getMessage());
        assertEquals("bad: 7", assertThrows(IllegalArgumentException.class,
                () -> TaskDispatcher.throwIllegalArgument(7, "bad: ")).getMessage());
        StringBuilder b = new StringBuilder("x");
        // The builder already holds "x1" after the throw, so the value is appended before the
        // exception is raised.
        assertThrows(IllegalStateException.class, () -> TaskDispatcher.throwIllegalStateFrom(b, 1));
        assertEquals("x1", b.toString());
    }
}

/*
 * Global switch; volatile makes a write from one thread visible to all others.
 */
package unnamed;

public final class CrashShieldFlags {
    public static volatile boolean enabled;
}

/*
 * Named features that Features can switch off one by one.
 */
package unnamed;

public enum Feature {
    CrashShield,
    ThreadCheck
}

/*
 * Predicate over exit code, signal, category and priority values, returning whether they count as
 * disabled.
 */
package unnamed;

public interface DisabledCheck {
    boolean isDisabled(int exitCode, int signalNumber, int specificExitCode, int categoryInt, int priority);
}

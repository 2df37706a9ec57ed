/*
 * Abstract base type with no members; BackgroundTaskImpl carries the completion state.
 */
package unnamed;

public abstract class BackgroundTask {
}

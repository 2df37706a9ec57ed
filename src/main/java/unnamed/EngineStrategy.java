/*
 * Contract returning an engine object for an algorithm name.
 */
package unnamed;

public interface EngineStrategy {
    Object getEngine(String algorithm);
}

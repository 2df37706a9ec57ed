/*
 * Produces a fresh object on each call through its single construct method.
 */
package unnamed;

public interface InstanceFactory {
    Object construct();
}

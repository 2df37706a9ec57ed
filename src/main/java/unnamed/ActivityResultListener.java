/*
 * Callback contract that receives an activity's result as an untyped Object.
 */
package unnamed;

public interface ActivityResultListener {
    void onActivityResult(Object result);
}

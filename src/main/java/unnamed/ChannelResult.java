/*
 * Three-way answer contract: a success value, an error, or not implemented.
 */
package unnamed;

public interface ChannelResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}

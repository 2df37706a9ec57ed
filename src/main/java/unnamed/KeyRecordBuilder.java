/*
 * Builds KeyRecord instances, copying on write once a record has been handed out.
 */
package unnamed;

public final class KeyRecordBuilder {
    public KeyRecord instance = new KeyRecord();
    private boolean built;

    public void copyOnWrite() {
        // After build, swaps in a shallow copy so later changes don't reach the record already
        // returned; the value chunk stays shared.
        if (built) {
            KeyRecord copy = new KeyRecord();
            copy.typeUrl = instance.typeUrl;
            copy.value = instance.value;
            copy.materialKind = instance.materialKind;
            instance = copy;
            built = false;
        }
    }

    public KeyRecord build() {
        built = true;
        return instance;
    }
}

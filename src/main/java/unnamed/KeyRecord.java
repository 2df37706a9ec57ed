/*
 * Mutable key record of type URL, serialized value and material kind, with setters and a
 * newBuilder factory that returns a fresh KeyRecordBuilder.
 */
package unnamed;

public final class KeyRecord {
    public String typeUrl;
    public ArrayByteChunk value;
    public KeyMaterialKind materialKind;

    public static KeyRecordBuilder newBuilder() {
        return new KeyRecordBuilder();
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public void setValue(ArrayByteChunk value) {
        this.value = value;
    }

    public void setMaterialKind(KeyMaterialKind materialKind) {
        this.materialKind = materialKind;
    }
}

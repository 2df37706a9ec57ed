/*
 * Holds one serialized key: its type URL, encoded bytes, output prefix type code and ID
 * requirement. KeysTest feeds these to parseKey.
 */
package unnamed;

public final class ProtoKeyData implements KeySerialization {
    public final String typeUrl;
    public final ByteChunk value;
    public final int outputPrefixType;
    public final Integer idRequirement;

    public ProtoKeyData(String typeUrl, ByteChunk value, int outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}

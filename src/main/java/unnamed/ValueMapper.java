package unnamed;

/**
 * Wraps every input in a new ResultValue, whatever its kind.
 */
public final class ValueMapper implements ObjectFunction {
    public final byte kind;

    public ValueMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object) {
        return new ResultValue(object);
    }
}

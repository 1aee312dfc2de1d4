package exposure;

// The exposure lock state
public final class ExposureLockValue {
    public final int value;

    public ExposureLockValue(int value) {
        this.value = value;
    }
}

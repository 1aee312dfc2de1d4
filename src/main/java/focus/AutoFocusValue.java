package focus;

// The auto focus state
public final class AutoFocusValue {
    public final int value;

    public AutoFocusValue(int value) {
        this.value = value;
    }
}

package events;

// The event channel's error encoding, handed in by the caller
public interface ErrorBuilder {
    Object build(String code, String message, Object details);
}

package camera.tasks;

// The reply to one method call, handed in by the caller
public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);
}

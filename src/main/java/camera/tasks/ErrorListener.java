package camera.tasks;

// Receives error descriptions
public interface ErrorListener {
    void onError(String errorDescription);
}

package futures;

// Background work, handed in by the caller
public interface TaskCallable {
    Object call() throws Exception;
}

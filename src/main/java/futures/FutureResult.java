package futures;

import java.util.concurrent.CompletableFuture;

// The result of a background task
public class FutureResult extends CompletableFuture<Object> {
}

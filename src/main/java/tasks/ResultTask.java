package tasks;

import futures.FutureResult;

// Kind 4, the only one used, completes the result with the value
public final class ResultTask implements Runnable {
    public final FutureResult result;
    public final Object value;

    public ResultTask(int kind, FutureResult result, Object value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        result.complete(value);
    }
}

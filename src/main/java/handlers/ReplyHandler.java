package handlers;

import android.util.Log;

// Kind 3, the one used for camera events, logs the error of a reply
public final class ReplyHandler {
    public ReplyHandler(int kind) {
    }

    public void onReply(String error) {
        if (error != null) {
            Log.e("ReplyHandler", error);
        }
    }
}

package com.lorridor.network.callback;

/**
 * The answer to a request, on the main thread: true with the answer's bean, or false with a
 * readable message.
 */
public interface NetworkCallback {
    void onResponse(boolean result, Object msgOrBean);
}

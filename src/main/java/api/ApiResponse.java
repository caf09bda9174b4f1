package api;

import androidx.annotation.Nullable;

/**
 * One answer of the weather server: its HTTP status and, when it is 2xx, the parsed body. The
 * fetchers read it as isSuccessful/body() (and one as body).
 */
public final class ApiResponse<T> {
    private final int code;
    @Nullable
    private final T body;

    public ApiResponse(int code, @Nullable T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Nullable
    public T body() {
        return body;
    }

    @Nullable
    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", body=" + body + "}";
    }
}

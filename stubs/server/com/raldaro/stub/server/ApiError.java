package com.raldaro.stub.server;

/**
 * Backend replacement: a failed call, answered with status "0" (RaldaRo) or success "false"
 * (teleconference), its code and message.
 */
public class ApiError extends Exception {

    /** The code an app gets for a missing, unknown or expired token. */
    public static final String TOKEN_INVALID = "71003";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError tokenInvalid() {
        return new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
    }
}

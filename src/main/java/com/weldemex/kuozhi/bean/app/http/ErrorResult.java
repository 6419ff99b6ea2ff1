/*
 * Parsed error body; the nested Error can also be built locally from a message or a caught
 * exception.
 */
package com.weldemex.kuozhi.bean.app.http;

/**
 * The server's error body, {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResult {
    public Error error;

    public static class Error {
        public int code;
        public String message;
        /**
         * True unless the parsed body sets it, because Gson builds Error through its no-argument
         * constructor.
         */
        public boolean isShowToast = true;

        public Error() {
        }

        public Error(String message) {
            this.message = message;
        }

        public Error(Throwable throwable) {
            // Takes getMessage(), which is null for exceptions built without a message.
            this.message = throwable.getMessage();
        }
    }
}

/*
 * Wraps the message in a Result holding an Error, so callers read the same text through
 * getResult().getError().getMessage() as through getMessage(). The nested constructors are
 * package-private, so this package builds the chain only through the exception's constructor.
 */
package com.garvinex.zuilive.exception;

/**
 * An error answer of the API server: HTTP 4xx with {"error": {"code": ..., "message": ...}}.
 * Callers read the message through getResult().getError().getMessage().
 */
public class ResultException extends Exception {
    private final Result result;

    public ResultException(String message) {
        super(message);
        result = new Result(new Error(message));
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private final Error error;

        Result(Error error) {
            this.error = error;
        }

        public Error getError() {
            return error;
        }
    }

    public static class Error {
        private final String message;

        Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}

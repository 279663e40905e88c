// Stand-in for the maker's library, which can't be had here: handles errors by printing them.
package com.daltevex.util.error;

public class ErrorHandler {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Throwable e) {
        e.printStackTrace();
    }
}

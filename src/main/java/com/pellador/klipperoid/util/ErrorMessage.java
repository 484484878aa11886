/*
 * Holds an error message text and a delay value. Both are set in the constructor and can only be
 * read afterwards.
 */
package com.pellador.klipperoid.util;

/**
 * エラーメッセージを表すクラス
 */

public class ErrorMessage {
    private String errorMessage;
    private long delay;

    public ErrorMessage(String msg, long d) {
        errorMessage = msg;
        delay = d;
    }

    public long getDelay() {
        return delay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

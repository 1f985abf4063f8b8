/*
 * Sends i and d messages to standard output and e messages to standard error, checking the flag on
 * each call so logging can be switched at any time.
 */
package com.am.resad;

/**
 * The banner rotator's log; prints only while Ad.isLoggingEnabled().
 */
final class Log {
    static void i(String message) {
        if (Ad.isLoggingEnabled()) {
            System.out.println(message);
        }
    }

    static void d(String message) {
        if (Ad.isLoggingEnabled()) {
            System.out.println(message);
        }
    }

    static void e(String message) {
        if (Ad.isLoggingEnabled()) {
            System.err.println(message);
        }
    }
}

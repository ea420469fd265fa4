/*
 * Holds the status string meaning success, and maps any error code to -1.
 */
package com.garnolin.union.modules.data.remote.http;

public class HttpErrorCode {
    public static final String success = "0";

    public static int getErrorStringByErrorCode(int iErrorCode) {
        return -1;
    }
}

/*
 * Serializable base for response beans, carrying top-level status and message strings.
 */
package com.garnolin.union.modules.data.remote.beans;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {

    public String status;
    public String message;
}

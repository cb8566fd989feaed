/*
 * Unchecked exception whose four constructors only forward an optional message and cause to
 * RuntimeException, so callers need not declare it.
 */
package com.talretec.jobuiv2.exception;

public class JsonConvertException extends RuntimeException {

    public JsonConvertException() {
	    super();
    }

	public JsonConvertException(String detailMessage) {
		super(detailMessage);
	}

	public JsonConvertException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JsonConvertException(Throwable throwable) {
        super(throwable);
    }
}

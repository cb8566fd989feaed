package com.talretec.jobuiv2.exception;

/**
 * Unchecked, so StringCallBack.check can throw it without a throws clause.
 */
public class WebDataException extends RuntimeException {

	public WebDataException(String detailMessage) {
		super(detailMessage);
	}
}

/*
 * Checked exception for file failures whose four constructors pass an optional detail message and
 * cause straight to Exception.
 */
package com.zaltadex.shop.other.exception;

public class FileErrorException extends Exception {
	
	private static final long serialVersionUID = -3987687666523856536L;

	public FileErrorException() {
		super();
	}

	public FileErrorException(String detail) {
		super(detail);
	}

	public FileErrorException(Throwable e) {
		super(e);
	}

	public FileErrorException(String detail, Throwable e) {
		super(detail, e);
	}
	
	
}

/*
 * Checked exception for any request failure, keeping the underlying exception as its cause.
 */
package com.qualara.mobilesdk.params;

public class ApiError extends Exception {

	public ApiError(Throwable cause) {
		super(cause);
	}
}

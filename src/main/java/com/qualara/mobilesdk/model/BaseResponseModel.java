/*
 * Server answer as Gson fills it: code, message, and data of type T.
 */
package com.qualara.mobilesdk.model;

public class BaseResponseModel<T> {
	public int code;
	public String message;
	public T data;
}

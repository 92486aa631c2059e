package com.qualara.mobilesdk.model;

/** The server's answer to every request; code 1 is a success. */
public class BaseResponseModel<T> {
	public int code;
	public String message;
	public T data;
}

package com.qualara.mobilesdk.model;

/**
 * Logged-in user: a username and a token that Gson fills through the private field.
 */
public class MBZUserSession {
	public String username;
	private String token;

	public String getToken() {
		return token;
	}
}

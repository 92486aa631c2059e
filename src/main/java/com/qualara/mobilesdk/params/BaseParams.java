/*
 * Collects named string fields in insertion order and encodes them as a UTF-8, URL-encoded form
 * body; every request starts with the app's package name.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.*;

/** A request's form fields; null ones are not sent. */
public class BaseParams {

	/**
	 * A LinkedHashMap keeps insertion order, and putting the same name again replaces its value in
	 * place; setPackageName after construction overwrites the context's package name but keeps it
	 * first.
	 */
	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	public BaseParams(Context context) {
		setPackageName(context.getPackageName());
	}

	public void setPackageName(String packageName) {
		put("package_name", packageName);
	}

	protected void put(String name, String value) {
		mFields.put(name, value);
	}

	public String encode() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> field : mFields.entrySet()) {
			if (field.getValue() != null) {
				// The separator is added only after something has been written, so a null first
				// field that is skipped leaves no leading &.
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}

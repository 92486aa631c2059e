/*
 * Builds the body one field at a time as URL-encoded UTF-8 pairs, with a null value sent as empty,
 * then POSTs it to the fixed URL. Only the HTTP status code is returned; the response body is not
 * read.
 */
package vn.meldaro.appboost.a;

import java.io.*;
import java.net.*;

/** A tracking request: addField(name, value) adds a form field, post() sends them. */
public class ApiRequest {
	private final String url;
	private final StringBuilder fields = new StringBuilder();

	public ApiRequest(String url) {
		this.url = url;
	}

	public void addField(String name, String value) throws IOException {
		// For example, addField("a", "x y") followed by addField("b", null) builds a=x+y&b=.
		fields.append(fields.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
	}

	public ApiResponse post() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(fields.toString().getBytes("UTF-8"));
		out.close();
		ApiResponse response = new ApiResponse();
		response.statusCode = connection.getResponseCode();
		connection.disconnect();
		return response;
	}
}

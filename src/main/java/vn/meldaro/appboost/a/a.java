package vn.meldaro.appboost.a;

import java.io.*;
import java.net.*;

/** A tracking request: a(name, value) adds a form field, a() POSTs them. */
public class a {
	private final String url;
	private final StringBuilder fields = new StringBuilder();

	public a(String url) {
		this.url = url;
	}

	public void a(String name, String value) throws IOException {
		fields.append(fields.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
	}

	public b a() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(fields.toString().getBytes("UTF-8"));
		out.close();
		b response = new b();
		response.a = connection.getResponseCode();
		connection.disconnect();
		return response;
	}
}

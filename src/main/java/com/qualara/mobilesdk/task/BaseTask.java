/*
 * Runs one POST on an AsyncTask worker thread: the first params object is form-encoded as the body
 * sent to API_URL plus the path, and the JSON reply is parsed with Gson into the given model
 * class. Any failure is kept as an ApiError and null is returned, which includes an empty reply
 * that Gson turns into null. Back on the main thread, the listener gets onError in that case and
 * onFinished otherwise, and only code 1 counts as success.
 */
package com.qualara.mobilesdk.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.qualara.mobilesdk.model.BaseResponseModel;
import com.qualara.mobilesdk.params.*;

import java.io.*;
import java.net.*;

/** POSTs the params to an endpoint and parses the answer; the caller dismisses its progress dialog. */
public class BaseTask<T> extends AsyncTask<BaseParams, Void, BaseResponseModel<T>> {

	public static final String API_URL = "http://api.mobilesdk.example/";

	public interface ResponseListener<T> {
		void onFinished(boolean isSuccess, int code, String message, T data);

		void onError(ApiError e);
	}

	private final String mPath;
	/**
	 * A raw class because T is erased; it must be a BaseResponseModel subtype whose data matches
	 * T, or the cast fails when the data is used.
	 */
	private final Class<?> mModelClass;
	private final ResponseListener<T> mListener;
	private ApiError mError;

	public BaseTask(Context context, String path, Class<?> modelClass, ResponseListener<T> listener,
			ProgressDialog progressDialog) {
		mPath = path;
		mModelClass = modelClass;
		mListener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BaseResponseModel<T> doInBackground(BaseParams... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(API_URL + mPath).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			// Only the first params object is sent; calling the task with none fails into the
			// catch below.
			out.write(params[0].encode().getBytes("UTF-8"));
			out.close();
			BaseResponseModel<T> response = (BaseResponseModel<T>) new Gson().fromJson(
					new InputStreamReader(connection.getInputStream(), "UTF-8"), mModelClass);
			// Gson returns null for an empty body; throwing here makes sure mError is set before
			// null reaches onPostExecute.
			if (response == null) {
				throw new IOException("Empty answer from " + mPath);
			}
			return response;
		} catch (Exception e) {
			mError = new ApiError(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseResponseModel<T> response) {
		if (response == null) {
			mListener.onError(mError);
		} else {
			// For example, {code: 2, message: "Unknown game server."} becomes onFinished(false, 2,
			// "Unknown game server.", null).
			mListener.onFinished(response.code == 1, response.code, response.message, response.data);
		}
	}
}

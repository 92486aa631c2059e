/*
 * Starts a task on the shared thread pool, so several requests can run at once instead of queuing
 * on the default serial executor.
 */
package com.qualara.mobilesdk.utils;

import android.os.AsyncTask;

import com.qualara.mobilesdk.params.BaseParams;
import com.qualara.mobilesdk.task.BaseTask;

public class CommonUtils {

	public static void executeAsyTask(BaseTask<?> task, BaseParams params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}

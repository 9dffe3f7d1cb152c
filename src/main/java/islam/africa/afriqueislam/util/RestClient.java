/*
 * Routes every GET through one shared AsyncHttpClient, passing address, parameters and handler
 * straight through; the handler's callbacks, not this method, report success or failure.
 */
package islam.africa.afriqueislam.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Sends the screens' GET requests; the answer reaches the given handler on the caller's thread.
 */
public class RestClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}
}

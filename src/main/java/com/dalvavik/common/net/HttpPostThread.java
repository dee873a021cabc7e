/*
 * Runs one form-encoded POST on its own thread and reports back through the caller's Handler.
 * doStart stores the request, may show a progress dialog and starts the thread. run calls post and
 * turns any exception into a JSON error text. It then dismisses the dialog on the handler's thread
 * and sends the reply as the message object under the caller's what code. A Thread can be started
 * once, so each request needs a new instance.
 */
package com.dalvavik.common.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs form fields (UTF-8) off the main thread and sends the reply text to the handler as a
 * Message with what and obj. A failed request is sent as a JSON error reply.
 */
public class HttpPostThread extends Thread {
	/**
	 * Receives both the dialog dismissal and the result message; its looper decides which thread
	 * handles them.
	 */
	private Handler handler;
	private String url;
	private List<NameValuePair> params;
	private int what;
	/**
	 * Set by doStart when a hint is shown; otherwise it stays null and no dismissal is posted.
	 */
	private ProgressDialog dialog;

	public HttpPostThread(Handler handler) {
		this.handler = handler;
	}

	/** A non-empty hint is shown in a progress dialog until the reply arrives. */
	public void doStart(Context context, String url, List<NameValuePair> params, String hint, int what) {
		this.url = url;
		this.params = params;
		this.what = what;
		// When a dialog is shown, doStart must run on the UI thread, because ProgressDialog.show
		// creates a window.
		if (hint != null && hint.length() > 0 && context instanceof Activity)
			dialog = ProgressDialog.show(context, null, hint);
		start();
	}

	@Override
	public void run() {
		String reply;
		try {
			reply = post();
		} catch (Exception e) {
			// Exceptions such as timeouts, refused connections or a malformed URL become error
			// JSON, so receivers parse a single format.
			reply = error("网络连接失败，请检查网络");
		}
		if (dialog != null) {
			// Dismissal is posted to the handler because the dialog belongs to the thread that
			// created it; it is queued ahead of the result message.
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			});
		}
		handler.sendMessage(handler.obtainMessage(what, reply));
	}

	private String post() throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				// Pairs are joined with & and each name and value is URL-encoded, so name a with
				// value "x y" becomes a=x+y; a null value leaves just "a=".
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
				if (p.getValue() != null) body.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connecting may take up to 15 s and each read up to 30 s; a timeout throws, and run
			// reports it as a network error.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// A non-200 status is returned as error text rather than thrown, and the body of that
			// reply is not read.
			if (code != HttpURLConnection.HTTP_OK) return error("服务器错误（" + code + "）");
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return buf.toString("UTF-8");
		} finally {
			// disconnect runs on the success path, the status-error path and when an exception is
			// thrown.
			conn.disconnect();
		}
	}

	private static String error(String msg) {
		// The message is inserted as it is, so it must contain no quotes or backslashes to keep
		// the JSON valid; errCode -1 is used for both network and HTTP-status failures.
		return "{\"errCode\":\"-1\",\"errMsg\":\"" + msg + "\",\"data\":null}";
	}
}

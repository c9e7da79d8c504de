/*
 * setFeedback must be called before send, which builds a URL-encoded body, posts it as UTF-8 bytes
 * and logs the response code. Any IOException, whether from encoding, connecting or writing, is
 * logged and dropped, so callers see none.
 */
package app.lock;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a report as a form to the feedback server, whose address is the system property
 * applock.feedback.url.
 */
final class FeedbackSender {
	static Logger LOG = new Logger("FeedbackSender");
	private FeedbackData feedback;

	final void setFeedback(final FeedbackData feedback) {
		this.feedback = feedback;
	}

	final void send() {
		try {
			final String body = "appName=" + encode(feedback.appName) + "&version=" + encode(feedback.version)
					+ "&content=" + encode(feedback.content) + "&email=" + encode(feedback.email)
					+ "&userName=" + encode(feedback.userName) + "&country=" + encode(feedback.country)
					+ "&model=" + encode(feedback.model) + "&osVersion=" + encode(feedback.osVersion);
			// When the property is unset, a local default address is used.
			final HttpURLConnection connection = (HttpURLConnection) new URL(
					System.getProperty("applock.feedback.url", "http://localhost:8080/feedback")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// getResponseCode runs after the body is written; it sends the request and waits for
			// the reply.
			final OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			LOG.i("feedback sent: " + connection.getResponseCode());
			connection.disconnect();
		} catch (IOException e) {
			LOG.e("feedback not sent", e);
		}
	}

	private static String encode(final String value) throws IOException {
		// A null value becomes an empty string rather than the text null.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}

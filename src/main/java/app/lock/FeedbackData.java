/*
 * Plain fields for one report, each sent as a form value by FeedbackSender; null fields are sent
 * as empty values.
 */
package app.lock;

final class FeedbackData {
	String appName;
	String version;
	String content;
	String email;
	String userName;
	String country;
	String model;
	String osVersion;
}

// Stand-in for the thinkyeah library's text segment record.
package com.thinkyeah.common.model;

public class DataRecord {
	public int code;
	public String title;
	public String body;

	public DataRecord(int code, String title, String body) {
		this.code = code;
		this.title = title;
		this.body = body;
	}
}

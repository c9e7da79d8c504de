// Stand-in for the thinkyeah library's text segmenter: knows no markup, so the whole text is one plain segment.
package com.thinkyeah.common.model;

import java.util.ArrayList;

public class TextSegmenter {
	private static final TextSegmenter INSTANCE = new TextSegmenter();

	public static TextSegmenter getInstance() {
		return INSTANCE;
	}

	public ArrayList<DataRecord> segment(String text) {
		ArrayList<DataRecord> records = new ArrayList<DataRecord>();
		if (text != null) {
			records.add(new DataRecord(0, text, null));
		}
		return records;
	}
}

package app.lock;

import com.thinkyeah.common.model.DataRecord;
import com.thinkyeah.common.model.TextSegmenter;

import java.util.ArrayList;

/**
 * Text formatting.
 */
public final class TextFormatter {

    /**
     * Splits the text into segments and joins them again, taking the body of
     * segments of type 2 and the title of all others.
     *
     * @param text the text to convert.
     * @return the joined text, or the text itself when it has no segments.
     */
    public static String formatSegments(String text) {
        ArrayList<DataRecord> dataRecords = TextSegmenter.getInstance().segment(text);
        // A null or empty segment list also leaves the text unchanged.
        if (dataRecords != null && dataRecords.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (DataRecord record : dataRecords) {
                switch(record.code) {
                    // Label order does not affect matching, so code 2 still goes to case 2. A null
                    // title or body is appended as the text "null".
                    default:
                        builder.append(record.title);
                        break;
                    case 2:
                        builder.append(record.body);
                        break;
                }
            }
            text = builder.toString();
        }
        return text;
    }
}

/*
 * A SimpleAdapter binder that writes a value as text only into one view id. It still reports every
 * non-null value as handled for any view, so SimpleAdapter skips its own binding there; only null
 * values fall back to the default binding.
 */
package app.lock;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

final class TextViewBinder implements SimpleAdapter.ViewBinder {
    TextViewBinder() {
    }

    @Override
    public boolean setViewValue(final View view, final Object value, final String textRepresentation) {
        boolean isProcessed = false;

        if (value != null) {
            final int viewId = view.getId();

            switch (viewId) {
                case R.id.nnvsjcocng:
                    ((TextView) view).setText((String) value);
                    break;
            }

            isProcessed = true;
        }

        return isProcessed;
    }
}

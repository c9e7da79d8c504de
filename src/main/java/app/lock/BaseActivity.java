/*
 * A plain Activity base that adds nothing to the framework's onCreate.
 */
package app.lock;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

	}
}

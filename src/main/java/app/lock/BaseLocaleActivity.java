/*
 * Base activity that applies the app's override locale to the application resources before the
 * activity is created.
 */
package app.lock;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseLocaleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved language is parsed only while no override is cached, and later activities
        // reuse it.
        if (LocaleUtils.overrideLocale == null) {
            LocaleUtils.overrideLocale = LocaleUtils.parseLocale(LockPrefs.getLanguage(this));
        }
        Resources resources = getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        // The configuration is updated only when its locale differs from the override.
        if (!config.locale.equals(LocaleUtils.getLocale())) {
            config.locale = LocaleUtils.getLocale();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}

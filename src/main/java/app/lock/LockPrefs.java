/*
 * Wraps the default SharedPreferences of the application context, so every caller reads and writes
 * the same file. The generic getters pass a default through. The named getters fix both the key
 * and its default: null for the e-mail and the three credentials, and empty for the locked list
 * and the recovery question and answer.
 */
package app.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: one SharedPreferences file for every context. Puts return whether the value was stored.
 */
public final class LockPrefs
{
    private LockPrefs()
    {
    }

    private static SharedPreferences prefs( Context context )
    {
        // The application context keeps the file the same whatever kind of context the caller
        // passes.
        return PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
    }

    public static boolean getBoolean( Context context, String key, boolean defValue )
    {
        return prefs( context ).getBoolean( key, defValue );
    }

    public static int getInt( Context context, String key, int defValue )
    {
        return prefs( context ).getInt( key, defValue );
    }

    public static long getLong( Context context, String key )
    {
        // Unlike the other getters there is no default parameter; a missing key reads as 0.
        return prefs( context ).getLong( key, 0L );
    }

    public static String getString( Context context, String key, String defValue )
    {
        return prefs( context ).getString( key, defValue );
    }

    public static boolean putBoolean( Context context, String key, boolean value )
    {
        // commit writes synchronously and returns whether the write succeeded, so each put blocks
        // the caller until then.
        return prefs( context ).edit().putBoolean( key, value ).commit();
    }

    public static boolean putInt( Context context, String key, int value )
    {
        return prefs( context ).edit().putInt( key, value ).commit();
    }

    public static boolean putLong( Context context, String key, long value )
    {
        return prefs( context ).edit().putLong( key, value ).commit();
    }

    public static boolean putString( Context context, String key, String value )
    {
        return prefs( context ).edit().putString( key, value ).commit();
    }

    public static String getLockedApps( Context context )
    {
        return getString( context, "LockedApps", "" );
    }

    public static String getAuthenticationEmail( Context context )
    {
        // Null means no e-mail is stored; LockSettings.hasSavedCredentials treats null and empty
        // alike.
        return getString( context, "AuthenticationEmail", null );
    }

    public static String getLockPatternCode( Context context )
    {
        return getString( context, "LockPatternCode", null );
    }

    public static String getLockPin( Context context )
    {
        return getString( context, "LockPin", null );
    }

    public static String getLockPassword( Context context )
    {
        return getString( context, "LockPassword", null );
    }

    public static String getPatternForgotQuestion( Context context )
    {
        return getString( context, "PatternForgotQuestion", "" );
    }

    public static String getPatternForgotAnswer( Context context )
    {
        return getString( context, "PatternForgotAnswer", "" );
    }

    public static String getLanguage( Context context )
    {
        return getString( context, "Language", null );
    }

    public static int getLockPatternStyleIndex( Context context )
    {
        // Defaults to 0; LockSettingsFragment gives a style name only to indexes 0 and 1.
        return getInt( context, "LockPatternStyleIndex", 0 );
    }
}

package app.lock;

final class SettingToggleListener
    implements LockStateListener
{
    final LockSettingsFragment host;

    SettingToggleListener( LockSettingsFragment host )
    {
        this.host = host;
    }

    /**
     * Every requested change is allowed.
     */
    public final boolean requestLockChange( int id, boolean checked )
    {
        return true;
    }

    /**
     * The checked argument is ignored. Each case reads the stored value and writes its inverse. When
     * unset, vibration counts as off and pattern visibility as on.
     */
    public final void onLockChanged( int id, boolean checked )
    {
        switch( id )
        {
        case 4:
        {
            LockSettings settingsmanager = host.settings;
            boolean vibrationFeedbackEnabled = LockPrefs.getBoolean(settingsmanager.context, "VibrationFeedbackEnabled", false);
            LockPrefs.putBoolean(settingsmanager.context, "VibrationFeedbackEnabled", !vibrationFeedbackEnabled);
            break;
        }

        case 10:
        {
            LockSettings settingsmanager1 = host.settings;
            boolean patternVisible = LockPrefs.getBoolean(settingsmanager1.context, "PatternVisible", true);
            LockPrefs.putBoolean(settingsmanager1.context, "PatternVisible", !patternVisible);
            break;
        }
        }
    }
}

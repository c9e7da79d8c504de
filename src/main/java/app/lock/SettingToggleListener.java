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
            boolean vibrationFeedbackEnabled = LockPrefs.getBoolean(host.settings.context, "VibrationFeedbackEnabled", false);
            LockPrefs.putBoolean(host.settings.context, "VibrationFeedbackEnabled", !vibrationFeedbackEnabled);
            break;
        }

        case 10:
        {
            boolean patternVisible = LockPrefs.getBoolean(host.settings.context, "PatternVisible", true);
            LockPrefs.putBoolean(host.settings.context, "PatternVisible", !patternVisible);
            break;
        }
        }
    }
}

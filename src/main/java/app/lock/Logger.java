/*
 * Wraps android.util.Log with a fixed tag; the static enabled flag is shared by all instances.
 */
package app.lock;

import android.util.Log;

/**
 * Tagged logging; info and warnings only while the debug switch (About screen, "DebugEnabled") is on.
 */
public class Logger
{
    public static boolean enabled = false;
    private final String tag;

    public Logger( String tag )
    {
        this.tag = tag;
    }

    public void i( String msg )
    {
        if( enabled )
        {
            Log.i( tag, String.valueOf( msg ) );
        }
    }

    public void w( String msg )
    {
        if( enabled )
        {
            Log.w( tag, String.valueOf( msg ) );
        }
    }

    /**
     * Errors ignore the flag and are always written; String.valueOf turns a null message into the
     * text null.
     */
    public void e( String msg, Throwable t )
    {
        Log.e( tag, String.valueOf( msg ), t );
    }

    public void error( String msg )
    {
        Log.e( tag, String.valueOf( msg ) );
    }
}

/*
 * Ties a load-finished listener to a key. a() hands out a d.a_2 callback that, once a load ends,
 * reports the key and the loaded poptart to that listener.
 */
package me.lorlato.internal.d;

import me.lorlato.internal.f.d;
import me.lorlato.sdk.Poptart;

/**
 * A poptart load for a key; its callback hands the loaded poptart to the caller's listener.
 */
public class c$4
{

    public c$4(Poptart.OnFinishedListener listener, String key)
    {
        a = listener;
        b = key;
    }

    public d.a_2 a()
    {
        // Each call returns a new callback, and all of them read the listener and key stored in
        // this object.
        return new FinishedCallback(this);
    }

    final Poptart.OnFinishedListener a;
    final String b;

    // Hands the loaded poptart to the listener.
    static class FinishedCallback
        implements d.a_2
    {

        FinishedCallback(c$4 outer)
        {
            owner = outer;
        }

        public void a(d source, Poptart poptart, Exception exception)
        {
            // The source and exception are not passed on; only the poptart reaches the callback, and
            // only if one is set.
            if(owner.a != null)
                owner.a.onFinished(owner.b, poptart);
        }

        final c$4 owner;
    }
}

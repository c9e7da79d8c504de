/*
 * Ends a poptart load by passing itself, the poptart and any error to the callback it is given.
 */
package me.lorlato.internal.f;

import me.lorlato.sdk.Poptart;

/**
 * A poptart load; a_2 hears its end with the poptart, or with the error.
 */
public class d
{

    public interface a_2
    {
        void a(d source, Poptart poptart, Exception error);
    }

    // Ends the load: the callback gets the poptart, or null and the error.
    public void a(a_2 callback, Poptart poptart, Exception error)
    {
        // A null callback throws NullPointerException here.
        callback.a(this, poptart, error);
    }
}

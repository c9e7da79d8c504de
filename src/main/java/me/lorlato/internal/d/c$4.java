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
        return new c$4$1(this);
    }

    final Poptart.OnFinishedListener a;
    final String b;
}

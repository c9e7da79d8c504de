package me.lorlato.internal.d;

import me.lorlato.internal.f.d;
import me.lorlato.sdk.Poptart;

class c$4$1
    implements d.a_2
{

    c$4$1(c$4 outer)
    {
        a = outer;
    }

    public void a(d source, Poptart poptart, Exception exception)
    {
        // The source and exception are not passed on; only the poptart reaches the callback, and
        // only if one is set.
        if(a.a != null)
            a.a.onFinished(a.b, poptart);
    }

    final c$4 a;
}

package me.lorlato.internal.d;

import java.util.List;

import me.lorlato.sdk.Poptart;

class b$1
    implements Poptart.OnDismissListener
{

    b$1(b owner, List list)
    {
        b_2 = owner;
        a = list;
    }

    @Override
    public void onDismiss(Poptart poptart)
    {
        // Clears its own registration so this callback runs only once for this poptart.
        poptart.setOnDismissListener(null);
        synchronized (a)
        {
            if(b.a(b_2) != null)
                b.a(b_2).onDismiss(poptart);
            // Drops the head entry; List.remove(0) throws IndexOutOfBoundsException on an empty
            // list.
            a.remove(0);
            b.a(b_2, true);
        }
    }

    final b b_2;
    final List a;
}

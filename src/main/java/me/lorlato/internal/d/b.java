package me.lorlato.internal.d;

import java.util.ArrayList;
import java.util.List;

import me.lorlato.sdk.Poptart;

/**
 * Poptart queue: the head is the one shown; when it is dismissed it leaves and the next may show.
 */
public class b
{

    public b(Poptart.OnDismissListener listener)
    {
        c = listener;
    }

    static Poptart.OnDismissListener a(b queue)
    {
        return queue.c;
    }

    static boolean a(b queue, boolean idle)
    {
        queue.d = idle;
        return idle;
    }

    // Queues the poptart and shows the head if none is showing.
    public void a(Poptart poptart)
    {
        synchronized (a)
        {
            a.add(poptart);
        }
        b();
    }

    // Shows the head when the queue is idle.
    public void b()
    {
        synchronized (a)
        {
            if (!d || a.isEmpty())
                return;
            d = false;
            Poptart head = (Poptart) a.get(0);
            head.setOnDismissListener(new b$1(this, a));
            head.show();
        }
    }

    final List a = new ArrayList();
    private final Poptart.OnDismissListener c;
    private boolean d = true;
}

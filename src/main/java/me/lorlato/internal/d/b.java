/*
 * Shows Poptart dialogs one at a time from a list. a(Poptart) appends an entry and calls b(),
 * which shows the head only while the idle flag is set. The shown head gets a HeadDismissListener;
 * on dismissal it tells the optional outside listener, drops the head and sets idle again. The
 * list and the flag change only while the list's monitor is held.
 */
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
        this.listener = listener;
    }

    /**
     * These static accessors let the nested listener read the outside listener and set the idle
     * flag, both of which are private.
     */
    static Poptart.OnDismissListener a(b queue)
    {
        return queue.listener;
    }

    static boolean a(b queue, boolean idle)
    {
        queue.idle = idle;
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
            if (!idle || a.isEmpty())
                return;
            // Idle is cleared before show, still under the lock, so a second call before dismissal
            // leaves the head alone instead of showing it twice.
            idle = false;
            Poptart head = (Poptart) a.get(0);
            head.setOnDismissListener(new HeadDismissListener(this, a));
            head.show();
        }
    }

    /**
     * Element 0 is the entry showing or about to show; a poptart stays in the list until its
     * dismissal removes it.
     */
    final List a = new ArrayList();
    private final Poptart.OnDismissListener listener;
    /**
     * True while no poptart from this queue is showing; it starts true so that the first add shows
     * at once.
     */
    private boolean idle = true;

    // Takes the dismissed head off the queue and lets the next one show.
    static class HeadDismissListener
        implements Poptart.OnDismissListener
    {

        HeadDismissListener(b owner, List list)
        {
            this.owner = owner;
            queue = list;
        }

        @Override
        public void onDismiss(Poptart poptart)
        {
            // Clears its own registration so this callback runs only once for this poptart.
            poptart.setOnDismissListener(null);
            synchronized (queue)
            {
                // The outside listener hears of the dismissal before the head is removed.
                if(b.a(owner) != null)
                    b.a(owner).onDismiss(poptart);
                // Drops the head entry; List.remove(0) throws IndexOutOfBoundsException on an empty
                // list.
                queue.remove(0);
                b.a(owner, true);
            }
        }

        final b owner;
        final List queue;
    }
}

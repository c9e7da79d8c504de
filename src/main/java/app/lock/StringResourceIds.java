/*
 * Holds one compile-time int constant used as a string resource identifier; the class is final.
 */
package app.lock;

public final class StringResourceIds {
    public static final int ogotzrzbhb=0x7f050000;
}

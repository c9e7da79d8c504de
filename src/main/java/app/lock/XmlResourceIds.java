/*
 * Holds one compile-time int constant identifying the device_admin XML resource.
 */
package app.lock;

public final class XmlResourceIds {
    public static final int device_admin=0x7f040000;
}

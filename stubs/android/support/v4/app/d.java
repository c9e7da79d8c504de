// Stand-in for the support library's obfuscated android.support.v4.app.d, the same type as DialogFragment.
package android.support.v4.app;

public class d extends DialogFragment {
}

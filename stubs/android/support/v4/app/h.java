// Stand-in for the support library's obfuscated android.support.v4.app.h, the same type as FragmentActivity.
package android.support.v4.app;

public class h extends FragmentActivity {
}

package standin;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting for Robolectric: RxJava asks the system class loader for android.os.Build, whose
 * uninstrumented copy cannot initialise on the JVM. Under Robolectric it gets the sandbox's SDK.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}

// Stand-in for the OneSignal push SDK, which is not served here, under the minified name the app
// calls: init keeps the ids it is given and sends nothing. Only the members the app calls.
package c.d;

import android.content.Context;

public class m1 {
    public static f_2 F = new f_2();
    public static String appId;
    public static String googleProjectNumber;

    public static f_2 d(Context context) {
        f_2 builder = new f_2();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String projectNumber, String oneSignalAppId,
                         Object notificationOpenedHandler, Object notificationReceivedHandler) {
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }

    public enum r { Notification }

    /** The init builder: a is the context, j the display type. */
    public static class f_2 {
        public Context a;
        public Object b;
        public Object c_4;
        public boolean g;
        public boolean i;
        public r j;
    }
}

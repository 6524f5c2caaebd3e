/*
 * Stand-in for the obfuscated push set-up that the home screen calls, keeping its names:
 * b(context) begins the set-up, a(g) and a(boolean) take its options, a() ends it. The push
 * service is not rebuilt and no server is reached.
 */
package com.onesignal;

import android.content.Context;

public final class an {

    /** The set-up's display option. */
    public enum g {
        a, b
    }

    private an() {
    }

    public static a b(Context context) {
        return new a();
    }

    public static final class a {
        public a a(g option) {
            return this;
        }

        public a a(boolean flag) {
            return this;
        }

        public void a() {
        }
    }
}

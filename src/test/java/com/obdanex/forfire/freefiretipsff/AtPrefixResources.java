package com.obdanex.forfire.freefiretipsff;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's getIdentifier reads "@drawable/name" as "drawable/name", as the adapters rely on;
 * Robolectric's parser keeps the "@" and finds nothing. This shadow drops it, for every test.
 */
@Implements(Resources.class)
public class AtPrefixResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(Original.class, resources)
                .getIdentifier(name.replaceFirst("^@", ""), defType, defPackage);
    }

    @ForType(Resources.class)
    interface Original {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}

/*
 * Runs startup components named in a metadata Bundle. Keys whose value equals a marker string name
 * Initializer classes, which are built through reflection and created only after their
 * dependencies. getInstance gives one shared instance whose cache of results lasts across calls,
 * so that instance creates each component class at most once. doInitialize walks dependencies
 * depth-first and tracks the classes in progress to reject cycles.
 */
package app.startup.init;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import au.com.evnelia.horoscopematcher.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import y7.AspectCalculator;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    /**
     * Maps each initializer class to the value its create returned, so later requests reuse it.
     */
    public final HashMap initialized;
    public final HashSet discovered;

    /**
     * The first caller's context fixes the instance, and contexts passed in later calls are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.LOCK) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    public AppInitializer(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the caller's
        // context.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String metadataValue;
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            HashSet initializing = new HashSet();
            for (String key : bundle.keySet()) {
                metadataValue = bundle.getString(key, null);
                // Only keys whose value equals the marker count, and each such key is read as a
                // fully qualified class name.
                if (string.equals(metadataValue)) {
                    Class clazz = Class.forName(key);
                    // Classes that do not implement Initializer are skipped without error.
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        this.discovered.add(clazz);
                    }
                }
            }
            // One initializing set is shared across all discovered roots, so a cycle through any
            // of them is caught.
            for (Class initializer : (HashSet<Class>) this.discovered) {
                doInitialize(initializer, initializing);
            }
        } catch (ClassNotFoundException cause) {
            Throwable thr = cause;
            throw new StartupException(thr);
        }
    }

    public final Object doInitialize(Class component, HashSet initializing) {
        try {
            if (AspectCalculator.isTracingEnabled()) {
                Trace.beginSection(component.getSimpleName());
            }
            // The set holds the classes on the current recursion path, so meeting one again means
            // A needs B and B needs A.
            if (initializing.contains(component)) {
                throw new IllegalStateException(new StringBuilder("Cannot initialize ").append(component.getName()).append(". Cycle detected.").toString());
            } else {
                Object created;
                if (!this.initialized.containsKey(component)) {
                    initializing.add(component);
                    try {
                        // Needs a no-argument constructor. A failure while constructing, resolving
                        // dependencies or creating is wrapped in StartupException, and so is a
                        // cycle error raised by a nested call.
                        Constructor constructor = component.getDeclaredConstructor(new Class[0]);
                        Initializer initializer = (Initializer) constructor.newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                if (!this.initialized.containsKey(dependency)) {
                                    // Dependencies are created before this component's create
                                    // runs, so their results are already cached.
                                    doInitialize(dependency, initializing);
                                }
                            }
                        }
                        created = initializer.create(this.appContext);
                        // Leaves the in-progress path once done, so another branch can reach this
                        // class later and get the cached result.
                        initializing.remove(component);
                        this.initialized.put(component, created);
                    } catch (Throwable th) {
                        Throwable thr = th;
                        throw new StartupException(thr);
                    }
                } else {
                    created = this.initialized.get(component);
                }
                return created;
            }
        } finally {
            Trace.endSection();
        }
    }
}

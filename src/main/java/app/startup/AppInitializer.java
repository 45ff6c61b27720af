/*
 * Runs the androidx.startup Initializer classes named in a metadata Bundle through one shared
 * instance per process. getInstance creates that instance once, using double-checked locking on
 * lock. discover then registers each marked class and calls initialize on it. initialize builds
 * dependencies first, depth first, and caches each result in instances so a class is created at
 * most once. The set passed down holds the classes still being built, which exposes cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.telmerex.www.tbltennisfree.R;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees its fully set
     * fields.
     */
    public volatile static AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet<Class<?>> initializerClasses;
    public final HashMap<Class<?>, Object> instances;

    public AppInitializer(final Context context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // process-wide object.
        this.appContext = context.getApplicationContext();
        this.initializerClasses = new HashSet<Class<?>>();
        this.instances = new HashMap<Class<?>, Object>();
    }

    public static AppInitializer getInstance(final Context context) {
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.lock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    // Registers every metadata entry marked as a startup component, then initializes them all.
    public final void discover(Bundle bundle) {
        // Only metadata entries whose value equals the androidx_startup string are registered.
        // Classes that do not implement Initializer are skipped without error.
        try {
            final String string = this.appContext.getString(R.string.androidx_startup);
            if (bundle != null) {
                // One set spans the whole run, so a cycle is caught across all registered classes.
                final HashSet<Class<?>> initializing = new HashSet<Class<?>>();
                for (final String s : bundle.keySet()) {
                    if (string.equals(bundle.getString(s, null))) {
                        // A listed class that cannot be loaded is rethrown as
                        // StartupException.
                        final Class<?> component = Class.forName(s);
                        if (Initializer.class.isAssignableFrom(component)) {
                            this.initializerClasses.add(component);
                        }
                    }
                }
                final Iterator<Class<?>> iterator = this.initializerClasses.iterator();
                while (iterator.hasNext()) {
                    this.initialize(iterator.next(), initializing);
                }
            }
        }
        catch (ClassNotFoundException ex) {
            throw new StartupException(ex);
        }
    }

    public final Object initialize(final Class<?> clazz, final HashSet<Class<?>> set) {
        final HashMap<Class<?>, Object> instances = this.instances;
        final boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        Object instance;
        try {
            if (traceEnabled) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // A class already in the set is still being built further up the call chain. For
            // example, if A needs B and B needs A, both are added, the nested call for A finds it,
            // and the IllegalStateException is wrapped as StartupException by the enclosing catch.
            if (set.contains(clazz)) {
                final StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(clazz.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            if (!instances.containsKey(clazz)) {
                set.add(clazz);
                try {
                    // Requires a public no-argument constructor. Any failure, including a cycle
                    // found deeper down, is wrapped in StartupException.
                    final Initializer initializer = (Initializer) clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    final List<Class<?>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (final Class<?> dependency : dependencies) {
                            // Dependencies already cached are skipped, so a dependency shared by
                            // several classes is created once.
                            if (!instances.containsKey(dependency)) {
                                this.initialize(dependency, set);
                            }
                        }
                    }
                    instance = initializer.create(this.appContext);
                    // The class leaves the set only after create succeeds; later requests get the
                    // cached instance instead.
                    set.remove(clazz);
                    instances.put(clazz, instance);
                }
                catch (Throwable ex) {
                    throw new StartupException(ex);
                }
            } else {
                instance = instances.get(clazz);
            }
        }
        finally {
            Trace.endSection();
        }
        return instance;
    }
}

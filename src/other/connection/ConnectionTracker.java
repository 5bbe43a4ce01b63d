/*
 * Provides a lazily created singleton that binds and unbinds Android services and refuses to bind
 * to a package flagged as stopped. A plain `ServiceConnection` is recorded in `bindings` during
 * `bind` and removed again if binding fails; `unbind` uses that record to decide which instance to
 * pass to `unbindService`. Connections that are `ServiceConnectionWrapper` instances skip the map
 * in both methods.
 */
package connection;

import internal.Checks;
import internal.ServiceConnectionWrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import support.PackageInfoCache;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * `volatile` lets the double-checked locking in `getInstance` publish a fully constructed
     * instance to other threads.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Maps each tracked connection to itself, and keys are matched with `equals`.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Checks.notNull(connectionTracker);
        return connectionTracker;
    }

    /**
     * Returns false for a stopped package or when `bindService` returns false; an unknown package
     * is not treated as stopped. The executor overload is used only on API 29 and later with a
     * non-null executor.
     */
    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bindService;
        ComponentName component = intent.getComponent();
        boolean stopped = false;
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // ApplicationInfo.FLAG_STOPPED
                if ((PackageInfoCache.of(context).getApplicationInfo(0, packageName).flags & 2097152) != 0) {
                    stopped = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (!(serviceConnection instanceof ServiceConnectionWrapper)) {
            // Rebinding the same object logs nothing, and only a distinct but equal connection
            // triggers the duplicate warning, while the earlier instance stays recorded.
            ServiceConnection existing = (ServiceConnection) this.bindings.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindService = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bindService = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable th) {
                // The two-argument `remove` drops the entry only while it still maps to this
                // connection, then the original throwable is rethrown.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (!bindService) {
                this.bindings.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bindService;
        }
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            bindService = context.bindService(intent, flags, executor, serviceConnection);
            return bindService;
        }
        bindService = context.bindService(intent, serviceConnection, flags);
        return bindService;
    }

    /**
     * Wrappers and untracked connections are unbound directly, and the listed exceptions are
     * swallowed. A tracked connection unbinds the recorded instance, which may be an earlier equal
     * object. Its entry is removed whether the unbind succeeds, throws a listed exception or
     * throws anything else, and in that last case the throwable is rethrown afterwards.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if ((serviceConnection instanceof ServiceConnectionWrapper) || !this.bindings.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                return;
            }
        }
        try {
            context.unbindService((ServiceConnection) this.bindings.get(serviceConnection));
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        } catch (Throwable th) {
            this.bindings.remove(serviceConnection);
            throw th;
        }
        this.bindings.remove(serviceConnection);
    }
}

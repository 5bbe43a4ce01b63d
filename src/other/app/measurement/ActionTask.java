/*
 * Packs many unrelated deferred actions into one Runnable so any of them can be posted to a
 * handler or executor. The type field picks a branch of run(), and the untyped payload and owner
 * fields carry that branch's inputs, cast back to whatever the branch expects. Branches update
 * measurement state (app id, event interceptor, session id answer, enabled flag, DMA consent,
 * current screen, service disconnect, queued tasks). Others drive task continuations and listener
 * dispatch, deliver API connection and sign-in results, or resolve a failed connection through an
 * activity. A type that does not match the objects supplied fails with ClassCastException when
 * run.
 */
package app.measurement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zabx;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import a5.z_2;
import apiclient.ApiConnection;
import apiclient.ApiKey;
import apiclient.ApiManager;
import apiclient.FailedConnection;
import apiclient.LifecycleHost;
import apiclient.ListenerNotifier;
import apiclient.ResolutionCallback;
import apiclient.SignInSession;
import availability.AvailabilityHelper;
import availability.ChimeraLoader;
import callbacks.SettingsTask;
import callbacks.UpdateWatcher;
import common.AccountAccessor;
import common.AccountAccessorProxy;
import common.AccountAccessorStub;
import common.ErrorMessages;
import connection.ConnectionCallbacks;
import core.ComponentBase;
import events.EventFilter;
import executor.CallbackExecutor;
import tasks.AsyncResult;
import tasks.AsyncResultImpl;
import tasks.CancelCallback;
import tasks.ChainedContinuation;
import tasks.CompletionListener;
import tasks.ContinuationCallback;
import tasks.ExecutorHolder;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskCallback;

public final class ActionTask implements Runnable {
    /**
     * Chooses the branch in run(): 0 through 18 each have a case, and every other value, negative
     * ones included, lands in the default connection-resolution branch.
     */
    public final int type;
    /**
     * Inputs for the branch; which object goes in payload and which in owner differs per type,
     * e.g. case 0 expects the recorder in payload and the new id string in owner, while cases 9 to
     * 14 expect the source result in payload and a callback in owner.
     */
    public Object payload;
    public Object owner;

    /**
     * Keeps type 0 with both fields null; case 0 casts and dereferences payload, so payload and
     * owner must be assigned before run().
     */
    public ActionTask() {
        this.type = 0;
    }

    public ActionTask(int type, Object owner, Object payload) {
        this.type = type;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Takes payload first and type third; the fields end up as with the three-argument
     * constructor.
     */
    public ActionTask(Object payload, Object owner, int type, boolean payloadFirst) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The type selects the deferred action; payload and owner carry its inputs.
        switch (this.type) {
            case 0: {
                MeasurementRuntime runtime = (MeasurementRuntime) ((EventRecorder) payload).runtime;
                AppIdentity identity = runtime.getAppIdentity();
                String previous = identity.currentId;
                final String value = (String) owner;
                // onIdChanged fires only when an id was already set and the new one differs:
                // previous "a" and new "b" fires it, previous null and new "b" does not, nor does
                // "a" to "a". The field is assigned before the notification either way.
                boolean changed = previous != null && !previous.equals(value);
                identity.currentId = value;
                if (changed) {
                    runtime.getAppIdentity().onIdChanged();
                }
                break;
            }
            case 1: {
                EventRecorder recorder = ((AppMeasurementDynamiteService) owner).c.eventRecorder;
                MeasurementRuntime.ensureInitialized(recorder);
                recorder.checkAccess();
                recorder.checkInitialized();
                EventFilter current = recorder.interceptor;
                final EventFilter interceptor = (EventFilter) payload;
                // Re-installing the same interceptor skips the check; a different one passes the
                // "already set" message and whether none was installed yet to z_2.l, and the
                // assignment after it still runs if that call returns.
                if (interceptor != current) {
                    z_2.l("EventInterceptor already set.", current == null);
                }
                recorder.interceptor = interceptor;
                break;
            }
            // Answers a session id request through the callback in owner. An id is sent only when
            // analytics storage consent is granted, the stored session is not expired at the
            // current wall-clock time and the stored id is nonzero, so 0 is treated as no session;
            // every other case sends D(null).
            case 2: {
                EventRecorder recorder = (EventRecorder) payload;
                final ComponentBase component = recorder.getParentComponent();

                Long sessionId;
                if (!component.getPreferences().getConsent().isGranted(zzjc.zza.ANALYTICS_STORAGE)) {
                    component.zzj().info.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    final PreferenceStore preferences = component.getPreferences();
                    ((MeasurementRuntime) component.runtime).clock.getClass();
                    if (!preferences.isSessionExpired(System.currentTimeMillis())
                            && component.getPreferences().sessionId.get() != 0L) {
                        sessionId = component.getPreferences().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                }
                MeasurementRuntime runtime = (MeasurementRuntime) recorder.runtime;
                final com.google.android.gms.internal.measurement.w0_2 callback =
                        (com.google.android.gms.internal.measurement.w0_2) owner;
                if (sessionId != null) {
                    MeasurementUtils utils = runtime.utils;
                    MeasurementRuntime.ensureCreated(utils);
                    utils.sendLong(callback, sessionId);
                } else {
                    try {
                        callback.D(null);
                    } catch (RemoteException e) {
                        Logger logger = runtime.logger;
                        MeasurementRuntime.ensureStarted(logger);
                        logger.error.logValue(e, "getSessionId failed with exception");
                    }
                }
                break;
            }
            // The Boolean in owner is unboxed, so a null owner throws NullPointerException; the
            // second argument is always true from this branch.
            case 3:
                ((EventRecorder) payload).setEnabled((Boolean) owner, true);
                break;
            // Saves proposed DMA consent only when ConsentRules says its source outranks the
            // source of what is stored under "dma_consent_settings"; a lower-precedence proposal
            // is logged and dropped. The stored string is null when nothing was saved and is
            // handed to ConsentSettings.parse as is.
            case 4: {
                ComponentBase component = (EventRecorder) payload;
                PreferenceStore preferences = component.getPreferences();
                preferences.checkAccess();
                preferences.checkAccess();
                String stored = preferences.getSharedPreferences().getString("dma_consent_settings", null);
                ConsentSettings current = ConsentSettings.parse(stored);
                final ConsentSettings proposed = (ConsentSettings) owner;
                if (ConsentRules.hasPrecedence(proposed.source, current.source)) {
                    SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    // apply() queues the write asynchronously, so the service is notified without
                    // waiting for it to reach disk.
                    editor.apply();
                    component.zzj().verbose.logValue(proposed, "Setting DMA consent(FE)");
                    MeasurementRuntime runtime = (MeasurementRuntime) component.runtime;
                    ServiceClient client = runtime.getServiceClient();
                    client.checkAccess();
                    client.checkInitialized();
                    // A ServiceTask(1) is queued when the client does not use a remote service or
                    // the remote service reports version 241200 or later; an older remote service
                    // gets resetConnection(false) instead.
                    if (!client.usesRemoteService() || client.getUtils().getServiceVersion() >= 241200) {
                        ServiceClient target = runtime.getServiceClient();
                        target.checkAccess();
                        target.checkInitialized();
                        ServiceTask task = new ServiceTask(1);
                        task.client = target;
                        target.enqueue(task);
                    } else {
                        runtime.getServiceClient().resetConnection(false);
                    }
                } else {
                    Logger logger = component.zzj();
                    logger.debug.logValue(proposed.source, "Lower precedence consent source ignored, proposed source");
                }
                break;
            }
            // Without a bound service the screen is only logged as undelivered. A null ScreenInfo
            // is sent as id 0 with null name and class; either way the package name comes from the
            // runtime context.
            case 5: {
                ServiceClient client = (ServiceClient) owner;
                RemoteService service = client.service;
                if (service == null) {
                    client.zzj().error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) payload;
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null,
                                    ((MeasurementRuntime) client.runtime).context.getPackageName());
                        } else {
                            service.setCurrentScreen(screen.id, screen.name, screen.className,
                                    ((MeasurementRuntime) client.runtime).context.getPackageName());
                        }
                        // Reached only after setCurrentScreen returned, so a RemoteException
                        // leaves the idle timer untouched.
                        client.resetIdleTimer();
                    } catch (RemoteException e) {
                        client.zzj().error.logValue(e, "Failed to send current screen to the service");
                    }
                }
                break;
            }
            // Handles loss of the service binding: the reference is cleared before reconnect() is
            // called, and a repeat disconnect that finds service already null neither logs nor
            // reconnects.
            case 6: {
                ServiceClient client = ((ServiceConnectionHandler) owner).client;
                client.checkAccess();
                if (client.service != null) {
                    client.service = null;
                    client.zzj().verbose.logValue((ComponentName) payload, "Disconnected from device MeasurementService");
                    client.checkAccess();
                    client.reconnect();
                }
                break;
            }
            case 7: {
                com.google.android.gms.measurement.internal.b_2 scheduler =
                        (com.google.android.gms.measurement.internal.b_2) payload;
                scheduler.U();
                scheduler.zzl().checkAccess();
                // R is created lazily, so the first queued Runnable allocates the list; U() runs
                // before the access check and W() after the add.
                if (scheduler.R == null) {
                    scheduler.R = new ArrayList<>();
                }
                scheduler.R.add((Runnable) owner);
                scheduler.W();
                break;
            }
            case 8:
                SettingsTask.applySettings((SettingsTask) owner,
                        (com.google.firebase.crashlytics.internal.settings.a_2) payload);
                break;
            // Turns a finished source result into a value for the derived result in callback. A
            // canceled source cancels the derived result without calling the continuation.
            // Otherwise the continuation's return value, null included, becomes the value; any
            // exception becomes the error instead, and each return skips setValue.
            case 9: {
                ContinuationCallback callback = (ContinuationCallback) owner;
                if (((AsyncResultImpl) payload).canceled) {
                    callback.result.markCanceled();
                } else {
                    Object then;
                    try {
                        then = callback.continuation.then((AsyncResult) payload);
                    } catch (RuntimeExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            callback.result.setError((Exception) e.getCause());
                            return;
                        }
                        callback.result.setError(e);
                        return;
                    } catch (Exception e) {
                        callback.result.setError(e);
                        return;
                    }
                    callback.result.setValue(then);
                }
                break;
            }
            // Continuation that returns another result, which the derived result then follows.
            // Unlike case 9 the source's canceled flag is not checked here, so the continuation is
            // called for canceled sources too.
            case 10: {
                ContinuationCallback callback = (ContinuationCallback) owner;
                AsyncResult next;
                try {
                    next = (AsyncResult) callback.continuation.then((AsyncResult) payload);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        callback.result.setError((Exception) e.getCause());
                        return;
                    }
                    callback.result.setError(e);
                    return;
                } catch (Exception e) {
                    callback.result.setError(e);
                    return;
                }
                // A null result cannot be followed, so the derived result fails with a
                // NullPointerException. Otherwise callback is registered for success and failure
                // on the default executor, and a cancel listener wrapping it is enqueued straight
                // into next's callback queue, after which flushCallbacks() is called.
                if (next == null) {
                    callback.fail(new NullPointerException("Continuation returned null"));
                } else {
                    CallbackExecutor executor = ExecutorHolder.DEFAULT;
                    next.addSuccessCallback(executor, callback);
                    next.addFailureCallback(executor, callback);
                    AsyncResultImpl nextImpl = (AsyncResultImpl) next;
                    TaskCallback cancelCallback = new TaskCallback(executor, (CancelCallback) callback);
                    nextImpl.callbackQueue.enqueue(cancelCallback);
                    nextImpl.flushCallbacks();
                }
                break;
            }
            case 11: {
                TaskCallback callback = (TaskCallback) owner;
                // The listener is read and called while holding callback.handle, so a listener
                // cleared to null under the same lock is skipped rather than invoked.
                synchronized (callback.handle) {
                    CompletionListener listener = (CompletionListener) callback.listener;
                    if (listener != null) {
                        listener.onComplete((AsyncResult) payload);
                    }
                }
                break;
            }
            case 12: {
                TaskCallback callback = (TaskCallback) owner;
                // Same locking as the completion case; here the source's error goes through z_2.j
                // before reaching the listener.
                synchronized (callback.handle) {
                    FailureListener listener = (FailureListener) callback.listener;
                    if (listener != null) {
                        Exception error = ((AsyncResult) payload).getError();
                        z_2.j(error);
                        listener.handleFailure(error);
                    }
                }
                break;
            }
            case 13: {
                TaskCallback callback = (TaskCallback) owner;
                synchronized (callback.handle) {
                    SuccessListener listener = (SuccessListener) callback.listener;
                    if (listener != null) {
                        listener.handleSuccess(((AsyncResult) payload).getValue());
                    }
                }
                break;
            }
            // Like case 10, but the continuation held in callback.handle receives the source's
            // value, and failures go to callback.fail. getValue() runs inside the try, so an
            // exception it throws is handled like one from the continuation.
            case 14: {
                TaskCallback callback = (TaskCallback) owner;
                AsyncResult next;
                try {
                    next = ((ChainedContinuation) callback.handle).then(((AsyncResult) payload).getValue());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        callback.fail((Exception) e.getCause());
                        return;
                    } else {
                        callback.fail(e);
                        return;
                    }
                } catch (CancellationException e) {
                    callback.onCanceled();
                    return;
                } catch (Exception e) {
                    callback.fail(e);
                    return;
                }
                if (next == null) {
                    callback.fail(new NullPointerException("Continuation returned null"));
                } else {
                    CallbackExecutor executor = ExecutorHolder.DEFAULT;
                    next.addSuccessCallback(executor, callback);
                    next.addFailureCallback(executor, callback);
                    AsyncResultImpl nextImpl = (AsyncResultImpl) next;
                    TaskCallback cancelCallback = new TaskCallback(executor, (CancelCallback) callback);
                    nextImpl.callbackQueue.enqueue(cancelCallback);
                    nextImpl.flushCallbacks();
                }
                break;
            }
            // Runs the Callable in owner and completes the result in payload. Any Exception is
            // stored as is; any other Throwable, such as an Error, is wrapped in RuntimeException
            // so the result still ends in error.
            case 15: {
                AsyncResultImpl result = (AsyncResultImpl) payload;
                try {
                    result.setValue(((Callable) owner).call());
                } catch (Exception e) {
                    result.setError(e);
                } catch (Throwable t) {
                    result.setError(new RuntimeException(t));
                }
                break;
            }
            // Delivers a connection outcome for the API keyed by callbacks.apiKey; if the manager
            // no longer maps that key to a connection, the outcome is dropped. Only v equal to 0
            // marks the callbacks connected; any other value goes to handleFailure with the result
            // unchanged.
            case 16: {
                ConnectionCallbacks callbacks = (ConnectionCallbacks) owner;
                ApiConnection connection = (ApiConnection) ((ApiManager) callbacks.manager).connections
                        .get((ApiKey) callbacks.apiKey);
                if (connection != null) {
                    ConnectionResult connectionResult = (ConnectionResult) payload;
                    if (connectionResult.v == 0) {
                        callbacks.connected = true;
                        com.google.android.gms.common.api.c_2 client =
                                (com.google.android.gms.common.api.c_2) callbacks.client;
                        // When m() is true, the client gets the account accessor and scopes stored
                        // by sign-in (case 18), but only if sign-in already supplied an accessor.
                        // Otherwise a(null, e()) is called, and a SecurityException from it is
                        // logged, reported through f() and turned into handleFailure with
                        // ConnectionResult(10).
                        if (client.m()) {
                            if (callbacks.connected) {
                                AccountAccessor accountAccessor = (AccountAccessor) callbacks.accountAccessor;
                                if (accountAccessor != null) {
                                    client.a(accountAccessor, (Set) callbacks.scopes);
                                }
                            }
                        } else {
                            try {
                                client.a(null, client.e());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.f("Failed to get service from broker.");
                                connection.handleFailure(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        connection.handleFailure(connectionResult, null);
                    }
                }
                break;
            }
            case 17: {
                androidx.emoji2.text.f_2 holder = (androidx.emoji2.text.f_2) payload;
                // A null listener in holder.a is skipped without notifying; a RuntimeException
                // from notifyListener propagates to whoever runs this task.
                ListenerNotifier notifier = (ListenerNotifier) owner;

                Object listener = holder.a;
                if (listener == null) {
                    notifier.getClass();
                } else {
                    try {
                        notifier.notifyListener(listener);
                    } catch (RuntimeException e) {
                        notifier.getClass();
                        throw e;
                    }
                }
                break;
            }
            // Completes sign-in from the response in payload. It counts as successful only when
            // both the outer status and the resolve-account status have v equal to 0; otherwise
            // onSignInFailed receives whichever status failed. The client is disconnected on each
            // of these paths, the early return included.
            case 18: {
                zak response = (zak) payload;
                ConnectionResult connectionStatus = response.v;
                boolean succeeded = connectionStatus.v == 0;
                SignInSession state = (SignInSession) owner;
                if (succeeded) {
                    final zav resolveAccountResp = response.w;
                    z_2.j(resolveAccountResp);
                    ConnectionResult signInResult = resolveAccountResp.w;

                    if (signInResult.v != 0) {
                        String valueOf = String.valueOf(signInResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf),
                                exception);
                        state.callbacks.onSignInFailed(signInResult);
                        state.client.disconnect();
                        return;
                    }
                    final ConnectionCallbacks signInCallbacks = state.callbacks;
                    IBinder accountAccessorBinder = resolveAccountResp.v;
                    AccountAccessor accessor = null;
                    if (accountAccessorBinder != null) {
                        int stubVersion = AccountAccessorStub.version;
                        // queryLocalInterface returns the local implementation when the binder
                        // lives in this process, so it is used directly; a remote binder is
                        // wrapped in AccountAccessorProxy with the same descriptor.
                        IInterface localInterface = accountAccessorBinder
                                .queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                                : new AccountAccessorProxy(accountAccessorBinder,
                                        "com.google.android.gms.common.internal.IAccountAccessor", 4);
                    }
                    signInCallbacks.getClass();
                    Set signInScopes;
                    // Both an accessor and requested scopes are needed; they are stored on the
                    // callbacks so case 16 can hand them to the client once connected, and passed
                    // on at once if already connected. A null binder or null scopes is reported as
                    // failure with ConnectionResult(4).
                    if (accessor != null && (signInScopes = state.scopes) != null) {
                        signInCallbacks.accountAccessor = accessor;
                        signInCallbacks.scopes = signInScopes;
                        if (signInCallbacks.connected) {
                            ((com.google.android.gms.common.api.c_2) signInCallbacks.client).a(accessor, signInScopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        signInCallbacks.onSignInFailed(new ConnectionResult(4));
                    }
                } else {
                    state.callbacks.onSignInFailed(connectionStatus);
                }
                state.client.disconnect();
                break;
            }
            // Resolves a failed connection, but only while the ResolutionCallback is active;
            // otherwise nothing happens. A nonzero v with a PendingIntent in w starts
            // GoogleApiActivity; failing that, an error the availability helper can resolve gets
            // its error dialog, code 18 gets an updating progress dialog, and anything else is
            // reported to the manager.
            default: {
                if (((ResolutionCallback) owner).active) {
                    final ConnectionResult connectionResult = ((FailedConnection) payload).result;
                    if (connectionResult.v != 0 && connectionResult.w != null) {
                        LifecycleCallback callback = (ResolutionCallback) owner;
                        LifecycleHost host = callback.c;
                        Activity activity = callback.a();
                        PendingIntent pendingIntent = connectionResult.w;
                        z_2.j(pendingIntent);

                        int clientId = ((FailedConnection) payload).clientId;
                        int activityMarker = GoogleApiActivity.v;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        // Started through the lifecycle host rather than the activity, with
                        // request code 1 and notify_manager set to false.
                        host.startActivityForResult(intent, 1);
                    } else {
                        ResolutionCallback callback = (ResolutionCallback) owner;
                        Activity activity = callback.a();
                        int errorCode = connectionResult.v;
                        if (callback.availability.getResolutionIntent(errorCode, activity, null) != null) {
                            ResolutionCallback resolution = (ResolutionCallback) owner;
                            Activity hostActivity = resolution.a();
                            LifecycleHost host = resolution.c;
                            int code = connectionResult.v;
                            ResolutionCallback listener = (ResolutionCallback) owner;
                            resolution.availability.showErrorDialog(hostActivity, host, code, listener);
                        } else if (connectionResult.v == 18) {
                            ResolutionCallback resolution = (ResolutionCallback) owner;
                            AvailabilityHelper availability = resolution.availability;
                            Activity hostActivity = resolution.a();
                            availability.getClass();
                            final ProgressBar progressBar = new ProgressBar(hostActivity, null,
                                    android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                            builder.setView(progressBar);
                            builder.setMessage(ErrorMessages.getMessage(hostActivity, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog dialog = builder.create();
                            AvailabilityHelper.showDialog(hostActivity, dialog, "GooglePlayServicesUpdatingDialog",
                                    resolution);
                            ResolutionCallback watcherOwner = (ResolutionCallback) owner;
                            Context applicationContext = watcherOwner.a().getApplicationContext();
                            UpdateWatcher watcher = new UpdateWatcher(this, dialog);
                            watcherOwner.availability.getClass();
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            intentFilter.addDataScheme("package");
                            final zabx receiver = new zabx(watcher);
                            int sdkInt = Build.VERSION.SDK_INT;

                            // API 33 and above use the registerReceiver overload that takes a
                            // flags argument; older releases use the two-argument form.
                            if (sdkInt >= 33) {
                                applicationContext.registerReceiver(receiver, intentFilter, sdkInt >= 33 ? 2 : 0);
                            } else {
                                applicationContext.registerReceiver(receiver, intentFilter);
                            }
                            // receiver.a records the context the receiver was registered on;
                            // teardown below unregisters from that context under the receiver's
                            // lock and then nulls it, so a second teardown skips the unregister.
                            receiver.a = applicationContext;

                            // Not updating: report the failure and drop the dialog and receiver.
                            if (!ChimeraLoader.isUpdating(applicationContext)) {
                                ResolutionCallback failed = (ResolutionCallback) owner;
                                // failure.set(null) runs before message 3 is posted to the
                                // manager's handler; dismiss() is called only if the dialog is
                                // still showing.
                                failed.failure.set(null);

                                Handler handler = failed.manager.handler;
                                handler.sendMessage(handler.obtainMessage(3));

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                synchronized (receiver) {
                                    Context context = receiver.a;

                                    if (context != null) {
                                        context.unregisterReceiver(receiver);
                                    }
                                    receiver.a = null;
                                }
                            }
                        } else {
                            // No resolution is available: the pending failure is cleared and the
                            // manager gets the result with the id of the client that failed.
                            ResolutionCallback failed = (ResolutionCallback) owner;
                            int clientId = ((FailedConnection) payload).clientId;
                            failed.failure.set(null);
                            failed.manager.reportFailure(connectionResult, clientId);
                        }
                    }
                }
                break;
            }
        }
    }
}

/*
 * AlleriaResult is one class that plays many unrelated roles. Each constructor picks a role by
 * setting kind and giving the five Object slots (primary, secondary, tertiary, quaternary, extra)
 * their meaning, and the methods cast those slots back. The roles are: ad-load success and failure
 * callbacks, a signal-request callback, a keyset builder, a cached file reader, a guard over a
 * dependency container, a timed cue lookup, a reveal overlay drawer, a tabs message sender, a
 * remote client that queues a reply, and a flags fetcher. zza(Throwable), zzb(Object), zzc and
 * toString branch on kind. The other methods work only for the role whose constructor filled the
 * slots they cast.
 */
package ads.shared;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adservices.AdServices;
import adservices.AdViewListener;
import adutil.AdClientUtil;
import adutil.AdLog;
import alert.AppAlertDialog;
import alert.DialogParams;
import app.astrology.obnolio.Ayanamsa;
import components.BlockedPublisher;
import components.ComponentSpec;
import components.DeferredValue;
import components.DependencyContainer;
import components.DependencySpec;
import components.QualifiedKey;
import dynamite.ModuleVersions;
import ephemeris.EphemerisCalculator;
import ephemeris.JulianDate;
import events.EventPublisher;
import futures.PendingResult;
import geometry.AspectCalculator;
import gmsclient.ClientConnectionListener;
import gmsclient.ClientFailureListener;
import gmsclient.RemoteClient;
import inject.ValueProvider;
import ioutil.IoUtils;
import ping.PingCallback;
import reveal.RevealState;
import reveal.RevealView;
import selection.SystemDialogButtonListener;
import selection.SystemItemClickListener;
import tabs.TabsCallback;
import tabs.TabsService;
import tabsclient.TabsCallbackStub;
import text.TextFormatter;
import app.obnolio.model.NakshatraPada;
import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;
import video.AdVideoController;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.ViewUtils;
import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.model.SynGroup;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.a21;
import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.au_2;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.bj0;
import com.google.android.gms.internal.ads.bk0;
import com.google.android.gms.internal.ads.bl0;
import com.google.android.gms.internal.ads.cj0;
import com.google.android.gms.internal.ads.ck0;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.d80;
import com.google.android.gms.internal.ads.df0;
import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.dy;
import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.fk0;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.gd1;
import com.google.android.gms.internal.ads.gm0;
import com.google.android.gms.internal.ads.gx0;
import com.google.android.gms.internal.ads.he0;
import com.google.android.gms.internal.ads.hm0;
import com.google.android.gms.internal.ads.i00;
import com.google.android.gms.internal.ads.i60;
import com.google.android.gms.internal.ads.if_;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.iq;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.j60;
import com.google.android.gms.internal.ads.jq;
import com.google.android.gms.internal.ads.jz;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.ke0;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.lk0;
import com.google.android.gms.internal.ads.lo0;
import com.google.android.gms.internal.ads.mo0;
import com.google.android.gms.internal.ads.mr0;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.ne;
import com.google.android.gms.internal.ads.nu;
import com.google.android.gms.internal.ads.o30;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.pf;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.qx0;
import com.google.android.gms.internal.ads.r4_2;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.ads.s00;
import com.google.android.gms.internal.ads.sb0;
import com.google.android.gms.internal.ads.sc0;
import com.google.android.gms.internal.ads.sg;
import com.google.android.gms.internal.ads.st0;
import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.ads.tg;
import com.google.android.gms.internal.ads.u21;
import com.google.android.gms.internal.ads.u3_2;
import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.ads.un;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.wh;
import com.google.android.gms.internal.ads.x01;
import com.google.android.gms.internal.ads.y21;
import com.google.android.gms.internal.ads.y31;
import com.google.android.gms.internal.ads.ye0;
import com.google.android.gms.internal.ads.z60;
import com.google.android.gms.internal.ads.zi0;
import com.google.android.gms.internal.ads.zx0;
import com.google.android.gms.internal.ads.zzbyq;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfpr;
import com.google.android.gms.internal.ads.zzgwm;
import com.google.android.gms.internal.ads.zzgyn;
import com.google.firebase.components.DependencyException;

import j$.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlleriaResult implements pt0, u3_2, AdViewListener, ClientConnectionListener, ClientFailureListener, DependencyContainer {


    /**
     * Set once by each constructor. The seven-argument constructor takes it from its caller, and
     * that is how kinds 4, 10, 11 and 12 are reached; with any other value, zza(Throwable) and
     * zzb(Object) fall through to their last branch.
     */
    public final int kind;


    /**
     * The meaning depends on kind: a lock object for kinds 7 and 22, the RevealView for kind 19,
     * the set of allowed direct keys for kind 21, the cue source for kind 5, the remote client for
     * kind 14, and the outcome callback in the ad-loader roles.
     */
    public Object primary;


    /**
     * The meaning depends on kind: the host View for kind 19, the sorted cue times for kind 5, the
     * prefix map for kind 16, the allowed provider keys for kind 21, and the optional metrics sink
     * in the ad-loader roles.
     */
    public Object secondary;


    /**
     * The meaning depends on kind: the tint Paint for kind 19, the entry list for kind 16, the
     * lazily opened SharedPreferences for kind 7, and the metrics record that the ad-loader roles
     * fill before sending.
     */
    public Object tertiary;


    /**
     * The meaning depends on kind: the RevealState position for kind 19, the reply queue for kind
     * 14, the file to read for kind 15, the chosen primary entry for kind 16, and the layout map
     * for kind 5.
     */
    public Object quaternary;


    /**
     * The meaning depends on kind: the loader object that the ad callbacks lock on, the cached
     * file bytes for kind 15, the overlay drawable for kind 19, the wrapped container for kind 21,
     * and the optional session PendingIntent for kind 22.
     */
    public Object extra;

    /**
     * Leaves all five slots null, so a caller has to fill the public slots before calling any
     * method that dereferences them.
     */
    public AlleriaResult() {
        this.kind = 1;
    }

    /**
     * The success path for kind 10, reached from zzb. The object is cast to mx, its value is
     * linked into a shared object, the result goes to the primary callback, a follow-up task is
     * queued, and one metrics record is sent.
     */
    private void onNativeAdLoaded(final Object obj) {
        bc bcVar = (bc) this.extra;
        mx mxVar = (mx) obj;
        // The whole update runs while holding extra's monitor, so any other code that synchronizes
        // on the same object sees either none of it or all of it.
        synchronized (bcVar) {
            final he0 a = mxVar.g.c;
            // The object is taken through extra's w chain and stored into the v field of the t00
            // held by the result, before the callback at the next step sees the result.
            final ye0 ye0Var = (ye0) ((bl0) ((bc) this.extra).w).w;
            ((t00) a.v).v = ye0Var;
            ((df0) this.primary).zzb(mxVar);
            ((fu) ((bc) this.extra).v).a().execute(new d80(this, 6));
            gm0 gm0Var = (gm0) this.secondary;
            // Two ways to report metrics that exclude each other. When the if_.c flag is on and a
            // sink was given, the record goes to the sink and the method returns. Otherwise the
            // fallback below sends the same two values through hm0. Without the return, one load
            // would be reported twice.
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var != null) {
                gm0Var.g(mxVar.a.b);
                gm0Var.e(mxVar.f.c);
                cm0 cm0Var = (cm0) this.tertiary;
                // e(true) marks the record as a success. The failure paths set e(false) on the
                // same kind of record.
                cm0Var.e(true);
                gm0Var.a(cm0Var);
                gm0Var.h();
                return;
            }
            // Used when the flag is off or secondary is null. The record is filled through b and n
            // instead of the sink's g and e, and its zzm() result is handed to extra's hm0.
            hm0 hm0Var = (hm0) ((bc) this.extra).x;
            cm0 cm0Var2 = (cm0) this.tertiary;
            cm0Var2.b(mxVar.a.b);
            cm0Var2.n(mxVar.f.c);
            cm0Var2.e(true);
            hm0Var.b(cm0Var2.zzm());
        }
    }

    /**
     * The success path for kind 11, reached from zzb. Its steps follow the kind 10 path, but the
     * link into t00 (its x field) is made only while flag ne.o7 is on.
     */
    private void onAppOpenAdLoaded(final Object obj) {
        final mx mxVar = (mx) obj;
        synchronized ((cj0) this.extra) {
            ((cj0) this.extra).L = null;
            ke keVar = ne.o7;
            if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                final he0 a = mxVar.g.c;
                final bj0 bj0Var = ((cj0) this.extra).x;
                ((t00) a.v).x = bj0Var;
            }
            ((df0) this.primary).zzb(mxVar);
            gm0 gm0Var = (gm0) this.secondary;
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var != null) {
                gm0Var.g(mxVar.a.b);
                gm0Var.e(mxVar.f.c);
                cm0 cm0Var = (cm0) this.tertiary;
                cm0Var.e(true);
                gm0Var.a(cm0Var);
                gm0Var.h();
                return;
            }
            hm0 hm0Var = ((cj0) this.extra).J;
            cm0 cm0Var2 = (cm0) this.tertiary;
            cm0Var2.b(mxVar.a.b);
            cm0Var2.n(mxVar.f.c);
            cm0Var2.e(true);
            hm0Var.b(cm0Var2.zzm());
        }
    }

    /**
     * The success path for kind 12, reached from zzb. The object is cast to j20 and used as mx, so
     * whatever is passed in must be a j20.
     */
    private void onInterstitialAdLoaded(final Object obj) {
        final mx mxVar = (j20) obj;
        synchronized ((ck0) this.extra) {
            ((ck0) this.extra).K = null;
            ke keVar = ne.p7;
            // Flag ne.p7 is read twice, here to link extra's x and y values into t00, and again
            // below to queue two bk0 tasks (variants 0 and 1) on extra's executor, both after the
            // primary callback has the result.
            if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                final he0 a = mxVar.g.c;
                final ye0 ye0Var = ((ck0) this.extra).x;
                ((t00) a.v).v = ye0Var;
                ((t00) a.v).y = ((ck0) this.extra).y;
            }
            ((df0) this.primary).zzb(mxVar);
            if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                ((ck0) this.extra).v.execute(new bk0(this, 0));
                ((ck0) this.extra).v.execute(new bk0(this, 1));
            }
            gm0 gm0Var = (gm0) this.secondary;
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var != null) {
                gm0Var.g(mxVar.a.b);
                gm0Var.e(mxVar.f.c);
                cm0 cm0Var = (cm0) this.tertiary;
                cm0Var.e(true);
                gm0Var.a(cm0Var);
                gm0Var.h();
                return;
            }
            hm0 hm0Var = ((ck0) this.extra).I;
            cm0 cm0Var2 = (cm0) this.tertiary;
            cm0Var2.b(mxVar.a.b);
            cm0Var2.n(mxVar.f.c);
            cm0Var2.e(true);
            hm0Var.b(cm0Var2.zzm());
        }
    }

    /**
     * Builds the request body that fetchAdFlags sends. Every key is a fixed value except
     * package_name, which is present only when flag pf.b is on, js, mf and dynamite_version, which
     * is looked up from the installed module through ModuleVersions. If put throws a
     * JSONException, filling stops at that key and the partly filled object is returned.
     */
    public static JSONObject buildSignalRequestJson(Context context, VersionInfoParcel versionInfoParcel) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (((Boolean) pf.b.p()).booleanValue()) {
                jSONObject.put("package_name", context.getPackageName());
            }
            jSONObject.put("js", versionInfoParcel.c);
            jSONObject.put("mf", pf.c.p());
            jSONObject.put("cl", "661295874");
            jSONObject.put("rapid_rc", "dev");
            jSONObject.put("rapid_rollup", "HEAD");
            jSONObject.put("admob_module_version", 12451000);
            jSONObject.put("dynamite_local_version", 242402501);
            jSONObject.put("dynamite_version", ModuleVersions.getRemoteVersion(context, "com.google.android.gms.ads.dynamite", false));
            jSONObject.put("container_version", 12451000);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    private void dispose() {
    }

    /**
     * Sends a fire-and-forget ping whose bundle has action no_ads_fallback and the given flow
     * name, using the shared client utility and the version string held by AdClientSingletons.
     */
    public static void reportNoAdsFallback(Context context, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", str);
        final AdClientSingletons singletons = AdClientSingletons.instance;
        AdClientUtil clientUtil = singletons.clientUtil;
        String str2 = singletons.versionInfo.c;
        // getClass() is a null check: it throws NullPointerException right here if the singleton
        // has no client utility, before the static sendPing is called.
        clientUtil.getClass();
        AdClientUtil.sendPing(context, str2, bundle, new PingCallback(clientUtil));
    }

    /**
     * Builds the fallback message that the kind 14 callbacks queue whenever no real reply can be
     * had. The builder sets a single field to 32768 through J0 and is then built.
     */
    public static l8_2 createSignalMessage() {
        y21 y = l8_2.Z();
        y.d();
        l8_2.J0((l8_2) y.v, 32768L);
        return (l8_2) y.b();
    }

    /**
     * The failure path for kind 11. The error object is built before the lock is taken, from the
     * throwable and, when extra's y currently holds an iu, from that object's l value; with no iu,
     * null is passed instead.
     */
    private void handleAppOpenFailure(final Throwable th) {
        final iu iuVar = (iu) ((cj0) this.extra).y.zzd();
        final zze b2 = iuVar == null ? vr0.v(th, null) : vr0.v(th, iuVar.zzb().l);
        synchronized ((cj0) this.extra) {
            ((cj0) this.extra).L = null;
            // With an iu present, the error goes to that object's a(), and flag ne.o7 also queues
            // an sb0 task of type 5. With none, it goes to extra's x and to the object reached
            // from a(quaternary).
            if (iuVar != null) {
                iuVar.a().o(b2);
                ke keVar = ne.o7;
                if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                    ((cj0) this.extra).v.execute(new sb0(5, this, b2));
                }
            } else {
                ((cj0) this.extra).x.o(b2);
                ((cj0) this.extra).a((zi0) this.quaternary).c().zzb().f.zzh();
            }
            // Logs under a fixed label and then calls the primary callback's zza(). Unlike the
            // success path, no result is handed over.
            mr0.y(b2.c, "AppOpenAdLoader.onFailure", th);
            ((df0) this.primary).zza();
            gm0 gm0Var = (gm0) this.secondary;
            // Same split as on success, but the record gets the error through c(b2) or h(b2), the
            // throwable through c(th), and e(false).
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var != null) {
                gm0Var.c(b2);
                cm0 cm0Var = (cm0) this.tertiary;
                cm0Var.c(th);
                cm0Var.e(false);
                gm0Var.a(cm0Var);
                gm0Var.h();
                return;
            }
            hm0 hm0Var = ((cj0) this.extra).J;
            cm0 cm0Var2 = (cm0) this.tertiary;
            cm0Var2.h(b2);
            cm0Var2.c(th);
            cm0Var2.e(false);
            hm0Var.b(cm0Var2.zzm());
            return;
        }
    }

    /**
     * The failure path for kind 12. Here quaternary holds an ou that supplies both the error
     * source (H0) and the place to report it (t0), so no null branch is needed as in the app-open
     * path.
     */
    private void handleInterstitialFailure(final Throwable th) {
        dy dyVar = (dy) ((ou) this.quaternary).H0.zzb();
        final zze b2 = vr0.v(th, dyVar.l);
        synchronized ((ck0) this.extra) {
            ((ck0) this.extra).K = null;
            ((jz) ((ou) this.quaternary).t0.zzb()).o(b2);
            ke keVar = ne.p7;
            // When flag ne.p7 is on, two ak0 tasks (variants 0 and 1) carrying the same error are
            // queued on extra's executor.
            if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                ((ck0) this.extra).v.execute(new ak0(this, b2, 0));
                ((ck0) this.extra).v.execute(new ak0(this, b2, 1));
            }
            mr0.y(b2.c, "InterstitialAdLoader.onFailure", th);
            ((df0) this.primary).zza();
            gm0 gm0Var = (gm0) this.secondary;
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var != null) {
                gm0Var.c(b2);
                cm0 cm0Var = (cm0) this.tertiary;
                cm0Var.c(th);
                cm0Var.e(false);
                gm0Var.a(cm0Var);
                gm0Var.h();
                return;
            }
            hm0 hm0Var = ((ck0) this.extra).I;
            cm0 cm0Var2 = (cm0) this.tertiary;
            cm0Var2.h(b2);
            cm0Var2.c(th);
            cm0Var2.e(false);
            hm0Var.b(cm0Var2.zzm());
            return;
        }
    }

    /**
     * Reads primary as an int array. An index out of range throws ArrayIndexOutOfBoundsException.
     */
    public int getInt(int i) {
        return ((int[]) this.primary)[i];
    }

    public gd1 getEntry(int i) {
        return ((gd1[]) this.secondary)[i];
    }

    public gd1 getMainEntry() {
        return (gd1) this.extra;
    }

    /**
     * Kind 14. A failed connection still queues the fallback message, so a consumer waiting on the
     * queue gets a value. If the thread is interrupted while putting, nothing is queued.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            ((LinkedBlockingQueue) this.quaternary).put(createSignalMessage());
        } catch (InterruptedException unused) {
        }
    }


    /**
     * Kind 16: adds one key to the keyset being built. The key is grouped under its output prefix
     * and appended to the ordered entry list, and it can also be marked as the single primary.
     */
    public void addKeysetEntry(Object obj, x01 x01Var, boolean z) throws GeneralSecurityException {
        // The constructor creates this map, so null here means the builder has already been
        // finished.
        if (((HashMap) this.secondary) == null) {
            throw new IllegalStateException("addEntry cannot be called after build");
        }
        // Only keys whose status code H() is 3 are accepted; the exception message calls that
        // state ENABLED.
        if (x01Var.H() != 3) {
            throw new GeneralSecurityException("only ENABLED key is allowed");
        }
        // The output prefix comes from the ordinal of the prefix type. Ordinal 1 uses qx0.b,
        // ordinals 2 and 4 use qx0.a, ordinal 3 uses the constant vr0.a, and any other ordinal
        // throws.
        int iOrdinal = x01Var.C().ordinal();
        byte[] bArrA;
        if (iOrdinal == 1) {
            bArrA = qx0.b(x01Var.z()).b();
        } else if (iOrdinal == 2) {
            bArrA = qx0.a(x01Var.z()).b();
        } else if (iOrdinal == 3) {
            bArrA = vr0.a;
        } else if (iOrdinal == 4) {
            bArrA = qx0.a(x01Var.z()).b();
        } else {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        a21 prefix = a21.a(bArrA);
        zx0 zx0Var = new zx0(obj, prefix, x01Var.H(), x01Var.C(), x01Var.z(), x01Var.A().D());
        HashMap map = (HashMap) this.secondary;
        ArrayList arrayList = (ArrayList) this.tertiary;
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(zx0Var);
        // put returns the list already stored under this prefix, if there is one. Stored lists are
        // unmodifiable, so a new list holding the old entries plus the new one replaces it. For
        // example, two keys that share prefix P leave the map with P mapped to [first, second].
        List list = (List) map.put(prefix, Collections.unmodifiableList(arrayList2));
        if (list != null) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.addAll(list);
            arrayList3.add(zx0Var);
            map.put(prefix, Collections.unmodifiableList(arrayList3));
        }
        // tertiary keeps every entry in the order it was added, whatever its prefix.
        arrayList.add(zx0Var);
        // A second key marked primary throws, but by then it has already been added to the map and
        // to the list.
        if (z) {
            if (((zx0) this.quaternary) != null) {
                throw new IllegalStateException("you cannot set two primary primitives");
            }
            this.quaternary = zx0Var;
        }
    }

    // Reads the file once, caches its bytes and returns a copy
    public byte[] readFileBytes() {
        try {
            byte[] bArr = (byte[]) this.extra;
            FileInputStream fileInputStream = null;
            // A null cache means no successful read yet. A failed read stores null again, so the
            // next call tries the file again.
            if (bArr == null) {
                // For kind 15 this is the second File passed to the constructor.
                File file = (File) this.quaternary;
                byte[] bytes;
                try {
                    fileInputStream = new FileInputStream(file);
                    ArrayList arrayList = new ArrayList();
                    // The chunk size starts at 256 and doubles after each chunk up to 8192: 256,
                    // 512, 1024, 2048, 4096, 8192, 8192, and so on.
                    int i = 256;
                    while (true) {
                        byte[] bArr4 = new byte[i];
                        int i2 = 0;
                        // read may return fewer bytes than asked for, so this loop keeps reading
                        // until the chunk is full or the stream ends.
                        while (i2 < i) {
                            int iRead = fileInputStream.read(bArr4, i2, i - i2);
                            if (iRead == -1) {
                                break;
                            }
                            i2 += iRead;
                        }
                        // A chunk that got no bytes means the stream has ended, and the collected
                        // chunks are joined into one array. A chunk cut short by the end of the
                        // stream is still kept, and the next pass reads nothing and finishes.
                        zzgwm chunk = i2 == 0 ? null : zzgwm.zzv(bArr4, 0, i2);
                        if (chunk == null) {
                            bytes = zzgwm.zzu(arrayList).zzA();
                            break;
                        }
                        arrayList.add(chunk);
                        i = Math.min(i + i, 8192);
                    }
                } catch (IOException e) {
                    // An I/O error leaves bytes null, so this call returns null and the cache
                    // stays empty.
                    bytes = null;
                } finally {
                    // Runs after both a completed read and a failed one. The stream is still null
                    // if opening the file threw.
                    IoUtils.closeQuietly(fileInputStream);
                }
                this.extra = bytes;
            }
            byte[] bArr9 = (byte[]) this.extra;
            if (bArr9 == null) {
                return null;
            }
            // A copy is returned so callers cannot change the cached array that later calls
            // return.
            return Arrays.copyOf(bArr9, bArr9.length);
        } catch (Throwable undeclared) {
            // Passes on any Throwable unchanged and unwrapped, so checked exceptions reach the
            // caller even though none is declared.
            throw sneakyRethrow(undeclared);
        }
    }

    /**
     * When the view is ready, an nu is built from the secondary and tertiary values through
     * extra's z60. Its o30 wrapper is stored in quaternary under that object's lock, and then its
     * p0() result goes to the primary jq.
     */
    @Override
    public void onViewReady(View view) {
        z60 z60Var = (z60) ((sc0) this.extra).e;
        z60Var.getClass();
        j60 j60VarE = new j60(new n10(27), null, 1);
        bl0 bl0Var = new bl0((qk0) this.secondary, (lk0) this.tertiary, null);
        ou ouVar = (ou) z60Var.v;
        nu nuVarB = ouVar.b(bl0Var, j60VarE);
        o30 o30Var = new o30(nuVarB, 11);
        ke0 ke0Var = (ke0) this.quaternary;
        synchronized (ke0Var) {
            ke0Var.c = o30Var;
        }
        j20 j20VarP0 = nuVarB.p0();
        jq jqVar = (jq) this.primary;
        jqVar.b(j20VarP0);
    }

    /**
     * Kind 21. Only keys declared for direct injection (injection 0, type not 2) and the
     * EventPublisher key of a component that publishes events are in primary. Any other class
     * throws DependencyException before the wrapped container is asked.
     */
    @Override
    public Object get(Class cls) {
        QualifiedKey key = QualifiedKey.of(cls);
        if (!((Set) this.primary).contains(key)) {
            String message = "Attempting to request an undeclared dependency " + cls + ".";
            throw new DependencyException(message);
        }
        Object objB = ((DependencyContainer) this.extra).get(cls);
        // For EventPublisher, the container's object is fetched and then replaced by a new
        // BlockedPublisher, so the component never gets the container's own publisher.
        if (!cls.equals(EventPublisher.class)) {
            return objB;
        }
        EventPublisher publisher = (EventPublisher) objB;
        return new BlockedPublisher();
    }

    @Override
    public DeferredValue getDeferred(QualifiedKey key) {
        // tertiary holds the keys declared with injection 2.
        if (!((Set) this.tertiary).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Deferred<" + key + ">.");
        }
        return ((DependencyContainer) this.extra).getDeferred(key);
    }

    @Override
    public ValueProvider getProvider(QualifiedKey key) {
        // secondary holds the keys declared with an injection other than 0 or 2 and a type other
        // than 2.
        if (!((Set) this.secondary).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }
        return ((DependencyContainer) this.extra).getProvider(key);
    }

    @Override
    public Set getSet(QualifiedKey key) {
        // quaternary holds the keys declared with injection 0 and type 2.
        if (!((Set) this.quaternary).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Set<" + key + ">.");
        }
        return ((DependencyContainer) this.extra).getSet(key);
    }

    @Override
    public long f(int i) {
        // Kind 5: the cue time at index i, from the array sorted ascending in the constructor.
        // zza() gives its length.
        return ((long[]) this.secondary)[i];
    }

    @Override
    public ValueProvider getProviderForClass(Class cls) {
        return getProvider(QualifiedKey.of(cls));
    }

    /**
     * Checks the same allowed set as get(Class) but returns the container's object unchanged, with
     * no publisher swap for a qualified key.
     */
    @Override
    public Object getQualified(QualifiedKey key) {
        if (!((Set) this.primary).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency " + key + ".");
        }
        return ((DependencyContainer) this.extra).getQualified(key);
    }

    /**
     * Kind 5: gathers the cues active at time j. Image cues come first, in the order h returns
     * them; text cues follow in key order from the TreeMap. Each text is trimmed of spans and
     * extra spaces, then given its layout values.
     */
    @Override
    public ArrayList i(long j) {
        r4_2 r4_2Var = (r4_2) this.primary;
        ArrayList arrayList = new ArrayList();
        // h fills a list of pairs: first is a key into the layout map, second a key into the
        // encoded-image map held in extra.
        r4_2Var.h(j, r4_2Var.h, arrayList);
        TreeMap treeMap = new TreeMap();
        r4_2Var.j(j, false, r4_2Var.h, treeMap);
        Map map = (Map) this.tertiary;
        Map map2 = (Map) this.quaternary;
        r4_2Var.i(j, map, map2, r4_2Var.h, treeMap);
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Pair pair = (Pair) arrayList.get(i);
            Object obj = pair.second;
            String str = (String) ((Map) this.extra).get(obj);
            // Pairs with no encoded image are skipped. The string is decoded as Base64 with
            // default flags and then into a Bitmap.
            if (str != null) {
                byte[] bArrDecode = Base64.decode(str, 0);
                Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(bArrDecode, 0, bArrDecode.length);
                u4_2 u4_2Var = (u4_2) map2.get(pair.first);
                // getClass() throws NullPointerException when the layout map has no entry for this
                // key.
                u4_2Var.getClass();
                arrayList2.add(new s00(null, null, null, bitmapDecodeByteArray, u4_2Var.c, 0, u4_2Var.e, u4_2Var.b, 0, Integer.MIN_VALUE, -3.4028235E38f, u4_2Var.f, u4_2Var.g, u4_2Var.j, 0.0f));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            u4_2 u4_2Var2 = (u4_2) map2.get(entry.getKey());
            u4_2Var2.getClass();
            i00 i00Var = (i00) entry.getValue();
            CharSequence text = i00Var.a;
            text.getClass();
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Drop p4_2 spans together with the text they cover
            for (p4_2 span : builder.getSpans(0, builder.length(), p4_2.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into a single space
            int next;
            // Each run of spaces shrinks to its first space. For example, in "a   b" the check at
            // index 1 finds end = 4, so extraSpaces = 2 and delete(1, 3) leaves "a b".
            for (int pos = 0; pos < builder.length(); pos = next) {
                next = pos + 1;
                if (builder.charAt(pos) == ' ') {
                    int end;
                    for (end = next; end < builder.length() && builder.charAt(end) == ' '; end++) {
                    }
                    int extraSpaces = end - next;
                    if (extraSpaces > 0) {
                        builder.delete(pos, extraSpaces + pos);
                    }
                }
            }
            // After collapsing, at most one space can lead the text, so removing one character is
            // enough.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Remove a space that follows a line break
            for (int pos = 0; pos < builder.length() - 1; pos = next) {
                // Traced for " x \n y ": the leading space is removed, giving "x \n y "; this loop
                // drops the space after the break, giving "x \ny "; the trailing space goes,
                // giving "x \ny"; the next loop makes it "x\ny".
                next = pos + 1;
                if (builder.charAt(pos) == '\n' && builder.charAt(next) == ' ') {
                    builder.delete(next, pos + 2);
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Remove a space that precedes a line break
            for (int pos = 0; pos < builder.length() - 1; pos = next) {
                next = pos + 1;
                if (builder.charAt(pos) == ' ' && builder.charAt(next) == '\n') {
                    builder.delete(pos, next);
                }
            }
            // Only one trailing line break is removed.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Copies the layout values onto the cue builder and builds it with a(), so every text
            // cue takes its placement from the layout map.
            i00Var.e = u4_2Var2.c;
            i00Var.f = u4_2Var2.d;
            i00Var.g = u4_2Var2.e;
            i00Var.h = u4_2Var2.b;
            i00Var.l = u4_2Var2.f;
            i00Var.k = u4_2Var2.i;
            i00Var.j = u4_2Var2.h;
            i00Var.n = u4_2Var2.j;
            arrayList2.add(i00Var.a());
        }
        return arrayList2;
    }

    /**
     * 叠加绘制
     */
    public void drawOverlay(Canvas canvas) {
        // Both branches draw the same way: the content first, then a rectangle over the whole view
        // in the tint colour.
        RevealState revealState = (RevealState) this.quaternary;
        if (revealState == null || revealState.radius == Float.MAX_VALUE) {
            View view = (View) this.secondary;
            ((RevealView) this.primary).drawContent(canvas);
            Paint paint = (Paint) this.tertiary;
            // A fully transparent colour skips the fill. The constructor sets colour 0, so there
            // is no tint until setPaintColor is called.
            if (Color.alpha(paint.getColor()) != 0) {
                float width = view.getWidth();
                float height = view.getHeight();
                canvas.drawRect(0.0f, 0.0f, width, height, paint);
            }
        } else {
            View view2 = (View) this.secondary;
            ((RevealView) this.primary).drawContent(canvas);
            Paint paint2 = (Paint) this.tertiary;
            if (Color.alpha(paint2.getColor()) != 0) {
                float width2 = view2.getWidth();
                float height2 = view2.getHeight();
                canvas.drawRect(0.0f, 0.0f, width2, height2, paint2);
            }
        }
        Drawable drawable = (Drawable) this.extra;
        // The drawable is drawn only when there is both a drawable and a reveal position.
        if (drawable == null || ((RevealState) this.quaternary) == null) {
            return;
        }
        Rect bounds = drawable.getBounds();
        float width3 = bounds.width() / 2.0f;
        float height3 = bounds.height() / 2.0f;
        // Centres the drawable's bounds on the reveal centre. For example, 40 by 40 bounds with
        // centre (100, 200) give translate(80, 180).
        float f4 = ((RevealState) this.quaternary).centerX - width3;
        float f5 = ((RevealState) this.quaternary).centerY - height3;
        canvas.translate(f4, f5);
        ((Drawable) this.extra).draw(canvas);
        // Translates back so that later drawing on this canvas uses the original origin.
        canvas.translate(-f4, -f5);
    }


    public DeferredValue getDeferredDependency(Class cls) {
        return getDeferred(QualifiedKey.of(cls));
    }


    /**
     * Returns a copy, so callers cannot change the stored position. Float.MAX_VALUE is the radius
     * setPosition stores when the circle covers the view; in the copy it becomes the distance from
     * the centre to the furthest corner at the view's current size.
     */
    public RevealState getAdjustedPosition() {
        RevealState revealState = (RevealState) this.quaternary;
        if (revealState == null) {
            return null;
        }
        RevealState revealState2 = new RevealState(revealState);
        if (revealState2.radius == Float.MAX_VALUE) {
            float f = revealState2.centerX;
            float f2 = revealState2.centerY;
            View view = (View) this.secondary;
            float width = view.getWidth();
            revealState2.radius = AspectCalculator.distanceToFurthestCorner(f, f2, width, view.getHeight());
        }
        return revealState2;
    }


    /**
     * True only when the content reports itself opaque and there is either no position or a
     * position whose radius is the full-cover sentinel.
     */
    public boolean isAtCenter() {
        if (((RevealView) this.primary).isContentOpaque()) {
            RevealState revealState = (RevealState) this.quaternary;
            if (revealState == null || revealState.radius == Float.MAX_VALUE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 22. The session PendingIntent goes into the bundle only if extra holds one; the
     * constructor sets extra to null.
     */
    public void notifyCustomTabsSession(String str) {
        Bundle bundle = new Bundle();
        PendingIntent pendingIntent = (PendingIntent) this.extra;
        if (pendingIntent != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
        }
        // Sends are serialised on the lock object in primary. A RemoteException is ignored, so
        // that message is not delivered.
        synchronized (this.primary) {
            try {
                ((TabsService) this.secondary).postMessage((TabsCallback) this.tertiary, str, bundle);
            } catch (RemoteException unused) {
            }
        }
    }

    public void setDrawable(Drawable drawable) {
        // invalidate() makes the view draw again, so drawOverlay runs with the new drawable.
        this.extra = drawable;
        ((View) this.secondary).invalidate();
    }

    public void setPaintColor(int i) {
        ((Paint) this.tertiary).setColor(i);
        ((View) this.secondary).invalidate();
    }


    public Set getDependencySet(Class cls) {
        return getSet(QualifiedKey.of(cls));
    }

    /**
     * Null clears the position. Otherwise the values are copied into the stored state, or a new
     * copy is stored when there is none, so the caller's object is never kept.
     */
    public void setPosition(RevealState revealState) {
        View view = (View) this.secondary;
        if (revealState == null) {
            this.quaternary = null;
        } else {
            RevealState revealState2 = (RevealState) this.quaternary;
            if (revealState2 == null) {
                this.quaternary = new RevealState(revealState);
            } else {
                float f = revealState.centerX;
                float f2 = revealState.centerY;
                float f3 = revealState.radius;
                revealState2.centerX = f;
                revealState2.centerY = f2;
                revealState2.radius = f3;
            }
            float f4 = revealState.radius;
            float f5 = revealState.centerX;
            float f6 = revealState.centerY;
            // A radius within 1e-4 of the distance to the furthest corner counts as full. For
            // example, 499.99995 against 500 stores Float.MAX_VALUE, and getAdjustedPosition then
            // recomputes the radius from the view's size.
            if (f4 + 1.0E-4f >= AspectCalculator.distanceToFurthestCorner(f5, f6, view.getWidth(), view.getHeight())) {
                ((RevealState) this.quaternary).radius = Float.MAX_VALUE;
            }
        }
        view.invalidate();
    }

    @Override
    public String toString() {
        // Only kind 20 has its own text; every other kind uses Object.toString.
        if (this.kind != 20) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("FontRequest {mProviderAuthority: " + ((String) this.primary) + ", mProviderPackage: " + ((String) this.secondary) + ", mQuery: " + ((String) this.tertiary) + ", mCertificates:");
        // Each inner list becomes one bracketed group, with each byte array Base64-encoded and in
        // quotes.
        for (int i = 0; i < ((List) this.quaternary).size(); i++) {
            sb.append(" [");
            List list = (List) ((List) this.quaternary).get(i);
            for (int i2 = 0; i2 < list.size(); i2++) {
                sb.append(" \"");
                sb.append(Base64.encodeToString((byte[]) list.get(i2), 0));
                sb.append("\"");
            }
            sb.append(" ]");
        }
        sb.append("}");
        sb.append("mCertificatesArray: 0");
        return sb.toString();
    }

    /**
     * Kind 14. A suspended connection, like a failed one, queues the fallback message.
     */
    @Override
    public void onConnectionSuspended(int i) {
        try {
            ((LinkedBlockingQueue) this.quaternary).put(createSignalMessage());
        } catch (InterruptedException unused) {
        }
    }

    /**
     * Kind 14: runs on the GassClient handler thread once connected. Whatever happens, one message
     * is put on the queue: the parsed reply or the fallback. After that, the client is
     * disconnected and the thread quits.
     */
    @Override
    public void onConnected() {
        LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) this.quaternary;
        HandlerThread handlerThread = (HandlerThread) this.extra;
        pa paVarT0 = null;
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            // If the service cannot be had, DeadObjectException or IllegalStateException leaves it
            // null.
            paVarT0 = (mo0) ((lo0) this.primary).t();
        } catch (DeadObjectException | IllegalStateException unused) {
        }
        try {
            if (paVarT0 == null) {
                // No service: the default message is queued below, and the client is released.
                throw new IllegalStateException();
            }
            // The request carries the two strings given to the constructor, and the transaction is
            // sent with code 1.
            zzfpp request = new zzfpp((String) this.secondary, 1, (String) this.tertiary);
            Parcel parcelJ1 = paVarT0.J1();
            ra.c(parcelJ1, request);
            Parcel parcelT3 = paVarT0.t3(parcelJ1, 1);
            zzfpr zzfprVar = (zzfpr) ra.a(parcelT3, zzfpr.CREATOR);
            parcelT3.recycle();
            // The reply holds either a parsed message in v or raw bytes in w. The bytes are parsed
            // only when v is empty, and w is then cleared; a parse error or missing bytes becomes
            // IllegalStateException.
            if (zzfprVar.v == null) {
                try {
                    byte[] bArr = zzfprVar.w;
                    u21 u21Var = u21.a;
                    y31 y31Var = y31.c;
                    zzfprVar.v = l8_2.u0(bArr, u21.b);
                    zzfprVar.w = null;
                } catch (zzgyn | NullPointerException e) {
                    throw new IllegalStateException(e);
                }
            }
            zzfprVar.zzb();
            linkedBlockingQueue.put(zzfprVar.v);
        } catch (Throwable th) {
            try {
                linkedBlockingQueue.put(createSignalMessage());
            } catch (InterruptedException unused2) {
            }
        } finally {
            // zzc() disconnects the client (kind 14 is not 9), and quitting the thread ends its
            // looper, so each instance makes one attempt.
            zzc();
            handlerThread.quit();
        }
    }

    /**
     * Kind 7: starts a flags request when the last update is at least pf.d milliseconds old;
     * otherwise it returns st0.v. With no stored time, j is 0, so the first call always fetches,
     * because the current time is far above any such interval.
     */
    public PendingResult fetchAdFlags() {
        synchronized (this.primary) {
            // The preferences are opened lazily under the primary lock, so concurrent first calls
            // open them once.
            if (((SharedPreferences) this.tertiary) == null) {
                this.tertiary = ((Context) this.secondary).getSharedPreferences("google_ads_flags_meta", 0);
            }
        }
        SharedPreferences sharedPreferences = (SharedPreferences) this.tertiary;
        long j = sharedPreferences != null ? sharedPreferences.getLong("js_last_update", 0L) : 0L;
        AdServices.instance.clock.getClass();
        if (System.currentTimeMillis() - j >= ((Long) pf.d.p()).longValue()) {
            // The request body comes from buildSignalRequestJson, and the reply is transformed by
            // un on the iq.f executor.
            return vr0.j0(((ik) this.quaternary).a(buildSignalRequestJson((Context) this.secondary, (VersionInfoParcel) this.extra)), new un(this, 0), iq.f);
        }
        return st0.v;
    }

    @Override
    public int zza() {
        // Kind 5: the number of distinct cue times.
        return ((long[]) this.secondary).length;
    }

    @Override
    public void zzb() {
    }

    @Override
    public void zzc() {
        // Kind 9 does nothing here. For every other kind, primary is treated as the remote client
        // and disconnected only if it is connected or still connecting.
        if (this.kind == 9) {
            return;
        }
        RemoteClient remoteClient = (lo0) this.primary;
        if (remoteClient != null && (remoteClient.isConnected() || remoteClient.isConnecting())) {
            remoteClient.disconnect();
        }
    }


    public AlleriaResult(Context context, ik ikVar, VersionInfoParcel versionInfoParcel) {
        this.kind = 7;
        this.primary = new Object();
        // Keeps the application context instead of the one passed in, and uses it to open
        // preferences and to build the request.
        this.secondary = context.getApplicationContext();
        this.extra = versionInfoParcel;
        this.quaternary = ikVar;
    }

    @Override
    public void zza(Throwable th) {
        // Chooses the failure handling by kind: 4 is signal generation, 10, 11 and 12 are the
        // ad-loader paths, and any other value takes the path labelled RewardedAdLoader.
        switch (this.kind) {
            case 4: {
                String message = th.getMessage();
                ke keVar = ne.T6;
                // Flag ne.T6 decides whether the error is reported as an error or as a non-fatal
                // event.
                if (((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue()) {
                    AdServices.instance.errorReporter.reportError("SignalGeneratorImpl.generateSignals", th);
                } else {
                    AdServices.instance.errorReporter.reportNonFatal("SignalGeneratorImpl.generateSignals", th);
                }
                gm0 gm0VarP3 = com.google.android.gms.ads.nonagon.signalgeneration.g_2.P3((PendingResult) this.primary, (zzbyq) this.secondary);
                if (((Boolean) if_.e.p()).booleanValue() && gm0VarP3 != null) {
                    cm0 cm0Var = (cm0) this.quaternary;
                    cm0Var.c(th);
                    cm0Var.e(false);
                    gm0VarP3.a(cm0Var);
                    gm0VarP3.h();
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Adds a prefix to every message except that exact text. For example,
                    // "timeout" becomes "Internal error. timeout", and a null message becomes
                    // "Internal error. null".
                    String str = !"Unknown format is no longer supported.".equals(message) ? "Internal error. " + message : message;
                    ((pp) this.tertiary).g(str);
                    return;
                } catch (RemoteException e) {
                    AdLog.error("", e);
                    return;
                }
            }
            case 10: {
                // Kind 10: quaternary supplies both the error source (J0) and the place to report
                // it (x0), and extra supplies the executor for the sb0 task of type 4 and the
                // fallback metrics sink.
                au_2 au_2Var = (au_2) this.quaternary;
                zze b2 = vr0.v(th, ((dy) au_2Var.J0.zzb()).l);
                ((jz) au_2Var.x0.zzb()).o(b2);
                bc bcVar = (bc) this.extra;
                ((fu) bcVar.v).a().execute(new sb0(4, this, b2));
                mr0.y(b2.c, "NativeAdLoader.onFailure", th);
                ((df0) this.primary).zza();
                boolean boolValue = ((Boolean) if_.c.p()).booleanValue();
                cm0 cm0Var2 = (cm0) this.tertiary;
                if (boolValue) {
                    gm0 gm0Var2 = (gm0) this.secondary;
                    if (gm0Var2 != null) {
                        gm0Var2.c(b2);
                        cm0Var2.c(th);
                        cm0Var2.e(false);
                        gm0Var2.a(cm0Var2);
                        gm0Var2.h();
                        return;
                    }
                }
                cm0Var2.h(b2);
                cm0Var2.c(th);
                cm0Var2.e(false);
                em0 em0VarZzm = cm0Var2.zzm();
                ((hm0) bcVar.x).b(em0VarZzm);
                return;
            }
            case 11:
                handleAppOpenFailure(th);
                return;
            case 12:
                handleInterstitialFailure(th);
                return;
            default: {
                // The error is built before the lock from extra's current y value, or from the
                // throwable alone when there is none, as in the app-open path.
                final ru ruVar = (ru) ((fk0) this.extra).y.zzd();
                final zze b2 = ruVar == null ? vr0.v(th, null) : vr0.v(th, ruVar.zzb().l);
                synchronized ((fk0) this.extra) {
                    // With a value present, the error goes to its k0 and an sb0 task of type 6 is
                    // queued. With none, it goes to extra's x and through a(quaternary).
                    if (ruVar != null) {
                        ((jz) ruVar.k0.zzb()).o(b2);
                        ((fk0) this.extra).v.execute(new sb0(6, this, b2));
                    } else {
                        ((fk0) this.extra).x.o(b2);
                        ((fk0) this.extra).a((ek0) this.quaternary).d().zzb().f.zzh();
                    }
                    mr0.y(b2.c, "RewardedAdLoader.onFailure", th);
                    ((df0) this.primary).zza();
                    gm0 gm0Var2 = (gm0) this.secondary;
                    if (((Boolean) if_.c.p()).booleanValue() && gm0Var2 != null) {
                        gm0Var2.c(b2);
                        cm0 cm0Var3 = (cm0) this.tertiary;
                        cm0Var3.c(th);
                        cm0Var3.e(false);
                        gm0Var2.a(cm0Var3);
                        gm0Var2.h();
                        return;
                    }
                    hm0 hm0Var = ((fk0) this.extra).I;
                    cm0 cm0Var4 = (cm0) this.tertiary;
                    cm0Var4.h(b2);
                    cm0Var4.c(th);
                    cm0Var4.e(false);
                    hm0Var.b(cm0Var4.zzm());
                    return;
                }
            }
        }
    }

    @Override
    public void zzb(Object obj) {
        // Chooses the success handling by kind. Every path in the kind 4 block returns, so later
        // branches run only for other kinds.
        int i = this.kind;
        if (i == 4) {
            com.google.android.gms.ads.nonagon.signalgeneration.o_2 o_2Var = (com.google.android.gms.ads.nonagon.signalgeneration.o_2) obj;
            zzbyq zzbyqVar = (zzbyq) this.secondary;
            gm0 gm0VarP3 = com.google.android.gms.ads.nonagon.signalgeneration.g_2.P3((PendingResult) this.primary, zzbyqVar);
            com.google.android.gms.ads.nonagon.signalgeneration.g_2 g_2Var = (com.google.android.gms.ads.nonagon.signalgeneration.g_2) this.extra;
            AtomicBoolean atomicBoolean = g_2Var.e0;
            String str = g_2Var.T;
            String str2 = g_2Var.U;
            // e0 is set before the flag check, so it records that a result arrived even when
            // generation is disabled.
            atomicBoolean.set(true);
            ke keVar = ne.O6;
            boolean zBooleanValue = ((Boolean) FlagRegistry.instance.flags.get(keVar)).booleanValue();
            pp ppVar = (pp) this.tertiary;
            cm0 cm0Var = (cm0) this.quaternary;
            // With flag ne.O6 off, the callback gets the disabled message and the method returns
            // before the try whose finally sends metrics, so metrics are sent inside this branch.
            if (!zBooleanValue) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ppVar.g("QueryInfo generation has been disabled.");
                } catch (RemoteException e) {
                    AdLog.warn("QueryInfo generation has been disabled.".concat(e.toString()));
                }
                if (((Boolean) if_.e.p()).booleanValue() && gm0VarP3 != null) {
                    cm0Var.d("QueryInfo generation has been disabled.");
                    cm0Var.e(false);
                    gm0VarP3.a(cm0Var);
                    gm0VarP3.h();
                }
                return;
            }
            try {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (o_2Var != null) {
                        try {
                            JSONObject jSONObject = new JSONObject(o_2Var.b);
                            // A request JSON with an empty or missing request_id is rejected
                            // through g(). This return still runs the outer finally, so the failed
                            // record is sent.
                            if (TextUtils.isEmpty(jSONObject.optString("request_id", ""))) {
                                AdLog.info("The request ID is empty in request JSON.");
                                ppVar.g("Internal error: request ID is empty in request JSON.");
                                cm0Var.d("Request ID empty");
                                cm0Var.e(false);
                                return;
                            }
                            Bundle bundle = o_2Var.d;
                            // The counter value goes in only when the bundle has no int under key
                            // U yet; -1 is the default that signals absence.
                            if (g_2Var.S && bundle != null && bundle.getInt(str2, -1) == -1) {
                                bundle.putInt(str2, g_2Var.V.get());
                            }
                            if (g_2Var.R && bundle != null) {
                                String string = bundle.getString(str);
                                if (TextUtils.isEmpty(string)) {
                                    // The user agent is computed once and cached in X, then reused
                                    // to fill key T whenever the bundle's value is empty.
                                    if (TextUtils.isEmpty(g_2Var.X)) {
                                        g_2Var.X = AdServices.instance.util.getUserAgent(g_2Var.w, g_2Var.W.c);
                                    }
                                    bundle.putString(str, g_2Var.X);
                                }
                            }
                            ppVar.r1(o_2Var.a, o_2Var.b, bundle);
                            cm0Var.e(true);
                            return;
                        } catch (JSONException e2) {
                            AdLog.info("Failed to create JSON object from the request string.");
                            ppVar.g("Internal error for request JSON: " + e2.toString());
                            cm0Var.c(e2);
                            cm0Var.e(false);
                            AdServices.instance.errorReporter.reportNonFatal("SignalGeneratorImpl.generateSignals.onSuccess", e2);
                            return;
                        }
                    }
                    // A null result still counts as success, and the callback gets three nulls.
                    ppVar.r1(null, null, null);
                    cm0Var.e(true);
                    return;
                } catch (RemoteException e3) {
                    cm0Var.c(e3);
                    cm0Var.e(false);
                    AdLog.error("", e3);
                    AdServices.instance.errorReporter.reportNonFatal("SignalGeneratorImpl.generateSignals.onSuccess", e3);
                    return;
                }
            } finally {
                // Runs after every path inside the try, including the early returns, so each one
                // sends the record when flag if_.e is on and a sink exists.
                if (((Boolean) if_.e.p()).booleanValue() && gm0VarP3 != null) {
                    gm0VarP3.a(cm0Var);
                    gm0VarP3.h();
                }
            }
        }
        if (i == 10) {
            onNativeAdLoaded(obj);
            return;
        }
        if (i == 11) {
            onAppOpenAdLoaded(obj);
            return;
        }
        if (i == 12) {
            onInterstitialAdLoaded(obj);
            return;
        }
        // The last branch handles success for the kinds that zza(Throwable) labels
        // RewardedAdLoader. The object is cast to i60.
        fk0 fk0Var = (fk0) this.extra;
        mx mxVar = (i60) obj;
        synchronized (fk0Var) {
            final he0 a = mxVar.g.c;
            final dk0 dk0Var = ((fk0) this.extra).x;
            ((t00) a.v).y = dk0Var;
            ((df0) this.primary).zzb(mxVar);
            fk0 fk0Var2 = (fk0) this.extra;
            Executor executor = fk0Var2.v;
            dk0 dk0Var2 = fk0Var2.x;
            // Checks x for null here, so a missing value fails on this thread and not later inside
            // the executor task.
            Objects.requireNonNull(dk0Var2);
            executor.execute(new d80(dk0Var2, 13));
            fk0 fk0Var3 = (fk0) this.extra;
            // x.f() runs on this thread under the lock, right after the d80 task is queued, so it
            // may run before or after that task.
            fk0Var3.x.f();
            gm0 gm0Var3 = (gm0) this.secondary;
            if (((Boolean) if_.c.p()).booleanValue() && gm0Var3 != null) {
                gm0Var3.g(mxVar.a.b);
                gm0Var3.e(mxVar.f.c);
                cm0 cm0Var2 = (cm0) this.tertiary;
                cm0Var2.e(true);
                gm0Var3.a(cm0Var2);
                gm0Var3.h();
                return;
            }
            hm0 hm0Var = ((fk0) this.extra).I;
            cm0 cm0Var3 = (cm0) this.tertiary;
            cm0Var3.b(mxVar.a.b);
            cm0Var3.n(mxVar.f.c);
            cm0Var3.e(true);
            hm0Var.b(cm0Var3.zzm());
        }
    }

    /**
     * Kind 15. The File arguments are stored out of order: the second one goes to quaternary,
     * which readFileBytes reads, and the third to tertiary.
     */
    public AlleriaResult(oa oaVar, File file, File file2, File file3) {
        this.kind = 15;
        this.primary = oaVar;
        this.secondary = file;
        this.tertiary = file3;
        this.quaternary = file2;
    }


    /**
     * The first argument goes to extra and the next four to primary through quaternary. The
     * boolean is not stored.
     */
    public AlleriaResult(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, boolean z) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj3;
        this.tertiary = obj4;
        this.quaternary = obj5;
        this.extra = obj;
    }

    public AlleriaResult(Context context, String str, String str2) {
        int i = 14;
        this.kind = i;
        this.secondary = str;
        this.tertiary = str2;
        // The client's callbacks run on this thread's looper, and this object is passed as both
        // connection listener and failure listener.
        HandlerThread handlerThread = new HandlerThread("GassClient");
        this.extra = handlerThread;
        handlerThread.start();
        RemoteClient remoteClient = new lo0(context, handlerThread.getLooper(), this, this, 9200000);
        this.primary = remoteClient;
        // The queue is created before connect(), so a callback on the client thread always finds
        // it.
        this.quaternary = new LinkedBlockingQueue();
        remoteClient.connect();
    }

    public AlleriaResult(r4_2 r4_2Var, HashMap map, HashMap map2, HashMap map3) {
        this.kind = 5;
        this.primary = r4_2Var;
        this.quaternary = map2;
        this.extra = map3;
        this.tertiary = Collections.unmodifiableMap(map);
        // A TreeSet sorts the cue times and drops duplicates. For example, times 5000, 1000 and
        // 5000 give [1000, 5000].
        TreeSet<Long> treeSet = new TreeSet<>();
        r4_2Var.g(treeSet, false);
        long[] jArr = new long[treeSet.size()];
        int i = 0;
        for (Long l : treeSet) {
            int i2 = i + 1;
            jArr[i] = l.longValue();
            i = i2;
        }
        this.secondary = jArr;
    }

    /**
     * Kind 6: reads lists and an image from the wrapped object. Each read is in its own try, so a
     * RemoteException in one is logged and the rest still run, leaving empty lists or a null
     * image.
     */
    public AlleriaResult(wh whVar) {
        this.kind = 6;
        this.secondary = new ArrayList();
        this.quaternary = new AdVideoController(1);
        this.extra = new ArrayList();
        this.primary = whVar;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            List listZzu = whVar.zzu();
            if (listZzu != null) {
                for (Object obj : listZzu) {
                    tg tgVar;
                    // Items that are not binders, or are null, are skipped. A binder is used
                    // directly when it has a local implementation of the interface, otherwise it
                    // is wrapped in a proxy.
                    if (obj instanceof IBinder) {
                        IBinder binder = (IBinder) obj;
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (localInterface instanceof tg) {
                                tgVar = (tg) localInterface;
                            } else {
                                tgVar = new sg(binder);
                            }
                        } else {
                            tgVar = null;
                        }
                    } else {
                        tgVar = null;
                    }
                    if (tgVar != null) {
                        ((ArrayList) this.secondary).add(new ug(tgVar));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            List listH = ((wh) this.primary).h();
            if (listH != null) {
                for (Object obj : listH) {
                    // Only binders are converted; any other item gives null and is skipped.
                    MuteThisAdReason reason = obj instanceof IBinder ? MuteThisAdReasonStub.asInterface((IBinder) obj) : null;
                    if (reason != null) {
                        ((ArrayList) this.extra).add(new com.google.android.gms.ads.nonagon.signalgeneration.i(reason));
                    }
                }
            }
        } catch (RemoteException e2) {
            AdLog.error("", e2);
        }
        ug ugVar = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            tg tgVarZzk = ((wh) this.primary).zzk();
            if (tgVarZzk != null) {
                ugVar = new ug(tgVarZzk);
            }
        } catch (RemoteException e3) {
            AdLog.error("", e3);
        }
        this.tertiary = ugVar;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (((wh) this.primary).zzi() != null) {
                new og(((wh) this.primary).zzi(), 0);
            }
        } catch (RemoteException e4) {
            AdLog.error("", e4);
        }
    }

    public AlleriaResult(Class cls) {
        // Kind 16 starts an empty prefix map and entry list, the primitive class in primary, and a
        // starting value from gx0 in extra.
        this.kind = 16;
        this.secondary = new HashMap();
        this.tertiary = new ArrayList();
        this.primary = cls;
        this.extra = gx0.b;
    }


    public AlleriaResult(ComponentSpec componentSpec, DependencyContainer container) {
        this.kind = 21;
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        HashSet hashSet4 = new HashSet();
        HashSet hashSet5 = new HashSet();
        // Sorts each declared key by how it is injected: injection 0 goes to the direct or set
        // groups by type, injection 2 to the deferred group, and the rest to the provider groups
        // by type.
        for (DependencySpec spec : (Set<DependencySpec>) componentSpec.dependencies) {
            boolean z = spec.injection == 0;
            int i = spec.type;
            QualifiedKey key = spec.key;
            if (z) {
                if (i == 2) {
                    hashSet4.add(key);
                } else {
                    hashSet.add(key);
                }
            } else if (spec.injection == 2) {
                hashSet3.add(key);
            } else if (i == 2) {
                hashSet5.add(key);
            } else {
                hashSet2.add(key);
            }
        }
        // A component that publishes events may also ask for EventPublisher directly.
        if (!componentSpec.publishedEvents.isEmpty()) {
            hashSet.add(QualifiedKey.of(EventPublisher.class));
        }
        this.primary = Collections.unmodifiableSet(hashSet);
        this.secondary = Collections.unmodifiableSet(hashSet2);
        this.tertiary = Collections.unmodifiableSet(hashSet3);
        this.quaternary = Collections.unmodifiableSet(hashSet4);
        Collections.unmodifiableSet(hashSet5);
        this.extra = container;
    }

    public AlleriaResult(String str, String str2, String str3, List list) {
        this.kind = 20;
        // getClass() rejects a null authority, package or certificate list. The query is not
        // checked.
        str.getClass();
        this.primary = str;
        str2.getClass();
        this.secondary = str2;
        this.tertiary = str3;
        list.getClass();
        this.quaternary = list;
        // Joins the three strings with hyphens; for example, "a", "b" and "c" give "a-b-c".
        this.extra = str + "-" + str2 + "-" + str3;
    }

    public AlleriaResult(TabsService tabsService, TabsCallbackStub callbackStub, ComponentName componentName) {
        this.kind = 22;
        this.primary = new Object();
        this.secondary = tabsService;
        this.tertiary = callbackStub;
        this.quaternary = componentName;
        this.extra = null;
    }

    public AlleriaResult(RevealView revealView) {
        this.kind = 19;
        this.primary = revealView;
        View view = (View) revealView;
        this.secondary = view;
        // setWillNotDraw(false) makes the view call its own draw code, where drawOverlay runs.
        view.setWillNotDraw(false);
        new Path();
        new Paint(7);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Colour 0 is fully transparent, so no tint is drawn at
        // first.
        Paint paint = new Paint(1);
        this.tertiary = paint;
        paint.setColor(0);
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged and unchecked. The
     * RuntimeException return type lets callers write throw, so the compiler knows the call does
     * not return.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

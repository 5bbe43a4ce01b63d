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
import app.obnolio.model.AlertDialogBuilder;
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

/**
 * One holder type serves many unrelated roles, chosen by kind when it is built. Each method reads
 * the five Object fields with the casts its own role needs, so calling a method on an instance
 * built for another kind throws ClassCastException.
 */
public final class AlleriaResult implements pt0, u3_2, AdViewListener, ClientConnectionListener, ClientFailureListener, DependencyContainer {


    public final int kind;


    public Object primary;


    public Object secondary;


    public Object tertiary;


    public Object quaternary;


    public Object extra;


    public AlleriaResult(AppCompatActivity appCompatActivity, DashaType dashaType, SynScope synScope, TextFormatter textFormatter) {
        this.kind = 23;
        DashaType dashaType2 = dashaType;
        this.secondary = dashaType2;
        this.tertiary = synScope;
        this.quaternary = dashaType2;
        this.extra = synScope;
        this.primary = textFormatter;
        // List rows must stay in enum ordinal order, because the initial check mark is set by
        // ordinal: three dasha rows and two alleria rows.
        View viewInflate = ((LayoutInflater) appCompatActivity.getSystemService("layout_inflater")).inflate(R.layout.layout_system_list, null);
        ListView listView = (ListView) viewInflate.findViewById(R.id.sys_list);
        List arrayList = new ArrayList();
        arrayList.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_asta), MatchApplication.instance.getResources().getString(R.string.str_system_desc_asta))));
        arrayList.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_asta_s), MatchApplication.instance.getResources().getString(R.string.str_system_desc_asta_s))));
        arrayList.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_dasa), MatchApplication.instance.getResources().getString(R.string.str_system_desc_dasa))));
        listView.setAdapter(new ArrayAdapter(appCompatActivity, R.layout.layout_system_list_item, arrayList));
        // Choice mode 1 is single choice, so only one row per list can be checked.
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(new SystemItemClickListener(this, 1));
        listView.setItemChecked(dashaType.ordinal(), true);
        ListView listView2 = (ListView) viewInflate.findViewById(R.id.sys_list_syn);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_syn_sign), MatchApplication.instance.getResources().getString(R.string.str_system_desc_syn_sign))));
        arrayList2.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_syn_orb), MatchApplication.instance.getResources().getString(R.string.str_system_desc_syn_orb))));
        listView2.setAdapter(new ArrayAdapter(appCompatActivity, R.layout.layout_system_list_item, arrayList2));
        listView2.setChoiceMode(1);
        listView2.setOnItemClickListener(new SystemItemClickListener(this, 0));
        listView2.setItemChecked(synScope.ordinal(), true);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(appCompatActivity, R.style.AppThemeAlertDialog);
        DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        dialogParams.cancelable = false;
        dialogParams.view = viewInflate;
        dialogParams.customTitle = ViewUtils.createDialogTitle(R.string.str_sys_sel_diag_title, R.layout.control_dialog_list_title, appCompatActivity);
        alertDialogBuilder.setNegativeButton(R.string.str_cancel, new SystemDialogButtonListener(this, 1));
        alertDialogBuilder.setPositiveButton(R.string.str_set, new SystemDialogButtonListener(this, 0));
        AppAlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        ViewUtils.styleDialog(dialog);
    }
}

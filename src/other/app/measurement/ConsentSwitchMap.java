/*
 * Holds three lookup tables that turn an enum constant's ordinal into a small case number: one for
 * the consent status enum, one for the consent type enum and one for the zzs log-level enum. Each
 * array is as long as its enum's values(). Listed constants get 1 to 4 in listing order, and any
 * unlisted constant keeps 0. The number found by indexing with ordinal() stays the same even if
 * the enum's constants are reordered.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzfx$zza$zzd;
import com.google.android.gms.internal.measurement.zzfx$zza$zze;
import com.google.android.gms.internal.measurement.zzs;

public abstract class ConsentSwitchMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd = new int[zzfx$zza$zzd.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze;
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzs;

    static {
        try {
            // Each assignment has its own catch, so a constant missing from the enum at run time
            // leaves its slot at 0 and the rest of the static setup still runs.
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd[zzfx$zza$zzd.DENIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd[zzfx$zza$zzd.GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Example: if AD_STORAGE had ordinal 2, slot 2 of this table would hold 1.
        $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze = new int[zzfx$zza$zze.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx$zza$zze.AD_STORAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx$zza$zze.ANALYTICS_STORAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx$zza$zze.AD_USER_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx$zza$zze.AD_PERSONALIZATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$gms$internal$measurement$zzs = new int[zzs.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.WARN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.VERBOSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

package com.sylano.geotracking;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sylano.geotracking.config.ConfigApi;
import com.sylano.geotracking.config.model.GeotrackingConfig;
import com.sylano.geotracking.events.StartGeotrackingResult;
import com.sylano.geotracking.events.StatsReporter;
import com.sylano.geotracking.network.ConnectivityCheck;
import com.sylano.geotracking.persistence.PreferencesStore;
import com.sylano.geotracking.util.AppInfo;
import com.sylano.geotracking.util.StringHelper;
import com.sylano.governor.Governor;
import com.sylano.governor.ServiceFactory;
import com.sylano.governor.credentials.model.IntegrationCredential;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KProperty;

@Metadata(mv = {1, 1, 13}, d1 = "\0n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\fH\u0002J\u0018\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0007J\u0010\u0010\u0014\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\u001a\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0002J\u0018\u0010\u0018\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u001aH\u0002J\u0018\u0010\u001b\u001a\u00020\u000f2\u0006\u0010\u001c\u001a\u00020\u00172\u0006\u0010\u0010\u001a\u00020\u0011H\u0007J\u0010\u0010\u001d\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\u001c\u0010\u001e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\n\b\u0002\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0007J\u0018\u0010\u001f\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010 \u001a\u00020!H\u0002J\u0010\u0010\"\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0007J\u0010\u0010#\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\u0010\u0010$\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J>\u0010%\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010&\u001a\u00020\u00132\u0014\b\u0002\u0010'\u001a\u000e\u0012\u0004\u0012\u00020!\u0012\u0004\u0012\u00020\u000f0(2\u000e\b\u0002\u0010)\u001a\b\u0012\u0004\u0012\u00020\u000f0*H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006+\u00b2\u0006\u0012\u0010,\u001a\n \r*\u0004\u0018\u00010-0-X\u008a\u0084\u0002\u00b2\u0006\u0012\u0010.\u001a\n \r*\u0004\u0018\u00010/0/X\u008a\u0084\u0002\u00b2\u0006\u0012\u0010,\u001a\n \r*\u0004\u0018\u00010-0-X\u008a\u0084\u0002\u00b2\u0006\u0012\u0010.\u001a\n \r*\u0004\u0018\u00010/0/X\u008a\u0084\u0002", d2 = {"Lcom/sylano/geotracking/Geotracking;", "", "()V", "FASTEST_TRACKING_MINUTES", "", "MAX_WAIT_TIME_MINUTES", "SMALLEST_DISPLACEMENT_MINUTES", "", "TRACKING_MINUTES", "TRACKING_PENDING_INTENT_REQUEST_CODE", "", "createLocationRequest", "Lcom/google/android/gms/location/LocationRequest;", "kotlin.jvm.PlatformType", "enableBootStart", "", "context", "Landroid/content/Context;", "enable", "", "refreshDataTracking", "saveUserId", "userId", "", "sendStartGeotrackingEvent", "result", "Lcom/sylano/geotracking/events/StartGeotrackingResult;", "setCountry", "countryCode", "setupDataTrackingWorker", "start", "startRequestLocationUpdatesIfNeededPossible", "geotrackingConfig", "Lcom/sylano/geotracking/config/model/GeotrackingConfig;", "stop", "stopDataTracking", "stopGeoTracking", "updateConfig", "withCache", "onSuccess", "Lkotlin/Function1;", "onFailure", "Lkotlin/Function0;", "geotracking_release", "fusedLocationClient", "Lcom/google/android/gms/location/FusedLocationProviderClient;", "pendingIntent", "Landroid/app/PendingIntent;"})
public final class Geotracking {
    // Property references of the lazily created local values
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(Geotracking.class), "fusedLocationClient", "<v#0>")), (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(Geotracking.class), "pendingIntent", "<v#1>")), (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(Geotracking.class), "fusedLocationClient", "<v#2>")), (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(Geotracking.class), "pendingIntent", "<v#3>"))};
    public static final Geotracking instance = new Geotracking();

    private Geotracking() {
    }

    private final LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(TimeUnit.MINUTES.toMillis(3));
        locationRequest.setFastestInterval(TimeUnit.MINUTES.toMillis(1));
        locationRequest.setPriority(102);
        locationRequest.setMaxWaitTime(TimeUnit.MINUTES.toMillis(30));
        locationRequest.setSmallestDisplacement(3.0f);
        return locationRequest;
    }

    private final void refreshDataTracking(Context context) {
        stopDataTracking(context);
        setupDataTrackingWorker(context);
    }

    private final void startRequestLocationUpdatesIfNeededPossible(final Context context, GeotrackingConfig geotrackingConfig) {
        Lazy<FusedLocationProviderClient> fusedLocationClient = LazyKt.lazy(new Function0<FusedLocationProviderClient>() {
            @Override
            public FusedLocationProviderClient invoke() {
                return LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
            }
        });
        KProperty[] properties = propertyDelegates;
        final KProperty fusedLocationClientProperty = properties[0];
        Lazy<PendingIntent> pendingIntent = LazyKt.lazy(new Function0<PendingIntent>() {
            @Override
            public PendingIntent invoke() {
                return PendingIntent.getBroadcast(context, 287235, new Intent(context, TrackingBroadcastReceiver.class), 134217728);
            }
        });
        final KProperty pendingIntentProperty = properties[1];
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            sendStartGeotrackingEvent(context, StartGeotrackingResult.KO_GPS);
        } else if (((CharSequence) geotrackingConfig.getIntegrations().getIds()).length() > 0) {
            fusedLocationClient.getValue().requestLocationUpdates(createLocationRequest(), pendingIntent.getValue());
            sendStartGeotrackingEvent(context, StartGeotrackingResult.OK);
        } else {
            fusedLocationClient.getValue().removeLocationUpdates(pendingIntent.getValue());
            sendStartGeotrackingEvent(context, StartGeotrackingResult.KO_INTEGRATIONS);
        }
    }

    private final void sendStartGeotrackingEvent(Context context, StartGeotrackingResult startGeotrackingResult) {
        AdvertisingIdClient.Info info;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            info = info != null ? info.isLimitAdTrackingEnabled() ^ true ? info : null : null;
        } catch (Exception unused) {
            info = null;
        }
        String id = info == null ? null : info.getId();
        if (id == null) {
            id = StringHelper.getDefault(StringCompanionObject.INSTANCE);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("EventName", "GeoTracking/Start");
        hashMap.put("Success", startGeotrackingResult.getValue());
        hashMap.put("AppUserId", PreferencesStore.INSTANCE.getUserId(context));
        hashMap.put("ClientTimeStamp", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        hashMap.put("TimeZoneOffset", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(DateUtils.instance.getTimeZoneOffset())));
        hashMap.put("Country", PreferencesStore.INSTANCE.getCountryCode(context));
        hashMap.put("Provider", PreferencesStore.INSTANCE.getConfig(context).getIntegrations().getProvider());
        hashMap.put("Os", "android");
        hashMap.put("AdUserId", id);
        hashMap.put("AppId", AppInfo.getPackageName(context));
        hashMap.put("Version", AppInfo.getVersionLabel(context));
        StatsReporter.sendEvent(context, PreferencesStore.INSTANCE.getConfig(context).getConfigs().getStatsApiUrl(), hashMap);
    }

    public static final void start(final Context context, String userId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        new RecordSubmitter(new ConnectivityCheck(context)).submit(context);
        instance.saveUserId(context, userId);
        if (Build.VERSION.SDK_INT >= 28) {
            instance.sendStartGeotrackingEvent(context, StartGeotrackingResult.KO_ANDROID_9);
        } else {
            instance.updateConfig(context, true, new Function1<GeotrackingConfig, Unit>() {
                @Override
                public Unit invoke(GeotrackingConfig it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    instance.startRequestLocationUpdatesIfNeededPossible(context, it);
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    instance.sendStartGeotrackingEvent(context, StartGeotrackingResult.KO_GOVERNOR);
                    return Unit.INSTANCE;
                }
            });
        }
        instance.refreshDataTracking(context);
    }

    // Default-argument variant: bit 2 of the mask leaves userId unset
    public static void start(Context context, String userId, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            userId = null;
        }
        start(context, userId);
    }

    public static final void enableBootStart(Context context, boolean enable) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        PreferencesStore.INSTANCE.saveEnableOnStartup(context, enable);
    }

    private final void updateConfig(final Context context, boolean withCache, final Function1<? super GeotrackingConfig, Unit> onSuccess, final Function0<Unit> onFailure) {
        IntegrationCredential credential = Governor.INSTANCE.getCredentials(context);
        ServiceFactory.Companion.create(context, ConfigApi.class, withCache).fetchConfig(credential.getApiKey(), "sdk_geotracking").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<GeotrackingConfig>() {
            @Override
            public final void accept(GeotrackingConfig geotrackingConfig) {
                onConfigReceived(geotrackingConfig);
            }

            private final void onConfigReceived(GeotrackingConfig geotrackingConfig) {
                PreferencesStore.INSTANCE.saveConfig(context, geotrackingConfig);
                onSuccess.invoke(geotrackingConfig);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                onConfigError(th);
            }

            private final void onConfigError(Throwable th) {
                onFailure.invoke();
            }
        });
    }

    private final void setupDataTrackingWorker(Context context) {
        if (PreferencesStore.INSTANCE.getDataTrackingWorkId(context) == null) {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            Intrinsics.checkExpressionValueIsNotNull(constraints, "Constraints.Builder()\n  \u2026ECTED)\n          .build()");
            WorkRequest workRequest = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(DataTrackingWorker.class, 1, TimeUnit.DAYS).setConstraints(constraints)).build();
            Intrinsics.checkExpressionValueIsNotNull(workRequest, "dataTrackingWorkBuilder\n\u2026aints)\n          .build()");
            PeriodicWorkRequest dataTrackingWork = (PeriodicWorkRequest) workRequest;
            PreferencesStore preferencesStore = PreferencesStore.INSTANCE;
            UUID workId = dataTrackingWork.getId();
            Intrinsics.checkExpressionValueIsNotNull(workId, "dataTrackingWork.id");
            preferencesStore.saveDataTrackingWorkId(context, workId);
            WorkManager.getInstance().enqueue((WorkRequest) dataTrackingWork);
        }
    }

    private final void saveUserId(Context context, String userId) {
        if (userId != null) {
            PreferencesStore.INSTANCE.saveUserId(context, userId);
        } else if (Intrinsics.areEqual((Object) PreferencesStore.INSTANCE.getUserId(context), (Object) PreferencesStore.defaultUserId)) {
            PreferencesStore preferencesStore = PreferencesStore.INSTANCE;
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
            preferencesStore.saveUserId(context, uuid);
        }
    }

    private final void stopDataTracking(Context context) {
        UUID dataTrackingWorkId = PreferencesStore.INSTANCE.getDataTrackingWorkId(context);
        if (dataTrackingWorkId != null) {
            WorkManager.getInstance().cancelWorkById(dataTrackingWorkId);
            PreferencesStore.INSTANCE.removeDataTrackingWorkId(context);
        }
    }
}

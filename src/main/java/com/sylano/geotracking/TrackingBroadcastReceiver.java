package com.sylano.geotracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.sylano.geotracking.network.ConnectivityCheck;
import com.sylano.geotracking.persistence.PreferencesStore;
import com.sylano.geotracking.util.AppInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Takes the location updates that Geotracking asked for: each location becomes a record on the
 * configured stream, kept on disk by the recorder, and the records go out when the device is online.
 */
public final class TrackingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LocationResult.hasResult(intent)) {
            return;
        }
        RecordSubmitter submitter = new RecordSubmitter(new ConnectivityCheck(context));
        KinesisFirehoseRecorder recorder = submitter.createRecorder(context);
        if (recorder == null) {
            return;
        }
        String stream = PreferencesStore.INSTANCE.getConfig(context).getIntegrations().getStream();
        for (Location location : LocationResult.extractResult(intent).getLocations()) {
            HashMap<String, Object> record = new HashMap<>();
            record.put("AppUserId", PreferencesStore.INSTANCE.getUserId(context));
            record.put("AppId", AppInfo.getPackageName(context));
            record.put("Latitude", location.getLatitude());
            record.put("Longitude", location.getLongitude());
            record.put("Accuracy", location.getAccuracy());
            record.put("Timestamp", TimeUnit.MILLISECONDS.toSeconds(location.getTime()));
            recorder.saveRecord(new Gson().toJson(record), stream);
        }
        submitter.submit(context, recorder);
    }
}

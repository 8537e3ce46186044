package com.sylano.geotracking;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sylano.geotracking.network.ConnectivityCheck;

/**
 * The daily work that Geotracking schedules when online: sends the records still kept.
 */
public final class DataTrackingWorker extends Worker {

    public DataTrackingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        new RecordSubmitter(new ConnectivityCheck(getApplicationContext())).submit(getApplicationContext());
        return Result.success();
    }
}

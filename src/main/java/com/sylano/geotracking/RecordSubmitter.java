/*
 * Builds a Kinesis Firehose recorder from the stored stream config and uploads its saved records
 * on a background thread, but only when the connectivity check reports a connection.
 * createRecorder reads the Cognito pool id from the config held by PreferencesStore, wraps it in a
 * caching credentials provider and backs the recorder with an app-private directory.
 * submit(context) feeds createRecorder into submit(context, recorder), which checks isConnected
 * before handing off to submitRecords. That method starts a thread running SubmitTask, which skips
 * a null recorder and catches upload failures.
 */
package com.sylano.geotracking;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;

import com.sylano.geotracking.config.model.StreamConfig;
import com.sylano.geotracking.network.ConnectivityCheck;
import com.sylano.geotracking.persistence.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;

public class RecordSubmitter {

    private final ConnectivityCheck connectivityCheck;

    public RecordSubmitter(ConnectivityCheck connectivityCheck) {
        Intrinsics.checkParameterIsNotNull(connectivityCheck, "connectivityCheck");
        this.connectivityCheck = connectivityCheck;
    }

    public final KinesisFirehoseRecorder createRecorder(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Stays null if reading the config or building the provider or recorder throws, so callers
        // must expect a null result.
        KinesisFirehoseRecorder recorder = null;
        try {
            StreamConfig streamConfig = PreferencesStore.INSTANCE.getConfig(context).getIntegrations();
            // The pool id from the stored config is the Cognito identity pool. Both this provider
            // and the recorder use the fixed EU_WEST_1 region.
            CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = new CognitoCachingCredentialsProvider(context, streamConfig.getPoolId(), Regions.EU_WEST_1);
            // Mode 0 is MODE_PRIVATE, and getDir creates the "geotracking" directory if it does
            // not exist yet; the recorder keeps its pending records there.
            recorder = new KinesisFirehoseRecorder(context.getDir("geotracking", 0), Regions.EU_WEST_1, (AWSCredentialsProvider) cognitoCachingCredentialsProvider);
        } catch (Exception e) {
        }
        return recorder;
    }

    // Uses a newly created recorder when none is passed in.
    public final void submit(Context context) {
        submit(context, createRecorder(context));
    }

    /**
     * The recorder may be null, as createRecorder can return null. When there is no connection
     * nothing is submitted.
     */
    public final void submit(Context context, KinesisFirehoseRecorder recorder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (this.connectivityCheck.isConnected()) {
            submitRecords(recorder);
        }
    }

    public final void submitRecords(KinesisFirehoseRecorder recorder) {
        // Each call starts a new, unpooled thread, so the blocking upload never runs on the
        // caller's thread.
        new Thread(new SubmitTask(recorder)).start();
    }

    static final class SubmitTask implements Runnable {
        final KinesisFirehoseRecorder recorder;

        SubmitTask(KinesisFirehoseRecorder kinesisFirehoseRecorder) {
            this.recorder = kinesisFirehoseRecorder;
        }

        @Override
        public final void run() {
            // Catching here lets the background thread end quietly instead of dying with an
            // uncaught exception.
            try {
                if (this.recorder != null) {
                    this.recorder.submitAllRecords();
                }
            } catch (Exception e) {
                System.out.println();
            }
        }
    }
}

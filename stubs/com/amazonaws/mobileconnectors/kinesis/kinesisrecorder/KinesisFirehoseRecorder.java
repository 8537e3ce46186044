/* Stand-in for the AWS Mobile SDK (not served here): a Kinesis Firehose recorder. Records are kept in memory; nothing is
   ever sent, so submitAllRecords() leaves them pending. */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KinesisFirehoseRecorder {
    private final List<String[]> records = new ArrayList<>();

    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {}

    public synchronized void saveRecord(String data, String deliveryStreamName) {
        records.add(new String[]{deliveryStreamName, data});
    }

    public synchronized void submitAllRecords() {
        Log.d("KinesisFirehoseRecorder", "submitAllRecords: " + records.size() + " record(s) kept, none sent");
    }
}

/* Stand-in for the AWS Mobile SDK (not served here): a Kinesis Firehose recorder. Records are kept in a file of the
   given directory until submitAllRecords() delivers them, one PutRecordBatch per stream, to the Firehose endpoint,
   which here is the stand-in backend on this machine (ENDPOINT), not the region's AWS host. */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Base64;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KinesisFirehoseRecorder {
    static final String ENDPOINT = "http://127.0.0.1:8765/firehose/";
    // Recorders of the same directory share its file
    private static final Object LOCK = new Object();

    private final File file;

    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        file = new File(directory, "records");
    }

    /** One line a record: the stream, a tab, the data in Base64. */
    public void saveRecord(String data, String deliveryStreamName) {
        String line = deliveryStreamName + "\t" + Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\n";
        synchronized (LOCK) {
            try {
                Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends the kept records; those of a stream whose batch fails stay for the next call. */
    public void submitAllRecords() throws IOException {
        synchronized (LOCK) {
            if (file.exists()) submit();
        }
    }

    private void submit() throws IOException {
        Map<String, JsonArray> batches = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath())) {
            JsonObject record = new JsonObject();
            record.addProperty("Data", line.substring(line.indexOf('\t') + 1));
            batches.computeIfAbsent(line.substring(0, line.indexOf('\t')), k -> new JsonArray()).add(record);
        }
        List<String> kept = new ArrayList<>();
        for (Map.Entry<String, JsonArray> batch : batches.entrySet()) {
            JsonObject body = new JsonObject();
            body.addProperty("DeliveryStreamName", batch.getKey());
            body.add("Records", batch.getValue());
            if (!put(body)) {
                for (int i = 0; i < batch.getValue().size(); i++) {
                    kept.add(batch.getKey() + "\t" + batch.getValue().get(i).getAsJsonObject().get("Data").getAsString());
                }
            }
        }
        Files.write(file.toPath(), kept);
    }

    private static boolean put(JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ENDPOINT).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-amz-json-1.1");
            connection.setRequestProperty("X-Amz-Target", "Firehose_20150804.PutRecordBatch");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}

package com.valrovel.liveflix.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valrovel.liveflix.activities.bases.BaseActivity;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.s.R;

/**
 * The controls of what plays on the cast device: its media, and stop.
 */
public class CastControlsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_controls);

        RemoteMediaClient client = CastHelper.getRemoteMediaClient(this);
        MediaInfo media = client != null ? client.getMediaInfo() : null;
        TextView title = findViewById(R.id.title);
        title.setText(media != null ? media.getContentId() : getString(R.string.cast_idle));

        findViewById(R.id.buttonStop).setOnClickListener(v -> {
            CastHelper.stop(this);
            finish();
        });
    }
}

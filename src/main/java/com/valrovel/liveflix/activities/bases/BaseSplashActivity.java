package com.valrovel.liveflix.activities.bases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.parse.ParseConfig;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.s.R;

/**
 * Shows the splash while the remote config is fetched, then opens the main screen. Subclasses add
 * their own work to isDone and call finishIfDone when it ends.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private boolean configFetched;

    protected boolean isDone() {
        return configFetched;
    }

    /**
     * Runs once the config has been fetched, or has failed to be: the last fetched one stays
     * current then.
     */
    protected void onConfigFetched() {
        configFetched = true;
        finishIfDone();
    }

    protected void onInitialize() {
        ParseConfig.getInBackground((config, e) -> onConfigFetched());
    }

    protected void finishIfDone() {
        if (isDone() && !isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        onInitialize();
    }
}

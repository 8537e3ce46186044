package com.valrovel.liveflix.activities.bases;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.valrovel.liveflix.s.R;

/**
 * An activity that shows a stack of fragments in frameFragment, below its toolbar; back pops the
 * stack before it leaves.
 */
public abstract class BaseStackActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stack);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }
}

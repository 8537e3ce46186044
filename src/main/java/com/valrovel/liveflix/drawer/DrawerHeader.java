package com.valrovel.liveflix.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valrovel.liveflix.s.R;

/**
 * The top of the drawer: the app's name.
 */
public class DrawerHeader extends FrameLayout {

    public DrawerHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.drawer_header, this, true);
    }
}

/*
 * Runs the app's startup sequence from an Application. initialize switches on vector support and
 * then starts Rx, the backend, storage, analytics, startup, update and messaging helpers and the
 * scraping library. It then sets up casting, registers icon fonts and finally registers host
 * classes with the scraping instance. registerFonts and registerHosts are protected so subclasses
 * can add fonts or hosts.
 */
package com.valrovel.liveflix.init;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.valrovel.liveflix.analytics.Flurry;
import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.fcm.FcmUtils;
import com.valrovel.liveflix.hosts.Vergol;
import com.valrovel.liveflix.managers.BoxManager;
import com.valrovel.liveflix.parse.ParseHelper;
import com.valrovel.liveflix.rx.RxAndroid;
import com.valrovel.liveflix.utils2.MobiburnUtils;
import com.valrovel.liveflix.utils2.StartupHelper;
import com.valrovel.liveflix.utils2.TutelaManager;
import com.valrovel.liveflix.utils2.Updater;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import pw.ioob.scrappy.Scrappy;

public abstract class BaseApplicationManager {

    protected void registerFonts() {
        Iconics.registerFont(new FontAwesome());
        Iconics.registerFont(new MaterialDesignIconic());
    }

    protected void registerHosts(Scrappy instance) {

        instance.add(Vergol.class);
    }

    public void initialize(Application app) {

        {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }


        {
            RxAndroid.initialize();
        }


        {
            ParseHelper.instance.initialize(app);
        }


        BoxManager.INSTANCE.initialize(app);

        {
            Flurry.INSTANCE.initialize(app);
        }


        {
            StartupHelper.initialize(app);
        }


        {
            MobiburnUtils.initialize(app);
        }




        {
            // The scraping library is initialized here, before getInstance is called at the end to
            // obtain the instance handed to registerHosts.
            Scrappy.initialize(app);
        }


        {
            Updater.initialize(app);
        }


        {
            FcmUtils.initialize();
        }






        TutelaManager tutelaManager = TutelaManager.INSTANCE;
        tutelaManager.initialize(app);

        CastHelper.castContextSafely(app);

        // An override of registerFonts or registerHosts that does not call super drops the
        // built-in icon fonts or the Vergol host.
        registerFonts();

        Scrappy instance = Scrappy.getInstance();

        registerHosts(instance);
    }


}

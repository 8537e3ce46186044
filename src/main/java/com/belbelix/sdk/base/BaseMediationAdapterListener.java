/*
 * Each listener belongs to one step of one ad. It posts every event to the main-thread handler,
 * where the step is checked against the ad's current commands by identity. Load events count only
 * for the step now loading; show, click and close events count for either the loading or the
 * loaded step. Impression and click URLs go out through one callback agent shared by all
 * listeners, which runs on its own handler thread created on first use. An impression is reported
 * at most once per load of the step, whether it comes from the show event or from a click that
 * arrives first.
 */
package com.belbelix.sdk.base;

import android.content.Context;
import android.os.HandlerThread;

import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationListener;
import com.belbelix.sdk.network.CallbackMessageAgent;
import com.belbelix.sdk.network.CallbackReportRequest;
import com.belbelix.sdk.network.RequestHandler;
import com.belbelix.sdk.network.http.HttpClient;

import java.util.List;

/**
 * Turns the events of one step's adapter into the ad's state and callbacks, and reports the
 * step's tracker URLs. Events of a step the ad no longer loads or shows are dropped.
 */
public class BaseMediationAdapterListener<A extends MediationAdapter, AD extends BaseAd<A>> implements MediationListener {

    private static final int MESSAGE_CALLBACK = 1;
    /**
     * Created on the first report and kept from then on; the synchronized getter ensures that only
     * one handler thread is started.
     */
    private static CallbackMessageAgent messageAgent;

    protected final AD ad;
    protected final MediationCommand mediationCommand;
    /**
     * Read and written in the posted runnables and in the loaded handler, which clears it for a
     * fresh load.
     */
    private boolean impressionReported;

    public BaseMediationAdapterListener(AD ad, MediationCommand mediationCommand) {
        this.ad = ad;
        this.mediationCommand = mediationCommand;
    }

    static synchronized CallbackMessageAgent getMessageAgent(Context context) {
        if (messageAgent == null) {
            final HandlerThread thread = new HandlerThread("Belbelix_Callbacks");
            thread.start();
            // The application context is used, so the agent doesn't hold on to the context of the
            // first ad that reports.
            messageAgent = new CallbackMessageAgent(new RequestHandler(context.getApplicationContext(),
                    thread.getLooper(), new HttpClient()));
        }
        return messageAgent;
    }

    private void report(List<String> urls) {
        // A null list sends nothing; each URL is sent as a separate message.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            getMessageAgent(ad.context).sendMessage(MESSAGE_CALLBACK, new CallbackReportRequest().withUrl(url));
        }
    }

    protected boolean isUnknownMediationCommand(MediationCommand command) {
        // True when this step is neither loading nor loaded, for example after clear has nulled
        // both commands or a newer step has replaced this one.
        return command != ad.newAdapterCommand && command != ad.adapterCommand;
    }

    @Override
    public void onStartLoad() {
        Logger.debug("Start loading from [" + mediationCommand.getAdNetworkId() + "]");
    }

    @Override
    public final void onBannerLoaded() {
        BaseAd.UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // A late load event from a step that has already failed, been replaced or been
                // cleared no longer matches, and is dropped.
                if (mediationCommand == ad.newAdapterCommand) {
                    onBannerLoaded(mediationCommand);
                }
            }
        });
    }

    protected void onBannerLoaded(MediationCommand mediationCommand) {
        // Resetting lets the first show of the newly loaded ad report its impression.
        impressionReported = false;
        ad.onStepLoaded(mediationCommand);
    }

    @Override
    public void onFailedToLoad(final AdapterStatus status) {
        BaseAd.UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Only the loading step can fail the waterfall; a failure event from the loaded
                // step changes nothing.
                if (mediationCommand == ad.newAdapterCommand) {
                    Logger.info("Step [" + mediationCommand.getAdNetworkId() + "] failed: " + status);
                    ad.onStepFailed();
                }
            }
        });
    }

    @Override
    public void onBannerShow(final List<String> impressionUrls) {
        BaseAd.UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Repeated show events report nothing and fire no second opened callback.
                if (isUnknownMediationCommand(mediationCommand) || impressionReported) {
                    return;
                }
                impressionReported = true;
                report(impressionUrls);
                ad.setAdState(AdState.SHOWN);
                ad.notifyOnAdOpened();
            }
        });
    }

    @Override
    public void onBannerClicked(final List<String> clickUrls, final List<String> impressionUrls) {
        BaseAd.UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (isUnknownMediationCommand(mediationCommand)) {
                    return;
                }
                // A click that comes before any show reports the impression URLs first, so
                // impressions are sent before clicks; the opened callback is not fired here.
                if (!impressionReported) {
                    impressionReported = true;
                    report(impressionUrls);
                }
                // Unlike impressions, click URLs are reported on every click.
                report(clickUrls);
                ad.setAdState(AdState.CLICK);
                ad.notifyOnAdClicked();
            }
        });
    }

    @Override
    public void onBannerClose() {
        BaseAd.UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!isUnknownMediationCommand(mediationCommand)) {
                    ad.notifyOnAdClosed();
                }
            }
        });
    }
}

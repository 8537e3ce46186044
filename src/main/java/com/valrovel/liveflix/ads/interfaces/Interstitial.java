package com.valrovel.liveflix.ads.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.valrovel.liveflix.ads.types.AdPlacement;

/**
 * Clase base para representar un anuncio intersticial.
 */
public abstract class Interstitial {

    private InterstitialListener listener;
    private boolean destroyed;
    /**
     * setActivity can replace this. load, refresh and show use whichever activity is set at call
     * time.
     */
    protected Activity activity;


    public Interstitial(@NonNull Activity activity) {
        this.activity = activity;
    }


    /**
     * Destruye el anuncio intersticial mostrado.
     */
    protected abstract void destroyAd();


    /**
     * Fuerza la recarga del anuncio intersticial mostrado.
     *
     * @param activity Una actividad.
     */
    protected void forceRefresh(@NonNull Activity activity) {
    }


    /**
     * Carga el anuncio intersticial mostrado para la ubicación publicitaria especificada.
     *
     * @param activity  Una actividad.
     * @param placement La ubicación publicitaria.
     */
    protected abstract void loadAd(@NonNull Activity activity, @NonNull AdPlacement placement);


    /**
     * Carga el anuncio intersticial mostrado para la ubicación publicitaria especificada.
     *
     * @param placement La ubicación publicitaria.
     */
    public void load(@NonNull AdPlacement placement) {
        // Loading after destroy does nothing and fires no callback.
        if (!isDestroyed()) {
            loadAd(activity, placement);
        }
    }


    /**
     * Muestra el anuncio de intersticial.
     *
     * @param activity Una actividad.
     */
    protected abstract void showAd(@NonNull Activity activity);


    /**
     * Establece el listener y muestra el anuncio intersticial.
     *
     * @param listener Un listener.
     */
    public void showWithListener(InterstitialListener listener) {
        // The listener is set before showing so it receives the shown and dismissed callbacks. It
        // replaces any earlier listener.
        setListener(listener);
        show();
    }


    /**
     * Verifica si este intersticial está cargando un anuncio.
     *
     * @return Si está cargando un anuncio.
     */
    public abstract boolean isLoading();


    /**
     * Este método está vacío por defecto.
     */
    public void onResume(@NonNull Activity activity) {

    }


    /**
     * Verifica si este interstitial está actualmente listo para mostrarse.
     *
     * @return Si este interstitial está listo para mostrarse.
     */
    public abstract boolean isReady();


    /**
     * @see #setListener(InterstitialListener)
     */
    protected void notifyClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }


    /**
     * @see #setListener(InterstitialListener)
     */
    protected void notifyDismissed() {
        if (listener != null) {
            listener.onDismissed(this);
        }
    }


    /**
     * @see #setListener(InterstitialListener)
     */
    protected void notifyFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }
    }


    /**
     * @see #setListener(InterstitialListener)
     */
    protected void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded(this);
        }
    }


    /**
     * @see #setListener(InterstitialListener)
     */
    protected void notifyShown() {
        if (listener != null) {
            listener.onShown(this);
        }
    }


    /**
     * Verifica si este interstitial puede ser recargado.
     *
     * @return Si este interstitial puede ser recargado.
     */
    public boolean isRefreshable() {
        // The default false applies even to subclasses that override forceRefresh, unless they
        // override this method too.
        return false;
    }


    /**
     * Destruye este intersticial.
     */
    public void destroy() {
        // Subclass cleanup runs before the flag is set. After that, load, refresh and show do
        // nothing.
        destroyAd();
        destroyed = true;
    }


    /**
     * Verifica si esta interstitial ya ha sido destruido.
     *
     * @return Si ya ha sido destruido.
     */
    public boolean isDestroyed() {
        return destroyed;
    }


    /**
     * Si no ha sido destruido, fuerza a este interstitial a recargar su contenido.
     */
    public void refresh() {
        // A destroyed interstitial is never refreshed.
        if (!isDestroyed()) {
            forceRefresh(activity);
        }
    }


    /**
     * Muestra el anuncio intersticial.
     */
    public void show() {
        // Showing after destroy does nothing and fires no callback.
        if (!isDestroyed()) {
            showAd(activity);
        }
    }


    /**
     * Verifica si este interstitial ya ha sido mostrado.
     *
     * @return Si ya ha sido mostrado.
     */
    public abstract boolean isShown();


    /**
     * Establece la actividad asociada a este intersticial.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Only one listener is kept, and null clears it.
     */
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }


    /**
     * The parameter named banner holds the interstitial that raised the event.
     */
    public interface InterstitialListener {

        void onClicked(Interstitial banner);

        void onDismissed(Interstitial banner);

        void onFailed(Interstitial banner);

        void onLoaded(Interstitial banner);

        void onShown(Interstitial banner);


    }
}

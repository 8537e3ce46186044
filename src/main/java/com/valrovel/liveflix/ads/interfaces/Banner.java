package com.valrovel.liveflix.ads.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrovel.liveflix.ads.types.AdPlacement;

/**
 * Clase base para representar un banner publicitario.
 */
public abstract class Banner extends FrameLayout {


    /**
     * Set by destroy(); nothing in this class clears it.
     */
    private boolean destroyed;
    private BannerListener2 listener;


    public Banner(Context context) {
        super(context);
    }


    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Destruye este banner.
     */
    public void destroy() {
        // Subclass cleanup runs before the flag is set. After that, load() does nothing.
        onDestroyBanner();
        destroyed = true;
    }


    /**
     * Verifica si este banner ya ha sido destruido.
     *
     * @return Si ya ha sido destruido.
     */
    public boolean isDestroyed() {
        return destroyed;
    }


    /**
     * Verifica si este banner está listo para mostrarse.
     *
     * @return Si está listo para mostrarse.
     */
    public abstract boolean isReady();


    /**
     * Carga este banner para la ubicación publicitaria especificada.
     *
     * @param placement La ubicación publicitaria.
     */
    public void load(@NonNull AdPlacement placement) {
        // Loading a destroyed banner does nothing and fires no callback.
        if (!isDestroyed()) {
            onLoadBanner(getContext(), placement);
        }
    }


    /**
     * @see #setListener(BannerListener2)
     */
    protected void onBannerClicked() {
        // Without a listener, click, fail and load events are dropped.
        if (listener != null) {
            listener.onClicked(this);
        }
    }


    /**
     * @see #setListener(BannerListener2)
     */
    protected void onBannerFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }
    }


    /**
     * @see #setListener(BannerListener2)
     */
    protected void onBannerLoaded(@Nullable View banner) {
        // A non-null view replaces every current child. A null view skips the swap, but the
        // listener is still told the banner loaded.
        if (banner != null) {
            removeAllViews();
            addView(banner);
        }

        if (listener != null) {
            listener.onLoaded(this);
        }
    }


    /**
     * Este método es llamado al destruir el banner.
     */
    protected abstract void onDestroyBanner();


    /**
     * Este método es llamado al intentar cargar el banner.
     *
     * @param context   Un contexto.
     * @param placement La ubicación publicitaria.
     */
    protected abstract void onLoadBanner(@NonNull Context context, @NonNull AdPlacement placement);


    /**
     * Este método está vacío por defecto.
     */
    public void pause() {
    }


    /**
     * Este método está vacío por defecto.
     */
    public void resume() {
    }


    /**
     * Only one listener is kept: setting one replaces the previous one, and null clears it.
     */
    public void setListener(BannerListener2 listener) {
        this.listener = listener;
    }


    public interface BannerListener2 {

        void onClicked(Banner banner);

        void onFailed(Banner banner);

        void onLoaded(Banner banner);


    }
}

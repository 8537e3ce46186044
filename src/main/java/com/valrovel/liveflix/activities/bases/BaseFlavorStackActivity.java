package com.valrovel.liveflix.activities.bases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.InterstitialManager;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0002J\b\u0010\u0007\u001a\u00020\bH\u0016J\u0012\u0010\t\u001a\u00020\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014J\b\u0010\n\u001a\u00020\bH\u0014¨\u0006\u000b"},
        d2 = {"Lcom/valrovel/liveflix/activities/bases/BaseFlavorStackActivity;", "Lcom/valrovel/liveflix/activities/bases/BaseStackActivity;", "()V", "canShowInterstitial", "", "savedInstanceState", "Landroid/os/Bundle;", "onBackStackChanged", "", "onCreate", "onResume", "app_normalRelease"}
)
public abstract class BaseFlavorStackActivity extends BaseStackActivity {
   private HashMap viewCache;

   private final boolean canShowInterstitial(Bundle savedInstanceState) {
      boolean result = true;
      if (savedInstanceState != null) {
         result = false;
      }

      return result;
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onBackStackChanged() {
      super.onBackStackChanged();
      InterstitialManager.showIfReady();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      AdFactory.initialize((Context)this);
      super.onCreate(savedInstanceState);
      InterstitialManager.loadAd((Activity)this);
      if (this.canShowInterstitial(savedInstanceState)) {
         InterstitialManager.showIfReady();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      InterstitialManager.onActivityResumed((Activity)this);
   }
}

package com.valrovel.liveflix.activities.bases;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.valrovel.liveflix.cast.chromecast.CastHelper;
import com.valrovel.liveflix.s.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0016¨\u0006\b"},
        d2 = {"Lcom/valrovel/liveflix/activities/bases/BaseCastActivity;", "Lcom/valrovel/liveflix/activities/bases/BaseFlavorStackActivity;", "()V", "onCreateOptionsMenu", "", "menu", "Landroid/view/Menu;", "onPrepareOptionsMenu", "app_normalRelease"}
)
public abstract class BaseCastActivity extends BaseFlavorStackActivity {
   private HashMap viewCache;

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
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      super.onCreateOptionsMenu(menu);
      this.getMenuInflater().inflate(R.menu.activity_cast, menu);
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      CastHelper.setupMediaRouteButton((Context)this, menu, R.id.media_route_menu_item);
      return super.onPrepareOptionsMenu(menu);
   }
}

package com.valrovel.liveflix.activities.bases;

import android.view.View;

import kotlin.Metadata;

import java.util.HashMap;

import pw.ioob.utils.app.IoobToolbarActivity;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0003"},
        d2 = {"Lcom/valrovel/liveflix/activities/bases/BaseActivity;", "Lpw/ioob/utils/app/IoobToolbarActivity;", "()V", "app_normalRelease"}
)
public abstract class BaseActivity extends IoobToolbarActivity {
   private HashMap viewCache;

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
}

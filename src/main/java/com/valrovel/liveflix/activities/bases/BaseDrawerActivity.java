package com.valrovel.liveflix.activities.bases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrovel.liveflix.drawer.DrawerHeader;
import com.valrovel.liveflix.drawer.items.ActivityDrawerItem;
import com.valrovel.liveflix.drawer.items.FragmentDrawerItem;
import com.valrovel.liveflix.utils.FragmentExtensionsKt;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\u0000d\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0004\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u0005¢\u0006\u0002\u0010\u0003J\u001e\u0010\u0012\u001a\u00020\u00132\u000e\u0010\u0014\u001a\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\u00152\u0006\u0010\u0016\u001a\u00020\u0017J\u000e\u0010\u0018\u001a\u00020\u00102\u0006\u0010\u0019\u001a\u00020\u001aJ\u000e\u0010\u001b\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u001aJ\b\u0010\u001c\u001a\u00020\u0013H\u0016J\b\u0010\u001d\u001a\u00020\u0013H\u0016J\u0012\u0010\u001e\u001a\u00020\u00132\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0014J\u0012\u0010!\u001a\u00020\u00052\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0014J*\u0010\"\u001a\u00020\u00102\b\u0010#\u001a\u0004\u0018\u00010$2\u0006\u0010\u0016\u001a\u00020\u00172\u000e\u0010\u0014\u001a\n\u0012\u0002\b\u0003\u0012\u0002\b\u00030\u0015H\u0016J\u0010\u0010%\u001a\u00020\u00132\u0006\u0010&\u001a\u00020 H\u0014J\u001a\u0010'\u001a\u00020\u00132\u0006\u0010(\u001a\u00020)2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0014J\u000e\u0010*\u001a\u00020\u00132\u0006\u0010\u0019\u001a\u00020\u001aJ\u0016\u0010+\u001a\u00020\u00132\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010,\u001a\u00020\u0010J\u0016\u0010-\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010,\u001a\u00020\u0010J\u0010\u0010.\u001a\u00020\u00132\u0006\u0010/\u001a\u000200H\u0002J\u0006\u00101\u001a\u00020\u0013R\"\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005@BX\u0086\u000e¢\u0006\b\n\u0000\u001a\u0004\b\u0007\u0010\bR\u001b\u0010\t\u001a\u00020\n8FX\u0086\u0084\u0002¢\u0006\f\n\u0004\b\r\u0010\u000e\u001a\u0004\b\u000b\u0010\fR\u0011\u0010\u000f\u001a\u00020\u00108F¢\u0006\u0006\u001a\u0004\b\u000f\u0010\u0011¨\u00062"},
   d2 = {"Lcom/valrovel/liveflix/activities/bases/BaseDrawerActivity;", "Lcom/valrovel/liveflix/activities/bases/BaseCastActivity;", "Lcom/mikepenz/materialdrawer/Drawer$OnDrawerItemClickListener;", "()V", "<set-?>", "Lcom/mikepenz/materialdrawer/Drawer;", "drawer", "getDrawer", "()Lcom/mikepenz/materialdrawer/Drawer;", "drawerHeader", "Lcom/valrovel/liveflix/drawer/DrawerHeader;", "getDrawerHeader", "()Lcom/valrovel/liveflix/drawer/DrawerHeader;", "drawerHeader$delegate", "Lkotlin/Lazy;", "isDrawerOpen", "", "()Z", "addDrawerItem", "", "item", "Lcom/mikepenz/materialdrawer/model/interfaces/IDrawerItem;", "position", "", "existsDrawerItem", "identifier", "", "getDrawerItemPosition", "onBackPressed", "onBackStackChanged", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onCreateDrawer", "onItemClick", "view", "Landroid/view/View;", "onSaveInstanceState", "outState", "onSetupDrawer", "builder", "Lcom/mikepenz/materialdrawer/DrawerBuilder;", "removeDrawerItem", "setSelection", "fireOnClick", "setSelectionAtPosition", "setSelectionFromFragment", "f", "Landroidx/fragment/app/Fragment;", "toggleDrawer", "app_normalRelease"}
)
public abstract class BaseDrawerActivity extends BaseCastActivity implements Drawer.OnDrawerItemClickListener {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDrawerActivity.class), "drawerHeader", "getDrawerHeader()Lcom/valrovel/liveflix/drawer/DrawerHeader;"))};
   private Drawer drawer;
   private HashMap viewCache3;
   private final Lazy drawerHeaderLazy = LazyKt.lazy(new Function0() {
      public final DrawerHeader invoke() {
         return new DrawerHeader((Context)BaseDrawerActivity.this);
      }
   });

   private final void selectFragmentItem(Fragment fragment) {
      Bundle arguments = fragment.getArguments();
      long identifier = -1L;
      if (arguments != null) {
         identifier = arguments.getLong("identifier", -1L);
      }

      Drawer currentDrawer = this.drawer;
      if (currentDrawer != null) {
         currentDrawer.setSelection(identifier, false);
      }

   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache3 == null) {
         this.viewCache3 = new HashMap();
      }

      View view = (View)this.viewCache3.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache3.put(id, view);
      }

      return view;
   }

   protected Drawer onCreateDrawer(Bundle savedInstanceState) {
      DrawerBuilder builder = new DrawerBuilder();
      builder.withActivity((Activity)this);
      builder.withActionBarDrawerToggle(true);
      builder.withHeader((View)this.getDrawerHeader());
      builder.withSavedInstance(savedInstanceState);
      builder.withSelectedItem(-1L);
      builder.withOnDrawerItemClickListener((Drawer.OnDrawerItemClickListener)this);
      Toolbar toolbar = this.getToolbar();
      if (toolbar != null) {
         builder.withToolbar(toolbar);
      }

      this.onSetupDrawer(builder, savedInstanceState);
      Drawer result = builder.build();
      Intrinsics.checkExpressionValueIsNotNull(result, "it.build()");
      Intrinsics.checkExpressionValueIsNotNull(result, "DrawerBuilder().let {\n\n …     it.build()\n        }");
      return result;
   }

   protected void onSetupDrawer(DrawerBuilder builder, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(builder, "builder");
   }

   public final void addDrawerItem(IDrawerItem<?, ?> item, int position) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      Drawer currentDrawer = this.drawer;
      if (currentDrawer != null) {
         currentDrawer.addItemAtPosition(item, position);
      }

   }

   public final void setSelection(Number identifier, boolean fireOnClick) {
      Intrinsics.checkParameterIsNotNull(identifier, "identifier");
      Drawer currentDrawer = this.drawer;
      if (currentDrawer != null) {
         currentDrawer.setSelection(identifier.longValue(), fireOnClick);
      }

   }

   public final boolean existsDrawerItem(Number identifier) {
      Intrinsics.checkParameterIsNotNull(identifier, "identifier");
      boolean exists;
      if (this.getDrawerItemPosition(identifier) >= 0) {
         exists = true;
      } else {
         exists = false;
      }

      return exists;
   }

   public final int getDrawerItemPosition(Number identifier) {
      Intrinsics.checkParameterIsNotNull(identifier, "identifier");
      Drawer currentDrawer = this.drawer;
      int position;
      if (currentDrawer != null) {
         position = currentDrawer.getPosition(identifier.longValue());
      } else {
         position = -1;
      }

      return position;
   }

   public final DrawerHeader getDrawerHeader() {
      Lazy lazy = this.drawerHeaderLazy;
      KProperty property = $$delegatedProperties[0];
      return (DrawerHeader)lazy.getValue();
   }

   public final void removeDrawerItem(Number identifier) {
      Intrinsics.checkParameterIsNotNull(identifier, "identifier");
      Drawer currentDrawer = this.drawer;
      if (currentDrawer != null) {
         currentDrawer.removeItem(identifier.longValue());
      }

   }

   public final boolean isDrawerOpen() {
      Drawer currentDrawer = this.drawer;
      return currentDrawer != null ? currentDrawer.isDrawerOpen() : false;
   }

   @Override
   public void onBackPressed() {
      if (this.isDrawerOpen()) {
         Drawer currentDrawer = this.drawer;
         if (currentDrawer != null) {
            currentDrawer.closeDrawer();
         }

      } else {
         super.onBackPressed();
      }
   }

   @Override
   public void onBackStackChanged() {
      super.onBackStackChanged();
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      Fragment fragment = FragmentExtensionsKt.getFragment(fragmentManager);
      if (fragment != null) {
         this.selectFragmentItem(fragment);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.drawer = this.onCreateDrawer(savedInstanceState);
   }

   @Override
   public boolean onItemClick(View view, int position, IDrawerItem<?, ?> item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      if (item instanceof FragmentDrawerItem) {
         Fragment fragment = ((FragmentDrawerItem)item).createFragment((Context)this);
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
         FragmentExtensionsKt.replaceFragment(fragmentManager, fragment);
      }

      if (item instanceof ActivityDrawerItem) {
         ((ActivityDrawerItem)item).launch((Activity)this);
      }

      return false;
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkParameterIsNotNull(outState, "outState");
      super.onSaveInstanceState(outState);
      Drawer currentDrawer = this.drawer;
      if (currentDrawer != null) {
         currentDrawer.saveInstanceState(outState);
      }

   }
}

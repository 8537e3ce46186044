/*
 * Chooses the companion whose pixel area is closest to the screen's area, after narrowing the
 * candidates by resource kind. Companions with a static resource are preferred. If there are none,
 * companions with an iframe resource are used when any exists, and otherwise those with an HTML
 * resource.
 */
package com.belbelix.sdk.vast.domain;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

@Keep
public class CompanionAdPicker implements Companion.Picker {

    private final int deviceArea;

    public CompanionAdPicker(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Computed once at construction; a 1080×1920 screen gives 2,073,600.
        deviceArea = metrics.widthPixels * metrics.heightPixels;
    }

    private static Collection<Companion> filterCompanions(Collection<Companion> companions) {
        Collection<Companion> result = new ArrayList<>();

        boolean canUseIFrame = false;

        for (Companion companion : companions) {
            if (companion.remoteResource.staticResource != null) {
                result.add(companion);
            } else if (!TextUtils.isEmpty(companion.remoteResource.iFrameResource)) {
                canUseIFrame = true;
            }
        }

        // This pass runs only when no companion has a static resource, so here canUseIFrame alone
        // decides between iframe and HTML.
        if (result.isEmpty()) {
            for (Companion companion : companions) {
                String resource = canUseIFrame ?
                        companion.remoteResource.iFrameResource : companion.remoteResource.htmlResource;

                if (!TextUtils.isEmpty(resource)) {
                    result.add(companion);
                }
            }
        }

        return result;
    }


    @Nullable
    @Override
    public Companion pick(@NonNull Collection<Companion> companions) {
        if (companions.isEmpty()) {
            return null;
        }

        Collection<Companion> filteredCompanions = filterCompanions(companions);
        if (filteredCompanions.isEmpty()) {
            return null;
        }

        return Collections.max(filteredCompanions, new Comparator<Companion>() {
            @Override
            public int compare(Companion o1, Companion o2) {
                int a1 = o1.width * o1.height;
                int a2 = o2.width * o2.height;

                int d1 = Math.abs(a1 - deviceArea);
                int d2 = Math.abs(a2 - deviceArea);

                // A smaller distance compares as greater, so max returns the closest area. On a
                // 2,073,600 screen, 300×250 (distance 1,998,600) beats 728×90 (distance
                // 2,008,080).
                return d2 - d1;
            }
        });
    }
}

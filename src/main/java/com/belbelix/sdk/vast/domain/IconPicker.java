package com.belbelix.sdk.vast.domain;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Vast {@link Icon} default Picker Implementation.Any object that wants to Pick an Icon from a list of Icons
 * should extend this class.Sample usage below
 * <pre>
 * <code>
 * public class CustomIconPicker extends IconPicker{
 *
 *
 *      public Icon pick(@NonNull Collection<Icon>icons){
 *        //your implementation
 *
 *      }
 *
 * }
 *
 * </code>
 * </pre>
 */
@Keep
public class IconPicker implements Icon.Picker {

    /**
     * Prefers icons with a static resource. If there are none, it keeps icons with a non-empty
     * iFrame resource when any exist, and otherwise those with a non-empty HTML resource.
     */
    private static Collection<Icon> filterIcons(Collection<Icon> icons) {

        Collection<Icon> imageIcons = new ArrayList<>();
        boolean hasIFrameResource = false;

        for (Icon icon : icons) {
            // remoteResource is never null here, because Icon.Builder refuses to build without it.
            if (icon.remoteResource.staticResource != null) {
                imageIcons.add(icon);
            } else if (!TextUtils.isEmpty(icon.remoteResource.iFrameResource)) {
                hasIFrameResource = true;
            }
        }
        if (imageIcons.isEmpty()) {
            for (Icon icon : icons) {
                String resource = hasIFrameResource
                        ? icon.remoteResource.iFrameResource : icon.remoteResource.htmlResource;
                if (!TextUtils.isEmpty(resource)) {
                    imageIcons.add(icon);
                }
            }
        }

        return imageIcons;
    }

    @Override
    public Icon pick(@NonNull Collection<Icon> icons) {
        Icon icon = null;
        if (icons.isEmpty()) {
            return icon;
        }

        Collection<Icon> filteredIcons = filterIcons(icons);
        if (filteredIcons.isEmpty()) {
            return icon;
        }
        // The first filtered icon in the collection's iteration order wins. Null is returned when
        // nothing is usable.
        icon = filteredIcons.iterator()
                .next();

        return icon;
    }
}

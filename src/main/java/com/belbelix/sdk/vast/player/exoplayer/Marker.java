package com.belbelix.sdk.vast.player.exoplayer;

/**
 * Marks the wrappers of the library's objects; each builds its library object by reflection.
 */
interface Marker {

    interface Origin {
        Object buildOrigin() throws ReflectiveOperationException;
    }

    interface TrackSelectionFactory extends Origin {
    }

    interface BandwidthMeter extends Origin {
    }

    interface TransferListener extends Origin {
    }

    interface DataSourceFactory extends Origin {
    }

    interface ExtractorsFactory extends Origin {
    }

    interface MediaSource extends Origin {
    }

    interface TrackSelector extends Origin {
    }
}

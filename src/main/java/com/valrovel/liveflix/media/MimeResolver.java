/*
 * Maps a file extension to a MimeType through a fixed, case-insensitive lookup table, with
 * overloads that take a Uri, a path string or a File. Each overload narrows its input down to an
 * extension and ends in getFromExtension. An unknown extension or a null path yields null rather
 * than throwing. MediaScanner uses the String form to decide which files are worth scanning.
 */
package com.valrovel.liveflix.media;

import android.net.Uri;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public final class MimeResolver {

    public static final MimeResolver INSTANCE = new MimeResolver();

    /**
     * Keys are all upper case, so lookups must uppercase first, and several extensions share one
     * type, e.g. "WEBM" maps to MKV and "AVI" to DIVX.
     */
    private static final Map<String, MimeType> TYPES = MapsKt.mapOf(
        TuplesKt.to("3GP", MimeType.TGPP),
        TuplesKt.to("3GPP", MimeType.TGPP),
        TuplesKt.to("3G2", MimeType.TGPP2),
        TuplesKt.to("3GPP2", MimeType.TGPP2),
        TuplesKt.to("AAC", MimeType.AAC),
        TuplesKt.to("AMR", MimeType.AMR),
        TuplesKt.to("AWB", MimeType.AWB),
        TuplesKt.to("APE", MimeType.APE),
        TuplesKt.to("ASF", MimeType.ASF),
        TuplesKt.to("ASX", MimeType.ASF),
        TuplesKt.to("AVI", MimeType.DIVX),
        TuplesKt.to("AVS", MimeType.AVS),
        TuplesKt.to("DAT", MimeType.DVD),
        TuplesKt.to("F4V", MimeType.FLV),
        TuplesKt.to("FLAC", MimeType.FLAC),
        TuplesKt.to("FLV", MimeType.FLV),
        TuplesKt.to("HLV", MimeType.FLV),
        TuplesKt.to("IMY", MimeType.IMY),
        TuplesKt.to("ISM", MimeType.ISM),
        TuplesKt.to("M1V", MimeType.MPEG),
        TuplesKt.to("M3U", MimeType.M3U8),
        TuplesKt.to("M3U8", MimeType.M3U8),
        TuplesKt.to("M4A", MimeType.M4A),
        TuplesKt.to("M4V", MimeType.M4V),
        TuplesKt.to("MID", MimeType.MIDI),
        TuplesKt.to("MIDI", MimeType.MIDI),
        TuplesKt.to("MKA", MimeType.MKA),
        TuplesKt.to("MKV", MimeType.MKV),
        TuplesKt.to("MOV", MimeType.MOV),
        TuplesKt.to("MP2", MimeType.MPEG),
        TuplesKt.to("MP3", MimeType.MP3),
        TuplesKt.to("MP4", MimeType.MP4),
        TuplesKt.to("MPD", MimeType.MPD),
        TuplesKt.to("MPE", MimeType.MPEG),
        TuplesKt.to("MPEG", MimeType.MPEG),
        TuplesKt.to("MPG", MimeType.MPEG),
        TuplesKt.to("MTS", MimeType.MP2TS),
        TuplesKt.to("OGA", MimeType.OGG),
        TuplesKt.to("OGG", MimeType.OGG),
        TuplesKt.to("OGV", MimeType.OGV),
        TuplesKt.to("OTA", MimeType.MIDI),
        TuplesKt.to("QT", MimeType.MOV),
        TuplesKt.to("RM", MimeType.RM),
        TuplesKt.to("RMVB", MimeType.RM),
        TuplesKt.to("RTTTL", MimeType.MIDI),
        TuplesKt.to("RTX", MimeType.MIDI),
        TuplesKt.to("SMF", MimeType.SMF),
        TuplesKt.to("SWF", MimeType.SWF),
        TuplesKt.to("TP", MimeType.MP2TS),
        TuplesKt.to("TS", MimeType.MP2TS),
        TuplesKt.to("VIV", MimeType.VIVO),
        TuplesKt.to("VIVO", MimeType.VIVO),
        TuplesKt.to("VOB", MimeType.DVD),
        TuplesKt.to("WAV", MimeType.WAV),
        TuplesKt.to("WEBM", MimeType.MKV),
        TuplesKt.to("WMA", MimeType.WMA),
        TuplesKt.to("WMV", MimeType.WMV),
        TuplesKt.to("WTV", MimeType.WTV),
        TuplesKt.to("XMF", MimeType.MIDI)
    );

    private MimeResolver() {}

    /**
     * The path is tried first and the query string only when the path gives no match, e.g. a
     * stream URL whose path has no extension but whose query names a file with one.
     */
    public static MimeType get(Uri uri) {
        MimeType type = get(uri.getPath());
        return type == null ? get(uri.getQuery()) : type;
    }

    public static MimeType get(String path) {
        // A null path short-circuits to null, which also covers a Uri with no path or no query.
        return path != null ? get(new File(path)) : null;
    }

    public static MimeType get(File file) {
        return getFromExtension(FilesKt.getExtension(file));
    }

    public static MimeType getFromExtension(String ext) {
        // Locale.ROOT keeps uppercasing independent of the device language, so "mkv", "Mkv" and
        // "MKV" all resolve to MimeType.MKV.
        return TYPES.get(ext.toUpperCase(Locale.ROOT));
    }
}

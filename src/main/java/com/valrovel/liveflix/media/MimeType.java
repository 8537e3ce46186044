/*
 * Maps each known file kind to its MIME type string; getType gives the string, and isScannable
 * picks the video types by their video/ prefix.
 */
package com.valrovel.liveflix.media;

/**
 * The media types the app knows by extension; the video files among them are scanned into the
 * video library.
 */
public enum MimeType {
    TGPP("video/3gpp"),
    TGPP2("video/3gpp2"),
    AAC("audio/aac"),
    AMR("audio/amr"),
    AWB("audio/amr-wb"),
    APE("audio/x-ape"),
    ASF("video/x-ms-asf"),
    DIVX("video/avi"),
    AVS("video/avs-video"),
    DVD("video/dvd"),
    FLV("video/x-flv"),
    FLAC("audio/flac"),
    IMY("audio/imelody"),
    ISM("application/vnd.ms-sstr+xml"),
    MPEG("video/mpeg"),
    M3U8("application/x-mpegURL"),
    M4A("audio/mp4"),
    M4V("video/mp4"),
    MIDI("audio/midi"),
    MKA("audio/x-matroska"),
    MKV("video/x-matroska"),
    MOV("video/quicktime"),
    MP3("audio/mpeg"),
    /**
     * M4V and MP4 share one type string, so the type alone does not tell them apart.
     */
    MP4("video/mp4"),
    MPD("application/dash+xml"),
    MP2TS("video/mp2ts"),
    OGG("audio/ogg"),
    OGV("video/ogg"),
    RM("application/vnd.rn-realmedia"),
    SMF("audio/sp-midi"),
    SWF("application/x-shockwave-flash"),
    VIVO("video/vnd.vivo"),
    WAV("audio/x-wav"),
    WMA("audio/x-ms-wma"),
    WMV("video/x-ms-wmv"),
    WTV("video/wtv");

    private final String type;

    MimeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isScannable() {
        // Only the prefix counts: MP4 and M4V (video/mp4) pass, while M3U8 (application/x-mpegURL)
        // and audio types such as MP3 do not.
        return type.startsWith("video/");
    }
}

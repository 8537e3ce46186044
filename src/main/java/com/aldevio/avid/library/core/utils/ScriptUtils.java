package com.aldevio.avid.library.core.utils;

/**
 * The script that hands a published state to the ad's page.
 */
public class ScriptUtils {

    public static String buildScript(String state) {
        return "if (window.avidBridge !== undefined) { avidBridge.publishState(" + state + "); }";
    }
}

/*
 * Converts a raw ad-server JSON reply into the mediation format that MediationResponse consumes.
 * getMediationResponse takes the first entry of the "ads" array and wraps it as a single SHOW_AD
 * mediation command. It fills that command's params by ad type: HTML or VAST markup from "adm" for
 * banners and videos, or a link, ad-choices data and asset fields from the "adm" object for native
 * ads. Tracker URLs gathered by constructTrackers go under params.callbacks, and an optional
 * handshake is attached at the top level. Malformed JSON is reported as ResponseParsingException.
 */
package com.belbelix.sdk.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.base.Handshake;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.MediationResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IzanagiTransformer {

    private static final String NETWORK_ID = "belbelix";
    private static final String COMMAND = "SHOW_AD";
    private static final String ADS_STATUS = "OK";
    private static final String EMPTY_ADS_STATUS = "EMPTY";

    private static JSONObject constructAdChoices(@NonNull JSONObject advObj)
            throws JSONException {

        final JSONObject navObj = new JSONObject();

        // A native ad must carry "ad_choices" with a link and at least one asset; if either is
        // missing, getJSONObject or getString throws and the whole response fails to parse.
        final JSONObject choices = advObj.getJSONObject("ad_choices");
        navObj.put("clickUrl", choices.getString("link"));

        // Only the first ad-choices asset is read, and its data.url becomes the icon.
        final JSONObject choicesAssets = choices.getJSONArray("assets").getJSONObject(0);
        navObj.put("icon", choicesAssets.getJSONObject("data").getString("url"));

        return navObj;
    }

    private static JSONObject constructAssets(@NonNull JSONObject advObj)
            throws JSONException, ResponseParsingException {

        final JSONObject navObj = new JSONObject();

        final JSONArray jAssets = advObj.getJSONArray("assets");

        // Each recognised asset type is written under the key the mediation format uses. If a type
        // repeats, the later asset overwrites the earlier one because put replaces the value.
        for (int j = 0; j < jAssets.length(); ++j) {
            final JSONObject asset = jAssets.getJSONObject(j);
            final String assetType = asset.getString("type");
            switch (assetType) {
                case "title":
                    navObj.put("title", asset.getString("data"));
                    break;
                case "description":
                    navObj.put("text", asset.getString("data"));
                    break;
                case "cta":
                    navObj.put("callToActionTitle", asset.getString("data"));
                    break;
                case "rating":
                    // The rating is read as a number, so a non-numeric "data" throws
                    // JSONException.
                    navObj.put("starRating", Double.valueOf(asset.getDouble("data")));
                    break;
                case "icon":
                    navObj.put("icon", asset.getJSONObject("data").getString("url"));
                    break;
                case "image":
                    navObj.put("image", asset.getJSONObject("data").getString("url"));
                    break;
                case "video":
                    navObj.put("vasttag", asset.getJSONObject("data").getString("url"));
                    break;
                default:
                    // Unknown asset types are logged and skipped, so the ad still renders with the
                    // fields that were recognised.
                    Logger.error(" >>> IzanagiTransformer#constructAssets, unhandled asset type: " + assetType);
            }
        }
        return navObj;
    }

    private static void constructTrackers(@NonNull JSONObject advObj,
                                          @NonNull JSONArray impressionsArray,
                                          @NonNull JSONArray clicksArray)
            throws JSONException, ResponseParsingException {

        final JSONArray jTrackers = advObj.getJSONArray("trackers");
        // URLs are appended in server order to the caller's arrays. A missing "trackers" array, or
        // an entry without "type" or "url", throws JSONException.
        for (int k = 0; k < jTrackers.length(); ++k) {
            final JSONObject tracker = jTrackers.getJSONObject(k);
            final String trackerType = tracker.getString("type");
            final String trackerUrl = tracker.getString("url");
            switch (trackerType) {
                case "impression":
                    impressionsArray.put(trackerUrl);
                    break;
                case "click":
                    clicksArray.put(trackerUrl);
                    break;
                // These tracker types are known and dropped on purpose, so they are neither
                // forwarded nor logged as errors.
                case "companionClick":
                case "videoClick":
                case "videoStart":
                    break;
                default:
                    Logger.error(" >>> IzanagiTransformer#constructTrackers, unhandled tracker type: " + trackerType);
            }
        }
    }

    public static MediationResponse getMediationResponse(@NonNull String jsonResponse,
                                                         @Nullable Handshake handshake)
            throws ResponseParsingException {

        final JSONObject avoResponse = new JSONObject();

        try {

            // optJSONArray returns null when "ads" is absent or not an array, which the next check
            // treats the same as an empty list.
            final JSONArray adsArray = new JSONObject(jsonResponse).optJSONArray("ads");

            if (adsArray == null || adsArray.length() == 0) {
                // An empty reply carries only status EMPTY, with no mediation or handshake
                // entries.
                JSONObject emptyAdResponse = new JSONObject();
                emptyAdResponse.put("status", EMPTY_ADS_STATUS);
                return new MediationResponse.Builder(emptyAdResponse.toString()).build();
            }

            // Any ads after the first are ignored.
            final JSONObject advObj = adsArray.getJSONObject(0);

            final JSONObject adParams = new JSONObject();

            // adParams is placed in the mediation command now and filled in below. Later puts
            // still show up in the output because serialization happens only at the end.
            adParams.put("adNetworkId", NETWORK_ID);

            JSONObject mediation = new JSONObject();
            mediation.put("command", COMMAND);
            mediation.put("params", adParams);

            JSONArray mediations = new JSONArray();
            mediations.put(mediation);

            avoResponse.put("mediation", mediations);
            avoResponse.put("status", ADS_STATUS);

            final String adType = advObj.getString("type");

            final JSONArray jImpressions = new JSONArray();
            final JSONArray jClicks = new JSONArray();

            switch (adType) {
                case "BANNER":
                case "VIDEO":
                    constructTrackers(advObj, jImpressions, jClicks);
                    final String adm = advObj.getString("adm");
                    // BANNER and VIDEO share tracker handling; only the params key for the markup
                    // differs, "vast" for video and "html" for banner.
                    if ("VIDEO".equals(adType)) {
                        adParams.put("vast", adm);
                    } else {
                        adParams.put("html", adm);
                    }
                    break;
                case "NATIVE":
                    // For native ads "adm" is an object that holds the trackers, link, ad choices
                    // and assets, not a markup string.
                    final JSONObject jAdm = advObj.getJSONObject("adm");

                    constructTrackers(jAdm, jImpressions, jClicks);

                    JSONObject urlObj = new JSONObject();
                    // With no link, optString yields null, and JSONObject.put with a null value
                    // leaves "direct" out of urlObj.
                    urlObj.put("direct", jAdm.optString("link", null));
                    adParams.put("url", urlObj);

                    final JSONObject adChoices = constructAdChoices(jAdm);
                    final JSONObject navAssets = constructAssets(jAdm);
                    adParams.put("adChoice", adChoices);
                    adParams.put("native", navAssets);
                    break;
                default:
                    // Ad types other than these three reject the whole response instead of
                    // producing a partial one.
                    throw new ResponseParsingException(" >>> IzanagiTransformer#getMediationResponse, unhandled ad type: " + adType);
            }

            JSONObject jCallbacks = new JSONObject();
            jCallbacks.put("impression", jImpressions);
            jCallbacks.put("click", jClicks);
            adParams.put("callbacks", jCallbacks);

            // The handshake is optional; when present, its key and TTL in minutes travel alongside
            // the ad at the top level.
            if (handshake != null) {
                JSONObject handshakeObj = new JSONObject();
                handshakeObj.put("key", handshake.getKey());
                handshakeObj.put("ttl", handshake.getTtlMinutes());
                avoResponse.put("handshake", handshakeObj);
            }

            return new MediationResponse.Builder(avoResponse.toString()).build();

        } catch (JSONException e) {
            throw new ResponseParsingException(e);
        }
    }
}

/* Stand-in for Google Play services ads (not served here): the reward a rewarded video grants; no
 * video plays here, so none is ever made. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

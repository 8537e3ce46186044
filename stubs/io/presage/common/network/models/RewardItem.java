/* Stand-in for the Ogury (Presage) SDK (not served here): the reward an opt-in video grants; no
 * video plays here, so none is ever made. */
package io.presage.common.network.models;

public class RewardItem {
}

/*
 * A MediationListener with nothing added, typed for native-assets adapters.
 */
package com.belbelix.sdk.nativeassets;

import com.belbelix.sdk.mediation.MediationListener;

interface NativeAssetsMediationListener extends MediationListener {
}

/*
 * Receives each waterfall step through its buildMediationAdapter call, which picks the overload
 * for that step's kind, and returns an adapter of type T or throws when the step can't be built.
 */
package com.belbelix.sdk.mediation;

import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;

/**
 * Builds the adapter for each kind of waterfall step.
 */
public abstract class MediationAdapterFactory<T> {

    public abstract T build(GetClientAdCommand command) throws InvalidConfigurationException;

    public abstract T build(GetServerAdCommand command) throws InvalidConfigurationException;

    public abstract T build(ShowAdCommand command) throws InvalidConfigurationException;
}

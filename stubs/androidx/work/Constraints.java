/* Stand-in for AndroidX WorkManager (not served here): the conditions a worker needs to run. */
package androidx.work;

/**
 * Only the network type; AndroidX also has battery, charging, storage and idle rules.
 */
public final class Constraints {

    private final NetworkType requiredNetworkType;

    private Constraints(Builder builder) {
        requiredNetworkType = builder.requiredNetworkType;
    }

    public NetworkType getRequiredNetworkType() {
        return requiredNetworkType;
    }

    public static final class Builder {

        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }
}

/* Stand-in for AndroidX WorkManager (not served here): a request to run a worker class under constraints. */
package androidx.work;

import java.util.UUID;

/**
 * Only class, constraints and id; AndroidX requests also keep tags, input data and backoff.
 */
public abstract class WorkRequest {

    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Constraints constraints;

    WorkRequest(Builder<?, ?> builder) {
        workerClass = builder.workerClass;
        constraints = builder.constraints;
    }

    public UUID getId() {
        return id;
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        final Class<? extends ListenableWorker> workerClass;
        Constraints constraints = new Constraints.Builder().build();

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        @SuppressWarnings("unchecked")
        public final B setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return (B) this;
        }

        public abstract W build();
    }
}

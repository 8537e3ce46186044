/*
 * Background task that hands null to its data source and returns null, so only the listener
 * callback follows.
 */
package com.aldevio.avid.library.core.publishing.async;

public class EmptyTask extends AvidAsyncTask {
    protected String compute(Object... objArr) {
        this.dataSource.deliver(null);
        return null;
    }

    public EmptyTask(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return compute(objArr);
    }
}

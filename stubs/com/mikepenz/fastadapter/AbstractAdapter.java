/* Stand-in for FastAdapter 3's AbstractAdapter (not served here): the link of an IAdapter to its
 * FastAdapter. */
package com.mikepenz.fastadapter;

public abstract class AbstractAdapter<Item extends IItem> implements IAdapter<Item> {
    private FastAdapter<Item> fastAdapter;

    @Override
    public FastAdapter<Item> getFastAdapter() {
        return fastAdapter;
    }

    @Override
    public AbstractAdapter<Item> withFastAdapter(FastAdapter<Item> fastAdapter) {
        this.fastAdapter = fastAdapter;
        return this;
    }

    @Override
    public int getOrder() {
        return fastAdapter == null ? -1 : fastAdapter.adapters.indexOf(this);
    }

    @Override
    public int getGlobalPosition(int position) {
        return fastAdapter == null ? position : position + fastAdapter.getPreItemCountByOrder(getOrder());
    }
}

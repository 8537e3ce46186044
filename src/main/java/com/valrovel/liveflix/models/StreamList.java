/*
 * A list of Streem objects whose Object-typed lookups and removal reject anything that is not a
 * Streem and pass the rest to typed methods. size, contains, indexOf, lastIndexOf and
 * remove(Object) are final, and they delegate to overridable methods that call the ArrayList
 * implementation.
 */
package com.valrovel.liveflix.models;

import java.util.ArrayList;

public final class StreamList extends ArrayList<Streem> {
	@Override
	public final int size() {
		return countStreams();
	}

	public int countStreams() {
		return super.size();
	}

	@Override
	public final boolean contains(Object o) {
		// A null argument fails instanceof, so contains(null) returns false even when the list
		// holds a null element.
		if (o instanceof Streem) {
			return containsStream((Streem) o);
		} else {
			return false;
		}
	}

	public boolean containsStream(Streem object) {
		return super.contains(object);
	}

	@Override
	public final int indexOf(Object o) {
		if (o instanceof Streem) {
			return indexOfStream((Streem) o);
		} else {
			return -1;
		}
	}

	public int indexOfStream(Streem object) {
		return super.indexOf(object);
	}

	@Override
	public final int lastIndexOf(Object o) {
		if (o instanceof Streem) {
			return lastIndexOfStream((Streem) o);
		} else {
			return -1;
		}
	}

	public int lastIndexOfStream(Streem object) {
		return super.lastIndexOf(object);
	}

	@Override
	public final boolean remove(Object o) {
		// Only remove(Object) is routed here; the index-based remove(int) keeps ArrayList's
		// behaviour.
		if (o instanceof Streem) {
			return removeStream((Streem) o);
		} else {
			return false;
		}
	}

	public boolean removeStream(Streem object) {
		return super.remove(object);
	}

}

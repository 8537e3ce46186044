/* Stand-in for FastAdapter 3's IClickable (not served here): marks an item that takes clicks; the
 * callers set no per-item listeners, so clicks go to FastAdapter's listeners only. */
package com.mikepenz.fastadapter;

public interface IClickable<Item> {
}

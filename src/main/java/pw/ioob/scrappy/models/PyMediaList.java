/*
 * A list of PyMedia that silently refuses items failing isValid on every add path, with lookup by
 * link and in-place filtering. contains accepts a link string as well as a PyMedia. distinct and
 * filter build a stream of the current items and replace the contents through set, which clears
 * the list and re-adds through the validating addAll.
 */
package pw.ioob.scrappy.models;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PyMediaList extends ArrayList<PyMedia> {

    private static String getLink(PyMedia PyMedia) {
        return PyMedia.link;
    }

    private static boolean matchesLink(String link, PyMedia PyMedia) {
      return link.equals(PyMedia.link);
    }

    private boolean containsLink(String href) {
      return Stream.of(this).anyMatch(value -> matchesLink(href, value));
    }

    @Override
    public void add(int index, PyMedia PyMedia) {
        // Invalid items are dropped without any signal, so this add may leave the size unchanged.
        if (!PyMedia.isValid())
            return;
        super.add(index, PyMedia);
    }

    @Override
    public boolean add(PyMedia PyMedia) {
        if (!PyMedia.isValid())
            return false;
        return super.add(PyMedia);
    }

    @Override
    public boolean addAll(int index, Collection<? extends PyMedia> collection) {
        // Example: adding [valid A, invalid B] inserts only A and returns true, while [invalid B]
        // alone returns false and changes nothing.
        List<? extends PyMedia> validList = Stream.of(collection).filter((Predicate<PyMedia>) PyMedia::isValid).toList();
        if (validList.isEmpty())
            return false;
        return super.addAll(index, validList);
    }

    @Override
    public boolean addAll(Collection<? extends PyMedia> collection) {
      return addAll(size(), collection);
    }

    @Override
    public boolean contains(Object object) {
      // A String argument is treated as a link and matched against each item's link. Other objects
      // use list equality, which goes through PyMedia.equals and so also compares by link.
      if (object instanceof String) {
        String link = (String) object;
        return containsLink(link);
      } else {
        return super.contains(object);
      }
    }

    // Keeps only the first media for each link
    public void distinct() {
      set(Stream.of(this).distinctBy((Function<PyMedia, String>) PyMediaList::getLink));
    }

  public void each(Consumer<? super PyMedia> action) {
    Stream.of(this).forEach(action);
  }

    public void filter(Predicate<PyMedia> predicate) {
      set(Stream.of(this).filter(predicate));
    }

    /**
     * toList builds a new list before set clears this one, so a stream made from this list's own
     * items still has them when they are re-added.
     */
    public void set(Stream<PyMedia> stream) {
        set(stream.toList());
    }

    public void set(Collection<PyMedia> collection) {
        // Items are re-added through addAll, so invalid entries in the collection are dropped.
        clear();
        addAll(collection);
    }
}

package pw.ioob.scrappy.models;

import com.b.a.a.a_2;
import com.b.a.a.b_2;
import com.b.a.a.c_2;
import com.b.a.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List that holds only media passing isValid. Invalid items are dropped without error.
 */
public class PyMediaList extends ArrayList<PyMedia> {

    private static String getLink(PyMedia PyMedia) {
        return PyMedia.link;
    }

    /**
     * The link argument must not be null.
     */
    private static boolean matchesLink(String link, PyMedia PyMedia) {
      return link.equals(PyMedia.link);
    }

    private boolean containsLink(String href) {
      return d_2.a(this).c(value -> matchesLink(href, value));
    }

    /**
     * An invalid item is skipped silently, because this method cannot report failure.
     */
    @Override
    public void add(int index, PyMedia PyMedia) {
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
        // Only valid items are kept. It returns false when none are left, even if the input was
        // non-empty.
        List<? extends PyMedia> validList = d_2.a(collection).a((c_2<PyMedia>) PyMedia::isValid).d();
        if (validList.isEmpty())
            return false;
        return super.addAll(index, validList);
    }

    @Override
    public boolean addAll(Collection<? extends PyMedia> collection) {
      return addAll(size(), collection);
    }

    /**
     * A String argument is matched against each item's link, so contains("some link") works.
     */
    @Override
    public boolean contains(Object object) {
      if (object instanceof String) {
        String link = (String) object;
        return containsLink(link);
      } else {
        return super.contains(object);
      }
    }

    // Keeps only the first media for each link
    public void distinct() {
      set(d_2.a(this).b((b_2<PyMedia, String>) PyMediaList::getLink));
    }

  public void each(a_2<? super PyMedia> action) {
    d_2.a(this).a(action);
  }

    public void filter(c_2<PyMedia> predicate) {
      set(d_2.a(this).a(predicate));
    }

    public void set(d_2<PyMedia> stream) {
        set(stream.d());
    }

    /**
     * The list is cleared first, so passing this list itself leaves it empty. Items are re-added
     * through addAll and checked again.
     */
    public void set(Collection<PyMedia> collection) {
        clear();
        addAll(collection);
    }
}

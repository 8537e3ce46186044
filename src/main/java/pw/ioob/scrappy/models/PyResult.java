/*
 * Wraps the outcome of a scrape: a validating PyMediaList, a success flag that starts true, and an
 * optional Throwable. isSuccess needs both the flag and at least one media item, so a new PyResult
 * reports failure until a valid item is added.
 */
package pw.ioob.scrappy.models;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.Stream;

import java.util.Collection;

public class PyResult {

  private PyMediaList mediaList = new PyMediaList();
  private boolean success = true;
  private Throwable throwable;

  public PyResult() {

  }

  public PyResult(Throwable throwable) {
    // Passing a throwable marks the result as failed.
    this(false);
    this.throwable = throwable;
  }

  public PyResult(Collection<PyMedia> list) {
    add(list);
  }

  public PyResult(boolean success) {
    setSuccess(success);
  }

  public static PyResult create(PyMedia PyMedia) {
    PyResult result = new PyResult();
    result.add(PyMedia);
    return result;
  }

  public void add(Collection<PyMedia> list) {
    // Each item goes through PyMediaList.add, so invalid media are skipped and the rest of the
    // batch is still added.
    Stream.of(list).forEach((Consumer<PyMedia>) this::add);
  }

    public void add(PyMedia PyMedia) {
        mediaList.add(PyMedia);
    }

    public PyMediaList getMediaList() {
        return mediaList;
    }

  public Throwable getThrowable() {
    return throwable;
  }

  public boolean hasMedia() {
    return !mediaList.isEmpty();
  }

  public boolean isFailure() {
    return !isSuccess();
  }

    public boolean isSuccess() {
      return success && hasMedia();
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/* Stand-in for the ButterKnife runtime (not served here): undoes a binding. */
package butterknife;

public interface Unbinder {

    Unbinder EMPTY = () -> { };

    void unbind();
}

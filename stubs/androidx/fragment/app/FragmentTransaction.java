/* Stand-in for AndroidX Fragment (not served here): a set of add/replace/remove operations that its
 * FragmentManager runs on the main looper (commit) or at once (commitNow); a pop of the back stack runs
 * them in reverse. */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {

    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    static final class Op {
        final int cmd;
        Fragment fragment;
        /** What a replace took out of the container, put back on a pop. */
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds a fragment without a view container (a DialogFragment, for one). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /** Runs on the main looper; returns the back stack entry's id, or -1 without addToBackStack. */
    public int commit() {
        return manager.enqueue(this, false);
    }

    public int commitAllowingStateLoss() {
        return manager.enqueue(this, true);
    }

    public void commitNow() {
        manager.runNow(this, false);
    }

    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (tag != null) fragment.tag = tag;
        if (containerViewId != 0) fragment.containerId = containerViewId;
        ops.add(new Op(cmd, fragment));
        return this;
    }
}

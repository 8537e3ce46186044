package st.lowlevel.updater.tasks.interfaces;

/** A task of the updater service; the service starts a new one only while the last is idle. */
public interface UpdateTask {

    boolean isIdle();

    void cancel();
}

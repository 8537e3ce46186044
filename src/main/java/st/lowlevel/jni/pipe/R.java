package st.lowlevel.jni.pipe;

public final class R {
  private R() {}
}

package st.lowlevel.switchviewlayout;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int svl_fade_in=0x7f010017;

    public static final int svl_fade_out=0x7f010018;

    private anim() {
    }
  }

  public static final class attr {
    public static final int animationEnter=0x7f040032;

    public static final int animationExit=0x7f040033;

    private attr() {
    }
  }

  public static final class styleable {
    public static final int[] SwitchViewLayout=
    new int[] {
      0x7f040032,
      0x7f040033
    }
       ;

    public static final int SwitchViewLayout_animationEnter=0;

    public static final int SwitchViewLayout_animationExit=1;

    private styleable() {
    }
  }
}

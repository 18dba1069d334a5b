package unnamed;

/** Settings of ColorBlurUtil: how far the blurred copy is scaled down (more is blurrier). */
public class BlurConfig {
    public int downScale = 8;
}

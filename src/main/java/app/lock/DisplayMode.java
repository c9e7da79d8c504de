package app.lock;

/**
 * The states of the display.
 */
public enum DisplayMode {
    /**
     * The pattern drawn is correct.
     */
    Correct,
    /**
     * The pattern is being animated.
     */
    Animate,
    /**
     * The pattern is wrong.
     */
    Wrong,
}

// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

/**
 * Screen-adaptation settings. This stand-in keeps the settings only: it does not change display density, so
 * layouts keep their plain dp sizes.
 */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig instance;

    private boolean customFragment;

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    private AutoSizeConfig() {
    }

    /** Whether fragments that implement CustomAdapt get their own design size. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }
}

// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by Maven Central): only the members this app calls.
package me.jessyan.autosize.internal;

/**
 * Implemented by a screen that sets its own design size: adapt to a design of getSizeInDp() dp, measured along the
 * width (isBaseOnWidth) or the height.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

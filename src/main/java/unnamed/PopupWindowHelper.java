package unnamed;

import android.widget.PopupWindow;

/**
 * Helper for accessing features in {@link PopupWindow}.
 */
public class PopupWindowHelper {

    /**
     * Set the window layout type for popup windows.
     *
     * @param window     The popup instance.
     * @param layoutType Layout type for popup windows.
     */
    public static void setWindowLayoutType(PopupWindow window, int layoutType) {
        // Calls PopupWindow directly with no version check; this method and the overlap-anchor
        // ones exist only from API level 23.
        window.setWindowLayoutType(layoutType);
    }

    /**
     * Returns the layout type for popup windows.
     *
     * @param window The popup instance.
     * @return Layout type for popup windows.
     */
    public static int getWindowLayoutType(PopupWindow window) {
        // Returns whatever layout type the window currently holds, including one set through
        // setWindowLayoutType.
        return window.getWindowLayoutType();
    }

    /**
     * <p>Indicates whether the popup window can overlap its anchor when it is
     * shown.</p>
     *
     * @return True if the popup can overlap its anchor, false otherwise.
     */
    public static boolean getOverlapAnchor(PopupWindow window) {
        return window.getOverlapAnchor();
    }

    /**
     * Controls whether the pop-up will be allowed to overlap the anchor, when
     * shown.
     *
     * @param overlapAnchor Whether to allow the pop-up to overlap its anchor.
     */
    public static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
        window.setOverlapAnchor(overlapAnchor);
    }

}

package unnamed;

import android.widget.FrameLayout;

public class GlobalLayoutBinder implements GlobalLayoutHost.Binder{


    public final FrameLayout layout;

    public GlobalLayoutBinder(FrameLayout layout ) {
        this.layout = layout;
    }

    /**
     * The color goes into a static field shared by every binder, so the latest call sets it for
     * all registered listeners.
     */
    @Override
    public void attachLayoutListener(int barColor, boolean z) {
        //* store the value for the shared global layout listener
        GlobalLayoutHost.barColor = barColor;


        //* register the shared global layout listener
        layout.getViewTreeObserver().addOnGlobalLayoutListener(GlobalLayoutHost.layoutListener);
    }

}

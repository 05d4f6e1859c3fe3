/*
 * Hands menu creation and item selection to each registered MenuItemProvider, in list order.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderHost {
    /**
     * Copy-on-write lets providers be added or removed while a loop runs, because the loop reads a
     * snapshot.
     */
    public final CopyOnWriteArrayList<MenuItemProvider> listeners;
    public final Runnable onInvalidate;

    public MenuProviderHost(Runnable onInvalidate) {
        this.listeners = new CopyOnWriteArrayList<>();
        this.onInvalidate = onInvalidate;
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        for(MenuItemProvider provider: this.listeners) {
            provider.createMenu(menu, menuInflater);
        }
    }

    /**
     * Stops at the first provider that returns true. Returns false when none handle the item or
     * the list is empty.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        for(MenuItemProvider provider: this.listeners) {
            if (provider.selectItem(menuItem)) {
                return true;
            }
        }

        return false;
    }

}

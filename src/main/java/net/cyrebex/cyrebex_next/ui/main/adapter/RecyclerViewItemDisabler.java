package net.cyrebex.cyrebex_next.ui.main.adapter;

/**
 * Switches the enabled state of every row at once.
 */
public interface RecyclerViewItemDisabler {
    /**
     * Disable all items
     */
    void disableAll();

    /**
     * Enable all items
     * @see #disableAll()
     */
    void enableAll();

    boolean areItemEnabled();
}

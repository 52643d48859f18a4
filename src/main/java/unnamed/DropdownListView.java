/*
 * Holds one flag, set through a static setter by whoever owns the list, and overrides
 * isInTouchMode to consult it.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a DropdownPopup. While its selection is hidden it acts as in touch mode, so no
 * row is drawn selected.
 */
public final class DropdownListView
extends ListView {
    private boolean listSelectionHidden;

    public DropdownListView(final Context context) {
        super(context);
    }

    public static void setListSelectionHidden(
            final DropdownListView listView,
            final boolean hidden) {
        listView.listSelectionHidden = hidden;
    }

    @Override
    public final boolean isInTouchMode() {
        // ListView draws no selector in touch mode, so a true flag hides it even during key
        // navigation.
        return this.listSelectionHidden || super.isInTouchMode();
    }
}

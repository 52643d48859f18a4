/*
 * Forwards clicks on the popup list to an ItemClickListener, dropping the AdapterView and the row
 * id and passing only the clicked view and its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The click listener of the popup's list: hands each row click on to its ItemClickListener.
 */
final class DropdownAdapterWrapper
implements AdapterView.OnItemClickListener {
    final DropdownSpinner owner;
    private final ItemClickListener listener;

    DropdownAdapterWrapper(
            final DropdownSpinner dropdownSpinner,
            final ItemClickListener listener) {
        this.owner = dropdownSpinner;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(
            final AdapterView<?> parent,
            final View view,
            final int index,
            final long id) {
        this.listener.onItemClick(view, index);
    }
}

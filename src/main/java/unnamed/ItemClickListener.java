/*
 * DropdownAdapterWrapper is what calls implementations of this.
 */
package unnamed;

import android.view.View;

// Receives a click on a row of a DropdownSpinner's popup list.
interface ItemClickListener {
    /**
     * index is the row's position in the list's adapter.
     */
    public abstract void onItemClick(View view, int index);
}

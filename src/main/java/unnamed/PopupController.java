package unnamed;

import android.widget.ListAdapter;

// setAdapter, show, dismiss and isShowing carry the names of the ListPopupWindow methods that implement them in DropdownPopup.
interface PopupController {
    // Sets the adapter of the choices.
    public abstract void setAdapter(ListAdapter listAdapter);
    /**
     * Stores a title. Of the two implementations, only AlertDialogPopup displays it.
     */
    public abstract void setTitle(CharSequence charSequence);
    // Shows the popup.
    public abstract void show();
    // Dismisses the popup.
    public abstract void dismiss();
    // Whether the popup is showing.
    public abstract boolean isShowing();
}

package unnamed;

import android.widget.ListAdapter;

// a(ListAdapter), c(), d() and g() carry the names of the ListPopupWindow methods that implement them in DropdownPopup.
interface PopupController {
    // Sets the adapter of the choices.
    public abstract void a(ListAdapter listAdapter);
    /**
     * Stores a title. Of the two implementations, only AlertDialogPopup displays it.
     */
    public abstract void setTitle(CharSequence charSequence);
    // Shows the popup.
    public abstract void c();
    // Dismisses the popup.
    public abstract void d();
    // Whether the popup is showing.
    public abstract boolean g();
}

/*
 * Handles clicks in the dropdown list: it selects the clicked index in the spinner, reports the
 * click to the spinner's item listener when one is set, then dismisses the popup.
 */
package unnamed;

import android.view.View;

final class DropdownItemClickListener
implements ItemClickListener {
    final DropdownPopup popup;
    final DropdownSpinner owner;

    DropdownItemClickListener(
            final DropdownPopup dropdownPopup,
            final DropdownSpinner dropdownSpinner) {
        this.popup = dropdownPopup;
        this.owner = dropdownSpinner;
    }

    @Override
    public final void onItemClick(final View view, final int index) {
        // Goes through popup.owner rather than the owner field; DropdownPopup builds this with its
        // own owner, so both are the same spinner.
        this.popup.owner.setSelection(index);
        if (this.popup.owner.onItemClickListener != null) {
            this.popup.owner.performItemClick(
                    view,
                    index);
        }
        this.popup.dismiss();
    }
}

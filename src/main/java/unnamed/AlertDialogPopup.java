package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;

/**
 * PopupController shown as a modal single-choice AlertDialog. The dialog is rebuilt on every show(),
 * so a new adapter or title takes effect the next time it is shown.
 */
final class AlertDialogPopup
implements DialogInterface.OnClickListener, PopupController {
    final DropdownSpinner owner;
    private ListAdapter adapter;
    private CharSequence title;
    private AlertDialog dialog;

    AlertDialogPopup(
            final DropdownSpinner dropdownSpinner) {
        this.owner = dropdownSpinner;
    }

    @Override
    public final void setAdapter(final ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public final void setTitle(final CharSequence title) {
        this.title = title;
    }

    @Override
    public final void show() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this.owner.getContext());
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        // The spinner's current position is pre-checked in the list, and this class receives the
        // row click.
        this.dialog = builder.setSingleChoiceItems(
                this.adapter,
                this.owner.getSelectedItemPosition(),
                this)
                .show();
    }

    @Override
    public final void dismiss() {
        // Needs a dialog from an earlier show(). The field is cleared afterwards, so isShowing() then reports
        // false.
        this.dialog.dismiss();
        this.dialog = null;
    }

    @Override
    public final boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public final void onClick(
            final DialogInterface dialogInterface,
            final int index) {
        // The selection is set before the listener runs, so the listener sees the new position. A
        // null view is passed and the dialog always closes.
        this.owner.setSelection(index);
        if (this.owner.onItemClickListener != null) {
            this.owner.performItemClick(
                    null,
                    index);
        }
        this.dismiss();
    }
}

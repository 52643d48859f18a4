/*
 * Replaces the platform spinner's popup with a PopupController chosen once from the spinnerMode
 * attribute. A click fills the popup with the current adapter and prompt and shows it. A row click
 * comes back through performItemClick to onItemClickListener. dropDownWidth, tempRect and
 * measureContentWidth are package-visible for the popup classes to size themselves.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * A Spinner that shows its own PopupController: DropdownPopup in dropdown mode, AlertDialogPopup
 * in dialog mode (android:spinnerMode).
 */
public final class DropdownSpinner
        extends Spinner {
    /**
     * Must be set before any row click, since performItemClick calls it without a null check.
     */
    AdapterView.OnItemClickListener onItemClickListener;
    int dropDownWidth;
    /**
     * Reused by measureContentWidth for the background padding instead of allocating each time.
     */
    final Rect tempRect = new Rect();
    private final PopupController popup;

    public DropdownSpinner(
            final Context context,
            final AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray attributes = context.obtainStyledAttributes(
                attributeSet,
                new int[] {android.R.attr.dropDownWidth, android.R.attr.spinnerMode});
        // Index 0 of the attribute array; a missing value gives WRAP_CONTENT.
        this.dropDownWidth = attributes.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An absent spinnerMode counts as dropdown.
        if (attributes.getInt(1, MODE_DROPDOWN) == MODE_DIALOG) {
            this.popup = new AlertDialogPopup(this);
        } else {
            this.popup = new DropdownPopup(this, context, android.R.attr.listPopupWindowStyle);
        }
        // A TypedArray must be recycled once read.
        attributes.recycle();
    }

    @Override
    public final boolean performClick() {
        // A click while the popup is open does nothing, and true is returned either way.
        if (!this.popup.isShowing()) {
            // The adapter must be a ListAdapter, as ArrayAdapter is, or this cast throws.
            this.popup.setAdapter((ListAdapter) this.getAdapter());
            this.popup.setTitle(this.getPrompt());
            this.popup.show();
        }
        return true;
    }

    final boolean performItemClick(final View view, final int index) {
        this.onItemClickListener.onItemClick(this, view, index, this.getItemIdAtPosition(index));
        return true;
    }

    // The widest item plus the background's horizontal padding.
    final int measureContentWidth(final SpinnerAdapter adapter, final Drawable background) {
        // Each item is measured unconstrained, so it reports its natural width.
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < adapter.getCount(); ++i) {
            // A new view per item with no recycling, so the cost grows with the item count.
            final View itemView = adapter.getView(i, null, this);
            itemView.measure(unspecified, unspecified);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(this.tempRect);
            // Example: items 120 and 200 wide with padding 8 left and 8 right give 216.
            width += this.tempRect.left + this.tempRect.right;
        }
        return width;
    }
}

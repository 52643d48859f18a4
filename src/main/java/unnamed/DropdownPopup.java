/*
 * Popup list shown under a DropdownSpinner, built on the support ListPopupWindow and driven
 * through PopupController. The constructor anchors it to the spinner, makes it modal and routes
 * item clicks through a DropdownItemClickListener wrapped in a DropdownAdapterWrapper. show()
 * first fixes the content width and horizontal offset from the spinner, then shows the window, and
 * only after that reads the list to mark the spinner's current selection.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.internal.widget.ListPopupWindow;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

final class DropdownPopup
        extends ListPopupWindow
        implements PopupController {

    /**
     * Kept here as well as in the superclass so show() can measure the items through it; it is
     * null until setAdapter is called.
     */
    ListAdapter adapter;
    final DropdownSpinner owner;
    private CharSequence title;

    public DropdownPopup(
            final DropdownSpinner dropdownSpinner,
            final Context context,
            final int defStyleAttr) {
        super(
                context,
                null,
                defStyleAttr);
        this.owner = dropdownSpinner;
        this.dropDownAnchorView = dropdownSpinner;
        super.setModal(true);
        super.promptPosition = 0;
        super.itemClickListener = new DropdownAdapterWrapper(
                dropdownSpinner,
                new DropdownItemClickListener(this, dropdownSpinner));
    }

    @Override
    public final void setAdapter(final ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.adapter = listAdapter;
    }

    @Override
    public final void setTitle(final CharSequence title) {
        this.title = title;
    }

    // Sizes the popup to the spinner, shows it and checks the selected item.
    @Override
    public final void show() {
        final int paddingLeft;
        final int width;
        paddingLeft = this.owner.getPaddingLeft();
        // WRAP_CONTENT: the widest item or the spinner's inner width, whichever is larger.
        // Example: a 300 px spinner with padding 10 and 10 and content 200 gives 280.
        if (this.owner.dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = this.owner.getWidth();
            final int paddingRight = this.owner.getPaddingRight();
            final int contentWidth = this.owner.measureContentWidth(
                    (SpinnerAdapter)this.adapter,
                    super.popup.getBackground());
            this.setContentWidth(
                    Math.max(contentWidth,
                             width - paddingLeft - paddingRight));
        } else if (this.owner.dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT: the spinner's width less its horizontal padding. Any other value
            // is used as a width as it stands.
            this.setContentWidth(this.owner.getWidth() - paddingLeft - this.owner.getPaddingRight());
        } else {
            this.setContentWidth(this.owner.dropDownWidth);
        }
        final Drawable background = super.popup.getBackground();
        int offset;
        // Shifts the window left by the background's left padding so the list content lines up
        // with the spinner's content. For example, a background padding of 8 and a spinner left
        // padding of 10 give an offset of 2.
        if (background != null) {
            // tempRect belongs to the spinner and is reused as scratch space, so its earlier
            // contents are overwritten here.
            background.getPadding(this.owner.tempRect);
            offset = -this.owner.tempRect.left;
        } else {
            offset = 0;
        }
        super.dropDownHorizontalOffset = offset + paddingLeft;
        // The list takes no typing, so the window is told no soft keyboard is needed.
        super.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        super.show();
        // Single choice, so the current item can be shown checked.
        super.dropDownList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final int selectedPosition = this.owner.getSelectedItemPosition();
        final DropdownListView listView = super.dropDownList;
        // The selection is applied only when the window actually opened and its list exists.
        if (this.popup.isShowing() && listView != null) {
            // Un-hides the list selector so the current item is drawn as selected.
            DropdownListView.setListSelectionHidden(listView, false);
            listView.setSelection(selectedPosition);
            // Single choice was set just above, so after show() this normally holds and the
            // selected item is checked.
            if (listView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                listView.setItemChecked(selectedPosition, true);
            }
        }
    }
}

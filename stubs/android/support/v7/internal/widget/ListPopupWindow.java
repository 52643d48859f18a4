/*
 * Stand-in for appcompat's internal ListPopupWindow, which no registry serves: only the members
 * that DropdownPopup uses, handing on to android.widget.PopupWindow.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import unnamed.DropdownListView;

public class ListPopupWindow {
    public static final int INPUT_METHOD_NOT_NEEDED = PopupWindow.INPUT_METHOD_NOT_NEEDED;

    public PopupWindow popup;
    public DropdownListView dropDownList;
    public int dropDownHorizontalOffset;
    /**
     * Never read here, so no prompt is shown; appcompat's ListPopupWindow places a prompt above or
     * below the list by this position.
     */
    public int promptPosition;
    public View dropDownAnchorView;
    public AdapterView.OnItemClickListener itemClickListener;
    private final Context context;
    private ListAdapter adapter;
    private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ListPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this.context = context;
        this.popup = new PopupWindow(context, attributeSet, defStyleAttr);
    }

    // A modal popup takes the focus.
    public void setModal(boolean modal) {
        popup.setFocusable(modal);
    }

    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    public void setContentWidth(int width) {
        contentWidth = width;
    }

    public void setInputMethodMode(int mode) {
        popup.setInputMethodMode(mode);
    }

    // Shows the list below the anchor.
    public void show() {
        if (dropDownList == null) {
            dropDownList = new DropdownListView(context);
            dropDownList.setAdapter(adapter);
            dropDownList.setOnItemClickListener(itemClickListener);
            popup.setContentView(dropDownList);
        }
        popup.setWidth(contentWidth);
        // Height is always wrap-content, whereas appcompat measures the list items to fit the
        // screen.
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(dropDownAnchorView, dropDownHorizontalOffset, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}

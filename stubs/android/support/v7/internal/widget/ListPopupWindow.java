/*
 * Stand-in for appcompat's internal ListPopupWindow, which no registry serves under these member
 * names: only the members that DropdownPopup uses, handing on to android.widget.PopupWindow.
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
    // The window, the list, the horizontal offset, the prompt position, the anchor and the row click listener.
    public PopupWindow a;
    public DropdownListView b;
    public int c;
    public int e;
    public View f;
    public AdapterView.OnItemClickListener g;
    private final Context context;
    private ListAdapter adapter;
    private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ListPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this.context = context;
        this.a = new PopupWindow(context, attributeSet, defStyleAttr);
    }

    // Modal: the popup takes the focus.
    public void a() {
        a.setFocusable(true);
    }

    public void a(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (b != null) {
            b.setAdapter(adapter);
        }
    }

    public void c(int width) {
        contentWidth = width;
    }

    // No input method while the popup shows.
    public void e() {
        a.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    // Shows the list below the anchor.
    public void c() {
        if (b == null) {
            b = new DropdownListView(context);
            b.setAdapter(adapter);
            b.setOnItemClickListener(g);
            a.setContentView(b);
        }
        a.setWidth(contentWidth);
        a.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        a.showAsDropDown(f, c, 0);
    }

    public void d() {
        a.dismiss();
    }

    public boolean g() {
        return a.isShowing();
    }
}

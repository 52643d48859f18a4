/*
 * Looks up framework methods by reflection once, at construction, and keeps them in fields for
 * callers to invoke: two declared no-argument methods of AutoCompleteTextView, a public
 * ensureImeVisible(boolean), and an InputMethodManager method taking an int and a ResultReceiver.
 * Each lookup has its own try, so a method missing on the running platform leaves only its own
 * field null, and the later lookups still run.
 */
package unnamed;

import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

public final class AutoCompleteReflector {
    /**
     * Null when the lookup failed, so callers must check each public field before invoking it.
     */
    public Method beforeTextChangedMethod;
    public Method afterTextChangedMethod;
    public Method ensureImeVisibleMethod;
    private Method showSoftInputMethod;

    public AutoCompleteReflector() {
        try {
            this.beforeTextChangedMethod =
                    AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
            this.beforeTextChangedMethod.setAccessible(true);
        } catch (final NoSuchMethodException noSuchMethodException) {
        }
        try {
            this.afterTextChangedMethod =
                    AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
            this.afterTextChangedMethod.setAccessible(true);
        } catch (final NoSuchMethodException noSuchMethodException) {
        }
        // getMethod, unlike the getDeclaredMethod calls above, finds only public methods,
        // inherited ones included.
        try {
            this.ensureImeVisibleMethod =
                    AutoCompleteTextView.class.getMethod("ensureImeVisible", Boolean.TYPE);
            this.ensureImeVisibleMethod.setAccessible(true);
        } catch (final NoSuchMethodException noSuchMethodException) {
        }
        try {
            this.showSoftInputMethod =
                    InputMethodManager.class.getMethod("showSoftInputUnchecked", Integer.TYPE, ResultReceiver.class);
            this.showSoftInputMethod.setAccessible(true);
        } catch (final NoSuchMethodException noSuchMethodException) {
        }
    }
}

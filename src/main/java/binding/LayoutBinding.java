/*
 * Lets generic code, such as LanguageAdapter, reach any layout's root view.
 */
package binding;

import android.view.View;

/** A view binding: the holder of a layout's views, with the layout's root view. */
public interface LayoutBinding {
    View getRoot();
}

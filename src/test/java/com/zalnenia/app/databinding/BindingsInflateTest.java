/*
 * Inflates every layout in R.layout through its generated view binding under Robolectric, finding
 * each binding class from the layout name. A layout whose views no longer match what its binding
 * expects fails the test under that layout's name.
 */
package com.zalnenia.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.zalnenia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Each layout goes through its binding's inflate, whose bind() throws on a missing view and
     * whose casts throw on a view of another type.
     */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        final LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // R.layout's public fields are the layout ids, one per layout resource.
        final Field[] layouts = R.layout.class.getFields();
        // Pins the number of layouts, so adding or removing one fails this assertion until the
        // count is changed.
        assertEquals(37, layouts.length);
        for (Field layout : layouts) {
            // The generated binding classes share this test's package, so the name is this package
            // plus the converted layout name.
            final Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + toClassName(layout.getName()));
            ViewBinding inflated;
            try {
                if (layout.getName().equals("partial_layout_choose_button")) {
                    // a <merge> layout: its binding inflates into a parent, as ChooseButton does
                    final Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    inflated = (ViewBinding) inflate.invoke(null, inflater, new LinearLayout(inflater.getContext()));
                } else {
                    final Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // With a null parent and attachToRoot false the layout is inflated on its own,
                    // and its root becomes the binding's root.
                    inflated = (ViewBinding) inflate.invoke(null, inflater, null, false);
                }
            } catch (InvocationTargetException e) {
                // Rethrows the cause of the reflective call, so the failure shows the real
                // inflation error labelled with the layout name.
                throw new AssertionError(layout.getName(), e.getCause());
            }
            assertNotNull(layout.getName(), inflated.getRoot());
        }
    }

    /** activity_main -> ActivityMainBinding */
    private static String toClassName(final String layoutName) {
        final StringBuilder name = new StringBuilder();
        // Example: "item_more" splits into "item" and "more", giving ItemMoreBinding. A name with
        // a leading or doubled underscore yields an empty part, and charAt(0) throws on it.
        for (String part : layoutName.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}

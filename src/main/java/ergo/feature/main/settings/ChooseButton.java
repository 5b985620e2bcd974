/*
 * A white horizontal row that inflates a layout with an icon, a title and a value. Every
 * constructor ends in init, which styles the container and binds the inflated children. The
 * setters then write straight into those bound views.
 */
package ergo.feature.main.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.PartialLayoutChooseButtonBinding;

public class ChooseButton extends LinearLayout {

    private PartialLayoutChooseButtonBinding chooseButtonBinding;

    public ChooseButton(Context context) {
        this(context, null);
    }

    public ChooseButton(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with no default style attribute.
        this(context, attrs, 0);
    }

    public ChooseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The three-argument path passes 0 as defStyleRes to init. init itself does not read attrs
        // or the style values beyond what the superclass receives.
        init(context, attrs, defStyleAttr, 0);
    }

    public ChooseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // This styling is set in code on every instance: centered vertically, horizontal, white
        // background, the same padding on all four sides, and the button minimum height.
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        final int padding = getResources().getDimensionPixelSize(R.dimen.default_drawable_padding);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.button_min_height));

        // attachToRoot is true, so the layout's children go directly into this LinearLayout. That
        // is why bind(this) on the next line can find them, and it must come after the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.partial_layout_choose_button, this, true);
        chooseButtonBinding = PartialLayoutChooseButtonBinding.bind(this);
    }

    /**
     * The value takes a CharSequence, so styled text keeps its spans, while the title takes a
     * plain String.
     */
    public void setValues(final String title, final CharSequence value) {
        chooseButtonBinding.partialLayoutChooseButtonTextTitle.setText(title);
        chooseButtonBinding.partialLayoutChooseButtonTextValue.setText(value);
    }

    public void setIcon(final Drawable icon) {
        chooseButtonBinding.partialLayoutChooseButtonIcon.setImageDrawable(icon);
    }

    /**
     * Expects a color resource id, not an ARGB value. ContextCompat.getColor resolves it and
     * throws Resources.NotFoundException for an id that does not exist.
     */
    public void setTitleColor(final int color) {
        chooseButtonBinding.partialLayoutChooseButtonTextTitle.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}

package ergo.feature.more;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/**
 * Row of the More menu. The menu button id says which main menu button the row stands for.
 */
public class MoreItem {

    private final int stringId;
    private final int drawableId;
    private final int menuButtonId;

    public MoreItem(@StringRes int stringId, @DrawableRes int drawableId, @IdRes int menuButtonId) {
        this.stringId = stringId;
        this.drawableId = drawableId;
        this.menuButtonId = menuButtonId;
    }

    public int getStringId() {
        return stringId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getMenuButtonId() {
        return menuButtonId;
    }
}

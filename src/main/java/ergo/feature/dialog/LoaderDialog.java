package ergo.feature.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.app.R;
import com.zalnenia.app.databinding.DialogLoaderBinding;

import ergo.common.base.BaseDialogFragment;

/**
 * Full-screen loader with its animation. It is not cancelable: whoever shows it dismisses it.
 */
public class LoaderDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The animation file is set in the layout.
        return DialogLoaderBinding.inflate(inflater, container, false).getRoot();
    }
}

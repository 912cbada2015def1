package yuku.ambilwarna;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that notifies a listener when the back key is released
 * before the IME handles it.
 */
public class EditTextWithBackKey extends EditText {

    public EditTextWithBackKey(Context context) {
        super(context);
    }

    public EditTextWithBackKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithBackKey(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBackKeyListener
    {
        void onBackKey();
    }

    /**
     * When null, back releases are passed on without any notification.
     */
    OnBackKeyListener listener;


    /**
     * Called before the IME sees the key. Only the back key's release notifies the listener; its
     * press and all other keys go on to the IME as usual.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (this.listener != null) listener.onBackKey();
                // Returning false lets the IME still handle back, for example to close the
                // keyboard.
                return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextWithBackKeyEventListener(OnBackKeyListener listener)
    {
        this.listener = listener;
    }

}

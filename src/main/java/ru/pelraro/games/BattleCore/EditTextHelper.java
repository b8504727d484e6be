/*
 * Places native Android EditText widgets on top of the Cocos2d-x GL surface and drives them
 * through static calls keyed by an integer id. Each public setter posts its work to the UI thread
 * with runOnUiThread. It then looks the widget up in the single instance's SparseArray and applies
 * the change, so an id must first be created with addEditText. The shared transparent
 * RelativeLayout is created on the first add and inserted into the GL view's parent FrameLayout.
 * Focus changes, text edits and confirm keys go back to native code through the native callbacks,
 * and native code's return value can rewrite the typed text.
 */
package ru.pelraro.games.BattleCore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EditTextHelper {
	
	// Delegate methods
	
	public static void onBackKeyPressed() {
		// The back key only clears focus here, which reports hasFocus=false to native code; no
		// separate request to hide the soft keyboard is made on this path.
		onIMEKeyboardClose();
	}
	
	private static void onIMEKeyboardOpen() {
	}
	
	/**
	 * Walks the map by index with valueAt, because the keys are sparse ids. Clearing focus fires
	 * that EditText's focus listener, so native code hears about the focus loss.
	 */
	private static void onIMEKeyboardClose() {
	    final int nsize;       
	    nsize = instance.editTextsMap.size();
	    for(int i = 0; i < nsize; ++i) {
	        final EditText et = instance.editTextsMap.valueAt(i);
	        if (et.hasFocus()) {
	            et.clearFocus();
	        }
	    }
	}

	/**
	 * Asks the input method manager to hide the keyboard for the overlay's window with
	 * HIDE_NOT_ALWAYS, so a keyboard opened with SHOW_FORCED stays up. Focus is cleared whatever
	 * the result, and the return value says whether the hide request took effect.
	 */
	private static boolean hideIMEKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)BattleCoreActivity.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		boolean imeKeyboardWillHide = imm.hideSoftInputFromWindow(instance.layout.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		onIMEKeyboardClose();
		return imeKeyboardWillHide;
	}
	
	// Layout operations
	
	private RelativeLayout layout = null;
	
	/**
	 * Builds the full-screen overlay and adds it to the FrameLayout that holds the GL view, so
	 * EditTexts placed in it draw above the game surface. The cast assumes the GL view's parent is
	 * a FrameLayout.
	 */
	private RelativeLayout createLayout()
	{
        layout = new RelativeLayout(BattleCoreActivity.getContext());
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParam);
        
        Cocos2dxGLSurfaceView glSurfaceView = Cocos2dxGLSurfaceView.getInstance();
        FrameLayout mainView = (FrameLayout)glSurfaceView.getParent();
        mainView.addView(layout);
        
        // A touch on the overlay outside any EditText hides the keyboard. The touch counts as
        // consumed only when the hide request succeeded; otherwise it is left for the views
        // beneath.
        layout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return hideIMEKeyboard();
            }
        });

        // Returning false means key events are never consumed by the overlay itself.
        layout.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                return false;
            }
        });
        return layout;
	}
	
	/**
	 * Lazy creation: whichever runnable first needs the layout builds it and stores it in the
	 * field.
	 */
	private RelativeLayout getLayout() {
		return (layout != null) ? layout : createLayout();
	}
	
	/**
	 * Creates the EditText for id on the UI thread. A duplicate id is caught only by the assert,
	 * and SparseArray.put then maps the id to the new view.
	 */
	public static void addEditText(final int id, final int borderWidth, final int borderHeight, final int borderOffset) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				assert instance.editTextsMap.get(id) == null;
				
		        EditText editText = new EditText(BattleCoreActivity.getContext());
		        instance.getLayout().addView(editText);
		        instance.editTextsMap.put(id, editText);
		        instance.setEventListenersForEditText(editText, id);

		        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		        editText.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		        editText.setSingleLine(false);
		        
		        // The box is made taller by half the padding offset. Example: borderWidth 300,
		        // borderHeight 60, borderOffset 10 gives a 300x65 box with 10 px padding on every
		        // side and a text size of 60*2/3 = 40 px (integer division).
		        int heightCorrection = borderOffset / 2;
		        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(borderWidth, borderHeight + heightCorrection);
		        editText.setLayoutParams(layoutParam);
		        editText.setPadding(borderOffset, borderOffset, borderOffset, borderOffset);
		        editText.setBackgroundColor(Color.TRANSPARENT);
		        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, borderHeight * 2 / 3);
		        editText.setGravity(Gravity.TOP | Gravity.LEFT);
		        // Together with disableActionBarForEditText, this keeps the selection and
		        // copy/paste UI from appearing.
		        editText.setLongClickable(false);
			}
		});
	}

	/**
	 * When the removed field holds focus, the keyboard is hidden first; that also clears focus and
	 * reports it to native code before the view is detached.
	 */
	public static void removeEditText(final int id) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

				if (editText.hasFocus()) {
					hideIMEKeyboard();
				}
							
				instance.getLayout().removeView(editText);
				instance.editTextsMap.remove(id);
			}
		});
	}

	public static void setEditTextFont(final int id, final String name) {
		// The path is built before posting; for example, name "Main" loads the asset
		// "fonts/Main.ttf".
		final String fullName = "fonts/" + name + ".ttf";
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;
				
				Typeface typeface = Typeface.createFromAsset(BattleCoreActivity.getContext().getAssets(), fullName);
				editText.setTypeface(typeface);
			}
		});
	}

	public static void setEditTextFontSize(final int id, final int size) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

				// The size is in raw pixels and replaces the 2/3-of-height size set at creation.
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		});
	}

	public static void setEditTextPosition(final int id, final int x, final int y) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

			    // x and y become left and top margins inside the full-screen RelativeLayout, that
			    // is, pixel offsets from its top-left corner; setting the params again triggers
			    // relayout.
			    final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)editText.getLayoutParams();
			    param.leftMargin = x;
			    param.topMargin = y;
			    editText.setLayoutParams(param);
			}
		});
	}
	
	public static void setEditTextContent(final int id, final String content) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

				// setText fires the TextWatcher, so native code also filters programmatic content,
				// and its result can replace what was set.
				editText.setText(content);
			}
		});
	}
	
	public static void setEditTextMaxLength(final int id, final int newLength) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

				// Replaces every existing filter with a single length cap of newLength characters.
				InputFilter[] filterArray = new InputFilter[1];
	            filterArray[0] = new InputFilter.LengthFilter(newLength);
	            editText.setFilters(filterArray);
			}
		});
	}
	
	public static void setEditTextColor(final int id, final int r, final int g, final int b) {
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				EditText editText = instance.editTextsMap.get(id);
				assert editText != null;

		        // Packs an opaque ARGB color: r=255, g=128, b=0 gives 0xFFFF8000. Components are
		        // expected in 0..255, since larger values spill into the neighbouring byte.
		        int color = 0xff000000 | r << 16 | g << 8 | b;
		        editText.setTextColor(color);
			}
		});
	}
	
	// EditText internals
	
    private final static EditTextHelper instance = new EditTextHelper();
    
    /**
     * Maps native ids to their views; the UI-thread runnables above read and change it.
     */
    private final SparseArray<EditText> editTextsMap = new SparseArray<EditText>();
    
    // EditText events
    
    public native static void editTextFocusChanged(int id, boolean hasFocus);
    /**
     * Native code receives the new text and returns the text to show. The return must be non-null,
     * because equals is called on it.
     */
    public native static String editTextContentChanged(int id, String content);
    /**
     * Called after a confirm key, once the keyboard hide has been requested.
     */
    public native static void editTextContentConfirmed(int id);
	
    private void setEventListenersForEditText(final EditText editText, final int id) {
		// Focus change
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) {
		    	editTextFocusChanged(id, hasFocus);
		    }
		});
	        
		// Text change
        TextWatcher listener = new TextWatcher() {
    	    public void afterTextChanged(Editable s) {
    	    	String content = s.toString();
    	    	String filteredContent = editTextContentChanged(id, content);
    	    	if (!filteredContent.equals(content)) {
    	    		// Detach while replacing the text so this watcher is not re-entered
    	    		editText.removeTextChangedListener(this);
    	    		editText.setText(filteredContent);
    	    		// After a replacement, the cursor is moved to the end of the filtered text.
    	    		editText.setSelection(filteredContent.length());
    	    		editText.addTextChangedListener(this);
    	    	}
    	    }
    	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    	    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	    }
    	};
    	editText.addTextChangedListener(listener);
    	
    	// Confirmation
    	
		editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {      
		        // IME actions from the soft keyboard often arrive with a null event; 0 is not
		        // KEYCODE_ENTER, so actionId alone decides in that case.
		        int keyCode = (event != null) ? event.getKeyCode() : 0;
                if (keyCode == KeyEvent.KEYCODE_ENTER ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_SEND) {
	                hideIMEKeyboard();
	                editTextContentConfirmed(id);
                }
		        // Returning false lets the EditText's default editor-action handling run as well.
		        return false;
		    }
		});
		disableActionBarForEditText(editText);
    }
    
    // Hack to prevent 'Copy-Paste' popup actions
    
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void disableActionBarForEditText(final EditText editText) {
		// The runtime check keeps this API 11 call off older devices; @TargetApi only silences the
		// lint warning.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			// Returning false from onCreateActionMode cancels the action mode, so the selection
			// action bar never shows.
			editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}
			});
		}
	}
}

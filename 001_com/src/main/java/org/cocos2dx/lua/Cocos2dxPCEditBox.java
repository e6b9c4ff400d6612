/*
 * Shows a full-screen, translucent dialog that edits one string for the game engine and sends the
 * result back to native code. showEditBox builds the dialog on the UI thread. onCreate lays out a
 * title and an EditText, maps the integer input mode, input flag and return type onto Android
 * input types and IME options, then focuses the field and opens the soft keyboard after a short
 * delay. Input ends when the user taps outside the field or triggers an editor action. inputEnd
 * then encodes the text as UTF-8 and hands it to callCPPmethod on the GL thread, and the keyboard
 * is hidden and the dialog dismissed.
 */
package org.cocos2dx.lua;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dxPCEditBox extends Dialog {

	private final String mTitle;
    private final String mMessage;
    private final String mPlaceHolder;

    private final int mInputMode;
    private final int mInputFlag;
    private final int mReturnType;
    /**
     * A value of zero or less leaves the length unlimited, and a positive value installs a
     * LengthFilter in onCreate.
     */
    private final int mMaxLength;

    private EditText mInputEditText;
    private TextView mTextViewTitle;

    /**
     * Filled in by the switches in onCreate, and it stays 0 when the code matches no case.
     */
    private int mInputFlagConstraints;
    private int mInputModeContraints;
    /**
     * When true, onCreate adds the multi-line flag to the mode constraints.
     */
    private boolean mIsMultiline;

    /**
     * Mode codes compared against mInputMode, and callers must use the same numbering, as
     * showEditBox does by passing 6 for single line.
     */
    private final int kEditBoxInputModeAny = 0;
    private final int kEditBoxInputModeEmailAddr = 1;
    private final int kEditBoxInputModeNumeric = 2;
    private final int kEditBoxInputModePhoneNumber = 3;
    private final int kEditBoxInputModeUrl = 4;
    private final int kEditBoxInputModeDecimal = 5;
    private final int kEditBoxInputModeSingleLine = 6;

    /**
     * Flag codes compared against mInputFlag, where showEditBox passes 0 for secure entry and 4
     * otherwise.
     */
    private final int kEditBoxInputFlagPassword = 0;
    private final int kEditBoxInputFlagSensitive = 1;
    private final int kEditBoxInputFlagInitialCapsWord = 2;
    private final int kEditBoxInputFlagInitialCapsSentence = 3;
    private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

    /**
     * Return-type codes for mReturnType, and an unknown code takes the default branch, which acts
     * like code 0.
     */
    private final int kKeyboardReturnTypeDefault = 0;
    private final int kKeyboardReturnTypeDone = 1;
    private final int kKeyboardReturnTypeSend = 2;
    private final int kKeyboardReturnTypeSearch = 3;
    private final int kKeyboardReturnTypeGo = 4;

    public Cocos2dxPCEditBox(final Context pContext,
    		final String pTitle, final String pMessage, final String pPlaceHolder,
    		final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength) {
        // The translucent full-screen theme keeps the game visible under the dim background that
        // onCreate sets.
        super(pContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.mTitle = pTitle;
        this.mMessage = pMessage;
        this.mInputMode = pInputMode;
        this.mInputFlag = pInputFlag;
        this.mReturnType = pReturnType;
        this.mMaxLength = pMaxLength;
        this.mPlaceHolder = pPlaceHolder;

        // With cancel turned off the back key cannot close the dialog, so the outside tap and the
        // editor action in onCreate are the ways out.
        this.setCancelable(false);
    }

    /**
     * Receives the entered text as UTF-8 bytes, and inputEnd calls it only on the GL thread.
     */
    public static native void callCPPmethod(final byte[] pInputText);
    
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.mInputEditText.getWindowToken(), 0);
    }

    /**
     * Scales density-independent pixels by the display density and rounds to the nearest pixel, so
     * 10 dp at density 2.0 gives 20 px.
     */
    private int convertDipsToPixels(final float pDIPs) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return Math.round(pDIPs * scale);
    }

    /**
     * The bytes are built on the calling thread and the final array is captured by the Runnable,
     * so the GL thread never reads the EditText.
     */
    private static void inputEnd(String pInputText) {
    	try {
			final byte[] bytesUTF8 = pInputText.getBytes("UTF8");

			// 在GL线程中调用到C++方法
			((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxPCEditBox.callCPPmethod(bytesUTF8);
				}
			});
		} catch (final UnsupportedEncodingException pUnsupportedEncodingException) {

		}
    }
    
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditText, 0);
    }

    public static void showEditBox(
    	final String message,
    	final int maxLength,
    	final int keyboardType,
    	final String placeHolder,
    	final boolean isUseSecureTextEntry) {
    	
    	// The engine context must be a Cocos2dxActivity for this cast to hold.
    	final Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    	
    	activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Secure entry maps to flag 0 (password), and any other entry maps to flag 4,
				// which onCreate turns into all-capitals input.
				int type = isUseSecureTextEntry ? 0 : 4;
				// The title is empty and the mode is fixed at 6 (single line), while keyboardType
				// is passed as the return type, which selects the IME action key.
				new Cocos2dxPCEditBox(activity, "", message, placeHolder, 6, type, keyboardType, maxLength).show();
			}
		});
    }
    
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        Window window = getWindow();
        
        // 半透明黑色背景
        window.setBackgroundDrawable( new ColorDrawable(0x80000000));  

        final LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        /* Build the textview that shows the title of the inputbox. */
        this.mTextViewTitle = new TextView(this.getContext());
        final LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same 10 dp side margin is applied to the title and to the EditText, so the two line
        // up.
        layoutParamsTextView.leftMargin = layoutParamsTextView.rightMargin = this.convertDipsToPixels(10);
        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        layout.addView(mTextViewTitle, layoutParamsTextView);

        /* Build the EditText that takes the input. */
        this.mInputEditText = new EditText(this.getContext());
        final LinearLayout.LayoutParams layoutParamsEditText = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsEditText.leftMargin = layoutParamsEditText.rightMargin = this.convertDipsToPixels(10);
        layout.addView(this.mInputEditText, layoutParamsEditText);
        
        // 点击输入框以外的区域时结束输入
        layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// This check limits the handler to clicks on the layout itself.
				if (view == layout) {
					// The text is sent before dismiss while the EditText still exists, and the
					// keyboard is hidden before dismiss while its window token is still valid.
					inputEnd(mInputEditText.getText().toString());
					closeKeyboard();
					dismiss();
				}
			}
		});

        this.setContentView(layout, mainLayoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /* Set the this components values... */
        this.mTextViewTitle.setText(this.mTitle);
        this.mInputEditText.setText(this.mMessage);
        this.mInputEditText.setHint(this.mPlaceHolder);

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from swapping the screen for its full-screen
        // extract editor in landscape.
        this.mInputEditText.setImeOptions(this.mInputEditText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        
        // Read after the no-extract flag is added, so every return-type branch below keeps that
        // flag.
        final int mDefaultImeOptions = this.mInputEditText.getImeOptions();
        switch (this.mInputMode) {
        case kEditBoxInputModeAny:
            // Mode 0 permits multi-line text, while mode 6 is plain single-line text.
            this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            break;
        case kEditBoxInputModeEmailAddr:
            this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            break;
        case kEditBoxInputModeNumeric:
            this.mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            break;
        case kEditBoxInputModePhoneNumber:
            this.mInputModeContraints = InputType.TYPE_CLASS_PHONE;
            break;
        case kEditBoxInputModeUrl:
            this.mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            break;
        case kEditBoxInputModeDecimal:
            this.mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            break;
        case kEditBoxInputModeSingleLine:
            this.mInputModeContraints = InputType.TYPE_CLASS_TEXT;
            break;
        }

        if (this.mIsMultiline) {
            this.mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }

        this.mInputEditText.setInputType(this.mInputModeContraints | this.mInputFlagConstraints);
        switch (this.mInputFlag) {
        case kEditBoxInputFlagPassword:
        	// This flag carries its own text-class bits, so the password variation still sits on
        	// the text class after it is ORed with the mode.
        	this.mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            	break;
        case kEditBoxInputFlagSensitive:
            this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            break;
        case kEditBoxInputFlagInitialCapsWord:
            this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
            break;
        case kEditBoxInputFlagInitialCapsSentence:
            this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            break;
        case kEditBoxInputFlagInitialCapsAllCharacters:
            this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            break;
        }
        // The mode and flag constraints are ORed, so single line with caps-all gives
        // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_CHARACTERS.
        this.mInputEditText.setInputType(this.mInputModeContraints | this.mInputFlagConstraints);

        switch (this.mReturnType) {
        case kKeyboardReturnTypeDefault:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_NONE);
            break;
        case kKeyboardReturnTypeDone:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_DONE);
            break;
        case kKeyboardReturnTypeSend:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_SEND);
            break;
        case kKeyboardReturnTypeSearch:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_SEARCH);
            break;
        case kKeyboardReturnTypeGo:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_GO);
            break;
        default:
            this.mInputEditText.setImeOptions(mDefaultImeOptions | EditorInfo.IME_ACTION_NONE);
            break;
        }
        
        // For example, mMaxLength 20 stops further typing once the field holds 20 characters.
        if (this.mMaxLength > 0) {
            this.mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.mMaxLength) });
        }
        
        // The Handler is bound to the thread running onCreate, the UI thread, and the 200 ms delay
        // lets the dialog window appear before focus and the keyboard are requested.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mInputEditText.requestFocus();
		        // Puts the cursor after any preset text.
		        mInputEditText.setSelection(mInputEditText.length());
				openKeyboard();
			}
		}, 200);

        this.mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView pTextView, final int pActionID, final KeyEvent pKeyEvent) {
            	boolean result = false;
                // Any IME action, or a key-down event for the enter key, ends the input
                if (pActionID != EditorInfo.IME_NULL || (pKeyEvent != null && pKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    	
                	inputEnd(Cocos2dxPCEditBox.this.mInputEditText.getText().toString());
                	
                    /* Hide this dialog. */
                    closeKeyboard();
                    Cocos2dxPCEditBox.this.dismiss();
                    // Returning true marks the event as handled, and any call that fails the test
                    // above returns false, for example a key-up carrying IME_NULL.
                    result = true;
                }

                return result;
            }
        });
    }

}

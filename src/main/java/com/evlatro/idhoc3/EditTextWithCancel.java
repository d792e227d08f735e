/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text; tapping
 * that icon empties the field. Every constructor calls init, which sizes the icon, sets its
 * initial state, and installs a touch listener and a text watcher. Both of these call
 * handleClearButton to keep the icon in step with the text.
 */
package com.evlatro.idhoc3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextWithCancel extends EditText
{

	/**
	 * Field initializers run before the constructor bodies, so the drawable already exists when
	 * init uses it.
	 */
	public Drawable imgCloseButton = getResources().getDrawable(android.R.drawable.ic_delete);

	public EditTextWithCancel(Context context)
	{
		super(context);

		init();
	}

	public EditTextWithCancel(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init();
	}

	public EditTextWithCancel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	void init()
	{
		// setCompoundDrawables draws using each drawable's own bounds, so the icon needs bounds
		// set to its intrinsic size or it would not appear.
		imgCloseButton.setBounds(0, 0, imgCloseButton.getIntrinsicWidth(), imgCloseButton.getIntrinsicHeight());

		handleClearButton();

		this.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				EditTextWithCancel et = EditTextWithCancel.this;

				// Index 2 is the right drawable; with no icon shown there is nothing to clear.
				if (et.getCompoundDrawables()[2] == null)
				{
					return false;
				}

				if (event.getAction() != MotionEvent.ACTION_UP)
				{
					return false;
				}

				// Tests whether the touch landed in the icon area. For example, with width 400,
				// right padding 10 and icon width 48, only x above 342 clears the field.
				if (event.getX() > et.getWidth() - et.getPaddingRight() - imgCloseButton.getIntrinsicWidth())
				{
					et.setText("");
					handleClearButton();
				}
				// Returns false, so the EditText still handles the touch for focus and cursor
				// placement.
				return false;
			}
		});

		this.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				EditTextWithCancel.this.handleClearButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
	}

	/**
	 * Only the right drawable is switched, and the left, top and bottom drawables are kept as they
	 * are.
	 */
	void handleClearButton()
	{
		if (this.getText().toString().equals(""))
		{
			this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], null,
					this.getCompoundDrawables()[3]);
		}
		else
		{
			this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], imgCloseButton,
					this.getCompoundDrawables()[3]);
		}
	}
}

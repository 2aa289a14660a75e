package com.alvatia.oxonflight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar
{
	// The last progress value reported to the listener
	private int lastProgress = 0;

	// The seek bar listener
	private OnSeekBarChangeListener seekBarListener;

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public VerticalSeekBar(Context context)
	{
		super(context);
	}

	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override 
	protected void onDraw(Canvas c)
	{
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	// The listener is kept here instead of being handed to the base class,
	// so that it receives progress computed for the rotated bar.
	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		seekBarListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			seekBarListener.onStartTrackingTouch(this);
			setPressed(true); 
			setSelected(true);
			break;
		case MotionEvent.ACTION_MOVE:
			super.onTouchEvent(event);

			// This sets the value of the seek bar based on the touched position...
			int i = getMax() - (int) (getMax() * event.getY() / getHeight());

			// prevent negative values
			if (i < 0) i = 0;

			// prevent exceeding max
			if (i > getMax()) i = getMax();

			setProgress(i);

			// update the progress only if it has changed
			if (i != lastProgress)
			{
				lastProgress = i;
				seekBarListener.onProgressChanged(this, i, true);
			}

			onSizeChanged(getWidth(), getHeight(), 0, 0);

			setPressed(true); 
			setSelected(true);
			break;
		case MotionEvent.ACTION_UP:
			seekBarListener.onStopTrackingTouch(this);
			setPressed(false); 
			setSelected(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(event);
			setPressed(false); 
			setSelected(false);
			break;
		}
		return true;
	}

	// This code sets both the seek bar progress and thumb
	public synchronized void setProgressAndThumb(int progress)
	{
		setProgress(progress);

		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	// This code sets the maximum value on the seek bar
	public synchronized void setMaximum(int max)
	{
		setMax(max);
	}

	// This code returns the maximum value of the seek bar
	public synchronized int getMaximum()
	{
		return getMax();
	}

}

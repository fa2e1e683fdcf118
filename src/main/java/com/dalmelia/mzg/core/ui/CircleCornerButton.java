/*
 * Button that draws its background either as a plain color or, when fillet is on, as a
 * GradientDrawable with a shape and corner radius. It switches background color, text color and
 * background image among a normal, a pressed and a selected set. XML attributes are read first by
 * initAttr, and init then applies the normal or selected set, installs the rounded drawable and
 * adds a touch listener that moves between the pressed and normal sets. Every style change goes
 * through changeStyle and changeBackColor, which treat 0 as unset and skip it.
 */
package com.dalmelia.mzg.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalmelia.mzg.core.R;

/**
 * 支持圆角的Button
 */
public class CircleCornerButton extends Button {
	
	private int backColor, backColorPressed, backColorSelected, textColor, textColorPressed, textColorSeleted; // 基本属性
	private int backGroundImage, backGroundImagePressed = 0, backGroundImageSeleted = 0; // 背景图（drawable）
	private boolean selected;
	
	private GradientDrawable gradientDrawable; // 圆角颜色及半径

	/**
	 * Corner radius in pixels, and the fallback when cc_radius is absent; getDimensionPixelSize
	 * returns the fallback as-is, so it stays 8 pixels.
	 */
	private int radius = 8;
	/**
	 * Passed to GradientDrawable.setShape, where 0 is RECTANGLE.
	 */
	private int shape = 0;
	private Boolean fillet = false;

	public CircleCornerButton(Context context) {
		super(context);
		init();
	}

	public CircleCornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(context, attrs);
		init();
	}

	public CircleCornerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttr(context, attrs);
		init();
	}

	private void initAttr(Context context, AttributeSet attrs) {
		// Each attribute falls back to the field's current value, so absent colors and images stay
		// 0, the radius stays 8 and fillet stays false.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCornerButton);

		backColor = array.getColor(R.styleable.CircleCornerButton_cc_backColor, backColor);
		backColorPressed = array.getColor(R.styleable.CircleCornerButton_cc_backColorPressed, backColorPressed);
		backColorSelected = array.getColor(R.styleable.CircleCornerButton_cc_backColorSelected, backColorSelected);

		backGroundImage = array.getResourceId(R.styleable.CircleCornerButton_cc_backGroundImage, backGroundImage);
		backGroundImagePressed = array.getResourceId(R.styleable.CircleCornerButton_cc_backGroundImagePressed, backGroundImagePressed);
		backGroundImageSeleted = array.getResourceId(R.styleable.CircleCornerButton_cc_backGroundImageSeleted, backGroundImageSeleted);

		textColor = array.getColor(R.styleable.CircleCornerButton_cc_textColor, textColor);
		textColorPressed = array.getColor(R.styleable.CircleCornerButton_cc_textColorPressed, textColorPressed);
		textColorSeleted = array.getColor(R.styleable.CircleCornerButton_cc_textColorSeleted, textColorSeleted);

		radius = array.getDimensionPixelSize(R.styleable.CircleCornerButton_cc_radius, radius);
		shape = array.getInt(R.styleable.CircleCornerButton_cc_shape, shape);
		fillet = array.getBoolean(R.styleable.CircleCornerButton_cc_fillet, fillet);

		selected = array.getBoolean(R.styleable.CircleCornerButton_cc_selected, selected);

		array.recycle();
	}

	private void init() {
		if (selected)
			changeStyle(backColorSelected, textColorSeleted, backGroundImageSeleted);
		else
			changeStyle(backColor, textColor, backGroundImage);
		
		// Runs after changeStyle: with fillet on, changeStyle has already put the color into
		// gradientDrawable. This call gives the drawable its shape and radius and makes it the
		// background, replacing any background image set just before.
		setFillet(fillet);
		setGravity(Gravity.CENTER); 

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {

				changeStyleByEvent(e.getAction());

				// Returning false leaves the event to the Button's own handling, so clicks still
				// fire.
				return false;
			}
		});
	}

	/**
	 * Only ACTION_DOWN and ACTION_UP change the style; ACTION_UP always restores the normal set,
	 * and any other action keeps the current look.
	 */
	private void changeStyleByEvent(int event) {
		if (event == MotionEvent.ACTION_DOWN)
			changeStyle(backColorPressed, textColorPressed, backGroundImagePressed);

		if (event == MotionEvent.ACTION_UP)
			changeStyle(backColor, textColor, backGroundImage);
	}

	/**
	 * @param backColor	背景色
	 * @param textColor 文字色(为0不变)
	 * @param backGroundImage 背景图(为0不变)
	 */
	private void changeStyle(int backColor, int textColor, int backGroundImage) {
		
		// Color is applied first, so a nonzero image set next replaces whatever background the
		// color produced.
		changeBackColor(backColor);
		
		if (textColor != 0) {
			setTextColor(textColor);
		}

		if (backGroundImage != 0) {
			setBackgroundResource(backGroundImage);
		}
	}

	private void changeBackColor(int color) {
		// With fillet on, the color only shows through gradientDrawable, which becomes the
		// background in setFillet(true); before that call it is only stored in the drawable.
		if (fillet) {
			if (gradientDrawable == null)
				gradientDrawable = new GradientDrawable();

			if (color != 0) {
				gradientDrawable.setColor(color); // 颜色
			}
		} else {
			if (color != 0) {
				setBackgroundColor(color);
			}
		}
	}

	/**
	 * 设置背景色，使用圆角时设置到圆角背景上，否则直接设置背景颜色
	 * 
	 */
	public void setBackColor(int backColor) {
		// Kept in the field so ACTION_UP and setSelected(false) bring this color back.
		this.backColor = backColor;
		changeBackColor(backColor);
	}

	public void setBackColorSelected(int backColorSelected) {
		// Only stored; it takes effect on the next setSelected(true).
		this.backColorSelected = backColorSelected;
	}
	
	public void setBackGroundImage(int backGroundImage) {
		this.backGroundImage = backGroundImage;
		
		if (backGroundImage !=0) {
			this.setBackgroundResource(backGroundImage);
		}
	}
	
	public void setBackGroundImageSeleted(int backGroundImageSeleted) {
		this.backGroundImageSeleted = backGroundImageSeleted;
	}
	
	public void setTextcolor(int textColor) {
		this.textColor = textColor;
		setTextColor(textColor);
	}

	public void setTextColorSelected(int textColorSeleted) {
		this.textColorSeleted = textColorSeleted;
		
	}
	
	/*
	 * @param radius 矩形圆角半径
	 */
	public void setRadius(float radius) {
		if (gradientDrawable == null)
			gradientDrawable = new GradientDrawable();

		// The radius field is not updated, so a later setFillet(true) puts back the radius from
		// the attributes.
		gradientDrawable.setCornerRadius(radius); // 圆角半径
	}

	/*
	 * 圆角背景的形状，在下次setFillet时生效
	 */
	public void setShape(int shape) {
		this.shape = shape;
	}

	/*
	 * @param fillet 是否使用圆角
	 * 为true时把gradientDrawable设为背景
	 */
	public void setFillet(Boolean fillet) {
		this.fillet = fillet;
		// False only records the flag: the current background stays, and later colors go through
		// setBackgroundColor.
		if (fillet) {
			if (gradientDrawable == null)
				gradientDrawable = new GradientDrawable();

			gradientDrawable.setShape(shape);
			gradientDrawable.setCornerRadius(radius); // 圆角半径

			setBackgroundDrawable(gradientDrawable);
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Picks the selected set or the normal set; zero entries in the chosen set leave the
		// current text color or image in place.
		if (selected)
			changeStyle(backColorSelected, textColorSeleted, backGroundImageSeleted);
		else
			changeStyle(backColor, textColor, backGroundImage);
	}
	
	
	
	
}

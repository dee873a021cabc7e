/*
 * Custom view that draws one text label and, while the public Selected flag is true, an underline
 * along its bottom edge. A one-shot layout listener derives the text size, spacing and underline
 * span from the measured size, and draw reuses those values. setText only stores the string.
 */
package com.dalvavik.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalvavik.commmon.R;

public class TextViewLine extends View {
	private float tabDistance;//字间距 
	private float startOffset;//开始位移 
	private int viewHeight;
	private int viewWidth;
	private int textColorSelected;
	private int textColor;
	private float drawStartX;
	private float drawEndX;
	private int  textSize;
	private String mText="全部";
	public boolean Selected = false;
	private Paint paint;
	
	public TextViewLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#eeeeee"));
		ViewTreeObserver vto2 = getViewTreeObserver();  
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener means these values come from the first layout only.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);  
				viewWidth = getMeasuredWidth();   
				viewHeight = getMeasuredHeight(); 
				// With height 60 and width 300, textSize is 24, tabDistance is 20 and startOffset
				// is 10.
				textSize = viewHeight*8/20;
				tabDistance = viewWidth/15;
				startOffset = tabDistance/2;
				paint.setStrokeWidth(10);
				
				// Width is estimated as textSize per character, so two characters give 48 and
				// drawEndX becomes 58.
				float endX = measureTextLength(mText)+ startOffset ;
				drawStartX = startOffset;
				drawEndX = endX;  
							
			}
		});
		textColorSelected = getResources().getColor(R.color.bluelight);
        textColor = getResources().getColor(R.color.gray);
	}
	
		
	public void setText(String text) {
		mText=text;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		paint.setTextSize(textSize);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);  
		if(Selected){
			paint.setColor(textColorSelected);
			canvas.drawLine(drawStartX - tabDistance/3, viewHeight , drawEndX+tabDistance/3, viewHeight, paint);
		}
		else
			paint.setColor(textColor);
		
		// The baseline is centred vertically and then lifted 5px: with height 60 and size 24 it is
		// 37.
		canvas.drawText(mText,drawStartX,((viewHeight - textSize)/2 + textSize)-5 , paint);  	
	}
	
	public int measureTextLength(String title){  
        return textSize * title.length();  
    }  
	
}

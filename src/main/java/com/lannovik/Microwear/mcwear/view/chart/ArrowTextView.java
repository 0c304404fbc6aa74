/*
 * Draws a speech-bubble background behind the TextView's text: a filled rounded rectangle with a
 * downward triangle centered under it, in one color. Corner radius, arrow size and color come from
 * ArrowTextView XML attributes or the setters. Zero values get defaults at draw time.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lannovik.Microwear.R;

class ArrowTextView extends TextView {
    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context,attrs);
    }

    private float radius;
    private float arrowWidth;
    private float arrowHeight;
    private int color;

  /**
   * Attributes are read by index into R.styleable.ArrowTextView as radius, arrow width, arrow
   * height and color. Missing ones give 0, or red for the color.
   */
  private void ini(Context context,AttributeSet attrs){
      TypedArray typedArray=  context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
      radius=  typedArray.getDimension(0, 0);
      arrowWidth=  typedArray.getDimension(1, 0);
      arrowHeight=  typedArray.getDimension(2, 0);
      color=  typedArray.getColor(3, Color.RED);
      typedArray.recycle();
  }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context,attrs);
    }

    public ArrowTextView(Context context) {
        // This constructor skips ini, so all four fields start at 0 and onDraw supplies the
        // defaults.
        super(context);
    }
    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color){
        this.color = color;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor( color==0? Color.RED:color);
        paint.setAntiAlias(true);
        // Defaults are written back into the fields, so after the first draw a zero becomes 5, 20
        // or 15 pixels. COMPLEX_UNIT_PX returns the number unchanged.
        if (radius==0){
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5f,getResources().getDisplayMetrics());  //圆角半径
        }
        if (arrowWidth==0){
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20f,getResources().getDisplayMetrics());  //箭头宽度
        }
        if (arrowHeight==0){
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15f,getResources().getDisplayMetrics()); //箭头的高度
        }
        int width = getWidth();
        int height = getHeight();
        // The body stops arrowHeight above the bottom. For example, width 100, height 60 and a
        // 20×15 arrow give a body from 0 to 45 and a triangle from (40,44) and (60,44) down to
        // (50,60).
        float realHeight = height-arrowHeight;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), realHeight), radius, radius, paint);
        Path path = new Path();  //创建path
        path.setFillType(Path.FillType.EVEN_ODD);  //设置填充方式
        float centerX = width / 2;
        float leftPointX = centerX-arrowWidth/2;
        float rightPointX = centerX+arrowWidth/2;
        path.moveTo(centerX, realHeight+arrowHeight); // 此点为顶点坐标
        // The triangle's base sits 1 px inside the body so no gap shows between the triangle and
        // the rectangle.
        path.lineTo(leftPointX, realHeight-1);// 下一个点坐标
        path.lineTo(rightPointX, realHeight-1);// 下一个点坐标
        path.lineTo(centerX, realHeight+arrowHeight);// 下一个点坐标
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
        // The text is drawn last so it lies on top of the bubble.
        super.onDraw(canvas);
    }
}

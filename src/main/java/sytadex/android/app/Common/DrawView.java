/*
 * Custom view that paints the shape chosen by draw_type. The only shape is a ring at a fixed
 * centre of (50,50) in the view's own coordinates, colored by mColor, with a fixed thickness of 5.
 */
package sytadex.android.app.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DrawView extends View {

    private DRAW_TYPE draw_type;

    private int mColor;

    private int radius;





    public enum DRAW_TYPE{
        CIRCLE;
    }


    public DRAW_TYPE getDraw_type() {
        return draw_type;
    }

    public void setDraw_type(DRAW_TYPE draw_type) {
        this.draw_type = draw_type;
    }

    public int getmColor() {
        return mColor;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public DrawView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a filled circle of the given radius in mColor, covered by a white circle 5
        // smaller; with radius 20, the colored band runs from 15 to 20.
        switch (draw_type){
            case CIRCLE:
                //绘制圆圈，圆心坐标为(50,50)
                Paint p = new Paint();
                p.setColor(mColor);// 设置颜色
                canvas.drawCircle(50, 50, radius, p);// 大圆

                p.setAntiAlias(true);// 设置画笔的抗锯齿效果
                p.setColor(Color.WHITE);
                canvas.drawCircle(50, 50, radius-5, p);// 小圆

                break;


        }
    }
}

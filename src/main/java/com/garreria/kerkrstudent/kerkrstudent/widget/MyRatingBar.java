/*
 * Builds a horizontal row of star image views once, in the constructor, from XML attributes. When
 * clicking is on, tapping a star fills every star up to it and reports that count to the listener.
 * setStar repaints the row from a float rating. The setters change only fields, so new drawables
 * appear on the next setStar call, and the number and size of the stars stay as built.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvimex.kerkrstudent2.R;

public class MyRatingBar extends LinearLayout {
    //图片宽度
    private float starSize;
    //默认星个数
    private int starCount;
    //空星星对象
    private Drawable emptyDrawable;
    //实心星星对象
    private Drawable fillDrawable;
    //是否可点击
    private boolean clickable;
    //监听器
    private OnRatingChangeListener ratingListener;

    /**
     * 构造方法
     */
    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置方向为横向
        setOrientation(LinearLayout.HORIZONTAL);
        //获取配置文件的参数
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // The defaults are 20 px, 5 stars and not clickable.
        starSize = array.getDimension(R.styleable.RatingBar_starSize, 20);
        // starCount decides how many star views the constructor adds, and setStar assumes it still
        // equals the number of children.
        starCount = array.getInteger(R.styleable.RatingBar_starTotal, 5);
        emptyDrawable = array.getDrawable(R.styleable.RatingBar_starWhenEmpty);
        fillDrawable = array.getDrawable(R.styleable.RatingBar_starWhenFull);
        clickable = array.getBoolean(R.styleable.RatingBar_starsClickable, false);
        //最后释放容器
        array.recycle();

        //根据配置参数生成相应数目的星星对象到容器中
        for(int i=0;i<starCount;i++){
            ImageView imageView = createStarView(context,attrs);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickable is read at tap time, so setmClickable still works after
                    // construction.
                    if(clickable){
                        //点击星星重置显示的星星
                        setStar(indexOfChild(v) + 1);
                        //触发监听器
                        if(ratingListener!=null){
                            ratingListener.onRatingChanged(
                                    indexOfChild(v)+1);
                        }
                    }
                }
            });
            //添加默认空星星
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            Math.round(starSize),
                            Math.round(starSize));
            // These params replace the ones set in createStarView, adding a 30 px right margin
            // between stars.
            params.setMargins(0,0,30,0);
            addView(imageView,params);
        }
    }

    /**
     * 生成星星对象
     */
    private ImageView createStarView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                Math.round(starSize),Math.round(starSize));
        imageView.setLayoutParams(params);
        imageView.setPadding(0,0,5,0);
        // Every star starts out empty, until setStar runs.
        imageView.setImageDrawable(emptyDrawable);
        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    public void setOnRatingChangeListener(
            OnRatingChangeListener ratingListener){
        this.ratingListener = ratingListener;
    }

    /**
     * Receives the new rating, from 1 to the number of stars, after a tap on a clickable bar.
     */
    public interface OnRatingChangeListener{
        public void onRatingChanged(int rating);
    }

    /**
     * Clamps the rating to 0..starCount, and any fraction fills the next star as well. For 2.3,
     * stars 0 and 1 fill through the loop, star 2 fills because of the fraction, and stars 3 and 4
     * are emptied. For 3.0, stars 0 to 2 fill and star 3 is emptied explicitly.
     */
    public void setStar(float rating){
        if(rating>starCount){
            rating = starCount;
        }
        if(rating<0)
            rating =0f;
        int intPart = (int)rating;
        float floatPart = rating - intPart;
        for(int i=0;i<intPart;i++){
            ImageView starView = (ImageView)getChildAt(i);
            starView.setImageDrawable(fillDrawable);
        }
        if(floatPart>0){
            // When the rating equals starCount there is no star at index intPart, so this check
            // avoids reading past the last child.
            if(intPart<starCount){
                ImageView starView = (ImageView)getChildAt(intPart);
                starView.setImageDrawable(fillDrawable);
            }
        }else{
            if(intPart<starCount){
                ImageView starView = (ImageView)getChildAt(intPart);
                starView.setImageDrawable(emptyDrawable);
            }
        }
        // Starts at intPart + 1 because the star at intPart was already set by the branch above.
        for(int j=intPart+1;j<starCount;j++){
            ImageView starView = (ImageView)getChildAt(j);
            starView.setImageDrawable(emptyDrawable);
        }
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setStarEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setStarFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starSize = starImageSize;
    }
}

package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvimex.kerkrstudent2.R;

/**
 * Behavior 用来处理 CoordiantorLayout 的子 items 的动态改变的。
 * 这个类用来处理当 Toolbar 移动的时候，头像的位置和大小的改变。
 */
public class AvatarImageBehavior extends CoordinatorLayout.Behavior {

    /**
     * A field that is still 0 counts as not yet captured by captureInitialValues, so a value that
     * really is 0 is read again on every call.
     */
    private int startCenterY;         // 原始ImageView中心的Y坐标
    private int toolbarHalfHeight;          // ToolBar高度的一半
    private int imageStartSize;             // 原始ImageView的高度
    private int imageFinalSize;             // 缩小之后的图标的高度
    private int imageStartCenterX;                // 原始ImageView中心的X坐标
    private int imageFinalCenterX;         // 缩小后的ImageView中心的X坐标
    private float toolbarCenterY;           // ToolBar的中线
    private float imageWidth;  //图片最初的宽度
    private final Context context;

    public AvatarImageBehavior(Context context, AttributeSet attrs){
        super();
        this.context = context;
        init();
    }

    private void init() {

        loadImageWidth();
    }

    private void loadImageWidth() {

        imageWidth = context.getResources().getDimension(R.dimen.image_width);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns 0 when no such
     * resource is found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The child this behavior is attached to must be an ImageView, or this cast throws.
        return isToolbarDependency(parent, (ImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Returning true tells CoordinatorLayout the child's position or size has changed.
        return updateImageForToolbar(parent, (ImageView) child, dependency);
    }

    /**
     * Helper method that decides whether the image depends on the given view (only a Toolbar)
     */
    public boolean isToolbarDependency(CoordinatorLayout parent, ImageView imageView, View dependency) {
        // Only Toolbar siblings count, so the image is recomputed whenever a Toolbar moves or
        // resizes.
        return dependency instanceof Toolbar;
    }


    /**
     * This method contains the logic for moving and scaling the image
     * according to the current position of the Toolbar
     */
    public boolean updateImageForToolbar(CoordinatorLayout parent, ImageView imageView, View dependency) {
        // Capture all start values on the first call
        captureInitialValues(imageView, dependency);
        int statusBarHeight = getStatusBarHeight();
        // The Toolbar's first centre Y minus the status bar height is the scroll span. For
        // example, centre 300 and status bar 72 give 228. The factor below is 1 when the Toolbar's
        // Y equals that span and 0 at the top, and the span must not be 0.
        int scrollSpan = (int) (toolbarCenterY - statusBarHeight);
        // As we scroll up, the distance between the toolbar and the top decreases.
        float distanceToTop = dependency.getY();
        //要注意的是，要减去状态栏的高度
        float expandedPercentageFactor = distanceToTop / scrollSpan;
        // This variable calculate how much the ProfileHeader should translate towards X and Y based on our Layouts.

        float distanceYToTranslate = ((this.startCenterY - this.toolbarHalfHeight)
                * (1f - expandedPercentageFactor)) + (imageView.getHeight() / 2);
        // At factor 1 the image's left edge stays where it started. At factor 0 its centre reaches
        // imageFinalCenterX. The current width is used, so the centre holds while the size
        // changes.
        float distanceXToTranslate = ((this.imageStartCenterX - this.imageFinalCenterX) * (1f - expandedPercentageFactor))
                + (imageView.getWidth() / 2);
        // The size shrinks linearly. For example, start 200, final 80 and factor 0.5 give a shrink
        // of 60, so the image is 140.
        float sizeToShrink = ((this.imageStartSize - this.imageFinalSize) * (1f - expandedPercentageFactor));
        // At factor 0 the image is centred on toolbarHalfHeight.
        imageView.setY(this.startCenterY - distanceYToTranslate);
        imageView.setX(this.imageStartCenterX - distanceXToTranslate);
        /*
        * Here we calculate the size of the ProfileImage, and how much we are going to scale during the translation.
        */
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height get the same value, so the image is always square.
        layoutParams.width = (int) (this.imageStartSize - sizeToShrink) ;
        layoutParams.height = (int) (this.imageStartSize - sizeToShrink);
        imageView.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Helper method just to get all the necessary values on some vars
     */
    private void captureInitialValues(ImageView imageView, View dependency) {

        if (this.startCenterY == 0) {
            this.startCenterY = (int) (imageView.getY() + imageView.getHeight() / 2);
        }

        if (this.toolbarHalfHeight == 0) {
            this.toolbarHalfHeight = dependency.getHeight() / 2;
        }

        if (this.imageStartSize == 0) {
            this.imageStartSize = imageView.getHeight();
        }

        if (this.imageFinalSize == 0) {
            this.imageFinalSize = context
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.image_final_width);
        }

        if (this.imageStartCenterX == 0) {
            this.imageStartCenterX = (int) (imageView.getX() + imageView.getWidth() / 2);
        }

        if (this.imageFinalCenterX == 0) {
            // The content inset plus half the final size puts the shrunk image's left edge at the
            // Toolbar's content inset.
            this.imageFinalCenterX = context
                    .getResources()
                    .getDimensionPixelOffset(android.support.design.R.dimen.abc_action_bar_content_inset_material) + this.imageFinalSize / 2;
        }

        if (this.toolbarCenterY == 0) {
            // The Toolbar's first reported position is kept as the fully expanded reference.
            this.toolbarCenterY = dependency.getY() + dependency.getHeight() / 2;
        }
    }
}

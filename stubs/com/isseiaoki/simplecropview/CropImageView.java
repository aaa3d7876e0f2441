/*
 * Stand-in for the SimpleCropView library's CropImageView, which no registry here serves: an
 * ImageView whose crop frame is the largest centred rectangle of the mode's ratio (the whole image
 * for FREE and FIT_IMAGE), drawn over the image. See README.md.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The crop frame cannot be dragged or resized by touch, unlike SimpleCropView, where the user
 * moves it; here it is always the centred frame worked out by frame().
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE(0, 0), RATIO_4_3(4, 3), RATIO_3_4(3, 4), SQUARE(1, 1), RATIO_16_9(16, 9), RATIO_9_16(9, 16), FREE(0, 0);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private CropMode cropMode = CropMode.FREE;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    /**
     * The image shown: the bitmap that was set, or the drawable (a Glide load) drawn into one.
     */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap image = getImageBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /** The largest rectangle of the mode's ratio, centred in a width x height image. */
    private Rect frame(int width, int height) {
        if (cropMode.ratioX == 0) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        int frameHeight = width * cropMode.ratioY / cropMode.ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * cropMode.ratioX / cropMode.ratioY;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedBitmap() {
        Bitmap image = getImageBitmap();
        Rect frame = frame(image.getWidth(), image.getHeight());
        // Crops the fixed centred frame: RATIO_4_3 on a 1000x1000 image gives a 1000x750 frame at
        // top 125, whereas the library crops wherever the user left the frame.
        return Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF shown = new RectF(frame(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, framePaint);
        }
    }
}

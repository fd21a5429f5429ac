/*
 * Sizes a TextureView so that it keeps the aspect ratio of a video inside whatever space its
 * parent allows. Callers hand in the video's pixel size through setFixSize, which stores it in two
 * public fields and asks for a new layout pass. onMeasure then reads those fields together with
 * the parent's measure specs and picks a width and height that respect the constraints while
 * matching the video's shape. When either dimension is still unknown, it falls back to the
 * platform default sizes; a rotation of 90 or 270 degrees swaps the incoming specs first.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class YXJTextureView extends TextureView {


    /**
     * Zero means the size is not known yet; while either field is zero or negative, onMeasure
     * skips the ratio logic and uses getDefaultSize instead.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;



    public YXJTextureView(Context context) {
        this(context,null);
    }

    public YXJTextureView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YXJTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * requestLayout forces another measure pass, so onMeasure picks up the new size straight away.
     */
    public void setFixSize(int videoWidth, int videoHeight) {
        currentVideoWidth = videoWidth;
        currentVideoHeight = videoHeight;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getRotation returns a float and the cast truncates it, so only exact 90 or 270 trigger
        // the swap; 89.9 becomes 89 and leaves the specs as they are.
        int rotation = (int) getRotation();
        int videoWidth = currentVideoWidth;
        int videoHeight = currentVideoHeight;
        // 旋转90/270度时交换宽高的测量规格
        if (rotation == 90 || rotation == 270) {
            // From here on every step works with the swapped specs, and the final dimensions are
            // also computed from them.
            int tempMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempMeasureSpec;
        }

        int widthSpecMode;
        int heightSpecMode;
        int widthSpecSize;
        int heightSpecSize;
        // 默认大小
        int width1 = getDefaultSize(videoWidth, widthMeasureSpec);
        int height1 = getDefaultSize(videoHeight, heightMeasureSpec);

        int finalHeightSpecSize,finalWidthSpecSize;

           // All the divisions below use videoWidth or videoHeight as the divisor, which this
           // check keeps non-zero.
           if (videoWidth > 0 && videoHeight > 0) {

            widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

               if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 竖屏高度以宽推算，横屏宽度以高推算
                int widthT;
                // Cross-multiplying compares the two aspect ratios without a division; widthT <
                // heightT means the video is narrower than the box.
                widthT = videoWidth * heightSpecSize;
                int heightT;
                heightT = widthSpecSize * videoHeight;
                if (widthT < heightT) {
                    // Narrower video keeps the full height and shrinks the width; for a 720x1280
                    // video in an exact 1080x1080 box, 777600 < 1382400 and the width becomes
                    // 777600 / 1280 = 607.
                    finalWidthSpecSize = widthT / videoHeight;
                    finalHeightSpecSize = heightSpecSize;
                } else if (widthT > heightT) {
                    // Wider video keeps the full width and shrinks the height; for a 1920x1080
                    // video in an exact 1080x1920 box, 3686400 > 1166400 and the height becomes
                    // 1166400 / 1920 = 607.
                    finalHeightSpecSize = heightT / videoWidth;
                    finalWidthSpecSize = widthSpecSize;
                }
                else {
                    finalHeightSpecSize = heightSpecSize;
                    finalWidthSpecSize = widthSpecSize;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Integer division truncates; a 1920x1080 video in an exact width of 1080 gives a
                // height of 1080 * 1080 / 1920 = 607.
                finalHeightSpecSize = widthSpecSize * videoHeight / videoWidth;
                finalWidthSpecSize = widthSpecSize;
                // only the width is fixed, adjust the height to match aspect ratio if possible
                if (heightSpecMode == MeasureSpec.AT_MOST && finalHeightSpecSize > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    finalHeightSpecSize = heightSpecSize;
                    finalWidthSpecSize = heightSpecSize * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if
                // possible
                finalWidthSpecSize = heightSpecSize * videoWidth / videoHeight;
                finalHeightSpecSize = heightSpecSize;
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidthSpecSize > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    finalWidthSpecSize = widthSpecSize;
                    finalHeightSpecSize = widthSpecSize * videoHeight / videoWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual sizes
                finalWidthSpecSize = videoWidth;
                finalHeightSpecSize = videoHeight;
                // The height cap is applied first and the width cap is then checked against the
                // possibly reduced width. If the width cap shrinks the height again, the height
                // stays within its own limit as well.
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                    // too tall, decrease both width and height
                    finalWidthSpecSize = heightSpecSize * videoWidth / videoHeight;
                    finalHeightSpecSize = heightSpecSize;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidthSpecSize > widthSpecSize) {
                    // too wide, decrease both width and height
                    finalHeightSpecSize = widthSpecSize * videoHeight / videoWidth;
                    finalWidthSpecSize = widthSpecSize;
                }
            }
        }else {
               // With no known video size, the view takes the sizes from getDefaultSize, which
               // uses the zero-or-less video size only when the spec is UNSPECIFIED.
               finalHeightSpecSize = height1;
               finalWidthSpecSize = width1;
        }
           setMeasuredDimension(finalWidthSpecSize, finalHeightSpecSize);


    }
}

/*
 * Decodes skin bitmaps from assets or files at a fractional scale with optional clipping, and
 * picks the candidate resolution that best fits the screen. decodeFromAssetOrFile opens the stream
 * and hands it to decodeScaled, which first subsamples by a power of two from calcSampleSize, then
 * resizes the rest of the way and clips in scaled coordinates. chooseScaleResult and
 * isLargeAspectDifference are plain size arithmetic over screen and candidate dimensions.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.iflytek.inputmethod.depend.input.skin.DataUtilsBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader extends DataUtilsBase {
    /**
     * Multiplies each edge by scale and truncates toward zero, e.g. left 15 at scale 0.5 gives 7;
     * a null rect gives null.
     */
    public static Rect scaleRect(Rect rect, float scale) {
        Rect scaledRect = null;
        if (rect != null) {
            scaledRect = new Rect();
            scaledRect.left = (int) (rect.left * scale);
            scaledRect.top = (int) (rect.top * scale);
            scaledRect.right = (int) (rect.right * scale);
            scaledRect.bottom = (int) (rect.bottom * scale);
        }
        return scaledRect;
    }

    /**
     * Takes the largest power of two not above the truncated reciprocal. With scale 0.3, 1/0.3 is
     * 3.33 and truncates to 3, log2(3) is 1.58 and truncates to 1, so the result is 2. Any scale
     * above 0.5 gives a reciprocal below 2 and returns 1.
     */
    private static int calcSampleSize(float scale) {
        int sampleSize = (int) (1.0f / scale);
        //取不大于缩放倒数的2的幂
        return sampleSize > 1 ? (int) Math.pow(2.0, (int) (Math.log(sampleSize) / Math.log(2.0))) : 1;
    }

    public static Bitmap decodeScaled(InputStream stream, Rect clipRect, float scale){

        Bitmap resultMap = null;

        //生成Bitmap
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //首先进行一次大致的缩放，可以得到一张比较小的位图
        final int x_inSampleSize = calcSampleSize(scale);
        opts.inSampleSize = x_inSampleSize;

        // Decodes with the power-of-two step; the residual factor sampleSize * scale is then
        // applied unless it is within 0.005 of 1. Example with scale 0.3 and a 1000-pixel-wide
        // source: sample size 2 decodes about 500 pixels, then 500 * 2 * 0.3 + 0.5 rounds to 300,
        // the source width times scale. Scale 0.5 with sample size 2 gives exactly 1 and skips the
        // resize.
        resultMap = BitmapFactory.decodeStream(stream, null, opts);
        //得到的位图需要进一步缩放
        if (resultMap != null) {
            //进行浮点缩放
            if (Math.abs(x_inSampleSize * scale - 1.0f) >= 0.005f) {
                //先增加0.5f，确保四舍五入
                final int newWidth = (int) (resultMap.getWidth() * x_inSampleSize * scale + 0.5f);
                final int newHeight = (int) (resultMap.getHeight() * x_inSampleSize * scale + 0.5f);

                //防止为0
                final Bitmap bitmap = Bitmap.createScaledBitmap(resultMap, Math.max(1, newWidth), Math.max(1, newHeight), true);
                // createScaledBitmap can return its input unchanged, so only a distinct old bitmap
                // is recycled and the returned one stays usable.
                if (bitmap != resultMap) {
                    resultMap.recycle();
                }
                resultMap = bitmap;
            }
            //得到最终位图后，进行clip操作
            if(clipRect != null){
                // clipRect is in source pixels and is scaled like the image: the offset is
                // truncated, the size rounded, then kept at least 1 and no larger than what
                // remains right of and below the offset. Example: left 100 and width 200 at scale
                // 0.3 give offset 30 and width 60.
                final int offsetX = (int) (clipRect.left * scale);
                final int offsetY = (int) (clipRect.top * scale);
                final int clipWidth = (int) (clipRect.width() * scale + 0.5f);
                final int clipHeight = (int) (clipRect.height() * scale + 0.5f);
                final Bitmap bitmap = Bitmap.createBitmap(resultMap, offsetX, offsetY, Math.min(Math.max(1, clipWidth), resultMap.getWidth() - offsetX), Math.min(Math.max(1, clipHeight), resultMap.getHeight() - offsetY));
                if (bitmap != resultMap) {
                    resultMap.recycle();
                }
                resultMap = bitmap;
            }
        }
        return resultMap;
    }

    public static Bitmap decodeFromAssetOrFile(Context context , String path, boolean isAsset, Rect clipRect, float scale){

        InputStream stream = null;
        Bitmap bitmap = null;
        // Only IOException from opening or decoding is absorbed, yielding null; an opened stream
        // is closed in every case and a failing close is ignored.
        try {
            if (isAsset) {
                stream = context.getAssets().open(path);
            } else {
                stream = new FileInputStream(path);
            }
            bitmap = decodeScaled(stream, clipRect, scale);
        } catch (IOException igonre){
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * The width string goes through getResolution and its second value becomes defaultRes; with no
     * candidates the result takes defaultRes and defaultRatio. Otherwise each candidate's first
     * value is compared with the screen's long side and its second with the short side as relative
     * differences, and the larger of the two in magnitude is the candidate's score.
     */
    public static CandidateStyle chooseScaleResult(int screenWidth, int screenHeight, String width, String[] candidateWidths, boolean keepHeightRatio) {

        CandidateStyle result = new CandidateStyle();
        //如果样式中设置了宽度，使用设置的宽度
        if (width != null) {//获取设置的最大图片size
            final int[] widthLong = getResolution(width);
            if (widthLong != null) {
                //以最大尺寸为基准
                result.defaultRes = String.valueOf(widthLong[1]);
            }
        }
        //根据候选图片的尺寸，计算与屏幕的差距，选择最后的结果
        if(candidateWidths == null || candidateWidths.length == 0){
            result.resolution = result.defaultRes;
            result.widthScale = result.defaultRatio;
        } else {
            // Starts as a huge positive score, so the first candidate with a finite score replaces
            // it whatever its sign.
            float maxRatio = Float.MAX_VALUE;
            int bestWidth = -1;
            int bestHeight = -1;

            //使用长边 / 短边 宽高比选择最合适的比例
            int screenBigSide = Math.max(screenWidth, screenHeight);
            int screenSmallSide = Math.min(screenWidth, screenHeight);

            for (String candidateWidth : candidateWidths) {
                int width_temp = 0;
                int height_temp = 0;
                float compareWidthRatio;
                float compareHeightRatio;
                int[] resolution = getResolution(candidateWidth);
                // A candidate that does not parse stays 0 by 0 and scores -1; if it still wins,
                // the positive check below leaves the result unset.
                if(resolution != null){
                    height_temp = resolution[1];//短边以height为准
                    width_temp = resolution[0];//长边以width为准
                }

                compareWidthRatio = width_temp / (float) screenBigSide - 1.0f;
                compareHeightRatio = height_temp / (float) screenSmallSide - 1.0f;

                //按照宽高比选择
                float selectRatio_temp = compareHeightRatio;
                if (Math.abs(compareWidthRatio) > Math.abs(compareHeightRatio)) {
                    selectRatio_temp = compareWidthRatio;
                }

                float absSelectRatio = Math.abs(selectRatio_temp );
                float absMaxRatio = Math.abs(maxRatio);
                // Same sign: the score nearer zero wins. Opposite signs: a larger-than-screen
                // candidate wins unless the smaller one is nearer by more than 0.2. Example: best
                // -0.3 and current 0.45 switches, since 0.45 < 0.3 + 0.2; best 0.45 and current
                // -0.3 keeps 0.45, since 0.5 is not below 0.45.
                if ((selectRatio_temp > 0 && maxRatio > 0) || (selectRatio_temp < 0 && maxRatio < 0)) {
                    if (selectRatio_temp > 0) {
                        //都大于0时，选取较小的
                        if (absSelectRatio < absMaxRatio) {
                            maxRatio = selectRatio_temp;
                            bestWidth = width_temp;
                            bestHeight = height_temp;
                        }
                    } else {
                        //都小于0时，选取绝对值较小的
                        if (absSelectRatio < absMaxRatio) {
                            maxRatio = selectRatio_temp;
                            bestWidth = width_temp;
                            bestHeight = height_temp;
                        }
                    }
                } else if (selectRatio_temp > 0) {
                    //场景例：参考maxRatio=-0.5 当前比例0.6
                    final float shrinkIfZoom = 0.2f;
                    //这时 说明前者得到的尺寸小于屏幕，后者大于屏幕 选取的时候，前者做一定的放大，来确定是否比后者要小
                    if (absSelectRatio < (absMaxRatio + shrinkIfZoom)) {
                        maxRatio = selectRatio_temp;
                        bestWidth = width_temp;
                        bestHeight = height_temp;
                    }
                } else {
                    //场景例：参考maxRatio=0.6 当前比例-0.4
                    final float expandIfShrink = 0.2f;
                    //说明当前尺寸小于屏幕，上次大于屏幕，如果当前尺寸小于上次尺寸+修正常量，则选取结果
                    if (absSelectRatio + expandIfShrink < absMaxRatio) {
                        maxRatio = selectRatio_temp;
                        bestWidth = width_temp;
                        bestHeight = height_temp;
                    }
                }
            }
            // Example with a 1080 by 1920 portrait screen and a best long side of 1280 and short
            // side of 720: resolution is "720", widthScale 1080/720 = 1.5, heightScale 1920/1280 =
            // 1.5, and scale averages short/720 and long/1280 to 1.5 whichever way the screen is
            // turned.
            if (bestHeight > 0 && bestWidth > 0) {
                //字符串的形式设置最终结果
                result.resolution = String.valueOf(bestHeight);
                //最佳size结果与屏幕的比例
                result.widthScale = screenWidth / (float) bestHeight;
                result.heightScale = screenHeight / (float) bestWidth;
                if (!keepHeightRatio) {
                    result.heightScale = result.widthScale;
                }
                result.screenWidth = screenWidth;
                //平均比例，以竖屏方式来计算
                int shortRatio = screenWidth;
                int longRatio = screenHeight;
                if (shortRatio >= longRatio) {
                    //screenWidth不小于screenHeight时，screenHeight作为shortRatio
                    shortRatio = screenHeight;
                    longRatio = screenWidth;
                }
                result.scale = (shortRatio / (float) bestHeight + longRatio / (float) bestWidth) / 2;

                //比例值接近1时取1
                if (Math.abs(result.widthScale - 1.0f) < 0.005f) {
                    result.widthScale = 1.0f;
                }
                if (Math.abs(result.heightScale - 1.0f) < 0.005f) {
                    result.heightScale = 1.0f;
                }
                if (Math.abs(result.scale - 1.0f) < 0.005f) {
                    result.scale = 1.0f;
                }
            }
        }
        return result;
    }

    /**
     * @return true 两组尺寸的长边、短边差异都不小于1.2倍
     */
    /**
     * The height of the special landscape keyboard against the standard one: 460 for 550, the
     * ratio SkinDataImpl also applies when the standard landscape metrics exist. The resolution
     * only has to name a real layout resolution; every resolution uses the same ratio.
     */
    public static float getLandHeightRatio(String resolution) {
        return 460.0f / 550.0f;
    }

    /**
     * Pairs target height with screen height and target width with screen width, and each pair's
     * larger over smaller must reach 1.2. Example: a target of 1000 by 600 against a screen of
     * 1280 by 720 gives 1.28 and 1.2, so the result is true.
     */
    public static boolean isLargeAspectDifference(int targetHeight, int targetWidth, int screenHeight, int screenWidth) {

        //当前刷新尺寸或者屏幕尺寸未取到值，直接返回false
        if (targetHeight == 0 || targetWidth == 0 || screenHeight == 0 || screenWidth == 0) {
            return false;
        }
        int diffWidth = Math.min(targetHeight, screenHeight);
        int sameWidth = Math.max(targetHeight, screenHeight);

        int diffHeight = Math.min(targetWidth, screenWidth);
        int sameHeight = Math.max(targetWidth, screenWidth);

        //宽高差异都达到1.2倍
        return (1.0 * sameWidth / diffWidth) >= 1.2 && (1.0 * sameHeight / diffHeight) >= 1.2;
    }
}

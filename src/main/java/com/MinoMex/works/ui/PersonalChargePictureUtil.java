/*
 * Renders a header view and a vertical stack of images into one tall bitmap, then hands it to a
 * Listener. The constructor picks the output width from the current product id, then inflates and
 * measures the header, which shows the root bitmap, a timestamp and the product name. Callers set
 * the listener and then call startDraw. A new thread then fills localImagePathMap from
 * imageUrlList and runs draw. draw sizes the canvas from the header and the image heights, paints
 * the header, then loads each image through Glide, rounds its corners and places it below the
 * previous one.
 */
package com.MinoMex.works.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tornelio.plugin.R;
import com.tornelio.plugin.dataConfig.Configs;
import com.tornelio.plugin.questionSuper.util.HawkUtil;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PersonalChargePictureUtil extends LinearLayout {

    /**
     * Also used as the preferences file name and the log tag.
     */
    private String TAG = "PersonalChargePictureUtil";
    private View rootView;
    private ImageView iv_root;
    private ConstraintLayout cl_root;
    private Bitmap rootBitmap;
    private TextView tv_date;
    private TextView tv_watermark_product;
    private LinearLayout llTopView;
    /**
     * Horizontal inset of each image; with 0, every image spans the full output width.
     */
    private int picMargin;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Caps an image's drawn height at this many times its drawn width.
     */
    private int maxSingleImageRatio = 3;

    private int widthTop = 0;
    private int heightTop = 0;
    /**
     * Output width chosen in init from the product id; every branch there sets a positive value.
     */
    private int widthCenterOrigin = 0;
    private int widthContent = 0;
    private int heightContent = 0;
    private int widthBottom = 0;
    private int heightBottom = 0;
    /**
     * Width of the final bitmap; the header bitmap and every image are scaled to this width.
     */
    private int longPictureWidth;

    private Context context;

    /**
     * Order of this list is the top-to-bottom drawing order.
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Maps each list entry to the path that is loaded and measured; downloadAllImage fills it.
     */
    private LinkedHashMap<String,String> localImagePathMap;

    private SharedPreferences sp;

    /**
     * Only this constructor sets rootBitmap; the attribute-based ones leave it null, so iv_root
     * gets a null bitmap.
     */
    public PersonalChargePictureUtil(Context context, Bitmap rootBitmap) {
        super(context);
        this.rootBitmap = rootBitmap;
        init(context);
    }

    public PersonalChargePictureUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalChargePictureUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Example: id "6" gives 1944, "8" gives 1080, and an empty or unlisted id falls back to
        // 1534.
        String typeName = HawkUtil.getCurrentProductId();
        if (!TextUtils.isEmpty(typeName)) {
            switch (typeName) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "7":
                case "10":
                case "11":
                    widthCenterOrigin = 1534;
                    break;
                case "21":
                case "13":
                    widthCenterOrigin = 2775;
                    break;
                case "6":
                    widthCenterOrigin = 1944;
                    break;
                case "8":
                    widthCenterOrigin = 1080;
                    break;
                default:
                    widthCenterOrigin = 1534;
                    break;
            }
        } else {
            widthCenterOrigin = 1534;
        }


        sp = context.getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        longPictureWidth = PhoneUtil.getPhoneWid(context);//就是屏幕的宽度
        // Because widthCenterOrigin is positive on every path above, the screen width is replaced;
        // for id "13" the output is 2775 px wide.
        if(widthCenterOrigin>0){
            longPictureWidth = widthCenterOrigin;
        }
        picMargin = 0;//单张图片左右的padding值
        // Inflated without attaching (attachToRoot false), so it is measured and drawn by hand
        // instead of being shown.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_screen_code_shot, this, false);
        initView();
    }

    private void initView() {
        llTopView = rootView.findViewById(R.id.llTopView);
        iv_root = rootView.findViewById(R.id.iv_root);
        cl_root = rootView.findViewById(R.id.cl_root);
        if (widthCenterOrigin > 0) {
            //设置宽度
            ConstraintSet set = new ConstraintSet();
            set.constrainWidth(R.id.iv_root, widthCenterOrigin);
            // Height is set equal to width, so the root image area is square, e.g. 1534 × 1534.
            set.constrainHeight(R.id.iv_root, widthCenterOrigin);
            set.applyTo(cl_root);
        }
        iv_root.setImageBitmap(rootBitmap);

        tv_date = rootView.findViewById(R.id.tv_date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        // The timestamp is taken when the view is built, not when startDraw runs, in the device's
        // default locale.
        String date = sdf.format(new Date());// 当前时间
        tv_date.setText(date);

        String productName = HawkUtil.getCurrentProductName();
        tv_watermark_product =  rootView.findViewById(R.id.tv_watermark_product);
        tv_watermark_product.setText(productName);

        // Only the header is measured; widthTop and heightTop feed the canvas size and the header
        // bitmap in draw.
        layoutView(llTopView);//暂时不加载底部和中间的内容
        widthTop = llTopView.getMeasuredWidth();
        heightTop = llTopView.getMeasuredHeight();

        Log.e(TAG, "widthTop: " + widthTop + " heightTop: " + heightTop);

    }

    private void layoutView(View v) {
        int width = PhoneUtil.getPhoneWid(context);
        Log.e(TAG, "width:" + width);
        v.layout(0,
                0,
                width,
                PhoneUtil.getPhoneHei(context));

        // With a fixed output width, the width spec is AT_MOST a very large bound, so the header
        // takes its own wrap size rather than the screen width. The height is unbounded the same
        // way, so the view's full content height is measured.
        v.measure(widthCenterOrigin > 0 ? View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));

        // Lays the view out again at its measured size so draw(canvas) renders it at that size.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public void startDraw() {
        downloadAllImage();
    }

    /**
     * 记录图片路径后在子线程中绘制
     */
    private void downloadAllImage() {
        // Runs on a new thread because getSingleBitmap blocks on Glide; the listener is therefore
        // called on this thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imageUrlList.size(); i++) {
                    // Each entry maps to itself, so the list strings are used directly as the load
                    // paths.
                    localImagePathMap.put(imageUrlList.get(i), imageUrlList.get(i));
                }
                draw();
            }
        }).start();
    }


    /**
     * 获取布局view的bitmap
     */
    private Bitmap getLinearLayoutBitmap(LinearLayout layout, int viewWidth, int viewHeight) {
        // Draws the header at its measured size, then passes it to ImageUtil.resizeImage with
        // longPictureWidth and the unchanged height.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return ImageUtil.resizeImage(bitmap, longPictureWidth, viewHeight);
    }


    /**
     * 获取图片总高度
     */
    private int getAllImageHeight() {
        int sumHeight = 0;
        for (int i = 0; i < imageUrlList.size(); i++) {
            int[] wh = ImageUtil.getWidthHeight(localImagePathMap.get(imageUrlList.get(i)));
            int w = wh[0];
            int h = wh[1];
            // Scales each image to newW and keeps its aspect ratio. Example: width 1534, image
            // 1000 × 2000 gives 1534 × 3068. h / w is integer division, so 1000 × 4000 gives 4 > 3
            // and the height is capped at 1534 × 3 = 4602. A zero width from getWidthHeight throws
            // ArithmeticException.
            int newW = longPictureWidth - picMargin * 2;
            wh[0] = newW;
            wh[1] = newW * h / w;
            if (h / w > maxSingleImageRatio) {
                wh[1] = newW * maxSingleImageRatio;
                Log.d(TAG, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(wh));
            }
            sumHeight = sumHeight + wh[1];
        }
        // Adds a 6 dp gap per image; draw relies on this same spacing when it places the images.
        sumHeight = sumHeight + PhoneUtil.dp2px(context, 6) * imageUrlList.size();
        Log.d(TAG, "---getAllImageHeight = " + sumHeight);
        return sumHeight;
    }

    /**
     * 获取单张图片的bitmap
     */
    private Bitmap getSingleBitmap(String pathName) {
        int[] wh = ImageUtil.getWidthHeight(pathName);
        int w = wh[0];
        int h = wh[1];
        int newW = longPictureWidth - picMargin * 2;
        wh[0] = newW;
        // Must compute the same size as getAllImageHeight, or images would overlap or leave gaps
        // against the precomputed canvas height.
        wh[1] = newW * h / w;
        Bitmap resultBitmap = null;
        try {
            if (h / w > maxSingleImageRatio) {
                wh[1] = newW * maxSingleImageRatio;
                Log.d(TAG, "getSingleBitmap w h > maxSingleImageRatio = " + Arrays.toString(wh));
            }
            // A blocking Glide load decoded at exactly wh; centerCrop trims the middle of images
            // whose height was capped.
            resultBitmap = Glide.with(this.context)
                    .load(pathName)
                    .asBitmap()
                    .centerCrop()
                    .into(wh[0], wh[1])
                    .get();
            Log.d(TAG, "getSingleBitmap glide bitmap w h = " + resultBitmap.getWidth() + " , " + resultBitmap.getHeight());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any failure, including OutOfMemoryError; draw then skips that image.
        return resultBitmap;
    }

    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap
                    .getHeight()));
            paint.setAntiAlias(true);
            paint.setDither(true);
            // Clears the output to fully transparent, so only the rounded rectangle's area gets
            // alpha.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(getResources().getColor(R.color.isee_blue));
            // Only the rectangle's alpha matters under SRC_IN, so the color choice does not tint
            // the image; a null brand throws here and the catch returns the unrounded bitmap.
            if(Configs.driveInfo.getBrand().equals("MGB")){
                paint.setColor(getResources().getColor(R.color.black));
            }
            canvas.drawRoundRect(rectF, pixels, pixels, paint);
            // SRC_IN keeps the image pixels only where the rounded rectangle was painted, cutting
            // off the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
            Log.d(TAG, "getRoundedCornerBitmap w h = " + output.getWidth() + " × " + output.getHeight());
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the square-cornered input is returned so the image is still drawn.
            return bitmap;
        }
    }

    /**
     * Returns the y just below image `index` plus its trailing gap: allTopHeight + heights of
     * images 0..index + 6 dp × (index + 1). A negative index returns allTopHeight unchanged.
     */
    private int getAllTopHeightWithIndex(int index, int allTopHeight) {
        int sumHeight = 0;
        if (index < 0) {
            sumHeight = allTopHeight;
            Log.d(TAG, "---getAllTopHeightWithIndex = " + sumHeight);
            return sumHeight;
        }
        for (int i = 0; i <= index; i++) {
            int[] wh = ImageUtil.getWidthHeight(localImagePathMap.get(imageUrlList.get(i)));
            int w = wh[0];
            int h = wh[1];
            int newW = longPictureWidth - picMargin * 2;
            wh[0] = newW;
            wh[1] = newW * h / w;
            if (h / w > maxSingleImageRatio) {
                wh[1] = newW * maxSingleImageRatio;
                Log.d(TAG, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(wh));
            }
            sumHeight = sumHeight + wh[1];
        }
        sumHeight = allTopHeight + sumHeight + PhoneUtil.dp2px(context, 6) * (index + 1);
        Log.d(TAG, "---getAllTopHeightWithIndex = " + sumHeight);
        return sumHeight;
    }


    private void draw() {
        // heightContent and heightBottom are only set at their declarations, so in this class the
        // base height is the header's.
        int allHeight = heightTop + heightContent + heightBottom;// 显示内容的总高度
        if (imageUrlList != null && imageUrlList.size() > 0) {
            // The extra 16 dp covers the 13 dp offset before the first image plus 3 dp; with the
            // per-image 6 dp gaps, this leaves 9 dp below the last image.
            allHeight = allHeight + getAllImageHeight() + PhoneUtil.dp2px(context, 16);
        }
        Bitmap allContentBitmap;
        try {
            // On memory exhaustion (an Error, not an Exception) the smaller RGB_565 bitmap is tried.
            allContentBitmap = Bitmap.createBitmap(longPictureWidth, allHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            // This retry is not guarded; if it also fails, the error leaves draw and no listener
            // method is called.
            allContentBitmap = Bitmap.createBitmap(longPictureWidth, allHeight, Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(allContentBitmap);
        canvas.drawColor(Color.WHITE);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Bitmap topViewBitmap = getLinearLayoutBitmap(llTopView, widthTop, heightTop);
        // The header is drawn at the top-left, and its resized width matches the canvas width.
        canvas.drawBitmap(topViewBitmap, 0, 0, paint);

        canvas.save();
        canvas.translate(PhoneUtil.dp2px(context, 20), heightTop);
        canvas.restore();


        // 画图片
        if (imageUrlList != null && imageUrlList.size() > 0) {
            int roundCorner = PhoneUtil.dp2px(context, 5);
            for (int i = 0; i < imageUrlList.size(); i++) {
                Bitmap bitmap = getSingleBitmap(localImagePathMap.get(imageUrlList.get(i)));
                bitmap = getRoundedCornerBitmap(bitmap, roundCorner);
                int drawy = 0;
                if (i == 0) {
                    // The first image starts 13 dp below the header. Example: heightTop 400 and 13
                    // dp = 39 px give y = 439.
                    drawy = heightTop + heightContent + PhoneUtil.dp2px(context, 13);
                } else {
                    // Image i starts where image i-1 and its 6 dp gap end. Example: image 0 at
                    // 439, 3068 tall, with a 6 dp = 18 px gap, puts image 1 at 3525.
                    drawy = getAllTopHeightWithIndex(i - 1, (heightTop + heightContent + PhoneUtil.dp2px(context, 13)));
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, picMargin, drawy, paint);
                }
            }
        }

        // 回调绘制结果
        try {
            if (listener != null) {
                listener.onSuccess(allContentBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Reached only when onSuccess itself throws an Exception.
                listener.onFail();//失败回调
            }
        }

    }

    /**
     * 成功失败回调接口
     */
    public interface Listener {
        /**
         * Receives the full composite bitmap, called on the drawing thread.
         */
        void onSuccess(Bitmap bitmap);

        /**
         * Called only when onSuccess throws an Exception.
         */
        void onFail();
    }
}

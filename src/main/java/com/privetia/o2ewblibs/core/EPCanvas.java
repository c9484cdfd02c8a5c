/*
 * A View that hosts the drawing kernel. After the first layout it sizes itself to the view, or to
 * a background bitmap fitted inside it. It then builds the EPKernel and passes in itself as
 * callback, plus the page callback, bean and mode, so those setters take effect only if called
 * before that layout. Touches are routed by mCurrentOperationType: 100 forwards them to the kernel
 * and an optional CallBack, 101 pans and pinch-zooms, and 102 swallows them. Kernel callbacks
 * repaint the view, and onDraw layers the kernel bitmap and selection overlays over a gray and
 * white backdrop.
 */
package com.privetia.o2ewblibs.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.privetia.o2ewblibs.bean.EwbBean;
import com.privetia.o2ewblibs.callback.EPKernelCallBack;
import com.privetia.o2ewblibs.callback.EPKernelPageCallBack;
import com.privetia.o2ewblibs.helpers.Size;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.utils.LogUtil;
import com.privetia.o2ewblibs.utils.PaintUtil;
import com.privetia.o2ewblibs.view.EWBControl;

public class EPCanvas extends View implements EPKernelCallBack {

    public Bitmap getBackGroundBitmap() {
        return backGroundBitmap;
    }

    public void setBackGroundBitmap(Bitmap backGroundBitmap) {
        this.backGroundBitmap = backGroundBitmap;
    }

    /**
     * Selects touch handling: 100 draws through the kernel (the default), 101 pans and zooms, and
     * 102 ignores input.
     */
    public int mCurrentOperationType=100;

    //内核引擎
    private EPKernel mEPKernel;

    //当前实际显示的UI的大小
    private Size mSize;

    private Bitmap backGroundBitmap;

    private EWBControl.UIControlListener uiControlListener;

    public void setCallBackPage(EPKernelPageCallBack callBackPage) {
        this.callBackPage = callBackPage;
    }

    EPKernelPageCallBack callBackPage;
    private EPKernel.TextChangedListener changedListener;
    private String dirPath;

    private EwbBean ewbBean;
    /**
     * Mode 1 makes the layout step load mShapeResults into the kernel.
     */
    private int eWBMode = 1;

    public void setEwbBean(EwbBean ewbBean) {
        this.ewbBean = ewbBean;
    }

    public void setEWBMode(int mode) {
        this.eWBMode = mode;
    }

    private static final int MAX_POINTS = 10;

    // 需要处理的多点触摸和双击更改
    static final int NONE = 0;
    /**
     * States of the zoom gesture; mode starts at NONE.
     */
    static final int DRAG = 1;
    static final int ZOOM = 2;
    private final float TOUCH_TOLERANCE = 2;

    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Lowest pinch scale accepted; going below it resets the kernel's pan with moveInit instead of
     * scaling.
     */
    float MINI_SCALE = 1f;

    /**
     * Constructor for canvases made in code; the kernel itself is created only after the first
     * layout.
     */
    public EPCanvas(Context context, String dirPath, EPKernel.TextChangedListener changedListener, EWBControl.UIControlListener uiControlListener) {
        super(context);
        this.changedListener = changedListener;
        this.dirPath = dirPath;
        this.uiControlListener = uiControlListener;
        initialValue();
    }

    /**
     * The layout constructors leave dirPath and both listeners null; dirPath and the text listener
     * reach the kernel as null.
     */
    public EPCanvas(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EPCanvas(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initialValue();
    }

    /**
     * Shape data loaded by noteInit during layout in mode 1, and by MyAsyncTask.
     */
    private String mShapeResults = "";

    public void setShapeResults(String mShapeResults) {
        this.mShapeResults = mShapeResults;
    }

    private void initialValue() {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final EPCanvas view = this;

        // 布局完成后按视图（或背景图）尺寸创建内核
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the kernel is built only on the first layout;
                // later layout passes would otherwise replace it.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                boolean backgroundFlag = false;
                mSize = new Size(view.getWidth(), view.getHeight());
                if (backGroundBitmap != null) {
                    backgroundFlag = true;
                    // 背景图按原比例缩放到视图内
                    mSize = new Size(backGroundBitmap.getWidth(), backGroundBitmap.getHeight());
                    // Fits the bitmap inside the view and keeps its aspect ratio. Example: a
                    // 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so the
                    // size is 1080x540.
                    float scale = Math.min(view.getWidth() / (float) mSize.getWidth(), view.getHeight() / (float) mSize.getHeight());
                    int width = (int) (mSize.getWidth() * scale), height = (int) (mSize.getHeight() * scale);
                    mSize = new Size(width, height);
                }

                // Display and real sizes start equal, and onSizeChanged later updates only the
                // real size. The view is then resized to the computed size.
                mEPKernel = new EPKernel(mSize, dirPath, changedListener);
                mEPKernel.IsBackGround = backgroundFlag;
                mEPKernel.DisplayGraphicsSize = mSize;
                mEPKernel.RealGraphicsSize = mSize;
                view.setLayoutParams(new LinearLayout.LayoutParams(mSize.getWidth(), mSize.getHeight()));

                if (backgroundFlag) {
                    mEPKernel.setBackGroundBitmap(backGroundBitmap);
                }


                mEPKernel.setNewTool(ToolType.None);


                // Registers this canvas for kernel events, which reach the On... methods below and
                // repaint the view.
                mEPKernel.setCallBack(view);
                mEPKernel.setCallBackPage(callBackPage);
                mEPKernel.setEwbBean(ewbBean);
                mEPKernel.setEWBMode(eWBMode);
                // In mode 1 the shapes load synchronously on the UI thread during layout.
                if(eWBMode == 1) {
                    mEPKernel.noteInit(mShapeResults);
                }
            }
        });

    }


    /**
     * Loads mShapeResults into the kernel off the UI thread. It shows the loading dialog and
     * content first and hides both when done or cancelled. It needs the kernel, which exists only
     * after layout.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected void onPreExecute() {
            if (uiControlListener != null) {
                uiControlListener.showLoadingDialog();
            }
            if (changedListener != null) {
                changedListener.ShowContent();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            mEPKernel.noteInit(mShapeResults);
            return true;
        }

        @Override
        protected void onCancelled() {
            if (uiControlListener != null) {
                uiControlListener.hideLoadingDialog();
            }
            if (changedListener != null) {
                changedListener.hideContent();
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (uiControlListener != null) {
                uiControlListener.hideLoadingDialog();
            }
            if (changedListener != null) {
                changedListener.hideContent();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.onDrawView(canvas);
    }

    private void onDrawView(Canvas canvas) {
        // The whole view is filled dark gray, then the page area of mSize white, so any space
        // beyond the page stays gray; the kernel bitmap is drawn over both from the origin.
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), PaintUtil.createPaint(Color.DKGRAY, 1, Paint.Style.FILL));
        canvas.drawRect(new Rect(0, 0, this.mSize.getWidth(), this.mSize.getHeight()), PaintUtil.createPaint(Color.WHITE, 1, Paint.Style.FILL));

        canvas.drawBitmap(mEPKernel.getFinalBitmap(), 0, 0, new Paint());
        // Overlays follow the bitmap: the selection rectangle only while selecting, and resize
        // handles only when shapes are selected.
        if (mEPKernel.IsInSelecting) {
            mEPKernel.drawSelectToolSelectingRect(canvas);
        }
        if (mEPKernel.getSelectedShapesCount() > 0) {
            mEPKernel.drawSizableRects(canvas);
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes, and size changes before the kernel exists, are ignored.
        if (w > 0 && h > 0 && mEPKernel != null) {
            mEPKernel.RealGraphicsSize = new Size(w, h);
            mEPKernel.onSizeChanged(w,h,oldw,oldh);
        }

    }

    /**
     * Dispatch touch event to view
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // The action is not masked, so a second finger's pointer down and up fall to default,
        // while moves still forward the first pointer. The kernel gets each point before the
        // optional CallBack does.
        if(mCurrentOperationType == 100) {
            float mX = event.getX();
            float mY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.mEPKernel.mouseDown(new PointF(mX, mY));
                    if (this.callBack != null) {
                        this.callBack.mouseDown(new PointF(mX, mY));
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    this.mEPKernel.mouseUp(new PointF(mX, mY));

                    if (this.callBack != null) {
                        this.callBack.mouseUp(new PointF(mX, mY));
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.mEPKernel.mouseMove(new PointF(mX, mY));
                    if (this.callBack != null) {
                        this.callBack.mouseMove(new PointF(mX, mY));
                    }
                    break;
                }
                default:
                    break;
            }
        }else if(mCurrentOperationType == 102){
            // Mode 102 consumes every touch and does nothing with it.
            return true;
        }else if(mCurrentOperationType == 101){
            // Mode 101 hands the event to the pan and zoom handler.
            if(this.onTouchZoom(event)){
                return true;
            }
        }

        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;

    }

    /**
     * Last finger position, used to turn each move into a pan delta.
     */
    PointF prev = new PointF();
    PointF trans = new PointF();


    public boolean onTouchZoom(MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();
        // Masking the action lets the second finger's pointer down and up be told apart.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                prev.set(mX, mY);
                trans.set(getTranslationX(), getTranslationY());
                mode = DRAG;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Finger spacing and scale are recorded at pointer down. Zoom starts only when the
                // fingers are more than 10px apart, so later ratios never divide by a tiny
                // spacing.
                dist = spacing(event);
                startScale = this.mEPKernel.getDisplayScale();
                if (spacing(event) > 10f) {
                    midPoint(mid, event);
                    mode = ZOOM;
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting any extra finger ends both drag and zoom until the next down.
                mode = NONE;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mode == DRAG) {
                    // Pans by the change since the last event. Example: prev (100, 100) and now
                    // (110, 95) move the kernel by (10, -5).
                    this.mEPKernel.move(mX - prev.x, mY - prev.y);
                    prev.set(mX, mY);
                } else if (mode == ZOOM) {

                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Example: fingers were 100px apart at pointer down and are 150px now,
                        // with a scale of 2 at pointer down. newScale is 1.5 * 2 = 3.
                        float scale = newDist / dist;
                        float newScale = scale * startScale;
                        LogUtil.e("onTouchZoom=>" + newScale);
                        // The midpoint is recomputed on each move, so the zoom centres on where
                        // the fingers are now.
                        PointF mid = new PointF();
                        midPoint(mid, event);

                        // Scales outside MINI_SCALE to MAX_SCALE (1 to 4) are not applied, and
                        // below 1 the pan is also reset. Example: 0.8 calls moveInit, while 4.5
                        // just returns.
                        if (newScale < MINI_SCALE || newScale > MAX_SCALE) {
                            if (newScale < MINI_SCALE) {
                                this.mEPKernel.moveInit();
                            }
                            return true;
                        }
                        this.mEPKernel.scale(newScale, mid);
                    }
                }
                break;
            }
        }
        return true;
    }


    // 触碰两点间距离
    float dist;
    // Display scale when the pinch began
    float startScale;
    //上一次缩放的中间点
    PointF mid = new PointF();
    int mode;

    /**
     * Euclidean distance between pointers 0 and 1; needs at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //      计算两指的中心点，赋给参数point
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void OnShapesListChangedChanged() {

    }

    @Override
    public void OnSelectedShapesChanged() {
        // postInvalidate schedules a redraw and may be called from any thread.
        this.postInvalidate();
        LogUtil.e("OnSelectedShapesChanged");
        if (callBack != null) {
            callBack.OnSelectedShapesChanged();
        }
    }

    @Override
    public void OnSelectToolInSelecting() {
        this.postInvalidate();
        LogUtil.e("OnSelectToolInSelecting");
    }

    @Override
    public void OnPropertyCollectorChanged() {
        LogUtil.e("OnPropertyCollectorChanged");
    }

    @Override
    public void OnCursorTypeChanged() {
        LogUtil.e("OnCursorTypeChanged");
    }

    @Override
    public void OnFinalBitmapChanged() {
        // Each new kernel bitmap triggers a repaint through onDraw.
        this.postInvalidate();
    }

    @Override
    public void OnScaleChanged(float scale) {
        if (callBack != null) {
            callBack.OnScaleChanged(scale);
        }
    }

    @Override
    public void OnSyncChanged(boolean isSync) {
        if (callBack != null) {
            callBack.OnSyncChanged(isSync);
        }
    }

    public EPKernel getEPKernel () {
        return mEPKernel;
    }


    static final float MAX_SCALE = 4f;

    /**
     * External listener that gets the raw touch points in mode 100, plus forwarded selection,
     * scale and sync events.
     */
    public interface CallBack {
        void mouseDown(PointF p);

        void mouseMove(PointF p);

        void mouseUp(PointF p);

        void OnSelectedShapesChanged();

        void OnScaleChanged(float scale);

        void OnSyncChanged(boolean isSync);

    }

}

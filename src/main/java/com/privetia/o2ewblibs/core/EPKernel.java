/*
 * Runs a whiteboard: it keeps each page's shapes, turns touch events into creating, selecting,
 * moving and reshaping shapes, and repaints them onto an off-screen bitmap that the host learns
 * about through callbacks. Pages are held in two lists. allPageShape holds pages already built
 * into shapes, and allPageBean holds pages still kept as parsed beans, which downPage builds only
 * when the user pages onto them. When eWBMode is not 1, each local edit is serialized to JSON and
 * posted on EventBus from one background thread, and drawByCommand replays commands from other
 * users on the same board. save and saveBitmap export every page, as JSON strings or as image
 * files.
 */
package com.privetia.o2ewblibs.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.o2ewblibs.bean.ClickEvent;
import com.privetia.o2ewblibs.bean.EwbBean;
import com.privetia.o2ewblibs.bean.NeedSaveEvent;
import com.privetia.o2ewblibs.bean.PageBean;
import com.privetia.o2ewblibs.bean.ReceiveCommandMsg;
import com.privetia.o2ewblibs.bean.SendCommandMsg;
import com.privetia.o2ewblibs.bean.ShapeBean;
import com.privetia.o2ewblibs.bean.ShapeChangeBean;
import com.privetia.o2ewblibs.bean.ShapeChangePropertyBean;
import com.privetia.o2ewblibs.bean.ShapeDeleteAllBean;
import com.privetia.o2ewblibs.bean.ShapeDeleteBean;
import com.privetia.o2ewblibs.bean.ShapeDrawBean;
import com.privetia.o2ewblibs.bean.ShapeIdBean;
import com.privetia.o2ewblibs.bean.ShapeMoveBean;
import com.privetia.o2ewblibs.bean.ShapePointBean;
import com.privetia.o2ewblibs.bean.SyncBean;
import com.privetia.o2ewblibs.callback.EPKernelCallBack;
import com.privetia.o2ewblibs.callback.EPKernelPageCallBack;
import com.privetia.o2ewblibs.helpers.Size;
import com.privetia.o2ewblibs.shapes.enums.IndicatorSize;
import com.privetia.o2ewblibs.shapes.enums.LineCapType;
import com.privetia.o2ewblibs.shapes.enums.LineDashType;
import com.privetia.o2ewblibs.shapes.enums.OperationType;
import com.privetia.o2ewblibs.shapes.enums.ShapeFillType;
import com.privetia.o2ewblibs.shapes.enums.ShapePaintType;
import com.privetia.o2ewblibs.shapes.enums.ShapePropertyValueType;
import com.privetia.o2ewblibs.shapes.enums.ToolCursorType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.main.BitmapShape;
import com.privetia.o2ewblibs.shapes.main.DrawableBase;
import com.privetia.o2ewblibs.shapes.main.EllipseShape;
import com.privetia.o2ewblibs.shapes.main.FontShape;
import com.privetia.o2ewblibs.shapes.main.HandShape;
import com.privetia.o2ewblibs.shapes.main.IndicatorArrowShape;
import com.privetia.o2ewblibs.shapes.main.LineShape;
import com.privetia.o2ewblibs.shapes.main.RectShape;
import com.privetia.o2ewblibs.shapes.property.BaseProperty;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;
import com.privetia.o2ewblibs.shapes.property.PropertyCollector;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.shapes.structs.DraggableHotSpot;
import com.privetia.o2ewblibs.shapes.structs.MenuHotSpot;
import com.privetia.o2ewblibs.utils.CacheUtils;
import com.privetia.o2ewblibs.utils.CommonUtil;
import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;
import com.privetia.o2ewblibs.utils.PaintUtil;
import com.privetia.o2ewblibs.utils.ShapeParseUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.privetia.o2ewblibs.utils.Util;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * An instance registers itself on the default EventBus in initialValue and keeps bitmaps, a thread
 * and cached pages. onDestroy is the matching release: it unregisters, recycles the bitmaps, drops
 * the page lists and shuts the send thread down, so nothing else should be called afterwards.
 */
public class EPKernel {

    //final
    private final int finalBitmapWidth, finalBitmapheight;

    //shapes
    private DrawableBase shapeInCreating;
    /**
     * Shapes of the page on screen, in paint order: later entries are painted on top and are
     * hit-tested first. It is normally the same list object that allPageShape holds for the
     * current page, so adding or removing here edits that page directly.
     */
    private List<DrawableBase> shapesList;
    /**
     * Target list for initDrawShape. drawShapeByPage replaces it with a fresh list and then
     * installs that list as a page in allPageShape.
     */
    private List<DrawableBase> shapesSyncList;
    /**
     * Cached beans handed in by configChange. drawShapeByPage removes every bean it turns into a
     * shape, so each cached bean is built at most once.
     */
    private List<ShapeDrawBean> drawBeanList;
    /**
     * Holds indices into shapesList, not shape references. Any code that removes or reorders
     * shapes, or swaps shapesList for another page, must clear or rebuild this list, or the stale
     * indices will point at the wrong shapes or past the end.
     */
    private List<Integer> selectedShapesIndexList;
    //bitmaps
    public Size DisplayGraphicsSize;
    /**
     * Unscaled board size. scale multiplies it by the zoom factor, and createDrawBitmap stretches
     * the background into its rect. No line in this class assigns it, so it has to be set from
     * outside before either of those runs.
     */
    public Size RealGraphicsSize;
    /**
     * Bitmap behind graphics that the host displays. onSizeChanged and scale replace it (scale
     * also recycles the old one), so the host should fetch it again through getFinalBitmap after
     * those calls.
     */
    private Bitmap finalBitmap;
    /**
     * The background already scaled to DisplayGraphicsSize by createDrawBitmap. It is painted
     * under the shapes when IsBackGround is set.
     */
    private Bitmap drawBitmap;
    /**
     * The background as supplied, kept unscaled so that createDrawBitmap can rescale it again
     * after every zoom or pan.
     */
    private Bitmap backGroundBitmap;
    /**
     * Canvas that draws into finalBitmap. Its width and height are also copied into
     * CommonUtil.ScreenWidth and ScreenHeight, which the rescaling code here divides and
     * multiplies by.
     */
    private Canvas graphics;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Directory for the note cache. noteInit creates it if missing before opening the cache helper
     * on it.
     */
    private String dirPath;
    //ewb mode
    private EwbBean ewbBean;
    /**
     * Chooses what goes under the shapes: the scaled background bitmap, or a white fill. In
     * saveBitmap it also decides whether each exported page is cropped to its shapes (only when no
     * background is used).
     */
    public boolean IsBackGround;
    /**
     * True while a rubber-band drag that started on empty space is under way. The host can then
     * draw the dashed frame with drawSelectToolSelectingRect; it is cleared again on mouse
     * release.
     */
    public boolean IsInSelecting;
    /**
     * Value 1 is standalone mode. In it, sendMessage returns at once, drawByCommand ignores
     * incoming commands, page add and delete post NeedSaveEvent, and page turns skip building
     * cached beans. Any other value enables board sync.
     */
    private int eWBMode = 1;

    /**
     * Reset by mouseDown and set by every mouseMove. mouseUp reads it to tell a tap from a drag.
     */
    private boolean isEverMove;
    /**
     * True between mouseDown and mouseUp. Drawing tools ignore moves while it is false, and the
     * select tool uses it to choose between dragging and hover handling.
     */
    private boolean mousePressed;

    //properties
    private PropertyCollector proCollector;

    //other tools
    private PointF mouseDownLocation, lastMovePoint;
    /**
     * Index of the draggable hot spot grabbed on press, or -1 when a Font shape's menu hot spot
     * was hit instead.
     */
    private int pressedHotSpotIndex;
    /**
     * Records where the select-tool press landed. Move and release handling both branch on it.
     */
    private SelectToolsLocation selectToolInWhere;

    //text
    private String filePath;
    /**
     * Text given to the next Font shape created by mouseDown.
     */
    private String text;
    private TextChangedListener listener;
    /**
     * Last zoom factor passed to scale; 1.0 until scale is first called.
     */
    private float DisplayScale = 1.0f;

    /**
     * Active tool. ToolType.None makes all three mouse handlers return immediately.
     */
    private ToolType currentTool;
    private ToolCursorType cursorType;

    /**
     * Blank is empty canvas. UnselectedShape and SelectedShape are a shape body, judged by its
     * state at press time. ShapeDraggableHotSpot is a handle of the single selected shape, or a
     * Font menu hot spot.
     */
    private enum SelectToolsLocation {
        Blank, UnselectedShape, SelectedShape, ShapeDraggableHotSpot
    }

    //callback
    EPKernelCallBack callBack;
    /**
     * Page UI callback. It is told to show page info after each page change and after a load.
     */
    EPKernelPageCallBack callBackPage;
    /**
     * Flag carried by the Synchronization message that syncOtherWB sends.
     */
    private boolean isSync;
    /**
     * One worker thread, so outgoing commands are posted in the order sendMessage was called. It
     * is shut down in onDestroy, so sendMessage must not run after that.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    //page
    private int pageIndex = 0;
    /**
     * Page total used only by configChange, to size allPageShape before the current page is built.
     */
    private int pageCount = 1;
    /**
     * The page index held before the last deletePage call. It is sent as deletePage in the
     * PageDelete message.
     */
    private int pageDeleteIndex;
    /**
     * Pages not yet built into shapes. They always come after the built pages in page order, and
     * index 0 is the next one downPage will build.
     */
    private ArrayList<List<ShapeBean<ShapePointBean>>> allPageBean;
    /**
     * Built pages, indexed by zero-based page number. The entry at pageIndex is normally the same
     * list as shapesList.
     */
    private ArrayList<List<DrawableBase>> allPageShape;

    //回调
    public interface TextChangedListener {
        void ShowContent();

        void hideContent();

        /**
         * Called from selectTool_MouseDown with the text of a Font shape whose menu hot spot was
         * pressed. The host can then edit it and pass the result to changeFontText.
         */
        void onDrawTextChange(String text);

    }

    /**
     * Creates the display bitmap at the requested size and paints it white, so getFinalBitmap
     * shows a blank page before any refresh. initialValue must come after graphics is created,
     * because it copies the canvas size into CommonUtil.
     */
    public EPKernel(Size bitmapSize, String path, TextChangedListener listener) {
        dirPath = path;
        this.listener = listener;
        finalBitmap = Bitmap.createBitmap(bitmapSize.getWidth(), bitmapSize.getHeight(), mBitmapConfig);
        finalBitmapWidth = finalBitmap.getWidth();
        finalBitmapheight = finalBitmap.getHeight();
        graphics = new Canvas(finalBitmap);
        graphics.drawRect(new Rect(0, 0, bitmapSize.getWidth(), bitmapSize.getHeight()), PaintUtil.createPaint(Color.WHITE, 1, Style.FILL));
        DisplayGraphicsSize = new Size(bitmapSize.getWidth(), bitmapSize.getHeight());
        initialValue();
    }

    //ewb bean
    public void setEwbBean(EwbBean ewbBean) {
        // Also copies the user id, sync id and page into CommonUtil statics that messages are
        // built from. When eWBMode is not 1, this must be set before commands arrive, because
        // every drawByCommand branch compares against ewbBean.
        this.ewbBean = ewbBean;
        CommonUtil.UserId = ewbBean.getUserId();
        CommonUtil.SynId = ewbBean.getSynId();
        CommonUtil.Page = ewbBean.getPage();
    }

    //sync
    public boolean getSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    //sync other wb
    public void syncOtherWB() {
        // Tells other boards this board's isSync value, with user and sync ids. It does nothing in
        // standalone mode.
        sendMessage(null, OperationType.Synchronization, null);
    }

    //page
    public void setPageInfo(int allPages, int currentPage) {
        // Only records the zero-based current page and the page total; nothing is loaded or
        // redrawn. configChange is what acts on these values.
        pageCount = allPages;//总页数
        pageIndex = currentPage;//当前页
    }

    //ewb mode
    public void setEWBMode(int model) {
        // Takes effect at the next send, receive or page change, since each of those checks
        // eWBMode when it runs.
        eWBMode = model;
    }

    //path
    public void setFilePath(String path) {
        filePath = path;
    }

    //text
    public void setText(String text) {
        this.text = text;
    }

    //pic
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    //图片数量
    public boolean maxPicNum() {
        // Counts Bitmap shapes on the current page only and stops at the fifth one found. Four
        // bitmaps give false; five or more give true as soon as the fifth is reached.
        int bitmapcount = 0;
        for (int i = 0; i < shapesList.size(); i++) {
            if (shapesList.get(i).getType() == ToolType.Bitmap) {
                bitmapcount++;
                if (bitmapcount == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the board from a cached bean list. initialValue resets the shape, selection and
     * page state, pageCount empty page lists are created, and only the current page is built from
     * the cache. For example, pageCount 3 and pageIndex 1 give three empty lists, of which list 1
     * is then filled.
     */
    public void configChange(List<ShapeDrawBean> allShapeCache) {
        initialValue();
        // The caller's list is kept as is, and drawShapeByPage removes entries from it, so that
        // list shrinks as pages are built.
        drawBeanList = allShapeCache;
        allPageShape = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            allPageShape.add(new ArrayList<DrawableBase>());
        }
        // Beans for other pages stay in drawBeanList. upPage and downPage build them on arrival
        // when eWBMode is not 1.
        drawShapeByPage(pageIndex);
        shapesList = allPageShape.get(pageIndex);
        //shapes与画布一起画
        refleshBitmap();
        //设置界面
        if (callBackPage != null)
            callBackPage.showPageInfo();
    }

    //size 改变
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Replaces the canvas at the new size. The CommonUtil screen size is updated before the
        // shapes are rescaled, because the helpers scale by ScreenWidth / oldw. For example, x 100
        // with oldw 800 and new width 1200 becomes 150. Only the current page's shapes are
        // rescaled.
        finalBitmap = Bitmap.createBitmap(w, h, mBitmapConfig);
        graphics = new Canvas(finalBitmap);
        DisplayGraphicsSize = new Size(w, h);
        CommonUtil.ScreenWidth = graphics.getWidth();
        CommonUtil.ScreenHeight = graphics.getHeight();
        // Hand strokes rebuild their smoothed path from the scaled points. Every other shape type
        // is rescaled by its two defining points.
        for (DrawableBase drawableBase : shapesList) {
            if (drawableBase.getType() == ToolType.Hand) {
                sizeChangedByPath(oldw, oldh, drawableBase);
            } else {
                sizeChangedByLineOrRectOrEllipse(oldw, oldh, drawableBase);
            }
        }
        refleshBitmap();
    }

    private void sizeChangedByLineOrRectOrEllipse(int oldw, int oldh, DrawableBase drawableBase) {
        // ArrayList.clone is shallow, so the PointF objects scaled below are the shape's own. The
        // setters then store them back as start point, end point and point list.
        ArrayList<PointF> points = (ArrayList) drawableBase.getPoints().clone();
        // Shapes that don't hold exactly two points are left unchanged.
        if (points != null && points.size() == 2) {
            PointF startPoint = points.get(0);
            PointF endPoint = points.get(1);
            startPoint.x = startPoint.x * CommonUtil.ScreenWidth / oldw;
            startPoint.y = startPoint.y * CommonUtil.ScreenHeight / oldh;
            endPoint.x = endPoint.x * CommonUtil.ScreenWidth / oldw;
            endPoint.y = endPoint.y * CommonUtil.ScreenHeight / oldh;
            drawableBase.setStartPoint(startPoint);
            drawableBase.setEndPoint(endPoint);
            drawableBase.setPoints(points);
        }
    }

    private void sizeChangedByPath(int oldw, int oldh, DrawableBase drawableBase) {
        // Rescales every point in place, because the clone shares the PointF objects, and rebuilds
        // the stroke path. The first point starts the path; each later point adds a quadratic
        // segment that uses the previous point as control and the midpoint as end.
        ArrayList<PointF> points = (ArrayList) drawableBase.getPoints().clone();
        float lastX = 0;
        float lastY = 0;
        Path path = null;
        for (PointF pointF : points) {
            pointF.x = pointF.x * CommonUtil.ScreenWidth / oldw;
            pointF.y = pointF.y * CommonUtil.ScreenHeight / oldh;
            if (path == null) {
                path = new Path();
                path.moveTo(pointF.x, pointF.y);
                lastX = pointF.x;
                lastY = pointF.y;
                drawableBase.setStartPoint(pointF);
            } else {
                // Trace for points (0,0), (10,0), (20,10): moveTo(0,0), quadTo(0,0, 5,0),
                // quadTo(10,0, 15,5), then lineTo(20,10) at the end. This gives a curve through
                // the midpoints instead of a polyline.
                path.quadTo(lastX, lastY, (pointF.x + lastX) / 2, (pointF.y + lastY) / 2);
                lastX = pointF.x;
                lastY = pointF.y;
            }
        }
        // Requires at least one point. With an empty list, get(size - 1) throws and path stays
        // null.
        PointF pointF = points.get(points.size() - 1);
        drawableBase.setAutoEndPoint(pointF);
        // Closes the stroke at the last real point, since the quadratic segments stop at
        // midpoints.
        path.lineTo(lastX, lastY);
        drawableBase.setPath(path);
        drawableBase.setPoints(points);
    }

    //按页从缓存数据生成图形
    private void drawShapeByPage(int page) {
        // Fills a page from drawBeanList. A page with no matching bean keeps whatever list it
        // already has in allPageShape.
        boolean isHaveShapeInPage = false;
        // Walks from the end so that remove() does not shift beans not yet visited. As a result,
        // shapes are appended in the reverse of their order in drawBeanList.
        for (int i = drawBeanList.size() - 1; i >= 0; i--) {
            ShapeDrawBean bean = drawBeanList.get(i);
            if (bean.getPage() == page) {
                if (!isHaveShapeInPage) {
                    shapesSyncList = new ArrayList<>();
                    isHaveShapeInPage = true;
                }
                initDrawShape(bean);
                drawBeanList.remove(bean);
            }
        }
        // The new list is installed only when the page had at least one cached bean.
        if (isHaveShapeInPage) {
            allPageShape.set(page, shapesSyncList);
        }
    }

    //初始化显示
    private void initialValue() {
        // Guarded because EventBus rejects registering the same subscriber twice, and this runs
        // both from the constructor and from configChange.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires graphics to exist already; the constructor creates it just before calling here.
        CommonUtil.ScreenWidth = graphics.getWidth();
        CommonUtil.ScreenHeight = graphics.getHeight();
        shapesList = new ArrayList<DrawableBase>();
        shapesSyncList = new ArrayList<>();
        selectedShapesIndexList = new ArrayList<Integer>();
        mousePressed = false;
        proCollector = new PropertyCollector();
        allPageBean = new ArrayList<>();
        allPageShape = new ArrayList<>();
    }

    //笔记
    public void noteInit(String cacheName) {
        // Loads one note from a Base64 cache string. The decoded records become a single page, are
        // built into the current shapesList and are registered as page 0.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Opens the cache helper on the directory created above; the decoding below uses
        // CacheUtils.
        CacheUtils.getCacheHelper(file.getAbsolutePath());
        allPageBean = new ArrayList<>();
        allPageShape = new ArrayList<>();
        // Adds exactly one page to allPageBean, so after the remove(0) below there are no pending
        // pages left.
        changeResultToShapeBean(cacheName);
        // drawShape appends each built shape to shapesList and fires the list callback, so the
        // host sees the note's shapes before page info is shown.
        if (allPageBean.size() != 0) {
            List<ShapeBean<ShapePointBean>> shapeBeanList = allPageBean.get(0);
            for (int j = 0; j < shapeBeanList.size(); j++) {
                drawShape(shapeBeanList.get(j));
            }
            allPageBean.remove(0);
        }
        // The list is registered after being filled, so it becomes page 0 with the loaded shapes
        // in it.
        allPageShape.add(shapesList);
        if (callBackPage != null)
            callBackPage.showPageInfo();
    }

    //缓存记录转换
    private void changeFileToShapeBean(int page, Type type) {
        // Reads the records stored under CommonUtil.PreFix plus the page number and appends them
        // as one pending page. Records that Gson parses to null are skipped, so a blank record
        // adds nothing.
        List<String> list = CacheUtils.getRecordFromCache(CommonUtil.PreFix + page);
        List<ShapeBean<ShapePointBean>> shapeBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Gson gson = new Gson();
            ShapeBean<ShapePointBean> shapeBean = gson.fromJson(list.get(i), type);
            if (null != shapeBean) {
                shapeBeanList.add(shapeBean);
            }
        }
        allPageBean.add(shapeBeanList);
    }

    //Base64数据转换
    private void changeResultToShapeBean(String cacheName) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
        // ShapeBean<ShapePointBean> with typed point beans rather than plain maps.
        Type type = new TypeToken<ShapeBean<ShapePointBean>>() {
        }.getType();
        // The Base64 text is decoded and split by CacheUtils into one JSON string per shape, and
        // they are all appended as a single page.
        List<String> list = CacheUtils.StringTolist(ShapeParseUtil.fromBase64String(cacheName));
        List<ShapeBean<ShapePointBean>> shapeBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Gson gson = new Gson();
            ShapeBean<ShapePointBean> shapeBean = gson.fromJson(list.get(i), type);
            if (null != shapeBean) {
                shapeBeanList.add(shapeBean);
            }
        }
        allPageBean.add(shapeBeanList);
    }

    //实现回调
    public void setCallBack(EPKernelCallBack callBack) {
        this.callBack = callBack;
    }

    //设置回调接口
    public void setCallBackPage(EPKernelPageCallBack callBackPage) {
        // Calls showPageInfo immediately, so the argument must not be null.
        this.callBackPage = callBackPage;
        this.callBackPage.showPageInfo();
    }

    //保存信息
    public List<String> save() {
        // Returns one string per page: built pages first, then pending bean pages, which matches
        // page order. Within a page, each shape's JSON is joined with COMMAND_SEPARATOR, and an
        // empty page gives an empty string.
        List<String> list = new ArrayList<>();
        // Built shapes are turned back into beans. Hand strokes keep all their points; every other
        // shape keeps only its start and end points.
        for (int i = 0; i < allPageShape.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < allPageShape.get(i).size(); j++) {
                DrawableBase shape = allPageShape.get(i).get(j);
                ShapeBean<ShapePointBean> pointBeanContour = null;
                ArrayList<PointF> pointFList = new ArrayList<>();
                if (shape.getType() == ToolType.Hand) {
                    pointFList = shape.getPoints();
                } else {
                    pointFList.add(shape.getStartPoint());
                    pointFList.add(shape.getEndPoint());
                }
                pointBeanContour = ShapeBean.createDrawShape(pointFList, shape);
                // The stored page field is reset to 0, because each page is saved as its own
                // string and its position in the returned list gives the page.
                pointBeanContour.setPage(0);
                stringBuilder.append(ShapeBean.createJSONObject(pointBeanContour));
                stringBuilder.append(CommonUtil.COMMAND_SEPARATOR);
            }
            // deleteCharAt removes one character, the separator appended after the last shape.
            if (stringBuilder.length() != 0)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            else {
                stringBuilder.append("");
            }
            list.add(stringBuilder.toString());
        }
        // Pending pages are written straight from their beans. setPage(0) changes those beans in
        // allPageBean as well.
        for (int i = 0; i < allPageBean.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < allPageBean.get(i).size(); j++) {
                allPageBean.get(i).get(j).setPage(0);
                stringBuilder.append(ShapeBean.createJSONObject(allPageBean.get(i).get(j)));
                stringBuilder.append(CommonUtil.COMMAND_SEPARATOR);
            }
            if (stringBuilder.length() != 0)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            else {
                stringBuilder.append("");
            }
            list.add(stringBuilder.toString());
        }
        return list;
    }

    //保存bitmap
    public List<String> saveBitmap(String dirMD5) {
        // Renders every page to an image file and returns the paths in page order. Pending bean
        // pages are turned into temporary shapes that are drawn and then dropped; they are not
        // added to allPageShape. ewbBean must be set, because its sync name forms the file names.
        List<String> list = new LinkedList<>();
        List<List<DrawableBase>> allPageDrawshapeList = new ArrayList<>();//集合
        // Built pages go first and pending pages are appended after them, so index i matches page
        // i.
        allPageDrawshapeList.addAll(allPageShape);
        for (int i = 0; i < allPageBean.size(); i++) {
            List<DrawableBase> pageShapes = new ArrayList<DrawableBase>();//单页
            for (int j = 0; j < allPageBean.get(i).size(); j++) {
                pageShapes.add(changeBeanToshape(allPageBean.get(i).get(j)));
            }
            allPageDrawshapeList.add(pageShapes);
        }
        // Each page is drawn at the current display size, whatever the zoom.
        int w = finalBitmap.getWidth(), h = finalBitmap.getHeight();
        for (int i = 0; i < allPageDrawshapeList.size(); i++) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, mBitmapConfig);
            Canvas cacheCanvas = new Canvas(bitmap);
            cacheCanvas.drawRect(new Rect(0, 0, w, h), PaintUtil.createPaint(Color.WHITE, 1, Style.FILL));
            // The scaled background is drawn at its own size from the top-left corner, under the
            // shapes.
            if (IsBackGround) {
                if (drawBitmap != null) {
                    Bitmap temp = drawBitmap;
                    Rect src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
                    Rect dest = new Rect(0, 0, temp.getWidth(), temp.getHeight());
                    cacheCanvas.drawBitmap(temp, src, dest, new Paint());
                }
            }
            // The union of the shape bounds is collected while drawing, for the crop below.
            RectF rectFUnion = new RectF();
            List<DrawableBase> drawableBaseList = allPageDrawshapeList.get(i);
            for (DrawableBase drawableBase : drawableBaseList) {
                rectFUnion.union(drawableBase.getBounds());
                drawableBase.draw(cacheCanvas);
            }
            // Adds a 5 px margin around the shapes. For example, shapes spanning x 100 to 300 give
            // a crop from 95 to 305, which is 210 wide.
            Rect rect = new Rect((int) rectFUnion.left - 5, (int) rectFUnion.top - 5, (int) rectFUnion.right + 5, (int) rectFUnion.bottom + 5);
            //无背景时裁剪到图形的外接矩形
            if (!IsBackGround) {
                // Only pages without a background are cropped; with a background, the full-size
                // page is saved.
                if (rect.width() > 0 && rect.height() > 0) {
                    // The crop is copied into a bitmap 10 px larger, at offset 5, leaving a white
                    // border. Continuing the example, the output is 220 wide, with the shapes'
                    // area at x 5 to 215.
                    Bitmap croppedBitmap = Bitmap.createBitmap(rect.width() + 10, rect.height() + 10, mBitmapConfig);
                    Canvas canvas = new Canvas(croppedBitmap);
                    canvas.drawRect(new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight()), PaintUtil.createPaint(Color.WHITE, 1, Style.FILL));
                    canvas.drawBitmap(bitmap, rect, new Rect(5, 5, rect.width() + 5, rect.height() + 5), new Paint());
                    // The cropped image is copied and the intermediate crop is recycled right
                    // away, which limits how many large bitmaps are alive per page.
                    bitmap = croppedBitmap.copy(mBitmapConfig, true);
                    if (!croppedBitmap.isRecycled()) {
                        croppedBitmap.recycle();
                    }
                }
            }
            // File names are built from the board's sync name and a 1-based page number, with the
            // .tsimage extension, and the image data is JPEG.
            String filePath = String.format("%s/%s_%s.tsimage", dirMD5, ewbBean.getSynName(), (i + 1));
            Util.saveBitmapToFile(bitmap, filePath, Bitmap.Config.ARGB_8888, Bitmap.CompressFormat.JPEG);
            list.add(filePath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Asks the runtime to collect the per-page bitmaps; it is only a hint.
        System.gc();
        return list;
    }

    public DrawableBase changeBeanToshape(ShapeBean<ShapePointBean> shapeBean) {
        // Builds the same shape as drawShape, but returns it without adding it to any list or
        // firing callbacks. An unknown tool index, or a tool without a case below, gives null.
        com.privetia.o2ewblibs.shapes.enums.ToolType toolType = toolTypeOf(shapeBean.getToolType());
        if (toolType == null) {
            return null;
        }
        // A fresh collector holds only stroke color and width from the bean; every other property
        // keeps the collector's defaults.
        PropertyCollector shapeProCollector = new PropertyCollector();
        shapeProCollector.StrokeColor = shapeBean.getPenColor();
        shapeProCollector.PenWidth = shapeBean.getPenBold();
        DrawableBase shape = null;
        switch (toolType) {
            case Line: {
                shape = new LineShape(this, shapeProCollector.getStrokableProperty());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
            case Hand: {
                shape = new HandShape(this, shapeProCollector.getStrokableProperty());
                ShapeBean.drawPath(shape, shapeBean);
                break;
            }
            case IndicatorArrow: {
                shape = new IndicatorArrowShape(this, shapeProCollector.getStrokableProperty());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
            case Rectangle: {
                shape = new RectShape(this, shapeProCollector.getFillableProperty());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
            case Ellipse: {
                shape = new EllipseShape(this, shapeProCollector.getFillableProperty());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
            case Bitmap: {
                shape = new BitmapShape(this, shapeProCollector.getFillableProperty(), shapeBean.getFilePath());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
            case Font: {
                shape = new FontShape(this, shapeProCollector.getFillableProperty(), shapeBean.getText());
                ShapeBean.drawLineOrRectOrEllipse(shape, shapeBean);
                break;
            }
        }
        if (shape != null) {
            shape.setShapeId(shapeBean.getShapeId());
            shape.setInCreating(false);
            // Keeps the end point as read, so that a later draw does not move it.
            shape.setNoRefreshEndPoint(shape.getEndPoint());
            return shape;
        }
        return null;
    }

    //获取总页数
    public int getPageCount() {
        // Built pages plus pending ones. It returns 0 after onDestroy has nulled both lists.
        if (allPageShape != null && allPageBean != null)
            return allPageShape.size() + allPageBean.size();
        return 0;
    }

    //获取当前页
    public int getCurrentPage() {
        // pageIndex is zero-based; the value returned here is 1-based for display.
        return pageIndex + 1;
    }

    //添加页
    public void addPage(boolean isHandle) {
        // Inserts an empty page directly after the current one and moves to it. For pages [A, B,
        // C] on A, the result is [A, new, B, C] with index 1.
        shapesList = new ArrayList<>();
        selectedShapesIndexList = new ArrayList<Integer>();
        refleshBitmap();
        // The empty list is painted first and only then inserted, so the redraw shows the new
        // blank page.
        allPageShape.add(pageIndex + 1, shapesList);
        pageIndex++;
        CommonUtil.Page = pageIndex;
        // isHandle is true only for a local action. drawByCommand passes false, so a remote page
        // add is not sent back out.
        if (isHandle) {
            sendMessage(null, OperationType.PageAdd, null);
        }
        // Standalone mode asks the host to save after a structural page change.
        if (eWBMode == 1)
            EventBus.getDefault().post(new NeedSaveEvent());
        //设置界面
        if (callBackPage != null)
            callBackPage.showPageInfo();
    }

    //删除页
    public void deletePage(boolean isHandle) {
        // Remembers the page being deleted for the PageDelete message, then moves to a neighbour
        // and removes the old page from allPageShape.
        pageDeleteIndex = pageIndex;
        // On the first page, the board moves forward first, building a pending page if needed,
        // then removes the page before, which is the old page 0, and shifts the index back. If
        // there is no next page, nothing is deleted.
        if (pageIndex == 0) {
            boolean isLastPage = downPage(false);
            if (!isLastPage) {
                return;
            }
            allPageShape.remove(pageIndex - 1);
            pageIndex--;
        } else {
            // On any later page, the board moves back one page, so the deleted page now sits at
            // pageIndex + 1. For example, deleting page 2 of 4 goes to page 1 and removes index 2.
            upPage(false);
            allPageShape.remove(pageIndex + 1);
        }
        CommonUtil.Page = pageIndex;
        if (isHandle) {
            sendMessage(null, OperationType.PageDelete, null);
        }
        if (eWBMode == 1)
            EventBus.getDefault().post(new NeedSaveEvent());
        //设置界面
        if (callBackPage != null)
            callBackPage.showPageInfo();
    }

    //翻页
    public boolean upPage(boolean isHandle) {
        // On the first page it shows a toast and returns false without changing anything.
        if (pageIndex == 0) {
            ToastUtil.show("当前已经是第一页");
            return false;
        }
        // The selection holds indices into the old page, so it is dropped before the page is
        // swapped.
        selectedShapesIndexList = new ArrayList<Integer>();
        // In sync mode, cached beans for the previous page are built before that page is shown.
        if (eWBMode != 1) {
            drawShapeByPage(pageIndex - 1);
        }
        // The page's list is swapped in and painted before pageIndex changes.
        shapesList = allPageShape.get(pageIndex - 1);
        refleshBitmap();
        pageIndex--;
        CommonUtil.Page = pageIndex;
        if (isHandle)
            sendMessage(null, OperationType.PagePrevious, null);
        //设置界面
        if (callBackPage != null)
            callBackPage.showPageInfo();
        return true;
    }

    public boolean downPage(boolean isHandle) {
        // Reset before drawShape below, whose clearSelectedShapes would otherwise apply indices
        // from the old page to the new one.
        selectedShapesIndexList = new ArrayList<Integer>();
        // With pending pages, a move past the last built page builds the first pending page into a
        // fresh list and appends it. Otherwise the already built next page is shown.
        if (allPageBean.size() != 0) {
            // For example, with 2 built pages and pageIndex 1, size 2 <= 2, so the next page is
            // built from allPageBean.
            if (allPageShape.size() <= pageIndex + 1) {
                shapesList = new ArrayList<DrawableBase>();
                List<ShapeBean<ShapePointBean>> shapeBeanList = allPageBean.get(0);
                for (int j = 0; j < shapeBeanList.size(); j++) {
                    drawShape(shapeBeanList.get(j));
                }
                refleshBitmap();
                allPageBean.remove(0);
                allPageShape.add(shapesList);
            } else {
                shapesList = allPageShape.get(pageIndex + 1);
                refleshBitmap();
            }
        } else {
            // With no pending pages, the last built page is the end: the method shows a toast and
            // returns false.
            if (allPageShape.size() == 0 ||
                    pageIndex == allPageShape.size() - 1) {
                ToastUtil.show("已经是最后一页");
                return false;
            }
            if (eWBMode != 1) {
                drawShapeByPage(pageIndex + 1);
            }
            shapesList = allPageShape.get(pageIndex + 1);
            refleshBitmap();
        }
        // Reached only after a page was shown; the index moves forward and the page is reported
        // through the callbacks.
        pageIndex++;
        CommonUtil.Page = pageIndex;
        if (isHandle)
            sendMessage(null, OperationType.PageNext, null);
        //设置界面
        if (callBackPage != null)
            callBackPage.showPageInfo();
        return true;
    }

    //清除选择的图片
    public void clearSelectedShapes() {
        // Clears the selection and notifies the callback, if anything was selected.
        clearSelectedShapes(true);
    }

    private void clearSelectedShapes(boolean isNeedCallBack) {
        // Nothing happens, and no callback fires, when the selection is already empty.
        if (selectedShapesIndexList.size() > 0) {
            for (int i = 0; i < selectedShapesIndexList.size(); i++) {
                shapesList.get(selectedShapesIndexList.get(i)).setSelected(false);
            }
            selectedShapesIndexList.clear();
            // Callers that select a new shape right afterwards pass false, so the host gets one
            // change notice instead of two.
            if (isNeedCallBack && callBack != null) {
                callBack.OnSelectedShapesChanged();
            }
        }
    }

    private boolean selectThisShape(int index) {
        return selectThisShape(index, true);
    }

    //选择图片
    private boolean selectThisShape(int index, boolean isNeedCallBack) {
        // Rejects an index out of range, such as the -1 that checkIndexByPosition returns on a
        // miss, and an index already selected; both give false with no callback.
        if (index >= 0 && index < shapesList.size() &&
                !selectedShapesIndexList.contains(index)) {
            shapesList.get(index).setSelected(true);
            selectedShapesIndexList.add(index);
            if (isNeedCallBack && callBack != null) {
                callBack.OnSelectedShapesChanged();
            }
            return true;
        }
        return false;
    }

    //多个图片
    private void selectTheseShapes(int[] indexs) {
        // Selects a batch with per-shape callbacks turned off, then sends one callback at the end.
        boolean hasNewSelect = false;
        for (int i = 0; i < indexs.length; i++) {
            hasNewSelect = selectThisShape(indexs[i], false);
        }
        if (hasNewSelect && callBack != null) {
            callBack.OnSelectedShapesChanged();
        }
    }

    //按位置查找图形
    private int checkIndexByPosition(PointF position) {
        // Searches from the end so that the topmost shape under the point wins when shapes
        // overlap.
        for (int i = shapesList.size() - 1; i >= 0; i--) {
            if (shapesList.get(i).containsPoint(position)) {
                return i;
            }
        }
        return -1;
    }

    //按矩形查找图形
    private int[] checkIndexByRect(RectF selectRect) {
        // Collects, in list order, each shape with any of its points inside the rectangle. The
        // shape does not need to lie fully inside.
        List<Integer> newIndex = new ArrayList<Integer>();
        for (int i = 0; i < shapesList.size(); i++) {
            if (shapesList.get(i).anyPointContainedByRect(selectRect)) {
                newIndex.add(i);
            }
        }
        int[] outInts = new int[newIndex.size()];
        for (int i = 0; i < newIndex.size(); i++) {
            outInts[i] = newIndex.get(i);
        }
        return outInts;
    }

    //选择工具（鼠标按下）
    private void selectTool_MouseDown(PointF currentPoint) {
        // Decides where a select-tool press landed, in order of precedence: a handle of the single
        // selected shape, then a Font menu hot spot, then any shape body under the point, then
        // empty space.
        boolean isInDraw = false;
        mouseDownLocation = currentPoint;
        // Handles are only tested when exactly one shape is selected, matching drawSizableRects,
        // which only draws them in that case.
        if (getSelectedShapesCount() == 1) {
            int Index = selectedShapesIndexList.get(0);
            DraggableHotSpot[] hotSpots = shapesList.get(Index).getDraggableHotSpots();
            for (int i = 0; i < hotSpots.length; i++) {
                if (hotSpots[i].isVisible() &&
                        hotSpots[i].getRectF().contains(currentPoint.x, currentPoint.y)) {
                    pressedHotSpotIndex = i;
                    // The grabbed handle index is also stored in a CommonUtil static for code
                    // outside this class.
                    CommonUtil.HotAnchorIndex = pressedHotSpotIndex;
                    shapesList.get(Index).setStartTransformPoint(currentPoint);
                    selectToolInWhere = SelectToolsLocation.ShapeDraggableHotSpot;
                    isInDraw = true;
                    break;
                }
            }
            // The menu check runs even after a draggable handle matched, and a menu hit then
            // overrides it and returns before the shape hit test.
            if (shapesList.get(Index).getType() == ToolType.Font) {
                MenuHotSpot[] menuHotSpots = shapesList.get(Index).getMenuHotSpots();
                for (int i = 0; i < menuHotSpots.length; i++) {
                    if (menuHotSpots[i].isVisible() &&
                            menuHotSpots[i].getRectF().contains(currentPoint.x, currentPoint.y)) {
                        pressedHotSpotIndex = -1;
                        selectToolInWhere = SelectToolsLocation.ShapeDraggableHotSpot;
                        if (listener != null)
                            listener.onDrawTextChange(((FontShape) shapesList.get(Index)).getText());
                        return;
                    }
                }
            }
        }
        // Reached when no handle was pressed.
        if (!isInDraw) {
            int Index = checkIndexByPosition(currentPoint);
            if (Index != -1) {
                // Pressing an already selected shape keeps a multi-selection intact, so all
                // selected shapes move together.
                if (shapesList.get(Index).isSelected()) {
                    selectToolInWhere = SelectToolsLocation.SelectedShape;
                } else {
                    selectToolInWhere = SelectToolsLocation.UnselectedShape;
                    // The selection is cleared without a callback, because selectThisShape sends
                    // one notice for the new selection.
                    clearSelectedShapes(false);
                    selectThisShape(Index);
                }
                // Starting point for the move deltas computed in selectTool_MouseMove.
                lastMovePoint = currentPoint;
            } else {
                selectToolInWhere = SelectToolsLocation.Blank;
            }
        }
    }

    //选择工具（滑动）
    private void selectTool_MouseMove(PointF currentPoint) {
        if (mousePressed) {
            // Handles a drag according to where the press landed.
            switch (selectToolInWhere) {
                case Blank: {
                    // A blank drag only tracks the moving corner of the rubber band; shapes are
                    // selected on release.
                    lastMovePoint = currentPoint;
                    IsInSelecting = true;
                    if (callBack != null) {
                        callBack.OnSelectToolInSelecting();
                    }
                    break;
                }
                case UnselectedShape:
                case SelectedShape: {
                    // Move To
                    float offsetX = currentPoint.x - lastMovePoint.x;
                    float offsetY = currentPoint.y - lastMovePoint.y;
                    // Each move shifts the selection by the distance since the previous event.
                    // From (10,10) to (14,7), every selected shape moves by (4, -3), so the total
                    // shift matches the finger's path. Only the last shape gets true as the third
                    // argument.
                    for (int i = 0; i < selectedShapesIndexList.size(); i++) {
                        DrawableBase shape = shapesList.get(selectedShapesIndexList.get(i));
                        shape.move(offsetX, offsetY, i == selectedShapesIndexList.size() - 1, false);
                    }
                    lastMovePoint = currentPoint;
                    break;
                }
                case ShapeDraggableHotSpot: {
                    // The handle gets the absolute pointer position rather than a delta.
                    shapesList.get(selectedShapesIndexList.get(0)).setNewPosForHotAnchor(
                            pressedHotSpotIndex, currentPoint);
                    break;
                }
            }
        } else {
            // 光标类型只计算，不会被应用
            ToolCursorType newCursor = ToolCursorType.ShapeSelect_Default;
            // With one shape selected, a visible handle under the pointer sets scale, vertex or
            // rotate; otherwise the shape body sets move. With several selected, any of their
            // bodies sets move.
            if (getSelectedShapesCount() == 1) {
                int Index = selectedShapesIndexList.get(0);
                DraggableHotSpot[] hotSpots = shapesList.get(Index).getDraggableHotSpots();

                boolean isInDraw = false;
                for (int i = 0; i < hotSpots.length; i++) {
                    if (hotSpots[i].isVisible() &&
                            hotSpots[i].getRectF().contains(currentPoint.x, currentPoint.y)) {

                        switch (hotSpots[i].getType()) {
                            case AnchorToScale:
                                newCursor = ToolCursorType.ShapeSelect_Scale;
                                break;
                            case LineVertex:
                                newCursor = ToolCursorType.ShapeSelect_DragLineVertex;
                                break;
                            case RotatingRect:
                                newCursor = ToolCursorType.ShapeSelect_Rotate;
                                break;
                        }
                        isInDraw = true;
                        break;
                    }
                }

                if (!isInDraw) {
                    if (shapesList.get(Index).containsPoint(currentPoint)) {
                        newCursor = ToolCursorType.ShapeSelect_Move;
                    }
                }
            } else if (getSelectedShapesCount() > 1) {
                boolean isInSelectedShapes = false;
                for (int i = 0; i < selectedShapesIndexList.size(); i++) {
                    if (shapesList.get(selectedShapesIndexList.get(i)).containsPoint(currentPoint)) {
                        isInSelectedShapes = true;
                        break;
                    }
                }
                if (isInSelectedShapes) {
                    newCursor = ToolCursorType.ShapeSelect_Move;
                }
            }
        }
    }

    //选择工具（鼠标松开）
    private void selectTool_MouseUp(PointF currentPoint) {
        // A release with no movement is a tap and is handled first; otherwise the press-to-release
        // drag is completed.
        if (!isEverMove) {
            switch (selectToolInWhere) {
                // A tap on empty space clears the selection and ends selecting mode.
                case Blank:
                    clearSelectedShapes();
                    IsInSelecting = false;
                    if (callBack != null)
                        callBack.OnSelectToolInSelecting();
                    break;
                // A tap on a selected shape narrows a multi-selection to the topmost shape at that
                // point.
                case SelectedShape:
                    if (getSelectedShapesCount() > 0) {
                        clearSelectedShapes(false);
                        selectThisShape(checkIndexByPosition(currentPoint));
                    }
                    break;
            }
        } else {
            // Drags are reported once, on release, not for each move event.
            switch (selectToolInWhere) {
                case SelectedShape:
                case UnselectedShape:
                    // Shape moves are sent as the press and release points, so the receiver
                    // applies the total offset in one step.
                    ArrayList<PointF> pointList = new ArrayList<>();
                    pointList.add(mouseDownLocation);
                    pointList.add(currentPoint);
                    sendMessage(pointList, OperationType.PositionMovement, null);
                    break;
                // The rubber band selects every shape with a point inside the rectangle from the
                // press point to the last move point.
                case Blank:
                    clearSelectedShapes();
                    int[] newIndex = checkIndexByRect(getSelectToolSelectingRect());
                    if (newIndex.length > 0) {
                        selectTheseShapes(newIndex);
                    }
                    IsInSelecting = false;
                    if (callBack != null)
                        callBack.OnSelectToolInSelecting();
                    break;
                // A handle drag sends the final pointer position as a ChangeSize, except for Hand
                // strokes, which send nothing.
                case ShapeDraggableHotSpot:
                    DrawableBase shape = shapesList.get(selectedShapesIndexList.get(0));
                    if (shape.getType() != ToolType.Hand) {
                        ArrayList<PointF> list = new ArrayList<>();
                        list.add(currentPoint);
                        sendMessage(list, OperationType.ChangeSize, shape);
                    }
                    break;
            }
        }
    }

    //更改属性值
    private void setShapeProperty(ShapePropertyValueType propertyType, Object value) {
        // Each property type expects a specific boxed type: FillColor, StrokeWidth and
        // RoundedRadius an Integer, Antialias a Boolean, the rest their enum. Any other type makes
        // the cast throw ClassCastException.
        switch (propertyType) {
            case FillColor:
                proCollector.FillColor = ((Integer) value).intValue();
                break;
            case EndLineCap:
                proCollector.EndLineCap = (LineCapType) value;
                break;
            case FillType:
                proCollector.FillType = (ShapeFillType) value;
                break;
            case IndicatorSize:
                proCollector.IndicatorLineSize = (IndicatorSize) value;
                break;
            case LineDash:
                proCollector.LineDash = (LineDashType) value;
                break;
            case PaintType:
                proCollector.PaintType = (ShapePaintType) value;
                break;
            case StartLineCap:
                proCollector.StartLineCap = (LineCapType) value;
                break;
            case StrokeColor:
                // Stroke color is stored in text form through toString.
                proCollector.StrokeColor = value.toString();
                break;
            case StrokeWidth:
                proCollector.PenWidth = ((Integer) value).intValue();
                break;
            case Antialias:
                proCollector.Antialias = ((Boolean) value).booleanValue();
                break;
            case RoundedRadius:
                proCollector.RadiusAll = ((Integer) value).intValue();
                break;
        }
        // The collector is updated first, so the value also applies to shapes drawn later, then
        // pushed to the selection.
        applyNewProperty();
    }

    //newproperty
    private void applyNewProperty() {
        // Pushes the collector onto a single selected shape and sends it to other boards. With
        // zero or several shapes selected, only the collector changes.
        if (getSelectedShapesCount() < 1) {
            return;
        }
        // The shape's own property kind decides whether it receives the fillable or the strokable
        // bundle.
        if (getSelectedShapesCount() == 1) {
            DrawableBase shape = shapesList.get(selectedShapesIndexList.get(0));
            switch (shape.getShapeProperty().getPropertyType()) {
                case FillableProperty:
                    shape.setShapeProperty(proCollector.getFillableProperty());
                    break;
                case StrokableProperty:
                    shape.setShapeProperty(proCollector.getStrokableProperty());
                    break;
            }
            sendMessage(null, OperationType.ChangeShapeProperty, shape);
        }
    }

    //属性检查
    private void checkShapeProperty() {
        // Works the other way from applyNewProperty: copies the single selected shape's properties
        // into the collector so the property UI matches that shape. The callback fires only if
        // some value differed.
        if (currentTool != ToolType.ShapeSelect) {
            return;
        }

        boolean isChanged = false;
        if (getSelectedShapesCount() == 1) {
            DrawableBase shape = shapesList.get(selectedShapesIndexList.get(0));
            BaseProperty property = shape.getShapeProperty();
            if (proCollector.Antialias != property.Antialias) {
                proCollector.Antialias = property.Antialias;
                isChanged = true;
            }
            // A property of either kind updates only the group of fields that kind holds.
            if (property instanceof StrokableProperty) {
                StrokableProperty tempProperty = (StrokableProperty) property;
                if (proCollector.PenWidth != tempProperty.PenWidth
                        || proCollector.StrokeColor != tempProperty.StrokeColor
                        || proCollector.LineDash != tempProperty.LineDash
                        || proCollector.StartLineCap != tempProperty.StartLineCap
                        || proCollector.EndLineCap != tempProperty.EndLineCap) {
                    proCollector.PenWidth = tempProperty.PenWidth;
                    proCollector.StrokeColor = tempProperty.StrokeColor;
                    proCollector.LineDash = tempProperty.LineDash;
                    proCollector.StartLineCap = tempProperty.StartLineCap;
                    proCollector.EndLineCap = tempProperty.EndLineCap;
                    isChanged = true;
                }
            }
            if (property instanceof FillableProperty) {
                FillableProperty tempProperty = (FillableProperty) property;
                if (proCollector.PaintType != tempProperty.PaintType
                        || proCollector.FillColor != tempProperty.FillColor
                        || proCollector.FillType != tempProperty.FillType) {
                    proCollector.PaintType = tempProperty.PaintType;
                    proCollector.FillColor = tempProperty.FillColor;
                    proCollector.FillType = tempProperty.FillType;
                    isChanged = true;
                }
            }
            if (isChanged) {
                if (callBack != null) {
                    callBack.OnPropertyCollectorChanged();
                }
            }
        }
    }

    /**
     * Spans the press point and the last move point, sorted so that left and top never exceed
     * right and bottom, whatever the drag direction.
     */
    private RectF getSelectToolSelectingRect() {
        float left = mouseDownLocation.x;
        float top = mouseDownLocation.y;
        float right = lastMovePoint.x;
        float bottom = lastMovePoint.y;
        RectF rect = new RectF(left, top, right, bottom);
        rect.sort();
        return rect;
    }

    //创建画布
    private void createDrawBitmap() {
        // Works on a copy, so recycling the temporary bitmap at the end leaves the caller's
        // background intact. The whole background is stretched into RealGraphicsSize's rect on a
        // bitmap the size of the display. Requires both backGroundBitmap and RealGraphicsSize to
        // be set.
        Bitmap tempBitmap = backGroundBitmap.copy(backGroundBitmap.getConfig(), true);
        drawBitmap = Bitmap.createBitmap(DisplayGraphicsSize.getWidth(), DisplayGraphicsSize.getHeight(), mBitmapConfig);
        Canvas cacheCanvas = new Canvas(drawBitmap);
        cacheCanvas.drawBitmap(tempBitmap,
                new Rect(0, 0, backGroundBitmap.getWidth(), backGroundBitmap.getHeight()),
                RealGraphicsSize.getRect(), new Paint());
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
    }

    //更改文本
    public void changeFontText(String text) {
        // Requires at least one selected shape and uses the first one. If that shape is not a
        // Font, the text is ignored.
        int Index = selectedShapesIndexList.get(0);
        if (shapesList.get(Index).getType() == ToolType.Font) {
            ((FontShape) shapesList.get(Index)).setText(text);
            refleshBitmap();
        }
    }

    //================paint========================
    public Bitmap getFinalBitmap() {
        // The returned object changes after onSizeChanged and scale, so the host should not keep
        // an old reference.
        return finalBitmap;
    }

    public Bitmap getBackGroundBitmap() {
        return backGroundBitmap;
    }

    /**
     * Builds the scaled copy and repaints at once. It is only visible when IsBackGround is set.
     */
    public void setBackGroundBitmap(Bitmap backgroundBitmap) {
        backGroundBitmap = backgroundBitmap;
        createDrawBitmap();
        refleshBitmap();
    }

    /**
     * Shapes are returned in selection order, which can differ from paint order.
     */
    public DrawableBase[] getSelectedShapes() {
        if (selectedShapesIndexList.size() < 1) {
            return new DrawableBase[0];
        }
        DrawableBase[] shapes = new DrawableBase[selectedShapesIndexList.size()];
        int i = 0;
        for (int index : selectedShapesIndexList) {
            shapes[i] = shapesList.get(index);
            i++;
        }
        return shapes;
    }

    public int getSelectedShapesCount() {
        return selectedShapesIndexList.size();
    }

    public ToolCursorType getCursorType() {
        return cursorType;
    }

    public void setCursorType(ToolCursorType value) {
        // The callback fires only when the cursor type actually changes.
        if (cursorType != value) {
            cursorType = value;
            if (callBack != null) {
                callBack.OnCursorTypeChanged();
            }
        }
    }

    public PropertyCollector getShapePropertyCollector() {
        return proCollector.Clone();
    }

    public String[] getShapesInfoList() {
        // Each entry pairs the shape's index in the current page with its readable name, for
        // example "0: " followed by the name.
        if (shapesList.size() == 0) {
            return new String[0];
        }
        String[] shapesInfoList = new String[shapesList.size()];
        for (int i = 0; i < shapesList.size(); i++) {
            shapesInfoList[i] = i + ": " + shapesList.get(i).getReadableName();
        }
        return shapesInfoList;
    }

    //画布刷新
    public void refleshBitmap() {
        // An empty Rect tells the overload below to repaint the whole bitmap.
        Rect clip = new Rect();
        clip.setEmpty();
        refleshBitmap(clip);
    }

    public void refleshBitmap(Rect clip) {
        // A non-empty clip limits painting to that area. save() and restore() keep the clip from
        // affecting later draws on the shared canvas.
        boolean isFullReflesh = clip.isEmpty();
        if (!isFullReflesh) {
            graphics.save();
            graphics.clipRect(clip);
        }
        // The background, or a white fill, is painted first, so that shapes removed since the last
        // refresh disappear.
        if (IsBackGround && drawBitmap != null) {
            Bitmap temp = drawBitmap;
            Rect src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            Rect dest = new Rect(0, 0, DisplayGraphicsSize.getWidth(), DisplayGraphicsSize.getHeight());
            graphics.drawBitmap(temp, src, dest, new Paint());
        } else {
            graphics.drawRect(new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                    PaintUtil.createPaint(Color.WHITE, 1, Style.FILL));
        }
        // Committed shapes are painted in list order, then the shape being drawn is painted on
        // top.
        for (int i = 0; i < shapesList.size(); i++) {
            shapesList.get(i).draw(graphics);
        }
        // With a clip set, the shape being drawn is painted only if its refresh area overlaps the
        // clip. Rect.intersect also narrows clip to the overlap.
        if (shapeInCreating != null && (isFullReflesh || clip.intersect(shapeInCreating.getRectToReflesh()))) {
            shapeInCreating.draw(graphics);
        }
        if (!isFullReflesh) {
            graphics.restore();
        }
        // The host is told after every repaint, full or partial.
        if (callBack != null) {
            callBack.OnFinalBitmapChanged();
        }
    }

    //鼠标按下
    public void mouseDown(PointF location) {
        // Starts a gesture. Any tool except selection drops the current selection, then drawing
        // tools create a shape at the press point. That shape takes its properties from the
        // collector at this moment. BrokenLine and RoundedRect have no case here, so no shape is
        // created for them.
        if (currentTool == ToolType.None) {
            return;
        }
        mousePressed = true;
        isEverMove = false;
        // Selecting is left to selectTool_MouseDown, which needs the current selection to test
        // handles.
        if (currentTool != ToolType.ShapeSelect) {
            clearSelectedShapes();
        }
        switch (currentTool) {
            case Line: {
                shapeInCreating = new LineShape(this, proCollector.getStrokableProperty());
                shapeInCreating.setStartPoint(location);

                break;
            }
            case Hand: {
                shapeInCreating = new HandShape(this, proCollector.getStrokableProperty());
                shapeInCreating.setStartPoint(location);
                break;
            }
            case IndicatorArrow: {
                shapeInCreating = new IndicatorArrowShape(this, proCollector.getStrokableProperty());
                shapeInCreating.setStartPoint(location);
                break;
            }
            case Rectangle: {
                shapeInCreating = new RectShape(this, proCollector.getFillableProperty());
                shapeInCreating.setStartPoint(location);
                break;
            }
            case Ellipse: {
                shapeInCreating = new EllipseShape(this, proCollector.getFillableProperty());
                shapeInCreating.setStartPoint(location);
                break;
            }
            case ShapeSelect: {
                selectTool_MouseDown(location);
                break;
            }
            case Bitmap: {
                shapeInCreating = new BitmapShape(this, proCollector.getFillableProperty(), filePath);
                shapeInCreating.setStartPoint(location);
                break;
            }
            case Font: {
                shapeInCreating = new FontShape(this, proCollector.getFillableProperty(), text);
                shapeInCreating.setStartPoint(location);
                break;
            }
        }
    }

    //鼠标移动
    public void mouseMove(PointF location) {
        if (currentTool == ToolType.None) {
            return;
        }
        // Set before the tool check, so hover moves also set it. The next mouseDown resets it
        // before a new gesture.
        isEverMove = true;
        switch (currentTool) {
            case Hand:
            case Line:
            case BrokenLine:
            case IndicatorArrow:
            case Rectangle:
            case Ellipse:
            case RoundedRect:
            case Bitmap:
            case Font:
                // Drawing tools ignore hover; while pressed, only the end point of the shape being
                // drawn follows the pointer.
                if (!mousePressed) {
                    return;
                }
                if (shapeInCreating != null) {
                    shapeInCreating.setEndPoint(location);
                }
                break;
            case ShapeSelect: {
                selectTool_MouseMove(location);
                break;
            }
        }
    }

    //鼠标松开
    public void mouseUp(PointF location) {
        // Ends a gesture. For drawing tools, a drag whose end point the shape accepts commits the
        // shape to the page and sends it out; a tap without movement discards it.
        if (currentTool == ToolType.None) {
            return;
        }
        switch (currentTool) {
            case Hand:
            case Line:
            case BrokenLine:
            case RoundedRect:
            case IndicatorArrow:
            case Rectangle:
            case Ellipse:
            case Bitmap:
            case Font: {
                // This return skips the NeedSaveEvent below, since nothing changed.
                if (!isEverMove) {
                    shapeInCreating = null;
                    mousePressed = false;
                    return;
                }

                if (shapeInCreating != null) {
                    // Bitmap and Font releases post ClickEvent even when the end point is then
                    // rejected.
                    if (currentTool == ToolType.Bitmap || currentTool == ToolType.Font) {
                        EventBus.getDefault().post(new ClickEvent());
                    }
                    // When the shape rejects the end point, the shape is dropped without being
                    // added or sent.
                    if (shapeInCreating.isEndPointAcceptable(location)) {
                        shapeInCreating.setInCreating(false);
                        shapeInCreating.setEndPoint(location);
                        shapesList.add(shapeInCreating);
                        ArrayList<PointF> pointFList = new ArrayList<>();
                        // Hand strokes send all their points; every other shape sends only start
                        // and end.
                        if (!(ToolType.Hand == currentTool)) {
                            pointFList.add(shapeInCreating.getStartPoint());
                            pointFList.add(shapeInCreating.getEndPoint());
                        } else {
                            pointFList = shapeInCreating.getPoints();
                        }
                        sendMessage(pointFList, OperationType.DrawShape, shapeInCreating);
                    }
                    shapeInCreating = null;
                }
                break;
            }
            case ShapeSelect: {
                selectTool_MouseUp(location);
                break;
            }
        }
        // Cleared on every path that reaches here, including select-tool releases.
        mousePressed = false;
        // Posted after every release that gets this far, in both modes, unlike the page
        // operations.
        EventBus.getDefault().post(new NeedSaveEvent());
    }

    //设置最新的工具
    public void setNewTool(ToolType tType) {
        // Leaves the selection and any shape being drawn unchanged; mouseDown clears the selection
        // for drawing tools.
        currentTool = tType;
    }

    //绘制矩形
    public void drawSizableRects(Canvas cacheCanvas) {
        // Handle overlays are drawn only for a single selected shape. With several selected, each
        // shows only its frame.
        if (getSelectedShapesCount() < 1) {
            return;
        }
        boolean drawHotSpots = false;
        if (getSelectedShapesCount() == 1) {
            drawHotSpots = true;
        }
        for (int i = 0; i < selectedShapesIndexList.size(); i++) {
            shapesList.get(selectedShapesIndexList.get(i)).drawSelectedRect(cacheCanvas, drawHotSpots);
        }
    }

    public void drawSelectToolSelectingRect(Canvas cacheCanvas) {
        // A gray dashed frame with 4 px dashes and 4 px gaps, over the rectangle from the press
        // point to the last move point.
        Paint paint = PaintUtil.createPaint(Color.GRAY, 1);
        paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        cacheCanvas.drawRect(getSelectToolSelectingRect(), paint);
    }

    //设置Shape属性值
    public void setNewShapePropertyValue(ShapePropertyValueType propName, Object value) {
        // Property changes are ignored while the tool is None or any tool not listed.
        switch (currentTool) {
            case Hand:
            case Line:
            case BrokenLine:
            case RoundedRect:
            case IndicatorArrow:
            case Rectangle:
            case Ellipse:
            case ShapeSelect:
            case Bitmap:
            case Font:
                setShapeProperty(propName, value);
                break;
        }
    }

    //选择所有图片
    public void selectAllShapes() {
        // Equal counts mean every shape is already selected, so the method returns without a
        // callback.
        if (shapesList.size() == 0 ||
                shapesList.size() == selectedShapesIndexList.size()) {
            return;
        }
        // Cleared first so that no index appears twice.
        selectedShapesIndexList.clear();
        for (int i = 0; i < shapesList.size(); i++) {
            shapesList.get(i).setSelected(true);
            selectedShapesIndexList.add(i);
        }
        if (callBack != null) {
            callBack.OnSelectedShapesChanged();
        }
    }

    //图片数量
    public int getAllShapseCount() {
        return shapesList.size();
    }

    //删除所有图片
    public void deleteAllShapse() {
        // Clears the current page only; other pages are untouched.
        if (shapesList.size() == 0) {
            return;
        }
        // Sent before clearing, because the DeleteAllShapes message is built only while shapesList
        // still has shapes.
        sendMessage(null, OperationType.DeleteAllShapes, null);
        selectedShapesIndexList.clear();
        shapesList.clear();
        refleshBitmap();
        if (callBack != null) {
            callBack.OnSelectedShapesChanged();
        }
        if (callBack != null) {
            callBack.OnShapesListChangedChanged();
        }
    }

    //删除选择图片
    public void deleteSelectedShapes() {
        // Does nothing when the page or the selection is empty.
        if (shapesList.size() == 0 || selectedShapesIndexList.size() == 0) {
            return;
        }
        // Sent first, because the message reads shape ids through the selection indices, which are
        // gone after removal.
        sendMessage(null, OperationType.DeleteShapes, null);
        // Indices are turned into references before removing anything. Removing selected indices
        // [1, 3] one by one would otherwise shift the old index 3 to 2 and remove the wrong shape.
        DrawableBase[] shapesToDelete = new DrawableBase[selectedShapesIndexList.size()];
        for (int i = 0; i < selectedShapesIndexList.size(); i++) {
            shapesToDelete[i] = shapesList.get(selectedShapesIndexList.get(i));
        }
        for (DrawableBase shape : shapesToDelete) {
            shapesList.remove(shape);
        }
        selectedShapesIndexList.clear();
        refleshBitmap();
        if (callBack != null) {
            callBack.OnSelectedShapesChanged();
        }
        if (callBack != null) {
            callBack.OnShapesListChangedChanged();
        }
    }

    /**
     * Draws only the shapes onto the caller's bitmap, with no background or white fill, so the
     * caller's pixels show through wherever no shape is drawn.
     */
    public void getTransparentBitmap(Bitmap targetBitmap) {
        Canvas cvForeground = new Canvas(targetBitmap);
        for (int i = 0; i < shapesList.size(); i++) {
            shapesList.get(i).draw(cvForeground);
        }
    }

    public float getDisplayScale() {
        return DisplayScale;
    }


    //缩放
    public void scale(float scale, PointF center) {
        // Rebuilds the display at scale times RealGraphicsSize and rescales every shape to match.
        DisplayScale = scale;
        // Must be computed before DisplayGraphicsSize is replaced, because it is the ratio of the
        // new width to the old one. Real width 1000, scale 1.5 and old display 1000 give 1.5.
        float lienWidthScale = RealGraphicsSize.getWidth() * DisplayScale / DisplayGraphicsSize.getWidth();
        DisplayGraphicsSize = new Size((int) (RealGraphicsSize.getWidth() * DisplayScale), (int) (RealGraphicsSize.getHeight() * DisplayScale));
        // The old bitmap is recycled, so any reference the host still holds is no longer usable.
        if (finalBitmap != null && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
            finalBitmap = null;
        }
        finalBitmap = Bitmap.createBitmap(DisplayGraphicsSize.getWidth(), DisplayGraphicsSize.getHeight(), mBitmapConfig);
        graphics = new Canvas(finalBitmap);
        for (int i = 0; i < shapesList.size(); i++) {
            // Only the current page's shapes are rescaled.
            shapesList.get(i).scale(scale, lienWidthScale, lienWidthScale, center, i == shapesList.size() - 1);
        }
        // The background is rescaled to the new display size.
        if (IsBackGround && backGroundBitmap != null) {
            createDrawBitmap();
        }
        refleshBitmap();
        if (callBack != null) {
            // The host receives a percentage: scale 1.5 is reported as 150.
            callBack.OnScaleChanged(scale * 100.0f);
        }
    }

    //移动
    public void move(float x, float y) {
        // Pans every shape on the current page by (x, y). If getOutOfBounds then reports true, the
        // same offset is applied in reverse, so the pan is undone.
        graphics = new Canvas(finalBitmap);
        for (int i = 0; i < shapesList.size(); i++) {
            shapesList.get(i).move(x, y, i == shapesList.size() - 1, true);
        }
        if (IsBackGround && backGroundBitmap != null) {
            createDrawBitmap();
        }
        // The check runs after the move so that it sees the shapes' new bounds.
        if (getOutOfBounds()) {
            for (int i = 0; i < shapesList.size(); i++) {
                shapesList.get(i).move(-x, -y, i == shapesList.size() - 1, true);
            }
        }
        refleshBitmap();
    }

    public void moveInit() {
        // Computes the offset between the getBounds box and the path box of the shapes and moves
        // every shape by it. A bounds left of 40 with a path left of 10 gives x = 30.
        RectF timeRectF = getShapeBounds(false);
        RectF finalRectF = getShapeBounds(true);
        float x = finalRectF.left - timeRectF.left;
        float y = finalRectF.top - timeRectF.top;
        graphics = new Canvas(finalBitmap);
        for (int i = 0; i < shapesList.size(); i++) {
            shapesList.get(i).move(x, y, i == shapesList.size() - 1, true);
        }
        if (IsBackGround && backGroundBitmap != null) {
            createDrawBitmap();
        }
        refleshBitmap();
    }

    private RectF getShapeBounds(boolean isFinal) {
        // Unites each shape's getBounds box, or the bounds of its path, into one rectangle.
        RectF drawRectF = new RectF();
        for (int i = 0; i < shapesList.size(); i++) {
            RectF temp = new RectF();
            if (isFinal) {
                temp = shapesList.get(i).getBounds();
            } else {
                shapesList.get(i).getPath().computeBounds(temp, true);
            }
            // An all-zero rectangle means nothing has been collected yet, so the first shape's box
            // is taken as is.
            if ((drawRectF.left == 0 && drawRectF.right == 0) &&
                    (drawRectF.top == 0 && drawRectF.bottom == 0)) {
                drawRectF = temp;
            } else {
                drawRectF.left = Math.min(temp.left, drawRectF.left);
                drawRectF.right = Math.max(temp.right, drawRectF.right);
                drawRectF.top = Math.min(temp.top, drawRectF.top);
                drawRectF.bottom = Math.max(temp.bottom, drawRectF.bottom);
            }
        }
        return drawRectF;
    }

    private boolean getOutOfBounds() {
        // With no shapes there is nothing to check, so the result is false.
        if (shapesList.size() == 0) {
            return false;
        }
        RectF timeRectF = getShapeBounds(false);
        RectF finalRectF = getShapeBounds(true);
        RectF mRectF = new RectF(DisplayGraphicsSize.getRect());
        // True when the path box lies strictly inside the getBounds box on any side. For example,
        // a path left of 12 against a bounds left of 10 gives true.
        return timeRectF.left > finalRectF.left ||
                timeRectF.top > finalRectF.top ||
                timeRectF.right < finalRectF.right ||
                timeRectF.bottom < finalRectF.bottom;
    }

    //释放bitmap
    public void onDestroy() {
        // Releases the bitmaps and drops the page lists. Afterwards most methods would fail on the
        // nulled fields, while getPageCount returns 0.
        if (backGroundBitmap != null && !backGroundBitmap.isRecycled()) {
            backGroundBitmap.recycle();
            backGroundBitmap = null;
        }

        if (finalBitmap != null && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
            finalBitmap = null;
        }

        if (drawBitmap != null && !drawBitmap.isRecycled()) {
            drawBitmap.recycle();
            drawBitmap = null;
        }

        if (shapesList != null) {
            shapesList.clear();
            shapesList = null;
        }

        if (selectedShapesIndexList != null) {
            selectedShapesIndexList.clear();
            selectedShapesIndexList = null;
        }

        if (allPageShape != null) {
            allPageShape.clear();
            allPageShape = null;
        }

        if (allPageBean != null) {
            allPageBean.clear();
            allPageBean = null;
        }

        // Stops delivery of ReceiveCommandMsg events to drawByCommand.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes the shared cache helper that noteInit opened.
        CacheUtils.destory();
        // shutdown() lets posts already queued run but accepts no new ones.
        sendExecutor.shutdown();
    }

    //发送消息
    public void sendMessage(final ArrayList<PointF> list, final OperationType operationType, final DrawableBase shape) {
        // Serializes a local edit and posts it for other boards. The JSON is built on the calling
        // thread, because it reads shapesList and the selection, and only the post itself runs on
        // the executor. In standalone mode nothing is sent.
        if (eWBMode == 1) {
            return;
        }
        // For cases whose input is missing, the text stays empty and the message is still posted
        // with its operation type.
        String strMsg = "";
        switch (operationType) {
            case DrawShape: {
                if (list == null) {
                    break;
                }
                strMsg = ShapeBean.createJSONObject(ShapeBean.createDrawShape(list, shape));
                break;
            }
            case ChangeSize: {
                if (list == null) {
                    break;
                }
                strMsg = ShapeChangeBean.createJSONObject(ShapeChangeBean.createShapeChange(list, shape));
                break;
            }
            case ChangeShapeProperty: {
                strMsg = ShapeChangePropertyBean.createJSONObject(ShapeChangePropertyBean.createShapeChangeProperty(shape));
                break;
            }
            case Synchronization: {
                HTJSONObject jsonObject = new HTJSONObject();
                try {
                    jsonObject.put("userId", CommonUtil.UserId);
                    jsonObject.put("synId", CommonUtil.SynId);
                    jsonObject.put("isSync", isSync);

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("ewbkernel", e.toString());
                }
                strMsg = jsonObject.toString();
                break;
            }
            // Page messages are sent after the page change, so currentPage is the new zero-based
            // index.
            case PageAdd: {
                HTJSONObject jsonObject = new HTJSONObject();
                try {
                    jsonObject.put("userId", CommonUtil.UserId);
                    jsonObject.put("synId", CommonUtil.SynId);
                    jsonObject.put("currentPage", pageIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("ewbkernel", e.toString());
                }
                strMsg = jsonObject.toString();
                break;
            }
            case PageDelete: {
                HTJSONObject jsonObject = new HTJSONObject();
                try {
                    jsonObject.put("userId", CommonUtil.UserId);
                    jsonObject.put("synId", CommonUtil.SynId);
                    jsonObject.put("currentPage", pageIndex);
                    // deletePage is the index before the delete; currentPage is where this board
                    // ended up afterwards.
                    jsonObject.put("deletePage", pageDeleteIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("ewbkernel", e.toString());
                }
                strMsg = jsonObject.toString();
                break;

            }
            case PageNext: {
                HTJSONObject jsonObject = new HTJSONObject();
                try {
                    jsonObject.put("userId", CommonUtil.UserId);
                    jsonObject.put("synId", CommonUtil.SynId);
                    jsonObject.put("currentPage", pageIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("ewbkernel", e.toString());
                }
                strMsg = jsonObject.toString();
                break;
            }
            case PagePrevious: {
                HTJSONObject jsonObject = new HTJSONObject();
                try {
                    jsonObject.put("userId", CommonUtil.UserId);
                    jsonObject.put("synId", CommonUtil.SynId);
                    jsonObject.put("currentPage", pageIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("ewbkernel", e.toString());
                }
                strMsg = jsonObject.toString();
                break;
            }
            case PositionMovement: {
                // Moves are sent by shape id, so the receiver can find the shapes whatever their
                // list positions are.
                if (list == null || selectedShapesIndexList.size() <= 0) {
                    break;
                }
                List<Long> shapeIds = new ArrayList<>();
                for (int index : selectedShapesIndexList) {
                    shapeIds.add(shapesList.get(index).getShapeId());
                }
                strMsg = ShapeMoveBean.createJSONObject(ShapeMoveBean.createShapeMove(list, shapeIds));
                break;
            }
            // Shape ids are read through the selection, so this must be sent before the shapes are
            // removed.
            case DeleteShapes: {
                if (selectedShapesIndexList.size() <= 0) {
                    break;
                }
                List<Long> shapeIds = new ArrayList<>();
                for (int index : selectedShapesIndexList) {
                    shapeIds.add(shapesList.get(index).getShapeId());
                }
                strMsg = ShapeDeleteBean.createJSONObject(ShapeDeleteBean.createShapeDelete(shapeIds));
                break;
            }
            case DeleteAllShapes: {
                // An empty page produces no payload.
                if (shapesList.size() > 0) {
                    strMsg = ShapeDeleteAllBean.createJSONObject(ShapeDeleteAllBean.createShapeDeleteAll());
                }
                break;
            }
        }
        // The anonymous Runnable can only capture effectively final locals, hence this copy.
        final String finalStrMsg = strMsg;
        // Messages are posted from one background thread, in call order.
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SendCommandMsg sendCommandMsg = new SendCommandMsg();
                sendCommandMsg.setOperationType(operationType);
                sendCommandMsg.setCommandMsg(finalStrMsg);
                EventBus.getDefault().post(sendCommandMsg);
            }
        });
    }


    //订阅的方法接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawByCommand(ReceiveCommandMsg receiveCommandMsg) {
        // EventBus delivers on the main thread, so incoming edits change shapesList on the same
        // thread as touch handling. Each case parses its JSON and skips commands sent by this user
        // or for a different board.
        if (receiveCommandMsg == null) {
            return;
        }
        // Standalone boards ignore all remote commands.
        if (eWBMode == 1) {
            return;
        }
        switch (receiveCommandMsg.getOperationType()) {
            case DrawShape: {
                Type type = new TypeToken<ShapeBean<ShapePointBean>>() {
                }.getType();
                ShapeBean<ShapePointBean> shapeBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (shapeBean != null) {
                    // Drops echoes of this user's own commands and commands from other boards.
                    if (ewbBean.getUserId().equals(shapeBean.getUserId()) || !ewbBean.getSynId().equals(shapeBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // The shape is added to the page currently on screen; the bean's page field is
                    // not read here.
                    drawShape(shapeBean);
                }
                break;
            }
            case ChangeSize: {
                Type type = new TypeToken<ShapeChangeBean>() {
                }.getType();
                ShapeChangeBean shapeChangeBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (shapeChangeBean != null) {
                    if (ewbBean.getUserId().equals(shapeChangeBean.getUserId()) || !ewbBean.getSynId().equals(shapeChangeBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // Moves one handle of the shape with the matching id.
                    setNewPosForHotAnchor(shapeChangeBean);
                }
                break;
            }
            case ChangeShapeProperty: {
                Type type = new TypeToken<ShapeChangePropertyBean>() {
                }.getType();
                ShapeChangePropertyBean bean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (bean != null) {
                    if (ewbBean.getUserId().equals(bean.getUserId()) || !ewbBean.getSynId().equals(bean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // Only stroke color and pen width are taken from the message, for each shape
                    // whose id matches.
                    for (DrawableBase drawableBase : shapesList) {
                        LogUtil.e(drawableBase.getShapeId() + "");
                        if (bean.getShapeId() == drawableBase.getShapeId()) {
                            StrokableProperty property = (StrokableProperty) drawableBase.getShapeProperty();
                            property.StrokeColor = bean.getPenColor();
                            property.PenWidth = bean.getPenBold();
                            drawableBase.setShapeProperty(property);
                        }
                    }
                }
                break;
            }
            case Synchronization: {
                Type type = new TypeToken<SyncBean>() {
                }.getType();
                SyncBean syncBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (syncBean != null) {
                    if (ewbBean.getUserId().equals(syncBean.getUserId()) || !ewbBean.getSynId().equals(syncBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // The host is given the remote board's sync flag.
                    if (callBack != null) {
                        callBack.OnSyncChanged(syncBean.isSync());
                    }
                }
                break;
            }
            case PositionMovement: {
                Type type = new TypeToken<ShapeMoveBean<ShapeIdBean>>() {
                }.getType();
                ShapeMoveBean<ShapeIdBean> shapeBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (shapeBean != null) {
                    if (ewbBean.getUserId().equals(shapeBean.getUserId()) || !ewbBean.getSynId().equals(shapeBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // Offsets are converted from the sender's screen to this one: an offset of 50
                    // on a width of 1000 becomes 75 on a width of 1500.
                    List<Long> shapeIds = shapeBean.getValue().getShapeIds();
                    if (shapeIds != null && shapeIds.size() > 0) {
                        // Counts matched shapes so that only the last one passes true as the third
                        // argument to move.
                        int i = 0;
                        for (DrawableBase drawableBase : shapesList) {
                            LogUtil.e(drawableBase.getShapeId() + "");
                            if (shapeIds.contains(drawableBase.getShapeId())) {
                                i++;
                                drawableBase.move(shapeBean.getOffsetx() * CommonUtil.ScreenWidth / shapeBean.getScreenWidth(),
                                        shapeBean.getOffsety() * CommonUtil.ScreenHeight / shapeBean.getScreenHeight(), i == shapeIds.size(), false);
                            }
                        }
                    }
                }
                break;
            }
            case DeleteShapes: {
                Type type = new TypeToken<ShapeDeleteBean<ShapeIdBean>>() {
                }.getType();
                ShapeDeleteBean<ShapeIdBean> shapeBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (shapeBean != null) {
                    if (ewbBean.getUserId().equals(shapeBean.getUserId()) || !ewbBean.getSynId().equals(shapeBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    List<Long> shapeIds = shapeBean.getValue().getShapeIds();
                    if (shapeIds != null && shapeIds.size() > 0) {
                        // The selection is cleared because removals make its indices stale.
                        selectedShapesIndexList.clear();
                        // Walks backwards so that removing an entry does not skip the one after
                        // it. The bitmap is repainted and callbacks fire for each removed shape.
                        for (int i = shapesList.size() - 1; i >= 0; i--) {
                            DrawableBase drawableBase = shapesList.get(i);
                            if (shapeIds.contains(drawableBase.getShapeId())) {
                                shapesList.remove(drawableBase);
                                refleshBitmap();
                                if (callBack != null) {
                                    callBack.OnSelectedShapesChanged();
                                }
                                if (callBack != null) {
                                    callBack.OnShapesListChangedChanged();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case DeleteAllShapes: {
                Type type = new TypeToken<ShapeDeleteAllBean>() {
                }.getType();
                ShapeDeleteAllBean shapeBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (shapeBean != null) {
                    if (ewbBean.getUserId().equals(shapeBean.getUserId()) || !ewbBean.getSynId().equals(shapeBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // Clears the current page only, as the local deleteAllShapse does.
                    selectedShapesIndexList.clear();
                    shapesList.clear();
                    refleshBitmap();
                    if (callBack != null) {
                        callBack.OnSelectedShapesChanged();
                    }
                    if (callBack != null) {
                        callBack.OnShapesListChangedChanged();
                    }
                }
                break;
            }
            case PageAdd:
            case PageDelete:
            case PageNext:
            case PagePrevious: {
                Type type = new TypeToken<PageBean>() {
                }.getType();
                PageBean pageBean = new Gson().fromJson(receiveCommandMsg.getCommandMsg(), type);
                if (pageBean != null) {
                    if (ewbBean.getUserId().equals(pageBean.getUserId()) || !ewbBean.getSynId().equals(pageBean.getSynId())) {
                        LogUtil.e("拦截了自己或不同白板的命令");
                        break;
                    }
                    // Replays the same page operation with isHandle false, so it is not echoed
                    // back. The page numbers in the message are not used.
                    switch (receiveCommandMsg.getOperationType()) {
                        case PageAdd:
                            addPage(false);
                            break;
                        case PageDelete:
                            deletePage(false);
                            break;
                        case PageNext:
                            downPage(false);
                            break;
                        case PagePrevious:
                            upPage(false);
                            break;
                    }
                }
                break;
            }
        }

    }

    //将收到的坐标换算成本机画布的坐标位置
    private void setNewPosForHotAnchor(ShapeChangeBean shapeChangeBean) {
        // Applies a remote handle drag to the first shape with the matching id.
        for (DrawableBase drawableBase : shapesList) {
            if (drawableBase.getShapeId() == shapeChangeBean.getShapeId()) {
                PropertyCollector proCollector = new PropertyCollector();
                proCollector.PenWidth = shapeChangeBean.getPenBold();
                proCollector.StrokeColor = shapeChangeBean.getPenColor();
                // The tool type is compared by ordinal, the same encoding toolTypeOf uses. Line
                // and IndicatorArrow get the strokable bundle; every other type gets the fillable
                // one.
                if (shapeChangeBean.getToolType() == ToolType.Line.ordinal()
                        || shapeChangeBean.getToolType() == ToolType.IndicatorArrow.ordinal()) {
                    drawableBase.setShapeProperty(proCollector.getStrokableProperty());
                } else {
                    drawableBase.setShapeProperty(proCollector.getFillableProperty());
                }
                PointF point = new PointF((int) shapeChangeBean.getPosPx(), (int) shapeChangeBean.getPosPy());
                // Scales the sender's position to this canvas and truncates it to whole pixels.
                // posPx 400 on a width of 800 becomes 600 on a width of 1200.
                point.x = (int) (shapeChangeBean.getPosPx() * graphics.getWidth() / shapeChangeBean.getScreenWidth());
                point.y = (int) (shapeChangeBean.getPosPy() * graphics.getHeight() / shapeChangeBean.getScreenHeight());
                drawableBase.setNewPosForHotAnchor(shapeChangeBean.getHotAnchorIndex(), point);
                break;
            }
        }
    }

    /**
     * Turns a stored ordinal into a ToolType. An out-of-range value, such as -1, gives null
     * instead of an exception.
     */
    private static ToolType toolTypeOf(int index) {
        ToolType[] values = ToolType.values();
        return index >= 0 && index < values.length ? values[index] : null;
    }

    public void drawShape(ShapeBean<ShapePointBean> shapeBean) {
        // Builds a shape from a received or cached bean and appends it to the current page. An
        // unknown tool index adds nothing.
        ToolType toolType = toolTypeOf(shapeBean.getToolType());
        if (toolType == null) {
            return;
        }

        // A local collector, separate from the field of the same name, so the user's current tool
        // properties are left unchanged.
        PropertyCollector proCollector = new PropertyCollector();
        proCollector.StrokeColor = shapeBean.getPenColor();
        proCollector.PenWidth = shapeBean.getPenBold();
        DrawableBase drawableBase = null;
        switch (toolType) {
            case Hand:
                drawableBase = new HandShape(this, proCollector.getStrokableProperty());
                ShapeBean.drawPath(drawableBase, shapeBean);
                break;
            case Line:
                drawableBase = new LineShape(this, proCollector.getStrokableProperty());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            case IndicatorArrow:
                drawableBase = new IndicatorArrowShape(this, proCollector.getStrokableProperty());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            case Rectangle:
                drawableBase = new RectShape(this, proCollector.getFillableProperty());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            case Ellipse:
                drawableBase = new EllipseShape(this, proCollector.getFillableProperty());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            case Bitmap:
                drawableBase = new BitmapShape(this, proCollector.getFillableProperty(), shapeBean.getFilePath());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            case Font: {
                drawableBase = new FontShape(this, proCollector.getFillableProperty(), shapeBean.getText());
                ShapeBean.drawLineOrRectOrEllipse(drawableBase, shapeBean);
                break;
            }
        }
        // Shapes are added after their geometry is set, then the host is notified and the
        // selection is cleared.
        if (drawableBase != null) {
            drawableBase.setShapeId(shapeBean.getShapeId());
            shapesList.add(drawableBase);
            drawableBase.setInCreating(false);
            // The stored end point is applied again after creation mode is switched off.
            drawableBase.setEndPoint(drawableBase.getEndPoint());
            if (callBack != null) {
                callBack.OnShapesListChangedChanged();
            }
            // Clearing keeps the selection indices valid for the grown list and fires the
            // selection callback.
            clearSelectedShapes();
        }
    }


    /**
     * Builds a shape from a cached ShapeDrawBean into shapesSyncList, the list drawShapeByPage
     * later installs as a page. It handles five tool types; Bitmap and Font beans produce no
     * shape.
     */
    public void initDrawShape(ShapeDrawBean shapeBean) {
        com.privetia.o2ewblibs.shapes.enums.ToolType toolType = toolTypeOf(shapeBean.getToolType());
        if (toolType == null) {
            return;
        }
        PropertyCollector proCollector = new PropertyCollector();
        proCollector.StrokeColor = shapeBean.getPenColor();
        proCollector.PenWidth = shapeBean.getPenBold();
        DrawableBase shape = null;
        // Geometry is set through the bean's own methods rather than the static ShapeBean helpers
        // drawShape uses.
        switch (toolType) {
            case Hand:
                shape = new HandShape(this, proCollector.getStrokableProperty());
                shapeBean.drawPath(shape);
                break;
            case Line:
                shape = new LineShape(this, proCollector.getStrokableProperty());
                shapeBean.drawLineOrRectOrEllipse(shape);
                break;
            case IndicatorArrow:
                shape = new IndicatorArrowShape(this, proCollector.getStrokableProperty());
                shapeBean.drawLineOrRectOrEllipse(shape);
                break;
            case Rectangle:
                shape = new RectShape(this, proCollector.getFillableProperty());
                shapeBean.drawLineOrRectOrEllipse(shape);
                break;
            case Ellipse:
                shape = new EllipseShape(this, proCollector.getFillableProperty());
                shapeBean.drawLineOrRectOrEllipse(shape);
                break;
        }
        if (shape != null) {
            shape.setShapeId(shapeBean.getShapeId());
            // Goes to shapesSyncList rather than shapesList, so the shape appears only once
            // drawShapeByPage installs that list.
            shapesSyncList.add(shape);
            shape.setInCreating(false);
            shape.setEndPoint(shape.getEndPoint());
            // The list callback fires for each built shape, even while its page is not on screen.
            if (callBack != null) {
                callBack.OnShapesListChangedChanged();
            }
            // Acts on the current page's selection, whatever page is being built.
            clearSelectedShapes();
        }
    }
}

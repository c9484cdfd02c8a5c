/*
 * A custom RelativeLayout that hosts the whiteboard: it inflates the toolbar layout, builds an
 * EPCanvas and translates toolbar, dialog and activity-result events into tool and property
 * changes on the canvas's EPKernel. The host must create it, then call setContext, setListener,
 * setEwbBean and setEwbMode before setDirPath, because setDirPath runs initWb, which creates
 * mEPCanvas and reads those fields. Most other methods dereference mEPCanvas, so they need
 * setDirPath to have run first. Read-only and page-number changes travel through the default
 * EventBus to the @Subscribe methods on the main thread. onDestroy releases the kernel, the
 * EwbService binding and the EventBus registration.
 */
package com.privetia.o2ewblibs.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetia.o2ewblibs.R;
import com.privetia.o2ewblibs.adapter.PaintColorAdapter;
import com.privetia.o2ewblibs.adapter.PaintSizeAdapter;
import com.privetia.o2ewblibs.bean.ClickEvent;
import com.privetia.o2ewblibs.bean.EwbBean;
import com.privetia.o2ewblibs.bean.EwbResultBean;
import com.privetia.o2ewblibs.bean.PageChangedEvent;
import com.privetia.o2ewblibs.bean.PaintColorBean;
import com.privetia.o2ewblibs.bean.PaintSizeBean;
import com.privetia.o2ewblibs.bean.ShapeDrawBean;
import com.privetia.o2ewblibs.bean.UIReadOnlyEvent;
import com.privetia.o2ewblibs.callback.EPKernelPageCallBack;
import com.privetia.o2ewblibs.core.EPCanvas;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.service.EwbService;
import com.privetia.o2ewblibs.shapes.enums.ShapePropertyValueType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.utils.NoFastClickUtil;
import com.privetia.conference.utils.PicUtils;
import com.privetia.o2ewblibs.utils.ShapeParseUtil;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.privetia.o2ewblibs.utils.Util;
import com.radaee.util.WhiteBoardVariable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子白板容器
 */
public class EWBControl extends RelativeLayout implements View.OnClickListener, EPCanvas.CallBack, EPKernel.TextChangedListener,
        PaintColorAdapter.CallBack, PaintSizeAdapter.CallBack {
    /**
     * Request code for the camera capture intent; onActivityResult uses it to pick the zipPic
     * branch.
     */
    private static final int CAMERA_CALL_REQUEST_CODE = 200;
    /**
     * Request code for the gallery pick intent; onActivityResult uses it to pick the zipPic2
     * branch.
     */
    private static final int IMAGE_CHOOSE_REQUEST_CODE = 100;
    /**
     * Request code for the runtime CAMERA permission request; onRequestPermissionsResult only
     * reacts to this value.
     */
    private static final int CAMERA_REQUEST_CODE = 300;

    /**
     * Set from bindService's return in openService and kept current by conn's callbacks; onDestroy
     * unbinds only while it is true.
     */
    private boolean isBound;

    /**
     * Replaces the export and save directory and creates it, with parents, when it does not exist
     * yet.
     */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
        bitmapDir = new File(saveFilePath);
        if (!bitmapDir.exists())
            bitmapDir.mkdirs();
    }

    /**
     * Assigned only in setSaveFilePath.
     */
    private File bitmapDir;
    /**
     * Used by importFile, save and MyAsyncTask; until setSaveFilePath is called it holds
     * Util.getCachePath().
     */
    private String saveFilePath = Util.getCachePath();
    /**
     * One-shot switch for the "nothing selected" toast: onGetTextCancel clears it, and onClick
     * consumes it by setting it back to true instead of showing the toast.
     */
    private boolean needShowToast = true;

    /**
     * Tracks only whether EwbService is bound; the binder passed in is not used.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
        }
    };

    /**
     * Callbacks to the host UI: loading dialog, text entry, clear-all, text edits and the colour
     * picker. Every call site checks for null first, so it may be left unset.
     */
    public interface UIControlListener {
        void showLoadingDialog();

        void hideLoadingDialog();

        void onDrawText();

        void onClearAll();

        void onDrawTextChange(String s);

        void onPickerColor();
    }

    /**
     * Both listeners must be set before setDirPath, because initWb passes mUIControlListener into
     * the new EPCanvas.
     */
    public void setListener(PermissionListener listener, UIControlListener uiControlListener) {
        this.listener = listener;
        this.mUIControlListener = uiControlListener;
    }

    private UIControlListener mUIControlListener;

    EwbBean ewbBean;


    /**
     * Each constructor runs init, so the view tree, listeners, adapters and EventBus registration
     * exist before any setter is called.
     */
    public EWBControl(Context context) {
        super(context);
        init();
    }

    /**
     * dirPath is concatenated directly with a file name in startCamera and showSelectDialog, so it
     * must end with a separator for photos to land inside this directory.
     */
    public void setDirPath(String strDirPath) {
        dirPath = strDirPath;

        File file = new File(strDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Builds the canvas now, so ewbBean, eWBMode, context and listeners must already be set.
        initWb();
    }

    /**
     * Hides the page toolbar and page number, then hands the serialized shapes to the canvas.
     */
    public void setShapeResults(String results) {
        llTool.setVisibility(GONE);
        tvToolPageNo.setVisibility(GONE);
        mEPCanvas.setShapeResults(results);
    }

    /**
     * The kernel gets the bean first, then the page position, then the shape list to rebuild;
     * example: pageIndex 2, pageTotal 5.
     */
    public void configChange(List<ShapeDrawBean> list, int pageIndex, int pageTotal) {
        mEPCanvas.getEPKernel().setEwbBean(ewbBean);
        mEPCanvas.getEPKernel().setPageInfo(pageIndex, pageTotal);
        mEPCanvas.getEPKernel().configChange(list);
    }

    public EPCanvas getEPCanvas() {
        return mEPCanvas;
    }

    public void setEwbBean(EwbBean ewbBean) {
        this.ewbBean = ewbBean;
    }

    /**
     * Only takes effect if called before setDirPath; initWb reads it once when the canvas is
     * built.
     */
    public void setEwbMode(int ewbMode) {
        this.eWBMode = ewbMode;
    }

    private int eWBMode;

    /**
     * Requires mEPCanvas, so it must follow setDirPath.
     */
    public void setCallBackPage(EPKernelPageCallBack page) {
        mEPCanvas.setCallBackPage(page);
    }

    public EWBControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EWBControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Activity used by the photo dialog, the permission check and URI resolution; it is set only
     * through setContext.
     */
    private Activity context;

    private String dirPath;
    private PermissionListener listener;

    RecyclerView rcvPaintColor;
    RecyclerView rcvPaintSize;

    RadioButton menuSelect;
    EPCanvas mEPCanvas;
    LinearLayout llMenu;
    LinearLayout llToolMenu;
    LinearLayout llCanvas;
    LinearLayout llTool;
    LinearLayout llPaintStyle;
    RadioGroup llMenuColor;
    RadioGroup llMenuSize;
    RadioGroup llMainMenu;
    TextView tvMenuShou;
    RadioButton tvMenuFont;
    RadioButton tvMenuBitmap;
    RadioButton tvMenuPed;
    RadioButton tvMenuLine;
    RadioButton tvMenuArrow;
    RadioButton tvMenuEllipse;
    RadioButton tvMenuRect;
    RadioButton tvClearSelect;
    RadioButton tvClear;

    RadioButton tvPenSizeMini;
    RadioButton tvPenSizeMiddle;
    RadioButton tvPenSizeLarrge;

    RadioButton tvColorBlack;
    RadioButton tvColorGreen;
    RadioButton tvColorOrange;
    RadioButton tvColorPink;
    RadioButton tvColorPurple;
    RadioButton tvColorRed;
    RadioButton tvColorMore;
    RadioButton tvColorModel;

    TextView tvToolAdd;
    TextView tvToolDel;
    TextView tvToolUp;
    TextView tvToolDown;

    TextView tvLock;
    TextView tvImport;

    TextView tvInteract;
    TextView tvToolPageNo;

    private RelativeLayout showContent;

    private List<PaintColorBean> fcList; //颜色
    private PaintColorAdapter paintColorAdapter; //颜色的适配器

    private List<PaintSizeBean> fsList; //画笔大小
    private PaintSizeAdapter paintSizeAdapter; //画笔大小的适配器

    /**
     * The inflated layout is attached first so findViewById can resolve the children, and
     * initEvent needs those references. The isRegistered check stops a second registration from
     * throwing in EventBus.
     */
    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.layout_ewb_view, null);
        addView(view);
        findViewById();
        initEvent();
        initPaintColor();
        initPaintSize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void findViewById() {
        tvMenuShou = findViewById(R.id.tv_menu_shou);
        tvMenuPed = findViewById(R.id.tv_menu_ped);
        tvMenuLine = findViewById(R.id.tv_menu_line);
        tvMenuRect = findViewById(R.id.tv_menu_rect);
        tvMenuEllipse = findViewById(R.id.tv_menu_ellipse);
        tvMenuArrow = findViewById(R.id.tv_menu_arrow);
        tvMenuBitmap = findViewById(R.id.tv_menu_bitmap);
        tvMenuFont = findViewById(R.id.tv_menu_font);
        tvClearSelect = findViewById(R.id.tv_select_clear);
        tvClear = findViewById(R.id.tv_clear);
        tvInteract = findViewById(R.id.tv_interact);


        tvPenSizeMini = findViewById(R.id.tv_pen_size_mini);
        tvPenSizeMiddle = findViewById(R.id.tv_pen_size_middle);
        tvPenSizeLarrge = findViewById(R.id.tv_pen_size_larrge);
        menuSelect = findViewById(R.id.tv_menu_select);

        tvColorBlack = findViewById(R.id.tv_color_black);
        tvColorGreen = findViewById(R.id.tv_color_green);
        tvColorOrange = findViewById(R.id.tv_color_orange);
        tvColorPink = findViewById(R.id.tv_color_pink);
        tvColorPurple = findViewById(R.id.tv_color_purple);
        tvColorRed = findViewById(R.id.tv_color_red);
        tvColorMore = findViewById(R.id.tv_color_more);
        tvColorModel = findViewById(R.id.tv_color_model);

        llMainMenu = findViewById(R.id.ll_main_menu);
        llMenuSize = findViewById(R.id.ll_menu_size);
        llMenuColor = findViewById(R.id.ll_menu_color);

        tvToolAdd = findViewById(R.id.tv_tool_add);
        tvToolDel = findViewById(R.id.tv_tool_del);
        tvToolUp = findViewById(R.id.tv_tool_up);
        tvToolPageNo = findViewById(R.id.tv_tool_page_no);
        tvToolDown = findViewById(R.id.tv_tool_down);
        tvLock = findViewById(R.id.tv_lock);
        tvImport = findViewById(R.id.tv_import);

        llCanvas = findViewById(R.id.ll_canvas);
        llMenu = findViewById(R.id.ll_menu);

        llTool = findViewById(R.id.ll_tool);
        llToolMenu = findViewById(R.id.ll_tool_menu);

        showContent = findViewById(R.id.show_content);
        rcvPaintColor = findViewById(R.id.rcv_paint_color);
        rcvPaintSize = findViewById(R.id.rcv_paint_size);
        llPaintStyle = findViewById(R.id.ll_paint_style);
    }


    // 颜色适配器
    private void initPaintColor() {
        //初始化数据
        fcList = PaintColorBean.initDate();
        paintColorAdapter = new PaintColorAdapter(fcList, this);

        // Using the list size as the span count puts every colour in a single row.
        rcvPaintColor.setLayoutManager(new GridLayoutManager(getContext(), fcList.size()));
        rcvPaintColor.setItemAnimator(new DefaultItemAnimator());

        rcvPaintColor.setAdapter(paintColorAdapter);
    }

    // 颜色选择点击监听
    @Override
    public void onItemClick(PaintColorBean paintColorBean) {
        // Builds a fresh list from initDate, clears the first entry's flag, flags the clicked
        // colour, then replaces the adapter data so only one entry shows as selected.
        List<PaintColorBean> paintColors = PaintColorBean.initDate();
        paintColors.get(0).setIsSelect(0);
        for (int i = 0; i < paintColors.size(); i++) {
            if (paintColors.get(i).getColor().toString() == paintColorBean.getColor().toString()) {
                paintColors.get(i).setIsSelect(1);
                break;
            }
        }

        paintColorAdapter.setNewData(paintColors);//更新数据源
        paintColorAdapter.notifyDataSetChanged();//刷新列表

        // The chosen colour becomes the stroke colour for new shapes.
        mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, paintColorBean.getColor());
    }


    // 画笔大小适配器
    private void initPaintSize() {
        //初始化数据
        fsList = PaintSizeBean.initDate();
        paintSizeAdapter = new PaintSizeAdapter(fsList, this);

        // Span count equals the item count, so all sizes sit in one row.
        rcvPaintSize.setLayoutManager(new GridLayoutManager(getContext(), fsList.size()));
        rcvPaintSize.setItemAnimator(new DefaultItemAnimator());
        rcvPaintSize.setAdapter(paintSizeAdapter);
    }

    // 画笔大小点击监听
    @Override
    public void onItemClick(PaintSizeBean paintSizeBean) {
        // Same approach as the colour handler: a fresh list, the first flag cleared and one entry
        // flagged.
        List<PaintSizeBean> paintSizes = PaintSizeBean.initDate();
        paintSizes.get(0).setIsSelect(0);

        for (int i = 0; i < paintSizes.size(); i++) {
            // Sizes are compared after an int cast, so 2.5 and 2.9 both truncate to 2 and count as
            // equal; the first such entry wins.
            if ((int) paintSizes.get(i).getSize() == (int) paintSizeBean.getSize()) {
                paintSizes.get(i).setIsSelect(1);
                break;
            }
        }

        paintSizeAdapter.setNewData(paintSizes);//更新数据源
        paintSizeAdapter.notifyDataSetChanged();//刷新列表
        // The chosen width applies to new shapes.
        mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeWidth, paintSizeBean.getSize());
    }


    /**
     * The canvas is added to llCanvas even when ewbBean is null; in that case only the toast runs
     * and no bean, mode or callback is set.
     */
    public void initWb() {
        mEPCanvas = new EPCanvas(getContext(), dirPath, this, mUIControlListener);
        llCanvas.addView(mEPCanvas);

        if (ewbBean == null) {
            ToastUtil.show("用户信息、白板ID设置错误！");
            return;
        }

        mEPCanvas.setEwbBean(ewbBean);

        mEPCanvas.setEWBMode(eWBMode);
        mEPCanvas.setCallBack(this);
        // Any mode other than NOTE starts and binds EwbService and shows the sync toggle. NOTE
        // mode instead shows the export button and wires it to onClick.
        if (eWBMode != WhiteBoardVariable.WBMode.NOTE) {
            openService();
            tvInteract.setVisibility(View.VISIBLE);
            tvMenuBitmap.setVisibility(View.GONE);
            tvMenuFont.setVisibility(View.GONE);
        } else {
            tvInteract.setVisibility(View.GONE);
            tvMenuBitmap.setVisibility(View.GONE);
            tvImport.setVisibility(View.VISIBLE);
            tvImport.setOnClickListener(this);
        }
    }

    /**
     * startService keeps the service running independently of the binding, which is why onDestroy
     * both unbinds and stops it.
     */
    private void openService() {
        Intent intent = new Intent(getContext(), EwbService.class);
        getContext().startService(intent);
        isBound = getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs from the constructor, before setEwbMode can be called, so eWBMode still holds its
     * default 0 here; initWb applies the mode-dependent visibility again later.
     */
    private void initEvent() {
        tvPenSizeMini.setChecked(true);
        tvColorBlack.setChecked(true);
        showLeft(false);

        tvMenuShou.setOnClickListener(this);
        tvClearSelect.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvInteract.setOnClickListener(this);
        tvToolAdd.setOnClickListener(this);
        tvToolDel.setOnClickListener(this);
        tvToolUp.setOnClickListener(this);
        tvToolDown.setOnClickListener(this);
        tvLock.setOnClickListener(this);
        if (eWBMode != WhiteBoardVariable.WBMode.NOTE) {
            tvImport.setVisibility(View.GONE);
        } else {
            tvImport.setOnClickListener(this);
        }

        // Every tool change shows the colour bar. Drawing tools show the left panel and put the
        // canvas into OP_SHAPEDRAW with the matching ToolType, while the hand tool uses OP_MOVE
        // with ToolType.None.
        llMainMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showColor(true);
                if (checkedId == R.id.tv_menu_shou) {
                    showLeft(false);
                    mEPCanvas.mCurrentOperationType = OP_MOVE;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.None);
                } else if (checkedId == R.id.tv_menu_ped) {
                    showLeft(true);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.Hand);
                } else if (checkedId == R.id.tv_menu_line) {
                    showLeft(true);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.Line);
                } else if (checkedId == R.id.tv_menu_arrow) {
                    showLeft(true);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.IndicatorArrow);
                } else if (checkedId == R.id.tv_menu_rect) {
                    showLeft(true);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.Rectangle);
                } else if (checkedId == R.id.tv_menu_ellipse) {
                    showLeft(true);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.Ellipse);
                } else if (checkedId == R.id.tv_menu_font) {
                    showLeft(false);
                    if (mUIControlListener != null) {
                        mUIControlListener.onDrawText();
                    }
                    tvMenuFont.setChecked(false);
                } else if (checkedId == R.id.tv_menu_bitmap) {
                    showLeft(false);
                    // maxPicNum returning true blocks a new image before any dialog opens.
                    if (mEPCanvas.getEPKernel().maxPicNum()) {
                        ToastUtil.show("已经达到最大图片数量,无法添加新图片");
                        tvMenuBitmap.setChecked(false);
                        return;
                    }

                    // The dialog builder is created once in showSelectDialog and reused on later
                    // clicks.
                    if (builder != null) {
                        builder.show();
                    } else {
                        showSelectDialog();
                    }
                    tvMenuBitmap.setChecked(false);
                } else if (checkedId == R.id.tv_menu_select) {
                    showLeft(false);
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    mEPCanvas.getEPKernel().setNewTool(ToolType.ShapeSelect);
                }

            }
        });

        // Each size button maps to a fixed WhiteBoardVariable.PenSize stroke width.
        llMenuSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tv_pen_size_mini) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeWidth, WhiteBoardVariable.PenSize.MINI);
                } else if (checkedId == R.id.tv_pen_size_middle) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeWidth, WhiteBoardVariable.PenSize.MIDDLE);
                } else if (checkedId == R.id.tv_pen_size_larrge) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeWidth, WhiteBoardVariable.PenSize.LARRGE);
                }
            }
        });
        llMenuColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The custom-colour swatch is first repainted with the plain drawable in the
                // current custom colour. Only when the custom button is the checked one does it
                // switch to the selector drawable below.
                GradientDrawable myGrad = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_color_test);
                myGrad.setColor(Color.parseColor(color));
                tvColorModel.setBackground(myGrad);
                if (checkedId == R.id.tv_color_black) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.BLACK);
                } else if (checkedId == R.id.tv_color_orange) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.ORANGE);
                } else if (checkedId == R.id.tv_color_pink) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.PINK);
                } else if (checkedId == R.id.tv_color_purple) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.PURPLE);
                } else if (checkedId == R.id.tv_color_green) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.GREEN);
                } else if (checkedId == R.id.tv_color_red) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, WhiteBoardVariable.Color.RED);
                } else if (checkedId == R.id.tv_color_model) {
                    mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, color);
                    GradientDrawable myGrad2 = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_color_test_selector);
                    myGrad2.setColor(Color.parseColor(color));
                    tvColorModel.setBackground(myGrad2);
                } else if (checkedId == R.id.tv_color_more) {
                    // The "more" button opens the host's picker; the picked colour comes back
                    // through setColor.
                    if (mUIControlListener != null) {
                        mUIControlListener.onPickerColor();
                    }
                }

            }
        });
    }

    /**
     * Hex string of the custom colour; Color.parseColor reads it in the colour listener, so it
     * must stay in a format that method accepts.
     */
    String color = "#333333";

    /**
     * color is assigned before setChecked because checking tvColorModel can fire the llMenuColor
     * listener, which reads this field. The stroke colour is then set directly as well, which also
     * covers the case where the button was already checked and no change event fires.
     */
    public void setColor(int colorCurrent, String color) {
        this.color = color;
        GradientDrawable myGrad2 = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.shape_color_test_selector);
        myGrad2.setColor(colorCurrent);
        tvColorModel.setBackground(myGrad2);

        tvColorModel.setChecked(true);
        mEPCanvas.getEPKernel().setNewShapePropertyValue(ShapePropertyValueType.StrokeColor, color);
    }

    private AlertDialog.Builder builder;

    /**
     * Choice 0 takes a photo and choice 1 picks from the gallery. Both results arrive later in
     * onActivityResult, which must be forwarded by the host.
     */
    private void showSelectDialog() {
        final String[] items = {"拍照", "相册"};
        builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        // Runtime permission checks only exist from API 23, so older devices open
                        // the camera directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAPPPermisson();
                        } else {
                            startCamera();
                        }

                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The target path is fixed before the picker opens; zipPic2 later copies
                        // the chosen image to this path.
                        filePath = dirPath + System.currentTimeMillis() + ".jpg";
                        if (listener != null) {
                            listener.OnStartActivityForResult(intent, IMAGE_CHOOSE_REQUEST_CODE);
                        }
                        break;
                }
            }
        }).show();
    }

    /**
     * The camera writes straight to filePath through EXTRA_OUTPUT, so filePath must still hold
     * this value when the result returns.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        filePath = dirPath + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        if (listener != null) {
            listener.OnStartActivityForResult(intent, CAMERA_CALL_REQUEST_CODE);
        }
    }

    /**
     * When CAMERA is missing, the request goes through the host; the grant comes back through
     * onRequestPermissionsResult, which then calls startCamera.
     */
    private void checkAPPPermisson() {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.OnRequestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }

        } else {
            startCamera();
        }
    }

    /**
     * Must be forwarded by the host Activity. Only the first entry of grantResults is checked,
     * which matches the single permission requested.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }


    /**
     * Destination of the current photo, shared between the dialog, startCamera and the result
     * handlers; each new request overwrites it.
     */
    private String filePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_CHOOSE_REQUEST_CODE) {
                zipPic2(data);
            } else if (requestCode == CAMERA_CALL_REQUEST_CODE) {
                zipPic(filePath);
            }
        }
    }

    /**
     * Resolves the gallery URI to a file path, copies that file to filePath so the original stays
     * untouched, then processes the copy. A null URI ends the flow without adding anything.
     */
    private void zipPic2(Intent data) {
        Uri currentImageUri = data.getData();
        if (null != currentImageUri) {
            String imagePath = Util.getImageAbsolutePath(context, currentImageUri);
            Log.e("TAG", "onActivityResult: " + imagePath);
            Util.copyFile(imagePath, filePath);
            zipPic(filePath);
        }
    }


    /**
     * Reads the EXIF rotation, decodes with a 0.75 argument and rotates the bitmap by that degree.
     * It then overwrites the same file as an RGB_565 JPEG and recycles the bitmap. onGetPicOK runs
     * after the try block, so the image is used whether or not compression succeeded.
     */
    private void zipPic(String filePath) {
        try {
            int degree = PicUtils.getPictureDegree(filePath);
            Bitmap bitmap = PicUtils.getTheBestBitmap(filePath, 0.75);
            SoftReference<Bitmap> sb = new SoftReference<Bitmap>(bitmap);

            bitmap = PicUtils.cropPhoto(sb.get(), sb.get().getWidth(), sb.get().getHeight(), degree);
            Util.saveBitmapToFile(bitmap, filePath, Bitmap.Config.RGB_565, Bitmap.CompressFormat.JPEG);

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // 压缩失败时直接使用原图
        }

        onGetPicOK(filePath);
    }

    /**
     * Puts the canvas into drawing mode with the Bitmap tool and the file path; the image is
     * placed when the user then draws its area on the board.
     */
    public void onGetPicOK(String path) {
        mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
        mEPCanvas.getEPKernel().setNewTool(ToolType.Bitmap);
        mEPCanvas.getEPKernel().setFilePath(path);
        ToastUtil.show("请在白板内手势绘制选择的照片");
    }

    /**
     * Same pattern as onGetPicOK for text: Font tool, text handed to the kernel and the left panel
     * shown for styling.
     */
    public void onGetTextOK(String text) {
        mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
        mEPCanvas.getEPKernel().setNewTool(ToolType.Font);
        mEPCanvas.getEPKernel().setText(text);
        ToastUtil.show("请在白板内手势绘制输入的文字");
        showLeft(true);
    }

    @Override
    public void onDrawTextChange(String s) {
        if (mUIControlListener != null) {
            mUIControlListener.onDrawTextChange(s);
        }
    }

    @Override
    public void hideContent() {
        showContent.setVisibility(View.GONE);
    }

    @Override
    public void ShowContent() {
        showContent.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the text of the font shape being edited.
     */
    public void onGetTextChangeOK(String text) {
        mEPCanvas.getEPKernel().changeFontText(text);
    }

    /**
     * Clearing needShowToast first means that an empty selection suppresses the "nothing selected"
     * toast for this click. performClick runs the same onClick path as a tap.
     */
    public void onGetTextCancel() {
        needShowToast = false;
        tvClearSelect.performClick();
    }

    /**
     * Bitmap variant: the kernel gets the image itself rather than a file path.
     */
    public void onGetPicOK(Bitmap bitmap) {
        mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
        mEPCanvas.getEPKernel().setNewTool(ToolType.Bitmap);
        mEPCanvas.getEPKernel().setBitmap(bitmap);
    }

    private void showColor(boolean show) {
        // INVISIBLE keeps the colour bar's space in the layout, unlike GONE.
        llMenuColor.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * llMenu keeps its space when hidden, while llPaintStyle collapses.
     */
    private void showLeft(boolean show) {
        llMenu.setVisibility(show ? VISIBLE : INVISIBLE);
        llPaintStyle.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Operation codes written into mEPCanvas.mCurrentOperationType: OP_MOVE for panning,
     * OP_SHAPEDRAW for drawing and selecting.
     */
    private static final int OP_MOVE = 102;
    private static final int OP_SHAPEDRAW = 100;


    @Override
    public void onClick(View v) {
        // Clicks that NoFastClickUtil reports as too quick are dropped, and that includes clicks
        // triggered by performClick.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.tv_menu_shou) {
            showLeft(false);
        } else if (v.getId() == R.id.tv_select_clear) {
            // The count is read before deletion so the toast can report it; example: three
            // selected shapes give "成功删除3个内容".
            int count = mEPCanvas.getEPKernel().getSelectedShapesCount();
            if (count == 0) {
                if (needShowToast) {
                    Toast.makeText(getContext(), "没有选中需要删除的内容", Toast.LENGTH_SHORT).show();
                } else {
                    needShowToast = true;
                }

                return;
            }

            mEPCanvas.getEPKernel().deleteSelectedShapes();

            Toast.makeText(getContext(), String.format("成功删除%s个内容", count), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.tv_clear) {
            if (mUIControlListener != null) {
                mUIControlListener.onClearAll();
            }
        } else if (v.getId() == R.id.tv_interact) {

            // Flips the kernel's sync flag, picks the icon from the new value, then calls
            // syncOtherWB.
            mEPCanvas.getEPKernel().setSync(!mEPCanvas.getEPKernel().getSync());
            if (mEPCanvas.getEPKernel().getSync()) {
                v.setBackgroundResource(R.drawable.sync_select);
            } else {
                v.setBackgroundResource(R.drawable.sync);
            }
            mEPCanvas.getEPKernel().syncOtherWB();
        } else if (v.getId() == R.id.tv_import) {
            importFile();
        } else if (v.getId() == R.id.tv_tool_add) {
            // Page buttons pass true to the kernel's page operations.
            mEPCanvas.getEPKernel().addPage(true);
        } else if (v.getId() == R.id.tv_tool_del) {
            mEPCanvas.getEPKernel().deletePage(true);
        } else if (v.getId() == R.id.tv_tool_up) {
            mEPCanvas.getEPKernel().upPage(true);
        } else if (v.getId() == R.id.tv_tool_down) {
            mEPCanvas.getEPKernel().downPage(true);
        }
    }

    /**
     * Refuses to export an empty page, and does nothing when the kernel has no final bitmap.
     * Otherwise it writes the page and reports the path or a failure.
     */
    private void importFile() {
        int count = mEPCanvas.getEPKernel().getAllShapseCount();
        if (count == 0) {
            ToastUtil.show(String.format("当前页无内容，不能导出"));
            return;
        }

        if (mEPCanvas.getEPKernel().getFinalBitmap() != null) {
            File file = saveBitmap();
            if (file != null) {
                ToastUtil.show(String.format("已成功导出本页至会议资料到：\r\n%s", file.getAbsolutePath()));
            } else {
                ToastUtil.show(String.format("导出失败"));
            }
        }
    }

    private File saveBitmap() {
        // Name is saveFilePath, sync name and current page; example: "/d", "m" and page 2 give
        // "/d/m_2.jpg". Exporting the same page again overwrites that file.
        String path = String.format("%s/%s_%s.jpg", saveFilePath, ewbBean.getSynName(), mEPCanvas.getEPKernel().getCurrentPage());
        return Util.saveBitmapToFile(mEPCanvas.getEPKernel().getFinalBitmap(), path, Bitmap.Config.ARGB_8888, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Deletes every shape on the kernel, toasting instead when the count is zero.
     */
    public void clearAllShapse() {
        int count = mEPCanvas.getEPKernel().getAllShapseCount();
        if (count == 0) {
            Toast.makeText(getContext(), "没有需要删除的内容", Toast.LENGTH_SHORT).show();
            return;
        }

        mEPCanvas.getEPKernel().deleteAllShapse();
        Toast.makeText(getContext(), String.format("成功删除所有内容", count), Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties saveFilePath but keeps the folder, then pairs each serialized result with the bitmap
     * path at the same index. Example: two pages give two beans of base64 text and image path. The
     * loop runs over resultsBitmap, so results needs at least as many entries.
     */
    public ArrayList<EwbResultBean> save() {
        Util.deleteDirectoryWithoutSelf(saveFilePath);
        List<String> results = mEPCanvas.getEPKernel().save();

        List<String> resultsBitmap = mEPCanvas.getEPKernel().saveBitmap(saveFilePath);
        ArrayList<EwbResultBean> resultsFinal = new ArrayList<>();
        for (int i = 0; i < resultsBitmap.size(); i++) {
            resultsFinal.add(new EwbResultBean(ShapeParseUtil.toBase64String(results.get(i)), resultsBitmap.get(i)));
        }

        return resultsFinal;
    }

    /**
     * The page number is refreshed through EventBus, so pageChanged runs on the main thread even
     * when this is called from another thread.
     */
    public void showPageInfo() {
        EventBus.getDefault().post(new PageChangedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageChanged(PageChangedEvent event) {
        if (event != null) {
            // Displays "current/total", for example "2/5".
            tvToolPageNo.setText(String.format("%s/%s", mEPCanvas.getEPKernel().getCurrentPage(), mEPCanvas.getEPKernel().getPageCount()));
        }
    }

    /**
     * Read by readOnlyUI to choose between the host and audience toolbar layouts.
     */
    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    /**
     * Null-checks let this run before setDirPath; the read-only UI event is posted either way, and
     * read-only is the inverse of sync.
     */
    public void setSync(boolean isSync) {
        if (mEPCanvas != null) {
            if(mEPCanvas.getEPKernel()!=null) {
                mEPCanvas.getEPKernel().setSync(isSync);
            }
        }

        readOnly(!isSync);
    }

    /**
     * The event goes to every subscriber on the default bus, including this view's readOnlyUI.
     */
    private void readOnly(boolean readOnly) {
        UIReadOnlyEvent event = new UIReadOnlyEvent();
        event.setReadOnly(readOnly);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readOnlyUI(UIReadOnlyEvent event) {
        if (event != null) {
            if (mEPCanvas != null) {
                if (mEPCanvas.getEPKernel() != null) {
                    mEPCanvas.getEPKernel().clearSelectedShapes();
                }
            }

            if (isHost) {
                llTool.setVisibility(View.VISIBLE);
                llToolMenu.setVisibility(View.VISIBLE);
                tvInteract.setVisibility(View.VISIBLE);

                if (mEPCanvas != null) {
                    mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                }

                if (event.isReadOnly()) {
                    tvInteract.setBackgroundResource(R.drawable.sync);
                } else {
                    tvInteract.setBackgroundResource(R.drawable.sync_select);
                }
            } else {
                //观众端
                llMenu.setVisibility(INVISIBLE);
                llTool.setVisibility(INVISIBLE);
                llToolMenu.setVisibility(INVISIBLE);
                tvInteract.setVisibility(View.GONE);

                if (mEPCanvas != null) {
                    mEPCanvas.mCurrentOperationType = OP_MOVE;
                }

                if (!event.isReadOnly()) {
                    llTool.setVisibility(View.VISIBLE);
                    llToolMenu.setVisibility(View.VISIBLE);
                    if (mEPCanvas != null) {
                        mEPCanvas.mCurrentOperationType = OP_SHAPEDRAW;
                    }
                }
            }
        }
    }

    /**
     * Releases the kernel, unbinds only when bound, then stops the service and unregisters from
     * EventBus. Registration happens in init, so this should be called once per instance.
     */
    public void onDestroy() {
        if (mEPCanvas != null) {
            if (mEPCanvas.getEPKernel() != null) {
                mEPCanvas.getEPKernel().onDestroy();
            }
        }

        Intent intent = new Intent(getContext(), EwbService.class);
        if (isBound) {
            getContext().unbindService(conn);
            isBound = false;
        }
        getContext().stopService(intent);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be set before the photo dialog or permission check runs, since both use this Activity.
     */
    public void setContext(Activity activity) {
        context = activity;
    }

    private boolean isHost;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click(ClickEvent event) {
        if (menuSelect != null) {
            menuSelect.performClick();
        }
    }

    /**
     * Visibility of llTool, llMenu and tvToolPageNo saved by mouseDown so mouseUp can restore
     * them.
     */
    int visiableTool = 0;
    int visiableMenu = 0;
    int visiablePage = 0;


    @Override
    public void OnSelectedShapesChanged() {
        if (mEPCanvas.getEPKernel().getSelectedShapesCount() == 1) {
            showLeft(true);
        } else {
            showLeft(false);
        }
    }

    @Override
    public void OnSyncChanged(boolean isSync) {
        readOnly(!isSync);
    }

    @Override
    public void OnScaleChanged(float scale) {

    }

    @Override
    public void mouseDown(PointF down) {
        visiablePage = tvToolPageNo.getVisibility();
        visiableTool = llTool.getVisibility();
        visiableMenu = llMenu.getVisibility();

        tvToolPageNo.setVisibility(GONE);
        llTool.setVisibility(GONE);
        llMenu.setVisibility(GONE);
        llToolMenu.setVisibility(GONE);

        if (mEPCanvas.mCurrentOperationType != OP_SHAPEDRAW) {
            llPaintStyle.setVisibility(View.GONE);
        }
    }

    @Override
    public void mouseMove(PointF move) {

    }

    /**
     * Runs the kernel's save and saveBitmap off the main thread, with the host's loading dialog
     * shown before and hidden on completion or cancellation; the results are discarded.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            if (mUIControlListener != null) {
                mUIControlListener.showLoadingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            mEPCanvas.getEPKernel().save();
            mEPCanvas.getEPKernel().saveBitmap(saveFilePath);

            return true;
        }

        @Override
        protected void onCancelled() {
            if (mUIControlListener != null) {
                mUIControlListener.hideLoadingDialog();
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (mUIControlListener != null) {
                mUIControlListener.hideLoadingDialog();
            }
        }
    }

    /**
     * Implemented by the host Activity: this view cannot request permissions or start activities
     * for results itself, and the host must forward the results back.
     */
    public interface PermissionListener {
        public void OnRequestPermissions(@NonNull String[] permissions, int requestCode);

        public void OnStartActivity(Intent intent);

        public void OnStartActivityForResult(Intent intent, int requestCode);
    }

    @Override
    public void mouseUp(PointF up) {
        tvToolPageNo.setVisibility(visiablePage);
        llTool.setVisibility(visiableTool);
        llMenu.setVisibility(visiableMenu);
        llToolMenu.setVisibility(VISIBLE);
    }
}

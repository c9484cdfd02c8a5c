/*
 * Shows a PDF for reading, annotating and buying. onCreate reads the intent extras, then initUI
 * closes any open document and opens a new one. It takes the first source it finds, in this order:
 * a handed-over static Document, an HTTP stream, an asset stream or a file path. A successful open
 * runs OpenTask, which works through the pages off the main thread and then binds the document to
 * the PDFLayoutView, creating or reopening the PDFViewController. View and controller callbacks
 * arrive here and are mostly forwarded to the controller, while saving, save-as into a note copy,
 * the preview purchase prompt and annotation media are handled locally through the shared fields
 * m_doc, m_modified, model and modelMedia.
 */
package com.privetia.conference.ui.pdf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.ui.base.BaseActivity;
import com.privetia.conference.ui.course.SettlementActivity;
import com.privetia.conference.utils.DateTimeUtils;
import com.privetia.conference.utils.DownloadUtil;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoginUtil;
import com.privetia.conference.utils.NetworkUtils;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.StatusBarUtils;
import com.privetia.conference.utils.Util;
import com.privetia.o2ewblibs.utils.ToastUtil;
import com.imnjh.imagepicker.SImagePicker;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.reader.PDFViewController;
import com.radaee.util.AppContextUtil;
import com.radaee.util.PDFAssetStream;
import com.radaee.util.PDFHttpStream;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Implements both listener interfaces, so layout-view events and controller requests all land
 * here. m_controller stays null until an OpenTask finishes or a saved state is restored, which is
 * why every forwarding method checks it first.
 */
public class PDFViewActivity extends BaseActivity implements PDFLayoutView.PDFLayoutListener, PDFViewController.PDFViewControllerListener {
    /**
     * Source selectors are read once in onCreate. initUI checks the transferred document first,
     * then http, asset and path, and opens only the first non-empty one.
     */
    String pdf_asset;
    String pdf_http;
    String pdf_path;
    String pdf_pswd;
    String pdf_name;
    String media_key;
    boolean pdf_default_annot;
    /**
     * Page to show after opening. OnReOpenPDFDoc and OnPreview update it, and OpenTask applies it
     * only when it falls within the document's page range.
     */
    int pdf_page_index = 0;
    /**
     * Only "RGB_565" and "ARGB_4444" change the bitmap config; any other value keeps the view's
     * default.
     */
    String bmp_format;
    /**
     * True while the goods are not bought. It is passed to the controller and cleared after a
     * successful payment result.
     */
    boolean pdf_preview;
    private GoodsModel goodsModel;
    String group_key;
    String shop_key;
    String library_key;
    PDFViewController.ViewType viewType;

    /**
     * Static counter, so cache names stay distinct across instances. Index 0 yields
     * temp00000000.dat and index 255 yields temp000000ff.dat; it is incremented after each use.
     */
    private static int m_tmp_index = 0;

    private PDFAssetStream m_asset_stream = null;
    private PDFHttpStream m_http_stream = null;
    private Document m_doc = null;
    /**
     * Document handed over through a static field. initUI takes it and sets the field back to
     * null, so it is consumed only once.
     */
    protected static Document ms_tran_doc = null;
    private RelativeLayout m_layout = null;
    private PDFLayoutView m_view = null;
    private PDFViewController m_controller = null; //add annotations controller.
    /**
     * Set by page edits and by successful media downloads. OnSave and onBackPressed write the
     * document only while this is true.
     */
    private boolean m_modified = false;
    /**
     * Decides whether onSaveInstanceState puts the Document itself into the bundle. OpenTask
     * copies its flag here, and a restored document sets it to true.
     */
    private boolean need_save_doc = false;
    /**
     * Keeps the purchase dialog from opening twice. It is reset in onResume and by the dialog's
     * buttons.
     */
    private boolean isShow = false;
    private MyPDFFontDel m_font_del = new MyPDFFontDel();

    /**
     * Closes the half-opened document, shows msg and finishes the activity. Every caller reaches
     * it right after assigning a new Document to m_doc, so m_doc is non-null here.
     */
    private void onFail(String msg) {
        m_doc.Close();
        m_doc = null;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Maps the open result code to an action: 0 means success, and the negative codes each get a
     * specific failure message (bad password, unknown encryption, damaged file, access denied or
     * bad path).
     */
    private final void ProcessOpenResult(int result) {
        switch (result) {
            // need_save is false here, so a freshly opened stream or file document is not written
            // into the saved-state bundle.
            case 0:
                OpenTask task = new OpenTask(false);
                task.execute();
                break;
            case -1:
                onFail("打开失败：密码无效");
                break;
            case -2:
                onFail("打开失败：未知加密");
                break;
            case -3:
                onFail("打开失败：损坏或无效的PDF文件");
                break;
            case -10:
                onFail("打开失败：访问被拒绝或路径无效");
                break;
            // Any other code, including unlisted negatives, gets the generic failure message and
            // also closes the activity.
            default:
                onFail("打开失败：未知错误");
                break;
        }
    }

    @Override
    public void OnAddMedia(int type) {
        // 0: image, 1: audio recording
        if (type == 0) {
            // From API 23 the picker opens here only when checkPermission returns true. Otherwise
            // the outcome comes back through onRequestPermissionsResult under CAMERA_REQUEST_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission(Manifest.permission.CAMERA, CAMERA_REQUEST_CODE)) {
                    pickerImage();
                }
            } else {
                pickerImage();
            }
        } else if (type == 1) {
            // The recorder's result returns under WAVE_RECORD_REQUEST_CODE, and onActivityResult
            // reads audio_path from it.
            Intent intent = new Intent();
            intent.setClass(this, PDFWaveRecordActivity.class);
            startActivityForResult(intent, WAVE_RECORD_REQUEST_CODE);
        }
    }

    /**
     * Asks for a single image, camera allowed. The selection comes back under
     * PDF_IMAGE_REQUEST_CODE as the EXTRA_RESULT_SELECTION list.
     */
    private void pickerImage() {
        SImagePicker
                .from(this)
                .maxCount(1)
                .rowCount(3)
                .showCamera(true)
                .pickMode(1)
                .forResult(PDF_IMAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On denial the controller is told the media add was cancelled, the same signal a
        // cancelled picker or recorder sends.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickerImage();
            } else {
                if (m_controller != null) {
                    m_controller.OnAddMediaCancel();
                }
            }
        }
    }

    @Override
    public void OnModifyMedia(final Page.Annotation annot) {
        // The annotation's name carries the media as JSON parsed into PDFMediaModel. An empty
        // name, a failed parse or a missing file path all stop with the same failure toast.
        if (TextUtils.isEmpty(annot.GetName())) {
            ToastUtil.show("笔记解析失败");
            return;
        }
        // Stored in a field because the download callback and showRecord read it later, after this
        // method returns.
        modelMedia = new Gson().fromJson(annot.GetName(), PDFMediaModel.class);
        if (modelMedia == null || TextUtils.isEmpty(modelMedia.getFilePath())) {
            ToastUtil.show("笔记解析失败");
            return;
        }

        // remote media is downloaded to a local file first
        boolean result = modelMedia.getFilePath().startsWith("https://notes-media.example/");
        // Remote media gets a random local file named by type: 0 gives a .tsimage and 1 gives a
        // .tsmp3 in the note record folder. Any other type leaves filePath null.
        if (result) {
            String filePath = null;
            if (modelMedia.getType() == 0) {
                filePath = PathUtils.getNoteRecordPath() + UUID.randomUUID() + ".tsimage";
            } else if (modelMedia.getType() == 1) {
                filePath = PathUtils.getNoteRecordPath() + UUID.randomUUID() + ".tsmp3";
            }
            // downloadMedia returns true only when there is no network, after its toast. Otherwise
            // the download continues asynchronously, and the media is shown from its success
            // callback.
            result = downloadMedia(annot, filePath);
            if (result) {
                return;
            }
        } else {
            // Local media is shown directly: type 0 in the image gallery, type 1 in the audio
            // player. Other types do nothing.
            if (modelMedia.getType() == 0) {
                showBitmap(modelMedia.getFilePath());
            } else if (modelMedia.getType() == 1) {
                showRecord();
            }
        }
    }

    PDFMediaModel modelMedia;

    /**
     * Downloads modelMedia's remote file to filePath. The return value only tells whether the call
     * stopped early for lack of network.
     */
    public boolean downloadMedia(final Page.Annotation annot, final String filePath) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络连接失败，请检查您的网络情况");
            return true;
        }

        // The progress dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog();

        DownloadUtil.get().download(modelMedia.getFilePath(), filePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                dismissProgressDialog();
                // Stores the model, now holding the local path, back as the annotation's name. The
                // document is then marked modified so OnSave writes the change at once.
                modelMedia.setFilePath(filePath);
                annot.SetName(modelMedia.toString());
                if (modelMedia.getType() == 0) {
                    showBitmap(modelMedia.getFilePath());
                } else if (modelMedia.getType() == 1) {
                    showRecord();
                }
                m_modified = true;
                OnSave();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                dismissProgressDialog();
                ToastUtil.show("加载，请重试");
            }
        });
        // false means the download was started and the result will arrive through the listener.
        return false;
    }

    public void showRecord() {
        Intent intent = new Intent();
        intent.putExtra("audio_path", modelMedia.getFilePath());
        intent.setClass(PDFViewActivity.this, PDFWavePlayActivity.class);
        startActivity(intent);
    }

    /**
     * Saves the note record if there is one, then reruns initUI, which closes the current document
     * and reopens from the current source fields. The page index is applied once OpenTask
     * finishes.
     */
    @Override
    public void OnReOpenPDFDoc(int pdf_page_index) {
        this.pdf_page_index = pdf_page_index;
        if (model != null) model.save();
        initUI();
    }

    /**
     * Note record found by media_key in onCreate. Null means no note copy exists yet, which
     * decides whether OnSaveAs must ask before overwriting.
     */
    NoteModel model;

    /**
     * Without an existing note, the copy is made straight away and the controller is told to
     * continue writing.
     */
    @Override
    public void OnSaveAs(final int pdf_page_index) {
        if (model == null) {
            doSaveAs(pdf_page_index);
            if (m_controller != null) {
                m_controller.doWrite();
            }
        } else {
            // Button 0 deletes the old note record and makes a fresh copy. Button 1 keeps the old
            // note and re-enables save-as in the controller.
            showAskDialog("您已经编辑过该内容，确定覆盖吗？\r\n注意：笔记覆盖后无法恢复！", true, new CBDialogBuilder.onDialogbtnClickListener() {
                @Override
                public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                    switch (whichBtn) {
                        case 0:
                            model.delete();
                            doSaveAs(pdf_page_index);
                            if (m_controller != null) {
                                m_controller.doWrite();
                            }
                            break;
                        case 1:
                            if (m_controller != null) {
                                m_controller.setCanSaveAs();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Creates a note record with new random ids and a new .tspdf path, copies the current file
     * there, switches to read-write and reopens. Later OnSave calls on a path-opened document then
     * write into the copy.
     */
    private void doSaveAs(int pdf_page_index) {
        String filePath = PathUtils.getNotePdfPath() + UUID.randomUUID() + ".tspdf";
        model = new NoteModel();
        model.setId(UUID.randomUUID().toString());
        model.setTitle(pdf_name);
        model.setGroupKey(group_key);
        model.setShopKey(shop_key);
        model.setLibraryKey(library_key);
        model.setMediaKey(media_key);
        model.setFilePath(filePath);
        model.setFileType(EnumValues.MediaType.文档.value);
        model.setExtension("pdf");
        model.setCreateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
        model.save();
        // The copy must read pdf_path before that field is pointed at the new note file below.
        if (!Util.fileIsExists(model.getFilePath())) {
            Util.copyFile(pdf_path, model.getFilePath());
        }
        viewType = PDFViewController.ViewType.VIEW_READ_WRITE;
        pdf_path = model.getFilePath();
        OnReOpenPDFDoc(pdf_page_index);
    }

    /**
     * The document and the note's update time are written only when modified. The controller is
     * refreshed either way and is always told false after a save.
     */
    @Override
    public void OnSave() {
        if (m_modified) {
            m_doc.Save();
            m_modified = false;
            if (model != null) {
                model.setUpdateTime(DateTimeUtils.Now.toString(DateTimeUtils.DateTimeType.ALL));
                model.save();
            }
            ToastUtil.show("保存成功");
        }
        if (m_controller != null) {
            m_controller.OnRefreshUI();
            m_controller.OnPDFPageModified(m_modified);
        }
    }

    /**
     * Called when the preview limit is reached. The page is kept so that doSaveAs after payment
     * reopens at the same place, and isShow allows only one dialog at a time.
     */
    @Override
    public void OnPreview(int pdf_page_index) {
        this.pdf_page_index = pdf_page_index;
        if (!isShow) {
            isShow = true;
            final CBDialogBuilder builder = new CBDialogBuilder(this);
            builder
                    .setTouchOutSideCancelable(false)
                    .showCancelButton(true)
                    .showIcon(false)
                    .setTitle("预览已结束，继续请购买")
                    .setTitleTextSize(20)
                    .setMessage(String.format("¥%.2f", goodsModel.getPrice()))
                    .setMessageTextColor(Color.parseColor("#F05A2C"))
                    .setMessageTextSize(25)
                    .setConfirmButtonText("立即购买")
                    .setCancelButtonText("取消")
                    .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                        @Override
                        public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                            switch (whichBtn) {
                                case 0:
                                    // Buying goes on only when checkLogin returns true. Otherwise
                                    // isShow stays true until onResume resets it.
                                    if (LoginUtil.checkLogin(PDFViewActivity.this)) {
                                        gotoSettlement();
                                        isShow = false;
                                    }
                                    break;
                                case 1:
                                    // Calls the base onBackPressed directly, skipping this class's
                                    // save-on-back step.
                                    PDFViewActivity.super.onBackPressed();
                                    isShow = false;
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_TOP)
                    .create()
                    .show();
        }
    }

    /**
     * Passes the goods as a string and the media type. Payment success returns under
     * PDF_PAY_REQUEST_CODE.
     */
    private void gotoSettlement() {
        Intent intent = new Intent();
        intent.setClass(PDFViewActivity.this, SettlementActivity.class);
        intent.putExtra("goods_model", goodsModel.toString());
        intent.putExtra("mediaType", mediaType);
        startActivityForResult(intent, PDF_PAY_REQUEST_CODE);
    }

    /**
     * Goes through onBackPressed so pending changes are written before closing.
     */
    @Override
    public void OnClosing() {
        onBackPressed();
    }

    /**
     * Codes 101 to 104 tell activity results apart in onActivityResult; 105 is used only for the
     * camera permission request.
     */
    public static final int PDF_PAY_REQUEST_CODE = 101;
    public static final int PDF_IMAGE_REQUEST_CODE = 102;
    public static final int IMAGE_GALLERY_REQUEST_CODE = 103;
    public static final int WAVE_RECORD_REQUEST_CODE = 104;
    public static final int CAMERA_REQUEST_CODE = 105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After payment the preview ends, the goods are marked bought, and a note copy is made and
        // reopened at pdf_page_index.
        if (requestCode == PDF_PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pdf_preview = false;
            goodsModel.setIsBuy(1);
            doSaveAs(pdf_page_index);
        } else if (requestCode == PDF_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picked image is copied under a random .tsimage name in the note image folder and
            // then opened in the gallery. The gallery's own result returns under
            // IMAGE_GALLERY_REQUEST_CODE.
            ArrayList<String> result = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (result != null) {
                String url = PathUtils.getNoteImagePath() + UUID.randomUUID().toString() + ".tsimage";
                Util.copyFile(result.get(0), url);
                showBitmap(url);
            }
        } else if (requestCode == PDF_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            if (m_controller != null) {
                m_controller.OnAddMediaCancel();
            }
        } else if (requestCode == IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Gallery and recorder results become a new media model (0 for an image, 1 for audio)
            // handed to the controller.
            onModifyMedia(0, data.getStringExtra("image_url"));
        } else if (requestCode == WAVE_RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onModifyMedia(1, data.getStringExtra("audio_path"));
        } else if (requestCode == WAVE_RECORD_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            if (m_controller != null) {
                m_controller.OnAddMediaCancel();
            }
        }

    }

    /**
     * Wraps the type and path in a PDFMediaModel and gives its string form to the controller to
     * finish adding the media.
     */
    private void onModifyMedia(int type, String url) {
        PDFMediaModel model = new PDFMediaModel();
        model.setType(type);
        model.setFilePath(url);
        if (m_controller != null) {
            m_controller.OnAddMediaOK(model.toString());
        }
    }

    /**
     * Only VIEW_READONLY opens the gallery read-only. Any other view type, null included, opens it
     * for editing.
     */
    private void showBitmap(String url) {
        Intent intent = new Intent(this, PDFImageGalleryActivity.class);
        intent.putExtra("attivity_type", viewType == PDFViewController.ViewType.VIEW_READONLY ? EnumValues.AttivityType.READONLY : EnumValues.AttivityType.EDIT);
        intent.putExtra("image_url", url);
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST_CODE);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Global.Init runs before any Document is created in initUI.
        Global.Init(this);

        Intent intent = getIntent();
        String modelString = intent.getStringExtra("courseware_model");
        // Purchase state comes only from the courseware_model JSON. Without it, goodsModel stays
        // null and pdf_preview stays false.
        if (!TextUtils.isEmpty(modelString)) {
            goodsModel = new Gson().fromJson(modelString, GoodsModel.class);
            if (goodsModel != null) {
                pdf_preview = !goodsModel.isBuy();
            }
        }
        pdf_default_annot = intent.getBooleanExtra("pdf_default_annot", false);
        group_key = intent.getStringExtra("group_key");
        shop_key = intent.getStringExtra("shop_key");
        library_key = intent.getStringExtra("library_key");
        media_key = intent.getStringExtra("media_key");
        viewType = (PDFViewController.ViewType) intent.getSerializableExtra("view_type");
        pdf_asset = intent.getStringExtra("PDFAsset");
        pdf_name = intent.getStringExtra("pdf_name");
        pdf_path = intent.getStringExtra("pdf_path");
        pdf_pswd = intent.getStringExtra("pdf_pswd");
        pdf_http = intent.getStringExtra("pdf_http");
        bmp_format = intent.getStringExtra("BMPFormat");
        mediaType = intent.getIntExtra("mediaType", 0);
        // Looked up before the first open, so OnSaveAs knows whether a note already exists.
        model = NoteModel.queryByMediaKey(media_key);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflated root is kept because each PDFViewController is built from it.
        m_layout = (RelativeLayout) inflater.inflate(R.layout.pdf_layout, null);
        m_view = (PDFLayoutView) m_layout.findViewById(R.id.pdf_view);

        setContentView(m_layout);
        initUI();

        StatusBarUtils.StatusBarLightMode(this);
    }

    private int mediaType;

    /**
     * Applies the view type and bitmap format, then opens a document from the first available
     * source. Every successful open ends in OpenTask.
     */
    private void initUI() {
        m_view.setViewType(viewType);

        if (bmp_format != null) {
            if (bmp_format.compareTo("RGB_565") == 0)
                m_view.PDFSetBmpFormat(Bitmap.Config.RGB_565);
            else if (bmp_format.compareTo("ARGB_4444") == 0)
                m_view.PDFSetBmpFormat(Bitmap.Config.ARGB_4444);
        }

        // Closes any previous document, streams and temp files first, so a reopen replaces them
        // instead of keeping them open alongside.
        PDFClose();

        // A transferred document is already open. It only gets a cache file, and OpenTask is told
        // to keep it in the saved-state bundle.
        if (ms_tran_doc != null) {
            m_doc = ms_tran_doc;
            ms_tran_doc = null;
            m_doc.SetCache(String.format("%s/temp%08x.dat", Global.tmp_path, m_tmp_index));
            m_tmp_index++;
            OpenTask task = new OpenTask(true);
            task.execute();
        } else if (pdf_http != null && !pdf_http.isEmpty()) {
            m_http_stream = new PDFHttpStream();
            m_http_stream.open(pdf_http);
            m_doc = new Document();
            // The stream must stay open while the document uses it; PDFClose closes both later.
            int ret = m_doc.OpenStream(m_http_stream, pdf_pswd);
            ProcessOpenResult(ret);
        } else if (pdf_asset != null && !pdf_asset.isEmpty()) {
            m_asset_stream = new PDFAssetStream();
            m_asset_stream.open(getAssets(), pdf_asset);
            m_doc = new Document();
            int ret = m_doc.OpenStream(m_asset_stream, pdf_pswd);
            ProcessOpenResult(ret);
        } else if (pdf_path != null && !pdf_path.isEmpty()) {
            m_doc = new Document();
            int ret = m_doc.Open(pdf_path, pdf_pswd);
            m_doc.SetCache(String.format("%s/temp%08x.dat", Global.tmp_path, m_tmp_index));
            m_tmp_index++;
            m_doc.SetFontDel(m_font_del);
            ProcessOpenResult(ret);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Clears the dialog guard on each resume. If onSaveInstanceState nulled m_doc, the document is
     * taken back from the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShow = false;
        if (m_doc == null) {
            m_doc = m_view.PDFGetDoc();
        }
    }

    /**
     * The view position is always saved. The document goes into the bundle only when need_save_doc
     * is set, and m_doc is then nulled so PDFClose will not close it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        m_view.BundleSavePos(outState);
        if (need_save_doc && m_doc != null) {
            Document.BundleSave(outState, m_doc);
            m_doc = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        if (m_doc == null) {
            m_doc = Document.BundleRestore(savedState);
            m_view.PDFOpen(m_doc, this);
            m_controller = new PDFViewController(m_layout, m_view, viewType, pdf_preview, pdf_default_annot, this, (int) getStatusBarHeight()); //add annotations
            m_controller.setStatusBarHeight((int) getStatusBarHeight());
            need_save_doc = true;
        }
        m_view.BundleRestorePos(savedState);
    }

    /**
     * Opens the document in the view after background work. A progress dialog appears only if that
     * work lasts longer than one second.
     */
    class OpenTask extends AsyncTask<Void, Integer, Integer> {
        private Handler handler;
        private Runnable runable;
        private ProgressDialog dlg;
        private boolean need_save;

        OpenTask(boolean need_save) {
            this.need_save = need_save;
        }

        @Override
        protected Integer doInBackground(Void... v) {
            // Called for its work on the background thread; the return value is ignored.
            m_doc.GetPagesMaxSize();
            return null;
        }

        @Override
        protected void onPreExecute() {
            handler = new Handler();
            runable = new Runnable() {
                public void run() {
                    dlg = ProgressDialog.show(PDFViewActivity.this, "请稍候", "正在加载PDF文件......", true);
                }
            };
            // The dialog is posted with a 1000 ms delay, so quick opens never show it.
            handler.postDelayed(runable, 1000);
        }

        @Override
        protected void onPostExecute(Integer result) {
            m_view.PDFOpen(m_doc, PDFViewActivity.this);
            if (m_controller == null) {
                m_controller = new PDFViewController(m_layout, m_view, viewType, pdf_preview, pdf_default_annot, PDFViewActivity.this, (int) getStatusBarHeight());
                m_controller.setStatusBarHeight((int) getStatusBarHeight());
                m_controller.Notify = PDFViewActivity.this;
            } else {
                // An existing controller is reused across reopens and only told about the new view
                // type and preview state.
                m_controller.onReOpen(m_view, viewType, pdf_preview);
            }
            // With 10 pages, indexes 0 to 9 are applied; 10 or any negative index leaves the view
            // at its default page.
            if (pdf_page_index >= 0 && pdf_page_index <= (m_view.PDFGetDoc().GetPageCount() - 1)) {
                m_view.PDFGotoPage(pdf_page_index);
            }
            need_save_doc = need_save;
            // A shown dialog is dismissed; otherwise the pending runnable is removed so the dialog
            // never appears.
            if (dlg != null)
                dlg.dismiss();
            else
                handler.removeCallbacks(runable);
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onDestroy() {
        // Puts the static Global annotation settings back to fixed defaults, since they outlive
        // this activity.
        Global.def_view = 3;
        Global.inkWidth = AppContextUtil.dip2px(1);
        Global.inkColor = Color.parseColor("#222222");
        Global.rect_annot_width = 3;
        Global.rect_annot_color = Color.parseColor("#80E9402B");
        Global.ellipse_annot_width = 3;
        Global.ellipse_annot_color = Color.parseColor("#80E9402B");
        Global.line_annot_width = 3;
        Global.line_annot_color = Color.parseColor("#80E9402B");
        PDFClose();
        super.onDestroy();
    }

    /**
     * Marks the document modified and passes that state to the controller, so later save paths
     * write it.
     */
    @Override
    public void OnPDFPageModified(int pageno) {
        m_modified = true;
        if (m_controller != null) {
            m_controller.OnPDFPageModified(m_modified);
        }
    }

    @Override
    public void OnPDFPageChanged(int pageno) {
        if (m_controller != null) {
            m_controller.OnPageChanged(pageno);
        }
    }

    @Override
    public void OnPDFAnnotTapped(VPage vpage, Page.Annotation annot, int x, int y) {
        if (m_controller != null) {
            m_controller.OnAnnotTapped(annot, x, y);
        }
    }

    @Override
    public void OnPDFBlankTapped() {
        if (m_controller != null) {
            m_controller.OnBlankTapped();
        }
    }

    @Override
    public void OnPDFSelectEnd(PDFLayout.PDFPos a, String txt) {
        if (m_controller != null) {
            // Tells the controller whether the document can be saved, along with the selection.
            m_controller.OnPDFSelectEnd(m_doc.CanSave(), a, txt);
        }
    }

    @Override
    public boolean OnPDFDoubleTapped(PDFLayout layout, float xDoc, float yDoc) {
        return false;
    }

    @Override
    public void OnPDFLongPressed(PDFLayout layout, float xDoc, float yDoc) {
    }

    @Override
    public void onPDFCacheRendered(int pageno) {
    }

    @Override
    public void onPDFPageRendered(int pageno) {
    }

    @Override
    public void onPDFPageDisplayed(Canvas canvas, VPage vpage) {
    }

    @Override
    public void onPDFSearchFinished(boolean found) {
    }

    @Override
    public void OnPDFZoomStart() {
    }

    @Override
    public void OnPDFZoomEnd() {
    }

    /**
     * Opens the link with ACTION_VIEW. If parsing fails or no activity can handle it, the
     * exception becomes a toast naming the URI.
     */
    @Override
    public void OnPDFOpenURI(String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "todo: open url:" + uri, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * JavaScript, movie, sound, attachment and 3D actions only show a placeholder toast.
     */
    @Override
    public void OnPDFOpenJS(String js) {
        Toast.makeText(this, "todo: execute java script", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnPDFOpenMovie(String fileName) {
        Toast.makeText(this, "todo: play movie", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnPDFOpenSound(int[] data, String fileName) {
        Toast.makeText(this, "todo: play sound", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnPDFOpenAttachment(String path) {
        Toast.makeText(this, "todo: treat attachment", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnPDFOpen3D(String u3dPath) {
        Toast.makeText(this, "todo: play 3D module", Toast.LENGTH_SHORT).show();
    }

    /**
     * Long presses are passed to the controller once it exists.
     */
    @Override
    public void OnLongPress(MotionEvent e) {
        if (m_controller != null) {
            m_controller.OnLongPress(e);
        }
    }

    @Override
    public void OnCtrlSelect(boolean bstart) {
    }

    @Override
    public void OnRefreshUI() {
        if (m_controller != null) {
            m_controller.OnRefreshUI();
        }
    }

    @Override
    public void OnDrawEnd() {
        if (m_controller != null) {
            m_controller.OnDrawEnd();
        }
    }

    @Override
    public void OnBeforeSizeChange() {
        if (m_controller != null) {
            m_controller.OnBeforeSizeChange();
        }
    }

    @Override
    public void OnSizeChanged(int w, int h, int ow, int oh) {
        if (m_controller != null) {
            m_controller.OnSizeChanged(w, h, ow, oh);
        }
    }

    /**
     * The view lets go of the document before the document is closed. The streams are closed after
     * it, and temp files are removed even when nothing was open.
     */
    private void PDFClose() {
        if (m_doc != null) {
            m_view.PDFClose();
            m_doc.Close();
            m_doc = null;
        }
        if (m_asset_stream != null) {
            m_asset_stream.close();
            m_asset_stream = null;
        }
        if (m_http_stream != null) {
            m_http_stream.close();
            m_http_stream = null;
        }
        Global.RemoveTmp();
    }

    /**
     * Saves the document and the note record first when modified. Both branches then leave through
     * the base class.
     */
    @Override
    public void onBackPressed() {
        if (m_modified) {
            m_doc.Save();
            if (model != null) model.save();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs each external font request by name and returns null, so the document gets no
     * replacement font from here.
     */
    class MyPDFFontDel implements Document.PDFFontDelegate {
        @Override
        public String GetExtFont(String collection, String name, int flags, int[] o_flags) {
            Log.i("ExtFont", name);
            return null;
        }
    }
}

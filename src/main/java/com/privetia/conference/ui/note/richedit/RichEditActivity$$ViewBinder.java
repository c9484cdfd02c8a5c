/*
 * Connects RichEditActivity's layout to its fields and to its click handler. bind looks up each
 * view by id inside source, casts it to the field's declared type and stores it on the target. For
 * the finish label, the title, the editor, every formatting button and the two picker rows, it
 * also installs a debouncing listener that forwards to the target's single onClick switch. unbind
 * clears every field that bind set, in the same order. bind must run before any code reads these
 * fields; RichEditActivity triggers it through ButterKnife.bind in onCreate, before its init
 * methods.
 */
package com.privetia.conference.ui.note.richedit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Generic over T so the same binder serves RichEditActivity and any subclass of it. Every field
 * written here must stay non-private in the activity, because the binder assigns it directly from
 * the same package.
 */
public class RichEditActivity$$ViewBinder<T extends RichEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom once per bind. The first id that findRequiredView cannot find in source
   * throws and stops binding, which leaves every later field null. The quoted strings only feed
   * the error messages of findRequiredView and castView, so a stale name gives a misleading
   * message but changes no behavior.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused slot for each view that needs both a field and a listener, so that the listener goes
    // on the same instance that was cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.xtv_finish, "field 'xtvFinish' and method 'onClick'");
    // castView reports a wrong widget type in the layout as an IllegalStateException naming the
    // field, instead of leaving a ClassCastException to surface later.
    target.xtvFinish = (XTextView) finder.castView(view, R.id.xtv_finish, "field 'xtvFinish'");
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a fast double tap on finish does not run save and close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // onClick's switch has no branch for xet_title, so these taps fall through with no effect
    // there. Showing and hiding the formatting bars for the title is done by onFocusChange
    // instead.
    view = finder.findRequiredView(source, R.id.xet_title, "field 'xetTitle' and method 'onClick'");
    target.xetTitle = (XEditText) finder.castView(view, R.id.xet_title, "field 'xetTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Layout containers that onFocusChange shows and hides are bound without listeners; the
    // activity only changes their visibility.
    target.llRicheditMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_richedit_menu, "field 'llRicheditMenu'"), R.id.ll_richedit_menu, "field 'llRicheditMenu'");
    target.llRicheditTopMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_richedit_top_menu, "field 'llRicheditTopMenu'"), R.id.ll_richedit_top_menu, "field 'llRicheditTopMenu'");
    // The first insert-image button opens the image-source panel. onClick records llImageSelect as
    // the pending panel, closes the keyboard and lets onGlobalLayout show the panel once the
    // keyboard is gone.
    view = finder.findRequiredView(source, R.id.action_insert_image, "field 'actionInsertImage' and method 'onClick'");
    target.actionInsertImage = (ImageButton) finder.castView(view, R.id.action_insert_image, "field 'actionInsertImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Starts WhiteboardActivity for a result; the drawings come back through onActivityResult
    // under EWB_REQUEST_CODE and are inserted as images.
    view = finder.findRequiredView(source, R.id.action_handwriting, "field 'actionHandwriting' and method 'onClick'");
    target.actionHandwriting = (ImageButton) finder.castView(view, R.id.action_handwriting, "field 'actionHandwriting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bold is the only formatting button whose handler moves focus back to the editor before it
    // applies the style.
    view = finder.findRequiredView(source, R.id.action_bold, "field 'actionBold' and method 'onClick'");
    target.actionBold = (ImageButton) finder.castView(view, R.id.action_bold, "field 'actionBold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Italic, underline, strikethrough, subscript and superscript each forward to one RichEditor
    // call in onClick; the buttons themselves carry no state.
    view = finder.findRequiredView(source, R.id.action_italic, "field 'actionItalic' and method 'onClick'");
    target.actionItalic = (ImageButton) finder.castView(view, R.id.action_italic, "field 'actionItalic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_underline, "field 'actionUnderline' and method 'onClick'");
    target.actionUnderline = (ImageButton) finder.castView(view, R.id.action_underline, "field 'actionUnderline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_strikethrough, "field 'actionStrikethrough' and method 'onClick'");
    target.actionStrikethrough = (ImageButton) finder.castView(view, R.id.action_strikethrough, "field 'actionStrikethrough'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_subscript, "field 'actionSubscript' and method 'onClick'");
    target.actionSubscript = (ImageButton) finder.castView(view, R.id.action_subscript, "field 'actionSubscript'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_superscript, "field 'actionSuperscript' and method 'onClick'");
    target.actionSuperscript = (ImageButton) finder.castView(view, R.id.action_superscript, "field 'actionSuperscript'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The six heading buttons map one to one onto setHeading(1) through setHeading(6) in onClick.
    view = finder.findRequiredView(source, R.id.action_heading1, "field 'actionHeading1' and method 'onClick'");
    target.actionHeading1 = (ImageButton) finder.castView(view, R.id.action_heading1, "field 'actionHeading1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_heading2, "field 'actionHeading2' and method 'onClick'");
    target.actionHeading2 = (ImageButton) finder.castView(view, R.id.action_heading2, "field 'actionHeading2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_heading3, "field 'actionHeading3' and method 'onClick'");
    target.actionHeading3 = (ImageButton) finder.castView(view, R.id.action_heading3, "field 'actionHeading3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_heading4, "field 'actionHeading4' and method 'onClick'");
    target.actionHeading4 = (ImageButton) finder.castView(view, R.id.action_heading4, "field 'actionHeading4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_heading5, "field 'actionHeading5' and method 'onClick'");
    target.actionHeading5 = (ImageButton) finder.castView(view, R.id.action_heading5, "field 'actionHeading5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_heading6, "field 'actionHeading6' and method 'onClick'");
    target.actionHeading6 = (ImageButton) finder.castView(view, R.id.action_heading6, "field 'actionHeading6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The text-color and background-color buttons toggle. Each press flips a boolean in the
    // activity, so text alternates between red and black and the background between yellow and
    // transparent.
    view = finder.findRequiredView(source, R.id.action_txt_color, "field 'actionTxtColor' and method 'onClick'");
    target.actionTxtColor = (ImageButton) finder.castView(view, R.id.action_txt_color, "field 'actionTxtColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_bg_color, "field 'actionBgColor' and method 'onClick'");
    target.actionBgColor = (ImageButton) finder.castView(view, R.id.action_bg_color, "field 'actionBgColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Indent and outdent, like the alignment, list and blockquote buttons below, call the matching
    // RichEditor method directly.
    view = finder.findRequiredView(source, R.id.action_indent, "field 'actionIndent' and method 'onClick'");
    target.actionIndent = (ImageButton) finder.castView(view, R.id.action_indent, "field 'actionIndent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_outdent, "field 'actionOutdent' and method 'onClick'");
    target.actionOutdent = (ImageButton) finder.castView(view, R.id.action_outdent, "field 'actionOutdent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_align_left, "field 'actionAlignLeft' and method 'onClick'");
    target.actionAlignLeft = (ImageButton) finder.castView(view, R.id.action_align_left, "field 'actionAlignLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_align_center, "field 'actionAlignCenter' and method 'onClick'");
    target.actionAlignCenter = (ImageButton) finder.castView(view, R.id.action_align_center, "field 'actionAlignCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_align_right, "field 'actionAlignRight' and method 'onClick'");
    target.actionAlignRight = (ImageButton) finder.castView(view, R.id.action_align_right, "field 'actionAlignRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_insert_bullets, "field 'actionInsertBullets' and method 'onClick'");
    target.actionInsertBullets = (ImageButton) finder.castView(view, R.id.action_insert_bullets, "field 'actionInsertBullets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_insert_numbers, "field 'actionInsertNumbers' and method 'onClick'");
    target.actionInsertNumbers = (ImageButton) finder.castView(view, R.id.action_insert_numbers, "field 'actionInsertNumbers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_blockquote, "field 'actionBlockquote' and method 'onClick'");
    target.actionBlockquote = (ImageButton) finder.castView(view, R.id.action_blockquote, "field 'actionBlockquote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Inserts a fixed sample link; both the URL and the label come from onClick, not from the
    // user.
    view = finder.findRequiredView(source, R.id.action_insert_link, "field 'actionInsertLink' and method 'onClick'");
    target.actionInsertLink = (ImageButton) finder.castView(view, R.id.action_insert_link, "field 'actionInsertLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Inserts a to-do checkbox through RichEditor.insertTodo.
    view = finder.findRequiredView(source, R.id.action_insert_checkbox, "field 'actionInsertCheckbox' and method 'onClick'");
    target.actionInsertCheckbox = (ImageButton) finder.castView(view, R.id.action_insert_checkbox, "field 'actionInsertCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Undo and redo delegate straight to the editor's own history.
    view = finder.findRequiredView(source, R.id.action_undo, "field 'actionUndo' and method 'onClick'");
    target.actionUndo = (ImageButton) finder.castView(view, R.id.action_undo, "field 'actionUndo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_redo, "field 'actionRedo' and method 'onClick'");
    target.actionRedo = (ImageButton) finder.castView(view, R.id.action_redo, "field 'actionRedo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound without a listener here; initToolBar gives it its navigation and menu listeners.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // Tapping the editor collapses any open style panel, because onClick calls hideAllStyleView,
    // which sets the panel container's height to zero.
    view = finder.findRequiredView(source, R.id.editor, "field 'editor' and method 'onClick'");
    target.editor = (RichEditor) finder.castView(view, R.id.editor, "field 'editor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // preview receives the editor's HTML on every change through the text-change listener set in
    // initRichedit.
    target.preview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'");
    target.hsvRicheditMenu = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_richedit_menu, "field 'hsvRicheditMenu'"), R.id.hsv_richedit_menu, "field 'hsvRicheditMenu'");
    // The camera, album and scan icons inside the image panel get no listener here; only the
    // ll_from_camera and ll_from_write rows further down respond to taps.
    target.ivCamera = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'"), R.id.iv_camera, "field 'ivCamera'");
    target.ivAlbum = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'"), R.id.iv_album, "field 'ivAlbum'");
    target.ivScan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'");
    target.llImageSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_image_select, "field 'llImageSelect'"), R.id.ll_image_select, "field 'llImageSelect'");
    // rlRoot's tree observer drives the keyboard-height measurement in onGlobalLayout, and rlRoot
    // is also the anchor passed to the keyboard show and hide helpers.
    target.rlRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    // llSelectView is the container that gets the measured keyboard height when a panel is shown
    // and a height of zero when panels are hidden.
    target.llSelectView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select_view, "field 'llSelectView'"), R.id.ll_select_view, "field 'llSelectView'");
    // The second and third insert-image buttons open the font-style and title-style panels instead
    // of image choices, by the same pending-panel route as the first.
    view = finder.findRequiredView(source, R.id.action_insert_image2, "field 'actionInsertImage2' and method 'onClick'");
    target.actionInsertImage2 = (ImageButton) finder.castView(view, R.id.action_insert_image2, "field 'actionInsertImage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.action_insert_image3, "field 'actionInsertImage3' and method 'onClick'");
    target.actionInsertImage3 = (ImageButton) finder.castView(view, R.id.action_insert_image3, "field 'actionInsertImage3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These panels and their RecyclerViews are filled by the activity's init methods, and their
    // adapters call back into its onItemClick overloads.
    target.llFontStyle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_font_style, "field 'llFontStyle'"), R.id.ll_font_style, "field 'llFontStyle'");
    target.llTitleStyle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title_style, "field 'llTitleStyle'"), R.id.ll_title_style, "field 'llTitleStyle'");
    target.rcvTitleStyle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_title_style, "field 'rcvTitleStyle'"), R.id.rcv_title_style, "field 'rcvTitleStyle'");
    target.rcvFontStyle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_style, "field 'rcvFontStyle'"), R.id.rcv_font_style, "field 'rcvFontStyle'");
    // The size label and the color swatch are updated by the font-size and font-color item
    // callbacks.
    target.xtvSizeText = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_size_text, "field 'xtvSizeText'"), R.id.xtv_size_text, "field 'xtvSizeText'");
    target.rcvFontSize = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_size, "field 'rcvFontSize'"), R.id.rcv_font_size, "field 'rcvFontSize'");
    target.xtvColorText = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_color_text, "field 'xtvColorText'"), R.id.xtv_color_text, "field 'xtvColorText'");
    target.rcvFontColor = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_color, "field 'rcvFontColor'"), R.id.rcv_font_color, "field 'rcvFontColor'");
    // Opens the multi-image picker; the chosen paths arrive in onActivityResult under
    // IMAGE_REQUEST_CODE.
    view = finder.findRequiredView(source, R.id.ll_from_camera, "field 'llFromCamera' and method 'onClick'");
    target.llFromCamera = (LinearLayout) finder.castView(view, R.id.ll_from_camera, "field 'llFromCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Wired into the shared onClick in the same way as the camera row; that switch has no branch
    // for this id.
    view = finder.findRequiredView(source, R.id.ll_from_write, "field 'llFromWrite' and method 'onClick'");
    target.llFromWrite = (LinearLayout) finder.castView(view, R.id.ll_from_write, "field 'llFromWrite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only nulls the fields. The listeners installed by bind stay on the views and keep their
   * reference to target for as long as the views exist.
   */
  @Override public void unbind(T target) {
    // Follows the same order as bind, so a field added there needs a matching line here.
    target.xtvFinish = null;
    target.xetTitle = null;
    target.llRicheditMenu = null;
    target.llRicheditTopMenu = null;
    target.actionInsertImage = null;
    target.actionHandwriting = null;
    target.actionBold = null;
    target.actionItalic = null;
    target.actionUnderline = null;
    target.actionStrikethrough = null;
    target.actionSubscript = null;
    target.actionSuperscript = null;
    target.actionHeading1 = null;
    target.actionHeading2 = null;
    target.actionHeading3 = null;
    target.actionHeading4 = null;
    target.actionHeading5 = null;
    target.actionHeading6 = null;
    target.actionTxtColor = null;
    target.actionBgColor = null;
    target.actionIndent = null;
    target.actionOutdent = null;
    target.actionAlignLeft = null;
    target.actionAlignCenter = null;
    target.actionAlignRight = null;
    target.actionInsertBullets = null;
    target.actionInsertNumbers = null;
    target.actionBlockquote = null;
    target.actionInsertLink = null;
    target.actionInsertCheckbox = null;
    target.actionUndo = null;
    target.actionRedo = null;
    target.toolbar = null;
    target.editor = null;
    target.preview = null;
    target.hsvRicheditMenu = null;
    target.ivCamera = null;
    target.ivAlbum = null;
    target.ivScan = null;
    target.llImageSelect = null;
    target.rlRoot = null;
    target.llSelectView = null;
    target.actionInsertImage2 = null;
    target.actionInsertImage3 = null;
    target.llFontStyle = null;
    target.llTitleStyle = null;
    target.rcvTitleStyle = null;
    target.rcvFontStyle = null;
    target.xtvSizeText = null;
    target.rcvFontSize = null;
    target.xtvColorText = null;
    target.rcvFontColor = null;
    target.llFromCamera = null;
    target.llFromWrite = null;
  }
}

/*
 * Binds each view of the rich-edit screen's layout to a field of the activity, and sends taps on
 * some of those views to the activity's single onClick handler. bind runs once per inflated
 * layout. For each id it asks the Finder for a required view, casts it to the field's type and
 * stores it on the target. Where the id also has a click binding, it wraps target.onClick in a
 * DebouncingOnClickListener. unbind later clears every field that bind set, so the activity stops
 * holding those views.
 */
package com.privetia.conference.ui.note.richedit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privetia.conference.R;
import com.privetia.conference.libs.baseview.XEditText;
import com.privetia.conference.libs.baseview.XTextView;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The type bound T extends RichEdit2Activity, so a subclass of the activity can use this binder
 * for the fields it inherits. The listeners capture target directly rather than looking it up
 * again on each tap.
 */
public class RichEdit2Activity$$ViewBinder<T extends RichEdit2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for each id that needs both a field and a listener, so the listener
    // goes on the same instance that was just stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.xtv_finish, "field 'xtvFinish' and method 'onClick'");
    target.xtvFinish = (XTextView) finder.castView(view, R.id.xtv_finish, "field 'xtvFinish'");
    // ButterKnife's debouncing listener shares one enabled flag across all of its instances. After
    // one tap is handled, further taps on any debounced view here are ignored until the main
    // thread runs the posted reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // p0 is the tapped view. Every listener here calls the same onClick, which tells the
            // sources apart by switching on p0.getId().
            target.onClick(p0);
          }
        });
    // The title field gets a click listener as well as its focus listener. Taps go to onClick,
    // while the menu show/hide logic lives in the activity's focus handling.
    view = finder.findRequiredView(source, R.id.xet_title, "field 'xetTitle' and method 'onClick'");
    target.xetTitle = (XEditText) finder.castView(view, R.id.xet_title, "field 'xetTitle'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Views bound only as fields use this single-expression form. No listener is needed, so the
    // shared local view is left alone.
    target.llRicheditMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_richedit_menu, "field 'llRicheditMenu'"), R.id.ll_richedit_menu, "field 'llRicheditMenu'");
    target.llRicheditTopMenu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_richedit_top_menu, "field 'llRicheditTopMenu'"), R.id.ll_richedit_top_menu, "field 'llRicheditTopMenu'");
    // This is the first of the three panel tabs (image, font, title). Each is a field so that the
    // activity can swap its icon to show which panel is open.
    view = finder.findRequiredView(source, R.id.action_insert_image, "field 'actionInsertImage' and method 'onClick'");
    target.actionInsertImage = (ImageButton) finder.castView(view, R.id.action_insert_image, "field 'actionInsertImage'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_indent, "field 'actionIndent' and method 'onClick'");
    target.actionIndent = (ImageButton) finder.castView(view, R.id.action_indent, "field 'actionIndent'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_outdent, "field 'actionOutdent' and method 'onClick'");
    target.actionOutdent = (ImageButton) finder.castView(view, R.id.action_outdent, "field 'actionOutdent'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The three alignment buttons are kept as fields so that their icons can be switched between
    // the plain and highlighted drawables from editor state callbacks.
    view = finder.findRequiredView(source, R.id.action_align_left, "field 'actionAlignLeft' and method 'onClick'");
    target.actionAlignLeft = (ImageButton) finder.castView(view, R.id.action_align_left, "field 'actionAlignLeft'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_align_center, "field 'actionAlignCenter' and method 'onClick'");
    target.actionAlignCenter = (ImageButton) finder.castView(view, R.id.action_align_center, "field 'actionAlignCenter'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_align_right, "field 'actionAlignRight' and method 'onClick'");
    target.actionAlignRight = (ImageButton) finder.castView(view, R.id.action_align_right, "field 'actionAlignRight'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_insert_bullets, "field 'actionInsertBullets' and method 'onClick'");
    target.actionInsertBullets = (ImageButton) finder.castView(view, R.id.action_insert_bullets, "field 'actionInsertBullets'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_insert_numbers, "field 'actionInsertNumbers' and method 'onClick'");
    target.actionInsertNumbers = (ImageButton) finder.castView(view, R.id.action_insert_numbers, "field 'actionInsertNumbers'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_insert_link, "field 'actionInsertLink' and method 'onClick'");
    target.actionInsertLink = (ImageButton) finder.castView(view, R.id.action_insert_link, "field 'actionInsertLink'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Undo and redo are routed through onClick like the other formatting buttons.
    view = finder.findRequiredView(source, R.id.action_undo, "field 'actionUndo' and method 'onClick'");
    target.actionUndo = (ImageButton) finder.castView(view, R.id.action_undo, "field 'actionUndo'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_redo, "field 'actionRedo' and method 'onClick'");
    target.actionRedo = (ImageButton) finder.castView(view, R.id.action_redo, "field 'actionRedo'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The toolbar is bound as a field only. The activity attaches its navigation and menu
    // listeners itself.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The editor view is both stored and given a tap listener. The activity also looks the same id
    // up again with findViewById into its own editor reference.
    view = finder.findRequiredView(source, R.id.editor, "field 'editor' and method 'onClick'");
    target.editor = (RichEditor) finder.castView(view, R.id.editor, "field 'editor'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The preview text view receives the editor's text on every change. It is a field only.
    target.preview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'");
    target.hsvRicheditMenu = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_richedit_menu, "field 'hsvRicheditMenu'"), R.id.hsv_richedit_menu, "field 'hsvRicheditMenu'");
    target.ivCamera = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'"), R.id.iv_camera, "field 'ivCamera'");
    target.ivAlbum = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'"), R.id.iv_album, "field 'ivAlbum'");
    target.ivScan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'"), R.id.iv_scan, "field 'ivScan'");
    target.llImageSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_image_select, "field 'llImageSelect'"), R.id.ll_image_select, "field 'llImageSelect'");
    // The field type is LinearLayout, so the view behind rl_root must be a LinearLayout or
    // castView throws here.
    target.rlRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    // This is the container whose height the activity sets to the measured keyboard height to show
    // a picker panel, and to zero to hide it.
    target.llSelectView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select_view, "field 'llSelectView'"), R.id.ll_select_view, "field 'llSelectView'");
    // The second and third panel tabs follow the same field-plus-listener pattern as the first.
    view = finder.findRequiredView(source, R.id.action_insert_image2, "field 'actionInsertImage2' and method 'onClick'");
    target.actionInsertImage2 = (ImageButton) finder.castView(view, R.id.action_insert_image2, "field 'actionInsertImage2'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.action_insert_image3, "field 'actionInsertImage3' and method 'onClick'");
    target.actionInsertImage3 = (ImageButton) finder.castView(view, R.id.action_insert_image3, "field 'actionInsertImage3'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.llFontStyle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_font_style, "field 'llFontStyle'"), R.id.ll_font_style, "field 'llFontStyle'");
    target.llTitleStyle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title_style, "field 'llTitleStyle'"), R.id.ll_title_style, "field 'llTitleStyle'");
    // The three pickers for title, font size and font color are RecyclerViews. The activity
    // attaches their adapters after binding, so they must be bound before initTitleStyle and the
    // related init methods run.
    target.rcvTitleStyle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_title_style, "field 'rcvTitleStyle'"), R.id.rcv_title_style, "field 'rcvTitleStyle'");
    target.rcvFontStyle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_style, "field 'rcvFontStyle'"), R.id.rcv_font_style, "field 'rcvFontStyle'");
    // The size and color labels are display-only. The color label's background is recolored by the
    // activity to show the current text color.
    target.xtvSizeText = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_size_text, "field 'xtvSizeText'"), R.id.xtv_size_text, "field 'xtvSizeText'");
    target.rcvFontSize = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_size, "field 'rcvFontSize'"), R.id.rcv_font_size, "field 'rcvFontSize'");
    target.xtvColorText = (XTextView) finder.castView((View) finder.findRequiredView(source, R.id.xtv_color_text, "field 'xtvColorText'"), R.id.xtv_color_text, "field 'xtvColorText'");
    target.rcvFontColor = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_font_color, "field 'rcvFontColor'"), R.id.rcv_font_color, "field 'rcvFontColor'");
    // Tapping the camera row leads to the image picker, after a permission check on newer platform
    // levels.
    view = finder.findRequiredView(source, R.id.ll_from_camera, "field 'llFromCamera' and method 'onClick'");
    target.llFromCamera = (LinearLayout) finder.castView(view, R.id.ll_from_camera, "field 'llFromCamera'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Tapping the handwriting row opens the whiteboard screen for a result.
    view = finder.findRequiredView(source, R.id.ll_from_write, "field 'llFromWrite' and method 'onClick'");
    target.llFromWrite = (LinearLayout) finder.castView(view, R.id.ll_from_write, "field 'llFromWrite'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The overlay row is bound for taps so that tapping it closes the open picker panel and brings
    // the keyboard back.
    view = finder.findRequiredView(source, R.id.ll_editor, "field 'llEditor' and method 'onClick'");
    target.llEditor = (LinearLayout) finder.castView(view, R.id.ll_editor, "field 'llEditor'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The annotate button triggers save-as. The activity shows or hides it from its read-only
    // flags.
    view = finder.findRequiredView(source, R.id.action_annot, "field 'actionAnnot' and method 'onClick'");
    target.actionAnnot = (ImageButton) finder.castView(view, R.id.action_annot, "field 'actionAnnot'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // This id has a click binding but no field. That is why it is located only for the listener
    // and has no matching line in unbind.
    view = finder.findRequiredView(source, R.id.action_hide_menu, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.xtvFinish = null;
    target.xetTitle = null;
    target.llRicheditMenu = null;
    target.llRicheditTopMenu = null;
    target.actionInsertImage = null;
    target.actionIndent = null;
    target.actionOutdent = null;
    target.actionAlignLeft = null;
    target.actionAlignCenter = null;
    target.actionAlignRight = null;
    target.actionInsertBullets = null;
    target.actionInsertNumbers = null;
    target.actionInsertLink = null;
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
    target.llEditor = null;
    target.actionAnnot = null;
  }
}

/*
 * Derives a download path from a URL, and opens a downloaded picture or picture-set item read-only
 * in ImageGalleryActivity. openFileByType copies the goods' media details into a NoteModel and
 * puts both models into the Intent. The NoteModel title depends on the goods' trade area. Media of
 * any other type is ignored.
 */
package com.privetia.conference.utils;

import android.content.Context;
import android.content.Intent;

import com.privetia.conference.app.AppConfig;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;

public class FileDownUtil {


    public static String getDownPath(String url) {

        // Inserts "ts" just after the last dot, so "a/b.mp4" becomes "a/b.tsmp4"; with no dot the
        // index is -1 and "ts" is prefixed to the whole string.
        int index = url.lastIndexOf(".");
        StringBuffer newPath = new StringBuffer(url);
        newPath.insert(index + 1, "ts");
        return newPath.toString();
    }

    public static void openFileByType(Context context, GoodsModel goodsModel, String localPath) {

        // Only 图集 and 图片 media start an activity; any other media type returns without doing
        // anything.
        if (goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图集.value ||
                goodsModel.getMedia().getMediaType() == EnumValues.MediaType.图片.value) {
            Intent intent = new Intent(context, ImageGalleryActivity.class);

            NoteModel noteModel = new NoteModel();
            noteModel.setFileType(goodsModel.getMedia().getMediaType());
            noteModel.setExtension(goodsModel.getMedia().getFileExtension());
            noteModel.setFilePath(localPath);

            intent.putExtra("group_key", goodsModel.getGroupkey());
            intent.putExtra("media_key", goodsModel.getMedia().getMediaKey());
            intent.putExtra("shop_key", goodsModel.getShopkey());
            //在发现中打开
            if(goodsModel.getTradeArea() == EnumValues.LocateValueType.发现.value){
                intent.putExtra("library_key", "LIBRARY_KEY");
                noteModel.setTitle(goodsModel.getTitle());
            }else if(goodsModel.getTradeArea() ==  EnumValues.LocateValueType.课程.value){
                // The course area prefixes the group name from AppConfig, so title "x" in group
                // "g" becomes "《g》 x"; the 频道 branch does the same with the shop name.
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.GROUP_NAME, goodsModel.getTitle()));
            }else if(goodsModel.getTradeArea() ==  EnumValues.LocateValueType.频道.value){
                noteModel.setTitle(String.format("《%s》 %s", AppConfig.SHOP_NAME, goodsModel.getTitle()));
            }else {
                noteModel.setTitle(goodsModel.getTitle());
            }


            intent.putExtra("superReadonly", true);
            intent.putExtra("superReadonly_show_saveNote", true);
            // The note and goods models are sent as their toString() text, so the gallery must
            // parse that same format back.
            intent.putExtra("note_model", noteModel.toString());
            intent.putExtra("attivity_type", EnumValues.AttivityType.READONLY);
            intent.putExtra("isShowDetails", true);
            intent.putExtra("good_model", goodsModel.toString());
            intent.putExtra("isOnlyShowPageNumber", true);
            context.startActivity(intent);
        }
    }

}

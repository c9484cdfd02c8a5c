/*
 * Declares a media contract shaped like CoursePresenter. Presenter's void request methods report
 * back through paired Success and Fail callbacks in IView, with an XBaseModel on success and a
 * String on failure. Both nested interfaces extend the OSSPresenter ones, bringing in the token
 * requests and callbacks.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

public interface DatebasePresenter extends OSSPresenter{

    public interface IView extends OSSPresenter.IOSSView {

        /**
         * mediaCreateSuccess and mediaHashSuccess both deliver XBaseModel<CourseWareModel>, so
         * only the callback invoked tells the two results apart.
         */
        void mediaCreateSuccess(XBaseModel<CourseWareModel> model);

        void mediaCreateFail(String err);

        void mediaUpdateSuccess(XBaseModel model);

        void mediaUpdateFail(String err);

        void checkChannelSuccess(XBaseModel<CheckChannelModel> model);

        void checkChannelFail(String err);

        void mediaHashSuccess(XBaseModel<CourseWareModel> model);

        void mediaHashFail(String err);

        void mediaDeleteSuccess(XBaseModel model);

        void mediaDeleteFail(String err);

        void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void mediaListFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> model);

        void publishAuthShopsFail(String err);

        void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void publishAuthCoursesFail(String err);

    }

    public interface Presenter extends OSSPresenter.BasePresenter{

        /**
         * publishAuthShops, publishAuthCourses and checkChannel repeat CoursePresenter.Presenter's
         * signatures exactly, so a class implementing both contracts satisfies each with one
         * method.
         */
        void publishAuthShops(int hasSelfCreate,int hasSelfAuditing,String preMediaKey,String preGroupKey,int page);

        void publishAuthCourses(int hasSelfCreate,String preMediaKey,int page);

        void checkChannel(String preMediaKey);

        void mediaHash(String mediaHash);

        void mediaDelete(String mediaId);

        /**
         * preChid is boxed and may be null; page is primitive.
         */
        void mediaList(String preGroupKey,Integer preChid,String preShopKey,int page);

        /**
         * properties and mediaHash are passed as strings; only mediaType is a number.
         */
        void mediaCreate(String mediaTitle,int mediaType,String sourceFilename,String properties,String mediaHash);

        /**
         * Takes only mediaKey and mediaTitle. CoursePresenter.Presenter.mediaUpdate has a longer
         * list, so the two are separate overloads.
         */
        void mediaUpdate(String mediaKey,String mediaTitle);
    }

}

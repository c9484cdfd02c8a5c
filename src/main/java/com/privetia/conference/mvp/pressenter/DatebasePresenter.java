package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

/**
 * Contract for the media library screen. As in CoursePresenter, each request has a Success and
 * Fail pair on IView, and the token requests come through OSSPresenter.
 */
public interface DatebasePresenter extends OSSPresenter{

    public interface IView extends OSSPresenter.IOSSView {

        void mediaCreateSuccess(XBaseModel<CourseWareModel> userModel);

        void mediaCreateFail(String err);

        void mediaUpdateSuccess(XBaseModel userModel);

        void mediaUpdateFail(String err);

        void checkChannelSuccess(XBaseModel<CheckChannelModel> userModel);

        void checkChannelFail(String err);

        void mediaHashSuccess(XBaseModel<CourseWareModel> userModel);

        void mediaHashFail(String err);

        void mediaDeleteSuccess(XBaseModel userModel);

        void mediaDeleteFail(String err);

        void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void mediaListFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void publishAuthShopsFail(String err);

        void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void publishAuthCoursesFail(String err);

    }

    public interface Presenter extends OSSPresenter.BasePresenter{

        void publishAuthShops(int authType,int userId,String keyword,String status,int page);

        void publishAuthCourses(int shopId,String keyword,int page);

        void checkChannel(String mediaId);

        void mediaHash(String mediaId);

        void mediaDelete(String mediaId);

        /**
         * status is boxed and may be null; page is primitive.
         */
        void mediaList(String courseId,Integer status,String keyword,int page);

        /**
         * type and size are passed as strings, not numbers.
         */
        void mediaCreate(String userId,int targetId,String keyword,String type,String size);

        void mediaUpdate(String userId,String keyword);
    }

}

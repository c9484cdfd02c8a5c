/*
 * Declares the request contract for university, course, goods and shop listings and the view
 * callbacks that receive the results. Each Presenter method starts one paged request. IView has
 * one success method that takes an XBaseModel wrapping an XListModel page, and one fail method
 * that takes a message string.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

public interface UnivPresenter extends OSSPresenter {
    interface Presenter extends BasePresenter {
        void universityList(String keyword, int page);

        void universityGoodsStat(int hot, String keyword, int page);

        /**
         * The boxed Integer filters can be null to leave a filter out, but page is a primitive and
         * always carries a value.
         */
        void courseList(Integer featured, Integer categoryId, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections, Integer orderCountShares, int page);

        /**
         * Among the numeric parameters only chid, univId and toUid are boxed and can be null.
         * Every int flag, including the ordering flags, always sends a value.
         */
        void goodsList(String keyword, int tradeArea, String groupKey, Integer chid, String shopKey, int clsValue, int featured, int orderCountPays, int orderAvgRating, int orderPrice, int status, int auditRecordShow, Integer univId, Integer toUid, int onlyPublishedHost, int page);

        void shopList(Integer featured, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections, Integer orderCountShares, int page);
    }

    interface IView extends IOSSView {
        void universityListSuccess(XBaseModel<XListModel<UniversityModel>> model);

        void universityListFail(String message);

        /**
         * universityGoodsStat reports the same XListModel<UniversityModel> type as universityList,
         * so each success method would also accept the other request's result.
         */
        void universityGoodsStatSuccess(XBaseModel<XListModel<UniversityModel>> model);

        void universityGoodsStatFail(String message);

        void courseListSuccess(XBaseModel<XListModel<CourseModel>> model);

        void courseListFail(String message);

        void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model);

        void goodsListFail(String message);

        void shopListSuccess(XBaseModel<XListModel<ShopModel>> model);

        void shopListFail(String message);
    }
}

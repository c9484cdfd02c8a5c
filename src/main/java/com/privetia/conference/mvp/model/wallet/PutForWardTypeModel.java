/*
 * Builds the list of withdrawal targets from EnumValues.RechargeType, keeping only the entry whose
 * value is 1 and labelling it with getWechatOpenName() of the user stored in preferences. Each
 * entry holds the type value, a selection flag that starts at 0 and a nickname that starts empty.
 * toString returns the Gson JSON and logs it.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.LoggerUtil;

import java.util.LinkedList;
import java.util.List;

public class PutForWardTypeModel extends BaseModel {
    private int type;
    private int isSelect;
    private String nickname;


    public PutForWardTypeModel(int type) {
        this.type = type;
        this.isSelect = 0;
        // nickname starts as an empty string, so it is non-null unless a setter stores null.
        this.nickname = "";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static List<PutForWardTypeModel> getPutForWardList() {
        List<PutForWardTypeModel> list = new LinkedList<>();
        for (EnumValues.RechargeType rechargeType : EnumValues.RechargeType.values()) {
            PutForWardTypeModel putForWardTypeModel = new PutForWardTypeModel(rechargeType.value);
            // Only constants with value 1 are added; every other RechargeType entry is built and
            // dropped. The list therefore holds one entry when exactly one constant has value 1,
            // and none when no constant does.
            if (rechargeType.value == 1) {
                String nickName = UserModel.fromPrefJson().getWechatOpenName();
                putForWardTypeModel.setNickname(nickName);
                list.add(putForWardTypeModel);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(this.getClass().getName() + "::" + json);
        return json;
    }
}

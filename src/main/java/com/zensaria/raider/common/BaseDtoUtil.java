/*
 * Base converter between BasePojo entities and org.json values. Subclasses supply the
 * single-object mappings and inherit list and array conversions built on them.
 */
package com.zensaria.raider.common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体dto工具类
 */
public abstract class BaseDtoUtil<T extends BasePojo> {
    public abstract T jsonToPojo(JSONObject jsonObject) throws JSONException;

    public abstract JSONObject pojoTojson(T pojo) throws JSONException;

    /**
     * 实体类的list列表转json列表
     * @param pojoList
     * @return
     * @throws JSONException
     */
    public JSONArray pojoListToJSONArray(List<T> pojoList)throws JSONException{
        // Keeps the list order and turns an empty list into an empty array. The first
        // JSONException from pojoTojson aborts the loop and no partial array is returned.
        JSONArray jsonArray = new JSONArray();
        for (T pojo : pojoList)
            jsonArray.put(pojoTojson(pojo));
        return jsonArray;
    }

    public List<T> JSONArrayToPojoList(JSONArray jsonArray) throws JSONException {
        List<T> pojoList = new ArrayList<T>();
        for (int i = 0; i < jsonArray.length(); i++)
            pojoList.add(jsonToPojo(jsonArray.getJSONObject(i)));
        return pojoList;
    }
}

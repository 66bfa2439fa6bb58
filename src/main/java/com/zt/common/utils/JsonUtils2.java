/*
 * Reads and writes values inside nested hutool JSONObjects by key path. Each call takes path[0],
 * descends into that child object and recurses on the remaining keys until one key is left. The
 * get/setJsonValueByPath pair treat the last key as a plain field. The Arr pair treat it as an
 * array of objects and act on elements whose searchKey value equals searchValue. The setters
 * change the passed object in place.
 */
package com.zt.common.utils;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import org.apache.commons.lang3.ArrayUtils;

public class JsonUtils2 {

    public static boolean setArrJsonValueByPath(JSONObject pJSONObject, String[] path,String searchKey,String searchValue,String targetKey, Object value){
        // Every matching element gets targetKey, not just the first, and the result is true even
        // when nothing matched.
        if(path.length == 1){
            JSONArray jsonArray = pJSONObject.getJSONArray(path[0]);
            for(int i = 0;i < jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The stored value's equals is compared against the String searchValue; an element
                // without searchKey throws NullPointerException.
                if(jsonObject.get(searchKey).equals(searchValue)){
                    jsonObject.put(targetKey,value);
                }
            }
            return true;
        }
        // Missing intermediate objects are not created, so a missing key leads to a
        // NullPointerException in the next call.
        JSONObject sJSONObject = pJSONObject.getJSONObject(path[0]);
        path = ArrayUtils.remove(path, 0);
        return setArrJsonValueByPath(sJSONObject,path,searchKey,searchValue,targetKey,value);
    }
    public static Object getArrJsonValueByPath(JSONObject pJSONObject, String[] path,String searchKey,String searchValue,String targetKey){
        if(path.length == 1){
            JSONArray jsonArray = pJSONObject.getJSONArray(path[0]);
            for(int i = 0;i < jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Returns the value from the first matching element, or null when none match.
                if(jsonObject.get(searchKey).equals(searchValue)){
                    return jsonObject.get(targetKey);
                }
            }
            return null;
        }
        JSONObject sJSONObject = pJSONObject.getJSONObject(path[0]);
        path = ArrayUtils.remove(path, 0);
        return getArrJsonValueByPath(sJSONObject,path,searchKey,searchValue,targetKey);
    }
    public static boolean setJsonValueByPath(JSONObject pJSONObject, String[] path, Object value){
        if(path.length == 1){
            pJSONObject.put(path[0],value);
            return true;
        }
        JSONObject sJSONObject = pJSONObject.getJSONObject(path[0]);
        // A missing intermediate object is created, so path {"a","b"} on {} gives
        // {"a":{"b":value}}.
        if(sJSONObject == null){
            sJSONObject = new JSONObject("{}");
            pJSONObject.put(path[0],sJSONObject);
        }
        path = ArrayUtils.remove(path, 0);
        return setJsonValueByPath(sJSONObject,path,value);
    }
    public static Object getJsonValueByPath(JSONObject pJSONObject, String[] path){
        if(path.length == 1){
            return pJSONObject.get(path[0]);
        }
        JSONObject sJSONObject = pJSONObject.getJSONObject(path[0]);
        // A missing intermediate object gives null instead of an exception. An empty path throws
        // ArrayIndexOutOfBoundsException in every method of this class.
        if(sJSONObject == null){
            return null;
        }
        path = ArrayUtils.remove(path, 0);
        return getJsonValueByPath(sJSONObject,path);
    }
}

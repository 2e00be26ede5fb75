/*
 * Converts PushSetting lists to and from JSON array text with Gson, passing a TypeToken so
 * elements deserialize as PushSetting rather than generic maps.
 */
package com.zaldalor.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.model.PushSetting;

import java.lang.reflect.Type;
import java.util.List;

public class PushSettingJsonConverter {
    public String getPushSettingString(List<PushSetting> pushSetting) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PushSetting>>() {
        }.getType();
        return gson.toJson(pushSetting, type);
    }

    public List<PushSetting> getPushSettingList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<PushSetting>>() {
        }.getType());
    }

}

/*
 * Converts Banner lists to and from JSON array text with Gson, using a TypeToken so the element
 * type survives generic erasure; each serialization is also written to the error log under the tag
 * "module".
 */
package com.zaldalor.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.model.Banner;

import java.lang.reflect.Type;
import java.util.List;

public class BannerJsonConverter {

    public String getBannerAsString(List<Banner> banner) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Banner>>() {
        }.getType();
        Log.e("module", gson.toJson(banner,type));
        return gson.toJson(banner, type);
    }

    public List<Banner> getBannerList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<Banner>>() {
        }.getType());
    }
}

/*
 * Serializes a list of CodeToggle entries to a JSON array with Gson and back, using a TypeToken
 * for the list type. Serializing logs the JSON at error level under the tag "module", and parsing
 * a null or empty string yields null.
 */
package com.zaldalor.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.model.CodeToggle;

import java.lang.reflect.Type;
import java.util.List;

public class ModuleJsonConverter {


    public String getModuleAsString(List<CodeToggle> modules) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CodeToggle>>() {
        }.getType();
        Log.e("module", gson.toJson(modules,type));
        return gson.toJson(modules, type);
    }

    public List<CodeToggle> getModuleList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<CodeToggle>>() {
        }.getType());
    }
}

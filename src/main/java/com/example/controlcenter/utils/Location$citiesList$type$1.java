/*
 * A TypeToken subclass that keeps Map<String, List<String>> available at runtime so Gson can build
 * that generic type.
 */
package com.example.controlcenter.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class Location$citiesList$type$1 extends TypeToken<Map<String, ? extends List<? extends String>>> {}

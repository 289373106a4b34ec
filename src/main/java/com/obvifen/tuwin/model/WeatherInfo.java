/*
 * Holds one weather report for a place as public strings, including the numeric readings, together
 * with the related location.
 */
package com.obvifen.tuwin.model;

/**
 * Nothing here parses or checks values; temperature and humidity stay text in both plain and float
 * forms, so callers convert them.
 */
public class WeatherInfo {

    /**
     * 省份名
     */
    public String province;

    /**
     * 城市名
     */
    public String city;

    /**
     * 区域编码
     */
    public String adcode;


    /**
     * 天气现象（汉字描述）
     */
    public String weather;


    /**
     * 实时气温，单位：摄氏度
     */
    public String temperature;

    /**
     * 实时气温，浮点类型
     */
    public String temperature_float;


    /**
     * 风向描述
     */
    public String winddirection;


    /**
     * 风力级别，单位：级
     */
    public String windpower;


    /**
     * 空气湿度
     */
    public String humidity;

    /**
     * 空气湿度, 浮点类型
     */
    public String humidity_float;


    /**
     * 数据发布的时间
     */
    public String reporttime;

    public LocationInfo locationInfo;// 位置信息
}

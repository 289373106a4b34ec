package com.obvifen.tuwin.network.bean;

import com.obvifen.tuwin.model.WeatherInfo;

import java.util.List;

/**
 * Weather reply: status "1" means success, lives holds the live weather entries.
 */
public class WeatherRes {

    private String status;

    private List<WeatherInfo> lives;

    public String getStatus() {
        return status;
    }

    public List<WeatherInfo> getLives() {
        return lives;
    }
}

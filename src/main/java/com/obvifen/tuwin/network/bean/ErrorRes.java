/*
 * Carries an error reply as a numeric status and an error text, both public fields with no logic.
 */
package com.obvifen.tuwin.network.bean;

/**
 * 错误结果
 */
public class ErrorRes {

    public int status;

    public String error;
}

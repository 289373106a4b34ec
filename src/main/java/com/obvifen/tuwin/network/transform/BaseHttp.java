/*
 * Empty generic base type that the result functions extend; it adds no fields or methods.
 */
package com.obvifen.tuwin.network.transform;

public class BaseHttp<T> {
}

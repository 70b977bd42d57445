package com.zentador.school.ai.http.model;

import java.util.List;

/**
 * Envelope whose data is a JSON array.
 */
public class HttpListData<T> extends HttpData<List<T>> {

}

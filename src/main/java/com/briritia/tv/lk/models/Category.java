/*
 * A category from the server: a numeric id and a name. It is Serializable so it can travel in an
 * intent extra.
 */
package com.briritia.tv.lk.models;

import java.io.Serializable;

public class Category implements Serializable {
    public int cid;
    public String category_name;
}

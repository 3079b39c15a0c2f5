/*
 * Server reply with a status and the categories. The list starts empty rather than null.
 */
package com.briritia.tv.lk.callbacks;

import com.briritia.tv.lk.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CallbackCategories {
    public String status;
    public List<Category> categories = new ArrayList<>();
}

/*
 * Callback that hands a fetched CategoryModel to the screen that asked for it.
 */
package com.fensavik.app.fragment;

import com.fensavik.app.model.category_model.CategoryModel;

public  interface OnGetCategories {

    void onGetCategories(CategoryModel categoryModel);
}

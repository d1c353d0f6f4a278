/*
 * Only forwards its constructor arguments, so binding, the add cell and click reporting all come
 * from ImagePickerAdapter.
 */
package com.tellalin.wastebattery.adapter;

import android.content.Context;

import java.util.List;

/**
 * 企业信息编辑页的图片格（宣传图、产品图、原料图），规则同 ImagePickerAdapter
 */
public class ImagePickerAdapter1 extends ImagePickerAdapter {

    public ImagePickerAdapter1(Context context, List<String> data, int maxImgCount) {
        super(context, data, maxImgCount);
    }
}

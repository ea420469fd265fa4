/*
 * Lazily loads four font faces from the app's assets and caches each in an instance field, so
 * later calls reuse it rather than reading the asset again. Each getter checks its field for null,
 * then creates the Typeface from the assets of BaseApplication.getContext(), stores it and returns
 * it. The Context passed to the constructor is not used for this.
 */
package com.garnolin.union.modules.data.memory;

import android.content.Context;
import android.graphics.Typeface;

import com.garnolin.union.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MemoryDateRepository {

    public static final String TAG = "MemoryDateRepository";

    /**
     * Static, so the same list is shared across every instance of this class.
     */
    public static List<String> messageList = new ArrayList<>();

    /**
     * Public and null until the matching getter runs; a value assigned here directly is what that
     * getter then returns.
     */
    public Typeface watchPriceTextFace, watchMiddleBoldTextFace, watchDetailParamsTextFacexi,
            watchDetailParamsTextFaceqianxi;


    public MemoryDateRepository(Context context) {
    }

    /**
     * The first call creates the face and caches it; every later call returns that same object.
     */
    public Typeface getTypefaceMiddleBold() {
        if (watchMiddleBoldTextFace == null) {
            watchMiddleBoldTextFace = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/apple_black_font_middle_bold.ttf");
        }
        return watchMiddleBoldTextFace;
    }

    public Typeface getTypefaceqianxi() {
        if (watchDetailParamsTextFaceqianxi == null) {
            watchDetailParamsTextFaceqianxi = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/apple_black_font_qianxi.ttf");
        }
        return watchDetailParamsTextFaceqianxi;
    }

    public Typeface getTypefacexi() {
        if (watchDetailParamsTextFacexi == null) {
            watchDetailParamsTextFacexi = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/apple_black_font_xi.ttf");
        }
        return watchDetailParamsTextFacexi;
    }


    public Typeface getWatchPriceTypeface() {
        if (watchPriceTextFace == null) {
            watchPriceTextFace = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/DINMediumAlternate.ttf");
        }
        return watchPriceTextFace;
    }
}
